/*
 * Callable that picks its work by kind: 0 returns holder.source.compute(), and any other kind
 * passes the descriptor and its type parameters, cast to TypeDescriptor[], to ViewFinder.combine,
 * both evaluated only when invoke runs.
 */
package com.melsavik.ui;

public final class StructDescriptorTask implements CallableTask {
    public final byte kind;
    public final StructDescriptor descriptor;

    public StructDescriptorTask(StructDescriptor descriptor, byte kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        byte mode = this.kind;
        StructDescriptor holder = this.descriptor;
        switch (mode) {
            case 0:
                return holder.source.compute();

            default:
                return ViewFinder.combine(
                        holder,
                        (TypeDescriptor[]) holder.typeParameters.getValue()
                );
        }
    }
}
