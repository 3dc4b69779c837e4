package com.melsavik.ui;

import java.io.IOException;
import java.io.StringWriter;

/*
 * Not built. R8 merged these library internals into DragHost; they were moved here unchanged. No
 * app code calls them (kind 19's only creator is RequestQueueModule, a Countly copy; nothing
 * builds a DragHost over initializers or an encoder config), and the served libraries run their own:
 * - create (ModelFactory): androidx.lifecycle's InitializerViewModelFactory;
 * - attemptToSendStoredRequests (kind 19): Countly's ModuleRequestQueue;
 * - serialize: firebase-encoders-json's JsonDataEncoderBuilder encode.
 */
final class DragHostLibraryCopy implements ModelFactory {
    public final byte kind;

    public final Object target;

    DragHostLibraryCopy(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.melsavik.ui.ModelFactory
    public ManagedModel create(Class modelClass, CreationParams params) {
        ModelInitializer[] initializers = (ModelInitializer[]) this.target;
        InitializedModel model = null;
        for (ModelInitializer initializer : initializers) {
            if (initializer.type.equals(modelClass)) {
                model = new InitializedModel();
            }
        }
        // When no initializer's type equals modelClass, this ends in throwIllegalArgument with the
        // class name.
        if (model == null) {
            ExceptionThrower.throwIllegalArgumentMessage("No initializer set for given class ".concat(modelClass.getName()));
            return null;
        }
        return model;
    }

    public void attemptToSendStoredRequests() {
        // Everything runs under the core lock, so the forced send, the queue tick and the upload
        // flush are not interleaved with other code holding that lock.
        synchronized (((RequestQueueModule) this.target).core) {
            ((RequestQueueModule) this.target).log.getClass();
            EventLogger.logVerbose("[RequestQueue] Calling 'attemptToSendStoredRequestsInternal'");
            RequestQueueModule requestQueueModule = (RequestQueueModule) this.target;
            requestQueueModule.log.getClass();
            EventLogger.logDebug("[ModuleRequestQueue] Calling attemptToSendStoredRequests");
            // forceSendEvents runs before the connection queue ticks, and the uploader flushes
            // last.
            requestQueueModule.forceSendEvents(true, false);
            requestQueueModule.core.connectionQueue.tick();
            requestQueueModule.uploader.flush();
        }
    }

    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        // An IOException stops encoding early, and the text written so far is returned.
        try {
            EncoderConfig config = (EncoderConfig) this.target;
            JsonValueWriter writer = new JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            writer.encodeValue(obj);
            writer.finish();
            writer.jsonWriter.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }
}
