package com.melsavik.ui

import okhttp3.Request
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * A call waiting in, or running from, the dispatcher's queues (AlertDialogBuilder's ready and
 * running deques). Calls to the same host share one callsPerHost counter, which finishAndPromote
 * keeps under 5. Running it executes the call; a failure goes to its callback, and either way the
 * dispatcher is told the call finished so the next ready call can start.
 */
class QueuedCall(@JvmField val call: HttpCall, @JvmField val responseCallback: CallCallback) : Runnable {
    @JvmField
    var callsPerHost: AtomicInteger = AtomicInteger(0)

    override fun run() {
        try {
            call.execute()
        } catch (e: IOException) {
            responseCallback.onFailure(call, e)
        } finally {
            call.client.dispatcher.finishAndPromote(finishedQueuedCall = this)
        }
    }
}

/** A request sent through a client whose dispatcher queues it. */
interface HttpCall {
    val request: Request
    val client: CallClient

    @Throws(IOException::class)
    fun execute()

    /** Ends the call with the failure (the dispatcher could not run it). */
    fun finishWithError(e: IOException)
}

/** The client a call belongs to: its dispatcher limits the calls that run at once. */
interface CallClient {
    val dispatcher: AlertDialogBuilder
}

/** Told when a queued call fails. */
interface CallCallback {
    fun onFailure(call: HttpCall, e: IOException)
}
