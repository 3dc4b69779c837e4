/*
 * Gathers several callback interfaces in one class, and kind chooses the behaviour wherever a
 * method switches on it. onResult passes a bundle's intent and "ResultCode" to
 * AppState.dispatchResult under a request code set for each kind, and only kind 4 lets the bundle
 * supply its own "RequestCode". evaluateFunction, acceptsArgs and toString line up by kind to
 * describe factorial, base-2 and natural logarithms, variadic max, remainder and rounding. The
 * other members ignore kind: an edit-text preference summary, float interpolation, a Rhino
 * ClassShutter, and planning-view hooks that only type-check their argument.
 */
package com.melsavik.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.melsavik.additio.R
import com.melsavik.model.Planning
import org.mozilla.javascript.ClassShutter

// kind selects which of the merged behaviours this instance provides
class EditTextResultListener(@JvmField val kind: Byte) : Evaluator, NumberEvaluator, Formatter, ChangeListener, ClassShutter, DialogCallback, ResultListener3 {

    /**
     * The cast throws ClassCastException unless the preference is an EditTextPreference; text is
     * its current stored string.
     */
    override fun provideSummary(p: Preference): CharSequence? {
        val preference = p as EditTextPreference
        val note: String? = preference.text
        // When the preference has no text, the summary is the "not set" string.
        return if (TextUtils.isEmpty(note)) {
            preference.context.getString(R.string.not_set)
        } else {
            note
        }
    }

    /**
     * The cast is the whole body: it throws ClassCastException unless item is a
     * PlanningSessionFragment, and otherwise nothing happens.
     */
    override fun onSave(item: PlanningItemView) {
        item as PlanningSessionFragment
    }

    /**
     * Kinds 0, 1 and 7 share code 26, kinds 2 and 8 share 29, kinds 3 and 6 share 4, and kinds
     * outside 0..9 use 57.
     */
    override fun onResult(bundle: Bundle, path: String) {
        when (kind.toInt()) {
            0 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
            1 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
            2 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(29, bundle.getInt("ResultCode"), intent)
            }
            3 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(4, bundle.getInt("ResultCode"), intent)
            }
            4 -> {
                val intent = WindowUtils.extractIntent(bundle)
                // Only this branch reads the request code from the bundle, and it falls back to 2
                // when the key is absent.
                val requestCode = if (bundle.containsKey("RequestCode")) {
                    bundle.getInt("RequestCode")
                } else {
                    2
                }
                AppState.dispatchResult(requestCode, bundle.getInt("ResultCode"), intent)
            }
            5 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(122, bundle.getInt("ResultCode"), intent)
            }
            6 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(4, bundle.getInt("ResultCode"), intent)
            }
            7 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
            8 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(29, bundle.getInt("ResultCode"), intent)
            }
            9 -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(30, bundle.getInt("ResultCode"), intent)
            }
            else -> {
                val intent = WindowUtils.extractIntent(bundle)
                AppState.dispatchResult(57, bundle.getInt("ResultCode"), intent)
            }
        }
    }

    override fun evaluateFunction(args: DoubleArray, arity: Int): Double {
        return when (kind.toInt()) {
            13 -> {
                // Truncates the argument toward zero and multiplies down from it, so fact(4.7) =
                // 4*3*2 = 24.0. Anything at or below 1, negatives included, gives 1.0, and results
                // beyond 170! overflow to Infinity.
                var i = args[0].toInt()
                var fact = 1.0
                while (i > 1) {
                    fact *= i
                    i--
                }
                fact
            }
            // Base-2 logarithm, so lg(8) = 3.0.
            20 -> Math.log(args[0]) / Math.log(2.0)
            21 -> Math.log(args[0])
            23 -> {
                // With no arguments max returns Double.MAX_VALUE. Otherwise it scans the first
                // arity values starting from -Double.MAX_VALUE, so max(3, 7, 5) = 7.0.
                if (arity == 0) {
                    Double.MAX_VALUE
                } else {
                    var max = -Double.MAX_VALUE
                    for (index in 0 until arity) {
                        val value = args[index]
                        if (value > max) {
                            max = value
                        }
                    }
                    max
                }
            }
            // Kotlin's % on doubles keeps the sign of the dividend: mod(-7, 3) = -1.0 and mod(7,
            // -3) = 1.0.
            24 -> args[0] % args[1]
            else -> {
                val value = args[0]
                // Math.round returns a Long, so only values strictly inside ±2^63 are rounded,
                // half up (2.5 gives 3.0, -2.5 gives -2.0). Values at or beyond that bound,
                // infinities included, are returned unchanged.
                if (!(value >= 9.223372036854776E18) && !(value <= -9.223372036854776E18)) Math.round(value).toDouble() else value
            }
        }
    }

    override fun onComplete() {
    }

    /**
     * The counts match evaluateFunction: one for fact, lg, ln and the default round, two for mod,
     * and any count from zero up for max.
     */
    override fun acceptsArgs(i: Int): Boolean {
        return when (kind.toInt()) {
            13 -> i == 1
            20 -> i == 1
            21 -> i == 1
            23 -> i >= 0
            24 -> i == 2
            else -> i == 1
        }
    }

    /**
     * As in onSave and onDetach, only the type cast runs.
     */
    override fun onAttach(item: PlanningItemView) {
        item as PlanningSessionFragment
    }

    override fun onDetach(item: PlanningItemView) {
        item as PlanningSessionFragment
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            13 -> "fact(n)"
            20 -> "lg(x)"
            21 -> "ln(x)"
            23 -> "max(x1, x2, ..., xn)"
            24 -> "mod(x, y)"
            29 -> "round(x)"
            else -> super.toString()
        }
    }

    override fun onEvent(code: Int, arg: Any?) {
    }

    /**
     * Float linear interpolation that accepts any Number through toFloat: a=2, b=6, t=0.25 gives 2
     * + 4*0.25 = 3.0.
     */
    override fun interpolate(t: Float, a: Number, b: Number): Any? {
        val f = a.toFloat()
        return (b.toFloat() - f) * t + f
    }

    /**
     * As a Rhino ClassShutter, returning false for every name, null included, hides all Java
     * classes from scripts.
     */
    override fun visibleToScripts(className: String?): Boolean {
        return false
    }

    /**
     * After the type check this always returns null, so callers never get a Planning from this
     * listener.
     */
    override fun resolvePlanning(item: PlanningItemView): Planning? {
        item as PlanningSessionFragment
        return null
    }
    companion object {
        @JvmField
        var instance: EditTextResultListener? = null
    }
}
