package com.melsavik.ui;

import java.util.List;

/**
 * A List marked as a Kotlin collection (KMappedMarker).
 */
public interface ChangeTrackingList extends List, kotlin.jvm.internal.markers.KMappedMarker {
}
