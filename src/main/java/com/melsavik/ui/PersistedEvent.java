/*
 * An immutable value pairing an event payload with its numeric id and transport context, where
 * equality, hashing and text output all cover all three fields.
 */
package com.melsavik.ui;

public final class PersistedEvent {
    public final long id;
    public final ConfigValue2 transportContext;
    public final EventPayload event;

    public PersistedEvent(final long id, final ConfigValue2 transportContext, final EventPayload event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PersistedEvent)) {
            return false;
        }
        final PersistedEvent persistedEvent = (PersistedEvent) o;
        // transportContext and event must be non-null, since equals and hashCode call methods on
        // them directly.
        return this.id == persistedEvent.id && this.transportContext
                .equals((Object) persistedEvent.transportContext) && this.event
                .equals((Object) persistedEvent.event);
    }

    @Override
    public final int hashCode() {
        final long id = this.id;
        // The long id is folded to an int by XORing its two halves. For id 1 that gives 1, and XOR
        // with 0xF4243 gives 0xF4242; each further field is then mixed in by multiplying by
        // 1000003 and XORing its hash.
        return (((int) (id ^ id >>> 32) ^ 0xF4243) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append((Object) this.transportContext);
        sb.append(", event=");
        sb.append((Object) this.event);
        sb.append("}");
        return sb.toString();
    }
}
