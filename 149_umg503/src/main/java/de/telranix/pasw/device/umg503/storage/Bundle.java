package de.telranix.pasw.device.umg503.storage;

import org.openide.util.NbBundle;

/**
 * Class Bundle provides the language dependent messages of the module.
 *
 */
class Bundle {

   static String StorageService_TaskTitle() {
      return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
   }

   /**
    * Text of the IOException thrown when the buffer mode read from the device is not 2.
    */
   static String StorageService_UMG503_WrongBufferConfig() {
      return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.WrongBufferConfig");
   }

   private Bundle() {
      super();
   }
}
