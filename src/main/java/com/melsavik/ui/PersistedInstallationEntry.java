/*
 * Holds an installation's ID, registration status, tokens, token lifetime and error text in final
 * fields. toBuilder copies every field into a PlanningWeekViews, so an altered copy can be made.
 * equals, hashCode and toString all cover the same seven fields, so two entries with equal fields
 * behave as the same key in hash-based collections.
 */
package com.melsavik.ui;

/**
 * An installation entry with its registration status and tokens.
 */

public final class PersistedInstallationEntry
{
	public static final int UNSET = 0;

	public final String firebaseInstallationId;
	public final PushStatus registrationStatus;
	public final String authToken;
	public final String refreshToken;
	public final long expiresInSecs;
	public final long tokenCreationEpochInSecs;
	public final String fisError;

	static {
		if (PushStatus.ATTEMPT_MIGRATION == null) {
			Checks.reportNull("Null registrationStatus");
		}
	}

	public PersistedInstallationEntry(String firebaseInstallationId, PushStatus registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
		this.firebaseInstallationId = firebaseInstallationId;
		this.registrationStatus = registrationStatus;
		this.authToken = authToken;
		this.refreshToken = refreshToken;
		this.expiresInSecs = expiresInSecs;
		this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
		this.fisError = fisError;
	}

	/**
	 * The builder is a separate object. Changing its fields leaves this entry as it was, because
	 * this entry's fields are final.
	 */
	public PlanningWeekViews toBuilder() {
		PlanningWeekViews builder = new PlanningWeekViews();
		builder.firebaseInstallationId = this.firebaseInstallationId;
		builder.registrationStatus = this.registrationStatus;
		builder.authToken = this.authToken;
		builder.refreshToken = this.refreshToken;
		builder.expiresInSecs = this.expiresInSecs;
		builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
		builder.fisError = this.fisError;
		return builder;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof PersistedInstallationEntry)) {
			return false;
		}
		PersistedInstallationEntry that = (PersistedInstallationEntry) o;
		// Strings are compared null-safely, so two null tokens count as equal. Any single mismatch
		// returns false.
		if ((this.firebaseInstallationId == null ? that.firebaseInstallationId == null : this.firebaseInstallationId.equals(that.firebaseInstallationId)) && this.registrationStatus.equals(that.registrationStatus)) {
			if (this.authToken == null) {
				if (that.authToken != null) {
					return false;
				}
			} else if (!this.authToken.equals(that.authToken)) {
				return false;
			}
			if (this.refreshToken == null) {
				if (that.refreshToken != null) {
					return false;
				}
			} else if (!this.refreshToken.equals(that.refreshToken)) {
				return false;
			}
			// The two long fields compare by plain value.
			if (this.expiresInSecs != that.expiresInSecs || this.tokenCreationEpochInSecs != that.tokenCreationEpochInSecs) {
				return false;
			}
			if (this.fisError == null) {
				if (that.fisError != null) {
					return false;
				}
			} else if (!this.fisError.equals(that.fisError)) {
				return false;
			}
			return true;
		}
		return false;
	}

	public int hashCode() {
		int i;
		long j;
		// Folds each field into the hash by multiplying the running value by 1000003 and XOR-ing
		// in that field's hash, with null counting as 0. Field order matters, so swapping the
		// authToken and refreshToken values changes the result.
		int i2 = (((1 * 1000003) ^ (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode())) * 1000003) ^ this.registrationStatus.hashCode();
		int i3 = 0;
		if (this.authToken == null) {
			i = 0;
		} else {
			i = this.authToken.hashCode();
		}
		int i4 = (i2 * 1000003) ^ i;
		if (this.refreshToken == null) {
			i = 0;
		} else {
			i = this.refreshToken.hashCode();
		}
		i2 = (i4 * 1000003) ^ i;
		j = this.expiresInSecs;
		// A long is reduced to an int by XOR-ing its high and low 32 bits. For expiresInSecs 3600
		// the high half is 0, so 3600 itself is mixed in.
		i2 = (i2 * 1000003) ^ ((int) (j ^ (j >>> 32)));
		j = this.tokenCreationEpochInSecs;
		i2 = (i2 * 1000003) ^ ((int) (j ^ (j >>> 32)));
		if (this.fisError != null) {
			i3 = this.fisError.hashCode();
		}
		return (i2 * 1000003) ^ i3;
	}

	public String toString() {
		return "PersistedInstallationEntry{firebaseInstallationId=" + this.firebaseInstallationId + ", registrationStatus=" + this.registrationStatus + ", authToken=" + this.authToken + ", refreshToken=" + this.refreshToken + ", expiresInSecs=" + this.expiresInSecs + ", tokenCreationEpochInSecs=" + this.tokenCreationEpochInSecs + ", fisError=" + this.fisError + "}";
	}
}
