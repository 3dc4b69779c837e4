/*
 * Forwards calls made on a dynamic proxy to a wrapped AttendanceSummaryBinding, matching them by
 * method name. A table built once at class load maps the name of each public method that
 * AttendanceSummaryBinding declares itself to its Method. invoke runs a match on target and
 * rejects any other name through ThrowingHelper, with a separate message for annotation queries.
 */
package com.melsavik.ui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundsMethodProxy implements InvocationHandler {
	public static final ReadOnlyMap ALLOWED_METHODS;
	public final AttendanceSummaryBinding target;

	static {
		KeyedBuilder builder = MapBuilder.builder();
		for (Method method : AttendanceSummaryBinding.class.getMethods()) {
			// getMethods also returns inherited public methods, and this check keeps only those
			// declared by AttendanceSummaryBinding itself.
			if (method.getDeclaringClass().equals(AttendanceSummaryBinding.class)) {
				try {
					method.setAccessible(true);
				} catch (RuntimeException e) {
					// The exception is matched by its exact class name, so subclasses are
					// rethrown; when it is tolerated, the method is still added but its accessible
					// flag was not set.
					if (!e.getClass().getName().equals("java.security.AccessControlException")) {
						throw e;
					}
				}
				// Keys are bare names, so overloaded methods share one key.
				builder.put(method.getName(), method);
			}
		}
		ALLOWED_METHODS = builder.build(false);
	}

	public BoundsMethodProxy(AttendanceSummaryBinding attendanceSummaryBinding) {
		this.target = attendanceSummaryBinding;
	}

	@Override
	public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
		String name = method.getName();
		// Only the name is used; the parameter types of the proxied method play no part in the
		// lookup.
		Method method2 = (Method) ALLOWED_METHODS.get(name);
		if (method2 != null) {
			try {
				return method2.invoke(this.target, objArr);
			} catch (InvocationTargetException e) {
				// Unwraps the reflective wrapper so the caller sees the exception the target
				// method itself threw.
				throw e.getCause();
			}
		}
		if (name.equals("getAnnotatedBounds") || name.equals("isAnnotationPresent") || name.startsWith("getAnnotation") || name.startsWith("getDeclaredAnnotation")) {
			ThrowingHelper.throwUnsupported("Annotation methods are not supported on synthetic TypeVariables created during type resolution. The semantics of annotations on resolved types with modified bounds are undefined. Use the original TypeVariable for annotation access. See b/147144588.");
			return null;
		}
		ThrowingHelper.throwUnsupported(name);
		return null;
	}
}
