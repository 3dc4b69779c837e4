/*
 * Builds a merged, de-duplicated view over the properties of two RequestContexts, numbering
 * positions as if the second followed the first. Each indices entry keeps a combined position in
 * its low five bits. For a repeated property, bit i+4 marks each later position i that matched it.
 * accept() dispatches each entry, reading single values directly and repeated ones through
 * EntryValueSupplier.
 */
package com.melsavik.ui;

import java.util.Set;

public final class SchemaIndex extends SchemaBase {
	public final RequestContext first;
	public final RequestContext second;
	public final int[] indices;
	public final int count;

	public SchemaIndex(RequestContext first, RequestContext second) {
		this.first = first;
		this.second = second;
		int size = first.size() + second.size();
		// At most 28 positions fit: a position needs 5 bits (0 to 27), and the highest mark bit is
		// 27+4 = 31, the top bit of an int.
		if (size <= 28) {
			this.indices = new int[size];
			long seen = 0L;
			int count = 0;

			for (int i = 0; i < size; ++i) {
				EventTarget property = this.getProperty(i);
				long updated = property.bitMask | seen;
				// An equal entry can only exist if this entry adds no new mask bits
				int j = -1;
				if (updated == seen) {
					j = 0;

					while (true) {
						if (j >= count) {
							j = -1;
							break;
						}

						if (property.equals(this.getProperty(this.indices[j] & '\u001f'))) {
							break;
						}

						++j;
					}
				}

				// A match on a repeated property adds a mark: entry 2 matched at i = 5 becomes 2 |
				// 1 << 9 = 514, and 514 & 31 still gives 2. A match on a non-repeated property is
				// replaced by the later position.
				if (j != -1) {
					if (property.repeated) {
						this.indices[j] = this.indices[j] | 1 << i + 4;
					} else {
						this.indices[j] = i;
					}
				} else {
					this.indices[count] = i;
					++count;
				}
				seen = updated;
			}

			this.count = count;
		} else {
			ExceptionThrower.fail("metadata size too large");
			throw null;
		}
	}

	@Override
	public final int size() {
		return this.count;
	}

	@Override
	public final void accept(MultiTypeHolder holder, ContextFormatter formatter) {
		for (int i = 0; i < this.count; ++i) {
			int key = this.indices[i];
			EventTarget property = this.getProperty(key & '\u001f');
			if (!property.repeated) {
				RequestContext source = this.first;
				int index = key;
				int count = this.first.size();
				// Positions at or past first.size() belong to second; for example, with first of
				// size 3, key 4 reads index 1 of second.
				if (key >= count) {
					source = this.second;
					index = key - count;
				}

				Object prop = source.getValue(index);
				holder.dispatch(property, property.type.cast(prop), formatter);
			} else {
				holder.dispatchAll(property, new EntryValueSupplier(this, property, key), formatter);
			}
		}

	}

	@Override
	public final Set keySet() {
		return new EntrySetView(this, (byte) 4);
	}

	/**
	 * Maps a combined position to its owning context the same way accept() does.
	 */
	public final EventTarget getProperty(int i) {
		RequestContext source = this.first;
		int count = this.first.size();
		if (i >= count) {
			i -= count;
			source = this.second;
		}

		return source.getTarget(i);
	}
}
