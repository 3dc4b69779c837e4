/*
 * Mutable public counters with no methods; callers update the fields directly, without
 * synchronization.
 */
package com.melsavik.ui;

public final class UsageCounters {
    public long requestCount;
    public long successCount;
    public long failureCount;
    public long retryCount;
    public long durationMillis;
    public long bytesSent;
    public long bytesReceived;
}
