/*
 * Value object for a thread's name, importance and frame list. Equality and hashing cover all
 * three fields.
 */
package com.melsavik.ui;

import java.util.List;

public final class ThreadSnapshot extends ThreadInfo {

	public final String name;
	public final int importance;
	public final List frames;

	public ThreadSnapshot(String name, int importance, List frames) {
		this.name = name;
		this.importance = importance;
		this.frames = frames;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof ThreadInfo) {
			ThreadSnapshot thread = (ThreadSnapshot) obj;
			if (name.equals(thread.name)
					&& importance == thread.importance
					&& frames.equals(thread.frames)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Combines the name hash, the importance and the frame-list hash with the multiplier
		// 1000003, so any two snapshots that are equal hash alike.
		return ((((name.hashCode() ^ 1000003) * 1000003) ^ importance) * 1000003) ^ frames.hashCode();
	}

	@Override
	public final String toString() {
		return "Thread{name=" + name + ", importance=" + importance + ", frames=" + frames + "}";
	}
}
