/*
 * Combines several unrelated callbacks in one class, and the kind byte picks the branch in the
 * methods that switch on it. onResult takes an intent and the "ResultCode" int from a result
 * bundle and passes them to AppState.dispatchResult under a request code fixed for each kind.
 * evaluateFunction, acceptsArgs and toString describe, for each kind, a small math function:
 * floor, log, pi or random. The other members never read kind: a list-preference summary,
 * ProfileInstaller-tagged logging, integer interpolation, a coroutine file-lock retry, and the
 * companion's OkHttp protocol-list encoding.
 */
package com.melsavik.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.melsavik.additio.R
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import kotlinx.coroutines.delay

// kind selects which of the merged behaviours this instance provides
class ChildRowTag(@JvmField val kind: Byte) : Evaluator, Formatter, ChangeListener, NumberEvaluator, ResultListener3 {

    /**
     * Every branch takes the same two steps and differs only in the first argument to
     * dispatchResult. Kinds 0 and 7 both use 26, and any kind outside 0..9 falls to the else
     * branch with 57.
     */
    override fun onResult(bundle: Bundle, path: String) {
        when (kind.toInt()) {
            0 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
            1 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(25, bundle.getInt("ResultCode"), intent)
            }
            2 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(30, bundle.getInt("ResultCode"), intent)
            }
            3 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(122, bundle.getInt("ResultCode"), intent)
            }
            4 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(59, bundle.getInt("ResultCode"), intent)
            }
            5 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(139, bundle.getInt("ResultCode"), intent)
            }
            6 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(21, bundle.getInt("ResultCode"), intent)
            }
            7 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
            8 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(28, bundle.getInt("ResultCode"), intent)
            }
            9 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(78, bundle.getInt("ResultCode"), intent)
            }
            else -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(57, bundle.getInt("ResultCode"), intent)
            }
        }
    }

    /**
     * ListPreference.entry is the label of the selected value and is null when nothing is
     * selected. Null and empty both fall back to R.string.not_set, and the cast throws
     * ClassCastException for any other preference type.
     */
    override fun provideSummary(p: Preference): CharSequence? {
        val preference = p as ListPreference
        val note: String? = preference.entry?.toString()
        return if (TextUtils.isEmpty(note)) {
            preference.context.getString(R.string.not_set)
        } else {
            note
        }
    }

    /**
     * Maps a profile-installer result code to its constant name for logging; code 9 and any
     * unlisted code give an empty message.
     */
    override fun onEvent(code: Int, arg: Any?) {
        val resultName = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are the failure results and go to Log.e with arg attached as the
        // throwable, so arg must then be a Throwable or null. Every other code is logged at debug
        // level and arg is ignored.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultName, arg as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
    }

    /**
     * Writes one fixed diagnostic line and does nothing else.
     */
    override fun onComplete() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Gives the argument counts the matching evaluateFunction branch reads: one for floor, one or
     * two for log, and zero for pi and every other kind.
     */
    override fun acceptsArgs(i: Int): Boolean {
        return when (kind.toInt()) {
            14 -> i == 1
            22 -> i == 1 || i == 2
            25 -> i == 0
            else -> i == 0
        }
    }

    /**
     * Integer interpolation goes through float and then truncates toward zero: a=10, b=20, t=0.25
     * gives 10 + 10*0.25 = 12.5, returned as 12.
     */
    override fun interpolate(t: Float, a: Number, b: Number): Any? {
        val start = a as Int
        return (start.toFloat() + ((b as Int) - start) * t).toInt()
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            14 -> "floor(x)"
            22 -> "log(x):log(x, y)"
            25 -> "pi()"
            28 -> "rand()"
            else -> super.toString()
        }
    }

    // Retries with doubling delays while the lock reports a deadlock, then makes one last blocking attempt.
    @Throws(IOException::class)
    suspend fun lockWithBackoff(file: FileOutputStream): FileLock {
        // Starting at 10 ms and doubling, the loop makes 13 attempts (waits 10, 20, ..., 40960 ms,
        // 81910 ms in total) until delayTime reaches 81920 and passes the 60000 cap.
        var delayTime = 10L
        while (delayTime <= 60000L) {
            try {
                // Requests an exclusive lock (shared = false) over the whole range from position
                // 0; FileChannel.lock blocks the thread until the lock is granted or it throws.
                return file.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                // Only the deadlock message is retried; any other IOException, including one with
                // a null message, propagates at once.
                if (e.message?.contains("Resource deadlock would occur") != true) {
                    throw e
                }
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                delayTime *= 2L
            }
        }
        // This last attempt has no catch, so a deadlock reported here reaches the caller.
        return file.channel.lock(0L, Long.MAX_VALUE, false)
    }

    /**
     * Kind 14 floors its single argument, kind 25 returns pi, and any kind other than 14, 22 or 25
     * returns a fresh Math.random() value in [0, 1).
     */
    override fun evaluateFunction(args: DoubleArray, arity: Int): Double {
        if (kind.toInt() == 14) {
            return Math.floor(args[0])
        }
        if (kind.toInt() == 22) {
            // With one argument log uses base 10, so log(100) = 2.0. With two it is args[0] to
            // base args[1], so log(8, 2) = 3.0.
            if (arity == 1) {
                return Math.log(args[0]) / Math.log(10.0)
            }
            return Math.log(args[0]) / Math.log(args[1])
        }
        if (kind.toInt() == 25) {
            return 3.141592653589793
        }
        return Math.random()
    }

    companion object {
        @JvmField
        var instance: ChildRowTag? = null

        @JvmStatic
        fun trimmedHeaders(headers: List<okhttp3.Protocol>): ArrayList<String> {
            val filtered = headers.filter { it != okhttp3.Protocol.HTTP_1_0 }
            return filtered.mapTo(ArrayList(filtered.size)) { it.toString() }
        }

        @JvmStatic
        fun encodeHeaders(headers: List<okhttp3.Protocol>): ByteArray {
            // Each identifier is written as a 4-byte big-endian length and then its UTF-8 bytes,
            // so "h2" takes six bytes. The length is the char count, which matches the byte count
            // for these ASCII names, and readByteArray drains the whole buffer into the result.
            val buffer = okio.Buffer()
            val requestProtocols = trimmedHeaders(headers)
            for (protocol in requestProtocols) {
                buffer.writeInt(protocol.length)
                buffer.writeUtf8(protocol)
            }
            return buffer.readByteArray(buffer.size)
        }
    }
}
