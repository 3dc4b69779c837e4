/*
 * A value type that pairs a process id with a uuid string, with equality and hashing over both
 * fields. A constructor used for deserialization checks a mask of the fields that were seen.
 */
package com.melsavik.ui;

public final class ProcessData {

	public static final SerializerHolder Companion = new SerializerHolder();
	public final int pid;
	public final String uuid;

	public ProcessData(int seen, int pid, String uuid) {
		// Both serialized fields are required
		if (3 != (seen & 3)) {
			CloseQuietly.throwMissingFields(seen, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		this.pid = pid;
		this.uuid = uuid;
	}

	public ProcessData(int pid, String uuid) {
		// getClass throws NullPointerException for a null uuid, so hashCode can call uuid.hashCode
		// without a null check.
		uuid.getClass();
		this.pid = pid;
		this.uuid = uuid;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ProcessData)) {
			return false;
		}
		ProcessData processData = (ProcessData) other;
		if (this.pid != processData.pid) {
			return false;
		}
		return (CollectionUtils.areEqual(this.uuid, processData.uuid));
	}

	@Override
	public final int hashCode() {
		// For example, with pid 2 the result is the uuid's hash plus 62.
		return this.uuid.hashCode() + (Integer.hashCode(this.pid) * 31);
	}

	@Override
	public final String toString() {
		return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ")";
	}
}
