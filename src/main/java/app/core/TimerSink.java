/*
 * Accepts timer measurements in two shapes: a timestamped record, or totals spread over a given
 * number of window buckets.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public interface TimerSink {

    void record(String tag, long duration, long totalDuration, long count, TimeUnit unit, long timestamp);

    void recordAutoDetectingWindow(String timerId, long totalTime, long totalCount, long windowSize, TimeUnit outputTimeUnit, int numBuckets);

}
