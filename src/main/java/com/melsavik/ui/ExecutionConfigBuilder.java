/*
 * Mutable holder whose build() turns the collected execution settings into an ExecutionSettings,
 * or reports which required properties are missing.
 */
package com.melsavik.ui;

import java.util.List;

public final class ExecutionConfigBuilder {
    public ExecutionMode execution;
    public List sources;
    public List targets;
    public Boolean enabled;
    public UiOrientation policy;
    public List extras;
    public int retryCount;
    public byte initializedFlags;

    public final ExecutionSettings build() {
        // Success needs initializedFlags to equal exactly 1 and execution to be non-null.
        // Otherwise the message adds " execution" when execution is null and " uiOrientation" when
        // bit 0 is clear; with flags 0 and no execution, both appear.
        if (this.initializedFlags == 1) {

            ExecutionMode execution = this.execution;
            if (execution != null) {
                return new ExecutionSettings(execution, this.sources, this.targets, this.enabled, this.policy, this.extras, this.retryCount);
            }
        }
        StringBuilder sb = new StringBuilder();
        if (this.execution == null) {
            sb.append(" execution");
        }
        if ((this.initializedFlags & 1) == 0) {
            sb.append(" uiOrientation");
        }

        ExceptionThrower.throwIllegalStateMessage(StringUtils.concatWithBuilder("Missing required properties:", sb));
        return null;
    }
}
