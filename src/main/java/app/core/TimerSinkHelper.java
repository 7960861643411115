package app.core;

import java.util.concurrent.TimeUnit;

public abstract class TimerSinkHelper {

    /**
     * Passes every argument straight to the sink's recordAutoDetectingWindow, in the same order.
     */
    public static void record(TimerSink sink, String timerId, long totalTime, long totalCount, long windowSize, TimeUnit outputTimeUnit, int numBuckets) {
        sink.recordAutoDetectingWindow(timerId, totalTime, totalCount, windowSize, outputTimeUnit, numBuckets);
    }

}
