/*
 * Holds the fixed file name and description of the UMG20CM upgrade binary. The private constructor
 * leaves INSTANCE as the only object, and getInstance hands it out under the interface type.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;

public class UpgradeInfoUMG20CM implements IUpgradeInfoUMG20CM {

   /**
    * A bare file name with no folder; whoever uses it decides where the file is looked up.
    */
   private static final String IMAGEFILE_APPLICATION = "UMG20CM.bin";
   private static final String IMAGEDESCR_APPLICATION = "Upgrade binary UMG20CM";

   private static final UpgradeInfoUMG20CM INSTANCE = new UpgradeInfoUMG20CM();

   private UpgradeInfoUMG20CM() {
      // hier gibt es noch nichts zu tun
   }

   @Override
   public String getUpdateFileName() {
      return IMAGEFILE_APPLICATION;
   }

   @Override
   public String getUpdateDescription() {
      return IMAGEDESCR_APPLICATION;
   }

   public static IUpgradeInfoUMG20CM getInstance() {
      return INSTANCE;
   }
}
