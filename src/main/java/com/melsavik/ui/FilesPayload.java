/*
 * Value object holding a files list and an orgId, compared, hashed and printed by both fields.
 */
package com.melsavik.ui;

import java.util.List;

public final class FilesPayload extends PayloadBase {
   public final List files;
   public final String orgId;

   public FilesPayload(List files, String orgId) {
      this.files = files;
      this.orgId = orgId;
   }

   /**
    * Equal only to another FilesPayload with equal files and equal orgId, two null orgIds counting
    * as equal; files must be non-null because its equals is called directly.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof FilesPayload) {
            FilesPayload payload = (FilesPayload)((PayloadBase)other);
            List otherFiles = payload.files;
            if (this.files.equals(otherFiles)) {
               String otherOrgId = payload.orgId;
               String ownOrgId = this.orgId;
               if (ownOrgId == null) {
                  if (otherOrgId == null) {
                     return true;
                  }
               } else if (ownOrgId.equals(otherOrgId)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public int hashCode() {
      int filesHash = this.files.hashCode();
      int orgIdHash = this.orgId == null ? 0 : this.orgId.hashCode();
      // Mixes both hashes with the constant 1000003; a null orgId contributes 0, consistent with
      // equals treating two nulls as equal.
      return (filesHash ^ 1000003) * 1000003 ^ orgIdHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("FilesPayload{files=");
      builder.append(this.files);
      builder.append(", orgId=");
      return StringUtils.appendAndBuild(this.orgId, "}", builder);
   }
}
