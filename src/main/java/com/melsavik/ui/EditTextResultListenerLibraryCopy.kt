package com.melsavik.ui

import android.util.Log

/*
 * Not built (build/sources.txt leaves it out). R8 merged these library members into
 * EditTextResultListener (the app's result listener, formula functions and session card planning
 * callback); they have no app caller and were moved here unchanged from EditTextResultListener.kt
 * (the served libraries run their own):
 * - onReset/onLog/describe: the empty members of a library no-op listener (ClassFilter role; its
 *   interface is in no served library's public API);
 * - fetchInstallationIds: firebase-sessions' installation id provider (token and id from Firebase
 *   Installations; firebase-installations is not served).
 */
class EditTextResultListenerLibraryCopy(@JvmField val kind: Byte) : ClassFilter {
    override fun onReset() {
    }

    override fun onLog(i: Long, value: String) {
    }

    override fun describe(): String? {
        return null
    }

    // Falls back to an empty token or id when either lookup fails.
    suspend fun fetchInstallationIds(source: InstallationsSource): InstallationIdentity {
        // Each lookup fails on its own, so a failed token fetch still lets the id fetch run, and
        // the result always holds two strings.
        val authToken = try {
            (source as InstallationsClient).fetchToken().awaitResult().token
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            ""
        }
        val installationId = try {
            (source as InstallationsClient).fetchId().awaitResult() ?: ""
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
            ""
        }
        return InstallationIdentity(installationId, authToken)
    }
}
