/*
 * Supplies scheduled executors. Each get call creates a new single-thread scheduled executor built
 * on ThreadFactory2.factory and returns it as a DelegatingScheduledExecutor.
 */
package com.melsavik.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies a single-thread scheduled executor wrapped in a {@link DelegatingScheduledExecutor}.
 */
public final class SchedulerFactory
	implements TokenRepository3, Supplier {
	public static final SchedulerFactory threadFactoryInstance = new SchedulerFactory();
	public static final SchedulerFactory supplierInstance = new SchedulerFactory();

	@Override
	public void accept(Object target, Object argument) {
		TokenRepository builder = (TokenRepository) argument;
		ThreadPoolContext context = (ThreadPoolContext) target;

		int flag = TokenClient.FLAG_NONE;
	}


	@Override
	public Object get() {
		Object holder = ExecutorHolder.instance;
		// A new executor and thread come with every call, so whoever calls get owns shutting it
		// down.
		ScheduledExecutorService executor =
				Executors.newSingleThreadScheduledExecutor(ThreadFactory2.factory);
		// An executor that is already a DelegatingScheduledExecutor is returned as is. Any other
		// executor is wrapped.
		if (executor instanceof DelegatingScheduledExecutor){
			return (DelegatingScheduledExecutor) executor;
		}
		return new DelegatingScheduledExecutor(executor);
	}
}
