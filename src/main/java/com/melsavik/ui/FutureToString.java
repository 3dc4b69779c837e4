/*
 * Future whose pending description is built from the tag of the completer's owner, read through
 * ownerRef.
 */
package com.melsavik.ui;

public final class FutureToString extends AbstractFuture {
    public final Completer completer;

    public FutureToString(Completer completer) {
        this.completer = completer;
    }

    @Override
    public final String pendingToString() {
        // A null owner yields a fixed message saying it was collected. Otherwise a tag "load"
        // gives "tag=[load]".
        CompleterTag cl = (CompleterTag)this.completer.ownerRef.get();
        if (cl == null) {
            return "Completer object has been garbage collected, future will fail soon";
        } else {
            String prefix = "tag=[";
            String tag = cl.tag;
            StringBuilder builder = new StringBuilder();
            builder.append(prefix);
            builder.append(tag);
            builder.append("]");
            return builder.toString();
        }
    }
}
