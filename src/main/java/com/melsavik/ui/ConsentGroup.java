/*
 * Groups consent types: STORAGE holds ad and analytics storage, DMA holds ad user data; both
 * getters return the same stored array.
 */
package com.melsavik.ui;

public enum ConsentGroup
{
   STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),
   DMA(ConsentType.AD_USER_DATA);
   private final ConsentType[] consentTypes;

   private ConsentGroup(ConsentType... consentTypes)
   {
      this.consentTypes = consentTypes;
   }

   public final ConsentType[] getConsentTypes()
   {
      return consentTypes;
   }

   public final ConsentType[] getTypes()
   {
      return consentTypes;
   }
}
