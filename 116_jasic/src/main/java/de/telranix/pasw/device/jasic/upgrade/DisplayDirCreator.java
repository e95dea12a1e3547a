/*
 * Creates on the device, under /sys/config, the directories found below the "display" prefix in
 * the upgrade archive.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.File;
import java.io.IOException;

public class DisplayDirCreator extends BaseDirCreator {

   private static final String DISPLAY = "display";
   private static final String DEVICEDIR_DISPLAY = "/sys/config";

   public DisplayDirCreator(IDevice device, File upgradeFile) {
      super(device, upgradeFile);
   }

   public void createDirectories(int dirsToCreate) throws IOException {
      createDirAtDevice(dirsToCreate, DISPLAY, DEVICEDIR_DISPLAY);
   }

   @Override
   protected String convertZipPathToDevicePath(String entryName) {
      // Drops "display" plus the following separator, so "display/fonts/" becomes "fonts/".
      return entryName.substring(DISPLAY.length() + 1);
   }

}
