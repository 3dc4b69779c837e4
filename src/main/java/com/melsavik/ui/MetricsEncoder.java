/*
 * Encoder for ClientMetrics that writes its window, log source metrics, global metrics and app
 * namespace, in that order. Each field goes out under a FieldDescriptor whose properties map
 * FieldTag.class to a tag value, numbered 1 to 4 in the same order.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class MetricsEncoder implements Encoder {

	public static final MetricsEncoder INSTANCE = new MetricsEncoder();
	public static final FieldDescriptor WINDOW_DESCRIPTOR;
	public static final FieldDescriptor LOG_SOURCE_METRICS_DESCRIPTOR;
	public static final FieldDescriptor GLOBAL_METRICS_DESCRIPTOR;
	public static final FieldDescriptor APP_NAMESPACE_DESCRIPTOR;

	// Each descriptor carries its field tag as a property
	static {
		// The same four steps repeat for each field: set the tag on a fresh builder, build the
		// value, put it in a map keyed by FieldTag.class, and wrap a copy of the map as
		// unmodifiable.
		FieldTagBuilder windowTag = FieldTagBuilder.create();
		windowTag.tag = 1;
		FieldTagValue windowValue = windowTag.build();
		HashMap windowProperties = new HashMap<>();
		windowProperties.put(FieldTag.class, windowValue);
		// The map is copied before it is wrapped, so later changes to windowProperties cannot
		// reach the descriptor.
		WINDOW_DESCRIPTOR = new FieldDescriptor("window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
		FieldTagBuilder logSourceTag = FieldTagBuilder.create();
		logSourceTag.tag = 2;
		FieldTagValue logSourceValue = logSourceTag.build();
		HashMap logSourceProperties = new HashMap<>();
		logSourceProperties.put(FieldTag.class, logSourceValue);
		LOG_SOURCE_METRICS_DESCRIPTOR = new FieldDescriptor("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));
		FieldTagBuilder globalTag = FieldTagBuilder.create();
		globalTag.tag = 3;
		FieldTagValue globalValue = globalTag.build();
		HashMap globalProperties = new HashMap<>();
		globalProperties.put(FieldTag.class, globalValue);
		GLOBAL_METRICS_DESCRIPTOR = new FieldDescriptor("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalProperties)));
		FieldTagBuilder namespaceTag = FieldTagBuilder.create();
		namespaceTag.tag = 4;
		FieldTagValue namespaceValue = namespaceTag.build();
		HashMap namespaceProperties = new HashMap<>();
		namespaceProperties.put(FieldTag.class, namespaceValue);
		APP_NAMESPACE_DESCRIPTOR = new FieldDescriptor("appNamespace", Collections.unmodifiableMap(new HashMap<>(namespaceProperties)));
	}

	@Override
	public final void encode(Object metrics, Object pair) throws IOException {

		ClientMetrics clientMetrics;
		ValueWriter writer;

		// metrics must be a ClientMetrics and pair a ValueWriter, or a ClassCastException is
		// thrown before anything is written.
		clientMetrics = (ClientMetrics) metrics;
		writer = (ValueWriter) pair;
		// Fields are passed in tag order 1 to 4 with no null checks; how a null field is written
		// is up to the writer.
		writer.writeObject(WINDOW_DESCRIPTOR, clientMetrics.window);
		writer.writeObject(LOG_SOURCE_METRICS_DESCRIPTOR, clientMetrics.logSourceMetrics);
		writer.writeObject(GLOBAL_METRICS_DESCRIPTOR, clientMetrics.globalMetrics);
		writer.writeObject(APP_NAMESPACE_DESCRIPTOR, clientMetrics.appNamespace);
	}
}
