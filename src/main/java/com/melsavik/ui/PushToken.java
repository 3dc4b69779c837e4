/*
 * Immutable value holding a token string with its expiration and creation timestamps. Equality and
 * hashing use all three fields.
 */
package com.melsavik.ui;

public final class PushToken {
	public final long creationTimestamp;
	public final long expirationTimestamp;
	public final String token;

	public PushToken(String token, long expirationTimestamp, long creationTimestamp) {
		this.token = token;
		this.expirationTimestamp = expirationTimestamp;
		this.creationTimestamp = creationTimestamp;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof PushToken) {
			PushToken pushToken = (PushToken) obj;
			if (this.token.equals(pushToken.token)
					&& this.expirationTimestamp == pushToken.expirationTimestamp
					&& this.creationTimestamp == pushToken.creationTimestamp) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long expiration = this.expirationTimestamp;
		long creation = this.creationTimestamp;
		// Each long is folded to an int by XORing its high 32 bits into its low 32 bits. The token
		// hash, the folded expiration and the folded creation are then combined with the
		// multiplier 1000003, so any two tokens that are equal hash alike.
		return (int) (creation ^ (creation >>> 32))
				^ ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003);
	}

	@Override
	public final String toString() {
		// The output labels differ from the field names. The final timestamp and closing brace are
		// appended through CommonHelpers.appendLongAndString.
		StringBuilder sb = new StringBuilder("InstallationTokenResult{token=");
		sb.append(this.token);
		sb.append(", tokenExpirationTimestamp=");
		sb.append(this.expirationTimestamp);
		sb.append(", tokenCreationTimestamp=");
		return CommonHelpers.appendLongAndString(sb, this.creationTimestamp, "}");
	}
}
