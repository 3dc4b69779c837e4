/*
 * Immutable value holding a platform number, version and build strings, and a jailbroken flag,
 * with equals, hashCode and toString covering all four fields.
 */
package com.melsavik.ui;

public final class OperatingSystem extends AbstractOperatingSystem {
 
   public final int platform;
   public final String version;
   public final String buildVersion;
   public final boolean jailbroken;
     
   public OperatingSystem(int platform, String version, String buildVersion, boolean jailbroken) {
      this.platform = platform;
      this.version = version;
      this.buildVersion = buildVersion;
      this.jailbroken = jailbroken;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof AbstractOperatingSystem) {
         OperatingSystem that = (OperatingSystem) other;
         if (this.platform == that.platform
               && this.version.equals(that.version)
               && this.buildVersion.equals(that.buildVersion)
               && this.jailbroken == that.jailbroken) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Each step XORs in one field and multiplies by 1000003, so field order matters. The boolean
      // contributes 1231 for true or 1237 for false, the same values as Boolean.hashCode.
      int hash = (((this.platform ^ 1000003) * 1000003 ^ this.version.hashCode()) * 1000003 ^ this.buildVersion.hashCode()) * 1000003;
      return (this.jailbroken ? 1231 : 1237) ^ hash;
   }

   @Override
   public final String toString() {
      int platform = this.platform;
      String version = this.version;
      String buildVersion = this.buildVersion;
      boolean jailbroken = this.jailbroken;
      StringBuilder builder = new StringBuilder();
      builder.append("OperatingSystem{platform=");
      builder.append(platform);
      builder.append(", version=");
      builder.append(version);
      builder.append(", buildVersion=");
      builder.append(buildVersion);
      builder.append(", jailbroken=");
      builder.append(jailbroken);
      builder.append("}");
      return builder.toString();
   }

}
