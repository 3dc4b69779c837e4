package com.melsavik.ui

import com.google.firebase.components.ComponentRegistrar
import java.util.concurrent.Executor
import javax.net.ssl.SSLSocket

/*
 * Not built (build/sources.txt leaves it out). R8 merged these library members into Variant
 * (the app's formula functions and menu result listener); they have no app caller and were moved here
 * unchanged from Variant.kt (the served libraries run their own):
 * - copyRange: protobuf ByteString's byte array copier (System.arraycopy variant);
 * - wrapComponents: firebase-common's ComponentMonitor (ComponentRegistrarProcessor: each named
 *   component's factory wrapped, here in a DispatchTask);
 * - collectSuspending: androidx datastore's migration clean-up runner (every action runs, the first
 *   failure is rethrown with the later ones suppressed);
 * - getMessageInfo/isMessageType: protobuf-javalite's GeneratedMessageInfoFactory (package-private);
 * - isConscrypt/openSslAdapter: OkHttp's Android socket adapter factory (okhttp3.internal.platform);
 * - transform: a firebase-components ComponentFactory (a Background executor, wrapped).
 */
class VariantLibraryCopy constructor(@JvmField val code: Byte) : ValueTransformer, MessageInfoFactory, ComponentWrapper {
    override fun copyRange(offset: Int, length: Int, bytes: ByteArray): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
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

    override fun transform(container: DependencyContainer): Any {
        return ExecutorWrapper(container.get(TypeKey(Marker3::class.java, Executor::class.java)) as Executor)
    }
}
