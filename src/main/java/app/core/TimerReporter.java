/*
 * Sends one timing to a TimerSink as a count of 1, a window of 10 * 1000 and 50 buckets. For
 * example, duration 2 in SECONDS arrives as 2000 milliseconds.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class TimerReporter {

    private final TimerSink sink;

    public TimerReporter(TimerSink sink) {
        this.sink = sink;
    }

    public void report(String tag, long duration, TimeUnit unit) {
        sink.recordAutoDetectingWindow(tag, unit.toMillis(duration), 1L, 10 * 1000,
                TimeUnit.MILLISECONDS,50);
    }
}
