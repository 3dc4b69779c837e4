package com.melsavik.ui

import java.util.concurrent.Executors

/*
 * Not built (build/sources.txt leaves it out). R8 merged these library members into
 * ChildRowTag (the app's menu result listener, row tag and formula functions); they have no app
 * caller and were moved here unchanged from ChildRowTag.kt (the served libraries run their own):
 * - the ComponentHost constructor (always kind 18): a library component factory's creator;
 * - trimStackTrace: Crashlytics' MiddleOutStrategy stack trace trimming (first and last 512 frames);
 * - onResponse: a response status callback that only reads the code;
 * - createFor: androidx loader's LoaderViewModel factory (ViewModelProvider.Factory role; its
 *   ReflectorImpl/ScopedModel are the loader view model; ListenerRegistry.EVENT_ID is kind 0x15);
 * - get: a Dagger/Firebase provider (kind 12 a single-thread executor, else the empty result).
 */
class ChildRowTagLibraryCopy(@JvmField val kind: Byte) : RequestHandler, Supplier, Reflector, ItemSource, ItemProvider {
    /**
     * This constructor ignores host and always builds kind 18.
     */
    constructor(host: ComponentHost) : this(18.toByte())

    // Keeps the first and last 512 frames of an over-long trace.
    override fun trimStackTrace(stack: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer are returned as they are, the same array with no copy.
        if (stack.size <= 1024) {
            return stack
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(stack, 0, trimmed, 0, 512)
        // The last 512 frames go to positions 512 to 1023, so a 2000-frame trace keeps frames 0 to
        // 511 and 1488 to 1999.
        System.arraycopy(stack, stack.size - 512, trimmed, 512, 512)
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    override fun onResponse(callbackArg: ResponseStatus) {
        val statusCode = callbackArg.responseCode
    }

    override fun createFor(obj: Class<*>): ScopedModel {
        return ReflectorImpl()
    }

    override fun get(): Any {
        if (kind.toInt() == 12) {
            // Only kind 12 supplies a new single-thread executor on each call; every other kind
            // gets EmptyResult.
            return SingleThreadHolder(Executors.newSingleThreadExecutor(), 2.toByte())
        }
        return EmptyResult
    }
}
