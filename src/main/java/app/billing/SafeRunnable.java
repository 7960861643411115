/*
 * Runnable whose run calls doWork and swallows any Throwable, Errors included, so nothing reaches
 * the running thread.
 */
package app.billing;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            doWork();
        } catch  (Throwable ignore) {
        }
    }

    public abstract void doWork();

}
