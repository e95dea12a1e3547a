/*
 * Returns localized checksum error messages, looked up through NbBundle from this package's
 * resource bundle by property key.
 */
package de.telranix.pasw.device.umg510.valuereader;

import org.openide.util.NbBundle;

class Bundle
{
   static String StorageService_FileWrongHeaderChecksum()
   {
      return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongHeaderChecksum");
   }

   static String StorageService_FileWrongItemChecksum()
   {
      return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongItemChecksum");
   }

   /**
    * Private constructor stops instantiation, since every accessor is static.
    */
   private Bundle()
   {
   }
}
