package com.melsavik.ui

import android.content.Intent
import android.os.Bundle
import com.google.firebase.components.ComponentRegistrar
import java.util.concurrent.Executor
import javax.net.ssl.SSLSocket
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Several methods branch on code, and any code without its own branch takes the default path.
 */
class Variant constructor(@JvmField val code: Byte) : ContextKey, ValueTransformer, CompletionSource, Evaluator, MessageInfoFactory, ComponentWrapper,
    DeviceInfoProvider, ResultListener3 {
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

    override fun copyRange(offset: Int, length: Int, bytes: ByteArray): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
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
     * Order is kept. A named component is rebuilt with the same fields but a DispatchTask factory,
     * and an unnamed one is added unchanged.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<Any?> {
        val result: ArrayList<Any?> = ArrayList<Any?>()
        for (original: ComponentDescriptor in componentRegistrar.getComponents() as List<ComponentDescriptor>) {
            var component: ComponentDescriptor = original
            val name: String? = component.name
            if (name != null) {
                val factory: DispatchTask = DispatchTask(name, component, 0)
                component = ComponentDescriptor(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.type,
                    if (component.isPrimary) 1 else 0,
                    factory,
                    component.publishedInterfaces
                )
            }
            result.add(component)
        }
        return result
    }

    // Runs every collected action; the first failure is rethrown with later ones attached as suppressed.
    suspend fun collectSuspending(list: List<*>, updater: DataUpdater): Any {
        val pendingActions = ArrayList<suspend () -> Any?>()
        // The update call fills pendingActions, so the list is read only after it returns.
        updater.update(PendingActionsBlock(list, pendingActions, null))
        var failure: Throwable? = null
        // Every action runs, even after an earlier one has failed.
        for (action in pendingActions) {
            try {
                action()
            } catch (e: Throwable) {
                val first: Throwable? = failure
                if (first == null) {
                    failure = e
                } else {
                    first.addSuppressed(e)
                }
            }
        }
        // Unit is returned only when no action threw.
        failure?.let { throw it }
        return Unit
    }

    override fun getMessageInfo(cls: Class<*>): MessageInfo? {
        if (MessageParent::class.java.isAssignableFrom(cls)) {
            try {
                return MessageParent.getDefaultInstance(cls.asSubclass(MessageParent::class.java)).invokeOperation(3) as MessageInfo
            } catch (e: Exception) {
                ErrorLog.reportError("Unable to get message info for " + cls.getName(), e)
            }
        } else {
            // Non-message classes are passed to fail. If that returns, the result is null.
            ExceptionThrower.fail("Unsupported message type: " + cls.getName())
        }
        return null
    }

    override fun isMessageType(cls: Class<*>): Boolean {
        return MessageParent::class.java.isAssignableFrom(cls)
    }

    override fun isConscrypt(sslSocket: SSLSocket): Boolean {
        // The prefix match is case-sensitive.
        return sslSocket.javaClass.getName().startsWith(
            "com.google.android.gms.org.conscrypt.", false
        )
    }

    @Throws(NoSuchMethodException::class)
    override fun openSslAdapter(sslSocket: SSLSocket): SocketAdapter {
        val socketClass: Class<*> = sslSocket.javaClass
        var cls: Class<*>? = socketClass
        // This walks up the superclass chain and matches the simple name only. Past the root it
        // throws AssertionError.
        while (true) {
            if (cls == null) {
                throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
            }
            if (cls.getSimpleName() != "OpenSSLSocketImpl") {
                cls = cls.getSuperclass()
            } else {
                return OpenSslSocketAdapter(cls)
            }
        }
    }

    override fun toCompletedTrue(void: Void?): Source2 {
        return ViewBinder.completedWith(true)
    }

    override fun evaluateFunction(args: DoubleArray, argCount: Int): Double {
        when (this.code.toInt()) {
            12 -> {
                val x: Double = args.get(0)
                // This is acosh: 2·ln(√((x+1)/2) + √((x−1)/2)), where x = 1 gives 0 and x < 1
                // gives NaN.
                return ln(sqrt((1.0 + x) / 2.0) + sqrt((x - 1.0) / 2.0)) * 2.0
            }
            14 -> {
                val x: Double = args.get(0)
                // This is asinh: ln(x + √(x²+1)), where x = 0 gives 0.
                return ln(sqrt(x * x + 1.0) + x)
            }
            15 -> {
                var d: Double = 0.0
                var i2 = 0
                // Only the first argCount entries are averaged, so [2, 4, 9] gives 5.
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

    override fun transform(container: DependencyContainer): Any {
        return ExecutorWrapper(container.get(TypeKey(Marker3::class.java, Executor::class.java)) as Executor)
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

    /**
     * Average takes one or more arguments, and every other function takes exactly one.
     */
    override fun acceptsArgs(argCount: Int): Boolean {
        return when (this.code.toInt()) {
            12 -> argCount == 1
            14 -> argCount == 1
            15 -> argCount > 0
            else -> argCount == 1
        }
    }
}
