/*
 * Immutable value record of a process exit: pid, process name, reason code, importance, pss and
 * rss, timestamp, trace file and a build-id list. Equality compares all nine fields, hashCode
 * mixes the same nine, and toString prints them under the label ApplicationExitInfo.
 */
package com.melsavik.ui;

import java.util.List;

public final class ExitInfo extends ExitInfoBase {
    public final List buildIdMappingForArch;
    public final int importance;
    public final String processName;
    public final long pss;
    public final int reasonCode;
    public final long rss;
    public final int pid;
    public final long timestamp;
    public final String traceFile;

    public ExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExitInfoBase)) {
            return false;
        }
        ExitInfo other = (ExitInfo) obj;
        String traceFile = this.traceFile;
        List list = this.buildIdMappingForArch;
        // Only traceFile and the list are null-checked, and two nulls count as equal; processName
        // is compared with equals directly.
        return this.pid == other.pid && this.processName.equals(other.processName) && this.reasonCode == other.reasonCode && this.importance == other.importance && this.pss == other.pss && this.rss == other.rss && this.timestamp == other.timestamp && (traceFile != null ? traceFile.equals(other.traceFile) : other.traceFile == null) && (list != null ? list.equals(other.buildIdMappingForArch) : other.buildIdMappingForArch == null);
    }

    @Override
    public final int hashCode() {
        long pss = this.pss;
        long rss = this.rss;
        long timestamp = this.timestamp;
        String traceFile = this.traceFile;
        // The hash starts from pid ^ 1000003, then for each following field multiplies by 1000003
        // and XORs in that field's hash. Longs are folded as high half XOR low half, so a pss of
        // 0x100000002 contributes 1 ^ 2 = 3.
        int hash = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
        hash = ((((hash ^ (int) (pss ^ (pss >>> 32))) * 1000003 ^ (int) (rss ^ (rss >>> 32))) * 1000003 ^ (int) (timestamp ^ (timestamp >>> 32))) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
        List list = this.buildIdMappingForArch;
        // A null list, like a null traceFile, contributes 0.
        return hash ^ (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
    }
}
