package app.core;

import java.util.concurrent.TimeUnit;

public interface TimerSink {

    /**
     * The parameter names here differ from the names passed by TimerSinkHelper; the position of
     * each argument is what counts.
     */
    void record(String tag, long duration, long totalDuration, long count, TimeUnit unit, long timestamp);

    void recordAutoDetectingWindow(String timerId, long totalTime, long totalCount, long windowSize, TimeUnit outputTimeUnit, int numBuckets);

}
