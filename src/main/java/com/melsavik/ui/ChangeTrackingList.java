package com.melsavik.ui;

import java.util.List;

/**
 * A List marked with CollectionMarker.
 */
public interface ChangeTrackingList extends List, CollectionMarker {
}
