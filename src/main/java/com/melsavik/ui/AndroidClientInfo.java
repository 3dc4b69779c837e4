/*
 * Immutable holder for twelve device and build descriptors, set once by the constructor and
 * exposed as public final fields. equals, hashCode and toString all walk the same twelve fields in
 * the same order, sdkVersion first and applicationBuild last, so equal instances also hash alike.
 * equals and hashCode dereference every field without a null check, so each field must be non-null
 * before an instance is compared or hashed.
 */
package com.melsavik.ui;

public final class AndroidClientInfo extends AbstractMarker2 {
   public final String applicationBuild;
   public final String country;
   public final String device;
   public final String fingerprint;
   public final String hardware;
   public final String locale;
   public final String manufacturer;
   public final String mccMnc;
   public final String model;
   public final String osBuild;
   public final String product;
   public final Integer sdkVersion;

   /**
    * Arguments arrive in the order the other methods use, not the alphabetical order of the field
    * declarations, and are stored unchecked.
    */
   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
      this.sdkVersion = sdkVersion;
      this.model = model;
      this.hardware = hardware;
      this.device = device;
      this.product = product;
      this.osBuild = osBuild;
      this.manufacturer = manufacturer;
      this.fingerprint = fingerprint;
      this.locale = locale;
      this.country = country;
      this.mccMnc = mccMnc;
      this.applicationBuild = applicationBuild;
   }

   @Override
   public final boolean equals(Object o) {
      // result stays true for identity or a full field match; any mismatch drops out of the nested
      // ifs to the single false assignment below.
      boolean result = true;
      if (o == this) {
         return result;
      } else {
         if (o instanceof AbstractMarker2) {
            AndroidClientInfo other = (AndroidClientInfo)o;
            // The first unequal field ends the comparison, so later fields are never examined.
            if (this.sdkVersion.equals(other.sdkVersion)) {
               if (this.model.equals(other.model)) {
                  if (this.hardware.equals(other.hardware)) {
                     if (this.device.equals(other.device)) {
                        if (this.product.equals(other.product)) {
                           if (this.osBuild.equals(other.osBuild)) {
                              if (this.manufacturer.equals(other.manufacturer)) {
                                 if (this.fingerprint.equals(other.fingerprint)) {
                                    if (this.locale.equals(other.locale)) {
                                       if (this.country.equals(other.country)) {
                                          if (this.mccMnc.equals(other.mccMnc)) {
                                             if (this.applicationBuild.equals(other.applicationBuild)) {
                                                return result;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Each step multiplies by 1000003 and xors in the next field's hash, with int overflow
      // wrapping. With sdkVersion 30 the seed is 30 ^ 1000003 = 1000029, which is then multiplied
      // before model's hash is mixed in.
      int hash = this.sdkVersion.hashCode() ^ 1000003;
      hash = hash * 1000003 ^ this.model.hashCode();
      hash = hash * 1000003 ^ this.hardware.hashCode();
      hash = hash * 1000003 ^ this.device.hashCode();
      hash = hash * 1000003 ^ this.product.hashCode();
      hash = hash * 1000003 ^ this.osBuild.hashCode();
      hash = hash * 1000003 ^ this.manufacturer.hashCode();
      hash = hash * 1000003 ^ this.fingerprint.hashCode();
      hash = hash * 1000003 ^ this.locale.hashCode();
      hash = hash * 1000003 ^ this.country.hashCode();
      hash = hash * 1000003 ^ this.mccMnc.hashCode();
      return hash * 1000003 ^ this.applicationBuild.hashCode();
   }

   @Override
   public final String toString() {
      // A null field prints as the word null here.
      StringBuilder builder = (new StringBuilder("AndroidClientInfo{sdkVersion=")).append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild=").append(this.applicationBuild).append("}");
      return builder.toString();
   }
}
