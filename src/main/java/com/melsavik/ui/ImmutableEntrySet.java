/*
 * Set view of a map's entries, backed by an array of entries and a fixed size. contains checks
 * membership against the map itself, while iteration and copying go through the list view that
 * createAsList builds.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollection {
	public final transient ImmutableMap map;
	public final transient Object[] entries;
	public final transient int size;

	public ImmutableEntrySet(ImmutableMap map, Object[] entries, int size) {
		this.map = map;
		this.entries = entries;
		this.size = size;
	}

	@Override
	public final boolean contains(Object obj) {
		if (obj instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) obj;
			Object key = entry.getKey();
			Object value = entry.getValue();
			// An entry matches only when its value is non-null and equals the map's value for its
			// key, so an entry with a null value never matches.
			if (value != null && value.equals(this.map.get(key))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int copyIntoArray(Object[] dst) {
		return toList().copyIntoArray(dst);
	}

	@Override
	public final Iterator iterator() {
		return toList().listIterator(0);
	}

	@Override
	public final ImmutableList createAsList() {
		// The list view wraps this set; iterator and copyIntoArray both read through it.
		return new ArrayEntrySet(this);
	}

	@Override
	public final int size() {
		return this.size;
	}
}
