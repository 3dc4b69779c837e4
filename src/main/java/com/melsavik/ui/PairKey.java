/*
 * Value key made of two SessionKey parts and a UUID, compared and hashed on all three fields, so
 * each must be non-null or hashCode throws.
 */
package com.melsavik.ui;

import android.text.TextUtils;

import java.util.UUID;

public final class PairKey {
	public final SessionKey first;
	public final SessionKey second;
	public final UUID uuid;

	public PairKey(SessionKey first, SessionKey second, UUID uuid) {
		this.first = first;
		this.second = second;
		this.uuid = uuid;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof PairKey)) {
			return false;
		} else {
			PairKey other = (PairKey) obj;
			return this.first.equals(other.first) && this.second.equals(other.second) && this.uuid.equals(other.uuid);
		}
	}

	@Override
	public final int hashCode() {
		// Fields are mixed in order by XOR then multiply by 1000003, so swapping first and second
		// normally changes the hash.
		return ((((((this.first.hashCode() ^ 1000003) * 1000003) ^ this.second.hashCode()) * 1000003) ^ this.uuid.hashCode())) * 1000003;
	}

	@Override
	public final String toString() {
		return TextUtils.join(" -> ", first);
	}
}
