/*
 * A key-value entry owned by a SmallSortedMap. Entries order themselves by key alone through
 * compareTo. equals and hashCode follow the Map.Entry rules and use both key and value, so an
 * entry equals any Map.Entry with the same key and value. setValue asks the owner to check that it
 * is mutable before replacing the value.
 */
package com.melsavik.ui;

import java.util.Map;

/**
 * Represents an Entry in a SmallSortedMap.
 *
 */
public final class SmallSortedMapEntry implements Map.Entry, Comparable
{
	public final Comparable key;

	public Object value;

	public final SmallSortedMap owner;

	public SmallSortedMapEntry(final SmallSortedMap owner, final Comparable key, final Object value)
	{
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	@Override
	public final int compareTo(final Object o)
	{
		// Because of the cast, comparing with anything other than another SmallSortedMapEntry
		// throws ClassCastException.
		return this.key.compareTo(((SmallSortedMapEntry) o).key);
	}

	@Override
	public final boolean equals(final Object o)
	{
		if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof Map.Entry) )
		{
			return false;
		}
		Map.Entry entry = (Map.Entry) o;
		Object key = entry.getKey();
		if ( this.key == null ? key == null : this.key.equals(key) )
		{
			Object value = entry.getValue();
			if ( this.value == null ? value == null : this.value.equals(value) )
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final Object getKey()
	{
		return this.key;
	}

	@Override
	public final Object getValue()
	{
		return this.value;
	}

	@Override
	public final int hashCode()
	{
		int hashCode = 0;
		int hashCode2;
		if ( this.key == null )
		{
			hashCode2 = 0;
		}
		else
		{
			hashCode2 = this.key.hashCode();
		}
		if ( this.value != null )
		{
			hashCode = this.value.hashCode();
		}
		// Key hash XOR value hash, with null counting as 0, which is the hash every Map.Entry must
		// report.
		return (hashCode2 ^ hashCode);
	}

	@Override
	public final Object setValue(final Object value)
	{
		// Runs before the swap, so if the check throws, the old value stays in place.
		this.owner.checkMutable();
		final Object value2 = this.value;
		this.value = value;
		return value2;
	}

	@Override
	public final String toString()
	{
		return this.key + "=" + this.value;
	}
}
