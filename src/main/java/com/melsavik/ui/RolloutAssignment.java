/*
 * Value object for a rollout variant, a parameter key and value, and a template version; equals,
 * hashCode and toString all use the four fields.
 */
package com.melsavik.ui;

/**
 * Immutable rollout assignment; equality and hash cover all fields.
 */
public final class RolloutAssignment extends AbstractRolloutAssignment {
    public final RolloutVariant rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(
            SimpleRolloutVariant rolloutVariant,
            String parameterKey,
            String parameterValue,
            long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AbstractRolloutAssignment is cast to this class before its fields are compared.
        if (o instanceof AbstractRolloutAssignment) {
            RolloutAssignment other = (RolloutAssignment) (AbstractRolloutAssignment) o;
            if (rolloutVariant.equals(other.rolloutVariant)
                    && parameterKey.equals(other.parameterKey)
                    && parameterValue.equals(other.parameterValue)
                    && templateVersion == other.templateVersion) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 equals 1000003. Each field's hash is xored in after multiplying the running
        // value by that constant, with the rollout variant taken first.
        int hash = (((rolloutVariant.hashCode() ^ 0xf4243) * 1000003 ^ parameterKey.hashCode()) * 1000003
                ^ parameterValue.hashCode()) * 1000003;
        // The long version is folded to an int by xoring its high and low halves. Example:
        // 0x100000001 folds to 0x100000000, whose int cast is 0.
        return (int) (templateVersion >>> 32 ^ templateVersion) ^ hash;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("RolloutAssignment{rolloutVariant=").append(rolloutVariant)
                .append(", parameterKey=").append(parameterKey).append(", parameterValue=").append(parameterValue)
                .append(", templateVersion="), templateVersion, "}");
    }
}
