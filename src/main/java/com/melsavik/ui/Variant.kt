/*
 * Ties a byte code to several callback and formula roles, and each method switches on that code to
 * pick its behavior. For codes 12, 14, 15 and 17 the object acts as a named math function:
 * acceptsArgs checks the argument count, evaluateFunction computes the value and toString gives
 * its name. As a result listener it turns a bundle into an intent and hands it to AppState with a
 * request code chosen by the variant.
 */
package com.melsavik.ui

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.sqrt

class Variant constructor(@JvmField val code: Byte) : ContextKey, SuccessContinuation<Void?, Boolean>, Evaluator,
    DeviceInfoProvider, ResultListener3 {
    /**
     * These shared constants carry codes 1 to 10, so each of them takes the default branch of
     * every switch below.
     */
    companion object {
        @JvmField val VARIANT_1: Variant = Variant(1)
        @JvmField val VARIANT_2: Variant = Variant(2)
        @JvmField val VARIANT_3: Variant = Variant(3)
        @JvmField val VARIANT_4: Variant = Variant(4)
        @JvmField val VARIANT_5: Variant = Variant(5)
        @JvmField val VARIANT_6: Variant = Variant(6)
        @JvmField val VARIANT_7: Variant = Variant(7)
        @JvmField val VARIANT_8: Variant = Variant(8)
        @JvmField val VARIANT_9: Variant = Variant(9)
        @JvmField val VARIANT_10: Variant = Variant(10)
    }

    override fun onResult(bundle: Bundle, key: String) {
        when (this.code.toInt()) {
            25 -> {
                val intent: Intent = BundleUtils.toIntent(bundle)
                AppState.dispatchResult(
                    if (bundle.containsKey("RequestCode")) {
                        bundle.getInt("RequestCode")
                    } else {
                        78
                    }, bundle.getInt("ResultCode"), intent
                )
            }
            27 -> {
                val intent: Intent = BundleUtils.toIntent(bundle)
                AppState.dispatchResult(144, bundle.getInt("ResultCode"), intent)
            }
            28 -> {
                val intent: Intent = BundleUtils.toIntent(bundle)
                AppState.dispatchResult(4, bundle.getInt("ResultCode"), intent)
            }
            else -> {
                val intent: Intent = BundleUtils.toIntent(bundle)
                AppState.dispatchResult(26, bundle.getInt("ResultCode"), intent)
            }
        }
    }

    /**
     * Ignores its input and returns an already completed task holding true.
     */
    override fun then(void: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun evaluateFunction(args: DoubleArray, argCount: Int): Double {
        when (this.code.toInt()) {
            12 -> {
                val x: Double = args.get(0)
                // Computes acosh as 2·ln(√((x+1)/2) + √((x−1)/2)); x = 1 gives 2·ln(1 + 0) = 0,
                // and below 1 the second root yields NaN.
                return ln(sqrt((1.0 + x) / 2.0) + sqrt((x - 1.0) / 2.0)) * 2.0
            }
            14 -> {
                val x: Double = args.get(0)
                // Computes asinh as ln(√(x²+1) + x); x = 0 gives ln 1 = 0.
                return ln(sqrt(x * x + 1.0) + x)
            }
            15 -> {
                var d: Double = 0.0
                var i2 = 0
                // Sums only the first argCount entries; for 2, 4, 6 with argCount 3 the result is
                // 12 / 3 = 4.
                while (i2 < argCount) {
                    d += args.get(i2)
                    i2++
                }
                // An argCount of 0 would give 0/0 = NaN, and acceptsArgs rejects it.
                return d / argCount.toDouble()
            }
            else -> return ceil(args.get(0))
        }
    }

    override fun toString(): String {
        return when (this.code.toInt()) {
            3 -> "{}"
            12 -> "acosh(x)"
            14 -> "asinh(x)"
            15 -> "avg(x1, x2, ..., xn)"
            17 -> "ceil(x)"
            else -> super.toString()
        }
    }

    override fun acceptsArgs(argCount: Int): Boolean {
        return when (this.code.toInt()) {
            12 -> argCount == 1
            14 -> argCount == 1
            // The average takes any positive count; every other code, including ceil, needs
            // exactly one argument.
            15 -> argCount > 0
            else -> argCount == 1
        }
    }
}
