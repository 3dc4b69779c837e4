/*
 * Immutable value grouping app, OS and device data, with equals, hashCode and toString built from
 * all three parts.
 */
package com.melsavik.ui;

public final class StaticSessionData {

   public final AppData appData;
   public final OsData osData;
   public final DeviceData deviceData;

   public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
      this.appData = appData;
      this.osData = osData;
      this.deviceData = deviceData;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof StaticSessionData)) {
         return false;
      } else {
         StaticSessionData that = (StaticSessionData) other;
         // Equality needs all three parts equal by their own equals; the fields must be non-null
         // for this and for hashCode.
         return this.appData.equals(that.appData) && this.osData.equals(that.osData) && this.deviceData.equals(that.deviceData);
      }
   }

   @Override
   public final int hashCode() {
      // Mixes the fields in the order appData, osData, deviceData: XOR with 1000003, multiply by
      // 1000003, XOR the next field, multiply again, then XOR the last. Objects that are equal by
      // equals therefore hash alike.
      int hash = ((this.appData.hashCode() ^ 1000003) * 1000003 ^ this.osData.hashCode()) * 1000003;
      return this.deviceData.hashCode() ^ hash;
   }

   @Override
   public final String toString() {
      AppData appData = this.appData;
      OsData osData = this.osData;
      DeviceData deviceData = this.deviceData;
      StringBuilder builder = new StringBuilder();
      builder.append("StaticSessionData{appData=");
      builder.append(appData);
      builder.append(", osData=");
      builder.append(osData);
      builder.append(", deviceData=");
      builder.append(deviceData);
      builder.append("}");
      return builder.toString();
   }

}
