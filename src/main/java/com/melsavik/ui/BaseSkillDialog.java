/*
 * Abstract dialog base whose constructor passes null and zero values to its superclass.
 */
package com.melsavik.ui;

public abstract class BaseSkillDialog extends BaseTelemetryClient {
    protected BaseSkillDialog() {
        super(null, null, 0, null, null, null);
    }
}
