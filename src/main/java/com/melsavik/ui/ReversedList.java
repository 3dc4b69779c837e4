/*
 * A reversed view of an immutable list that copies nothing: index i reads delegate index size-1-i,
 * and reverse hands back the delegate, so reversing twice restores the original.
 */
package com.melsavik.ui;

public final class ReversedList<E> extends ImmutableList<E> {
	public final transient ImmutableList<E> delegate;

	public ReversedList(ImmutableList<E> forward) {
		this.delegate = forward;
	}

	@Override
	public int indexOf(Object object) {
		// The first match in reverse order is the last one going forward: with size 5 and a last
		// forward index of 3, this gives 5-1-3 = 1.
		int index = this.delegate.lastIndexOf(object);
		return index >= 0 ? size()-1 - index : -1;
	}

	@Override
	public int lastIndexOf(Object object) {
		int index = this.delegate.indexOf(object);
		return index >= 0 ? size()-1 - index : -1;
	}

	@Override
	public boolean contains(Object object) {
		return this.delegate.contains(object);
	}

	@Override
	public ImmutableList<E> subList(int fromIndex, int toIndex) {
		SwipeCallback.checkBounds(fromIndex, toIndex, size());
		// Example: size 5 and range 1 to 3 take delegate range 2 to 4, which is then reversed.
		return this.delegate.subList(this.size()-toIndex, this.size()-fromIndex).reverse();
	}

	@Override
	public E get(int index) {
		SwipeCallback.checkIndex(index, size());
		return this.delegate.get(size() - 1 - index);
	}

	@Override
	public int size() {
		return this.delegate.size();
	}

	@Override
	public ImmutableList<E> reverse() {
		return this.delegate;
	}
}
