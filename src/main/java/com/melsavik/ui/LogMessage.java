/*
 * Wraps one log string, and its equality, hashing and Log{content=...} text form all come from
 * that string.
 */
package com.melsavik.ui;

public final class LogMessage extends EmptyBase {
    public final String content;

    public LogMessage(final String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogMessage) {
            final String content = ((LogMessage) (EmptyBase) o).content;
            return this.content.equals(content);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // content must not be null, since both equals and hashCode call methods on it directly.
        return this.content.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Log{content=");
        return StringUtils.appendAndBuild(this.content, "}", sb);
    }
}
