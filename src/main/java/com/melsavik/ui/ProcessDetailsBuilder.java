package com.melsavik.ui;

/**
 * Builds ProcessDetails only when a name is set and flags equals 7, meaning pid, importance and
 * defaultProcess are all marked set; otherwise it throws listing each missing property.
 */
public final class ProcessDetailsBuilder {
	public String processName;
	public int importance;
	public int pid;
	public boolean defaultProcess;
	/**
	 * Bit 1 marks pid, 2 importance, 4 defaultProcess.
	 */
	public byte flags;

	public final ProcessDetails build() {
		if (this.flags == 7 && this.processName != null) {
			return new ProcessDetails(this.processName, this.pid, this.importance, this.defaultProcess);
		} else {
			StringBuilder builder = new StringBuilder();
			if (this.processName == null) {
				builder.append(" processName");
			}

			// Each clear bit names its field: flags 5 lists only " importance".
			if ((this.flags & (byte) 1) == 0) {
				builder.append(" pid");
			}

			if ((this.flags & (byte) 2) == 0) {
				builder.append(" importance");
			}

			if ((this.flags & (byte) 4) == 0) {
				builder.append(" defaultProcess");
			}

			ExceptionThrower.throwIllegalStateMessage(TextUtil.concat("Missing required properties:", builder));
			return null;
		}
	}
}
