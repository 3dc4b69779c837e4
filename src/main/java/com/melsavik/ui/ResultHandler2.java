/*
 * A one-argument function whose behavior is chosen by $id. With $id 0, self is a SyncSession: a
 * non-null Throwable is emitted as a FailureResult, and the lazy closeable is closed only if it
 * was already initialized. Any other $id treats self as an ExportContext and pairs its source with
 * the given File in a FileResult.
 */
package com.melsavik.ui;

import java.io.File;

public final class ResultHandler2 extends FunctionImpl implements OneArgFunction
{
    public final byte $id;
    public final Object self;
    
    public ResultHandler2(final Object self, final byte $id) {
        super(1);
        this.$id = $id;
        this.self = self;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.$id) {
            case 0: {
                final Throwable t = (Throwable)o;
                final SyncSession syncSession = (SyncSession) this.self;
                final LazyValue3 j = syncSession.lazyCloseable;
                if (t != null) {
                    final ResultEmitter resultEmitter = syncSession.emitter;
                    final Throwable failure = t;
                    resultEmitter.emit(new FailureResult(failure));
                }
                if (j.isInitialized()) {
                    ((ResourceCloseable)j.getValue()).close();
                }
                // Returns the unit value whether or not a failure was emitted.
                return UnitValue.INSTANCE;
            }
            default: {
                final File file = (File) o;
                // getClass throws on a null file before it is wrapped.
                file.getClass();
                return new FileResult(((ExportContext)this.self).source, file);
            }
        }
    }
}
