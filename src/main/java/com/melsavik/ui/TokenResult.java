/*
 * Value object holding a token, its expiration timestamp and an AuthStatus, with value-based
 * equality, hashing and text form. builder() creates a ResultBuilder with expiration preset to 0.
 */
package com.melsavik.ui;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final AuthStatus responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, AuthStatus responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static ResultBuilder builder() {
        ResultBuilder builder = new ResultBuilder((byte) 5);
        // Expiration defaults to 0 when the builder never sets it.
        builder.tokenExpirationTimestamp = 0L;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String str = this.token;
            // Each field is compared null-safely, and two null tokens or statuses count as equal.
            if ((str == null ? tokenResult.token == null : str.equals(tokenResult.token)) && this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) {
                AuthStatus authStatus = this.responseCode;
                AuthStatus authStatus2 = tokenResult.responseCode;
                if (authStatus == null ? authStatus2 == null : authStatus.equals(authStatus2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.token;
        // The long is folded to an int by XORing its upper and lower 32 bits. That result is mixed
        // with the token hash using the multiplier 1000003, and then with the status hash.
        int hashCode = (((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003) ^ ((int) ((this.tokenExpirationTimestamp >>> 32) ^ this.tokenExpirationTimestamp));
        AuthStatus authStatus = this.responseCode;
        return (hashCode * 1000003) ^ (authStatus != null ? authStatus.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.token;
        long expiration = this.tokenExpirationTimestamp;
        String valueOf = String.valueOf(this.responseCode);
        // The capacity is only a size hint; the builder grows as needed. A null token is appended
        // as "null".
        StringBuilder sb = new StringBuilder(valueOf.length() + 98);
        sb.append("TokenResult{token=");
        sb.append(str);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(expiration);
        sb.append(", responseCode=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
