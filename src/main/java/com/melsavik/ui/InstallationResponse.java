/*
 * Immutable value that holds a response's five fields and is compared and hashed field by field.
 * Two nulls in the same field count as equal. hashCode folds the fields in declaration order, so
 * equal objects get equal hashes, and toString prints every field in that same order.
 */
package com.melsavik.ui;

public final class InstallationResponse {
   public final String uri;
   public final String fid;
   public final String refreshToken;
   public final AuthToken authToken;
   public final ResponseCode responseCode;

   public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, ResponseCode responseCode) {
      this.uri = uri;
      this.fid = fid;
      this.refreshToken = refreshToken;
      this.authToken = authToken;
      this.responseCode = responseCode;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof InstallationResponse) {
         InstallationResponse other = (InstallationResponse) o;
         // Each field is checked in turn with a null-safe test, so the && chain stops at the first
         // field that differs.
         return (this.uri == null ? other.uri == null : this.uri.equals(other.uri))
                 && (this.fid == null ? other.fid == null : this.fid.equals(other.fid))
                 && (this.refreshToken == null ? other.refreshToken == null : this.refreshToken.equals(other.refreshToken))
                 && (this.authToken == null ? other.authToken == null : this.authToken.equals(other.authToken))
                 && (this.responseCode == null ? other.responseCode == null : this.responseCode.equals(other.responseCode));
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Each step XORs in one field's hash, using 0 for null, and then multiplies by 1000003; int
      // overflow simply wraps. The last field is XORed in without a final multiply.
      int hash = ((this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003) * 1000003;
      hash = (hash ^ (this.fid == null ? 0 : this.fid.hashCode())) * 1000003;
      hash = (hash ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode())) * 1000003;
      hash = (hash ^ (this.authToken == null ? 0 : this.authToken.hashCode())) * 1000003;
      return hash ^ (this.responseCode == null ? 0 : this.responseCode.hashCode());
   }

   @Override
   public final String toString() {
      return "InstallationResponse{uri=" + this.uri + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
   }
}
