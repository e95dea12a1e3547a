/*
 * Resolves the localized captions and error titles used by the storage service, each accessor
 * reading one key from the package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.umg503.services;

import org.openide.util.NbBundle;

/**
 * Class Bundle provides the language dependent messages of the module.
 *
 */
class Bundle {

   /**
    * NbBundle.getMessage throws MissingResourceException when the key is absent, so a renamed key
    * fails when the accessor is called rather than returning a placeholder.
    */
   static String StorageService_UMG503_ErrorStorage() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.ErrorStorage");
   }

   static String StorageService_UMG503_ReadOut() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.ReadOut");
   }

   static String StorageService_UMG503_StoreDataToDB() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.StoreDataToDB");
   }

   static String StorageService_UMG503_StoreEvents() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.StoreEvents");
   }

   static String StorageService_UMG503_StoreFlags() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.StoreFlags");
   }

   static String StorageService_UMG503_StoreValues() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.StoreValues");
   }

   private Bundle() {
      super();
   }
}
