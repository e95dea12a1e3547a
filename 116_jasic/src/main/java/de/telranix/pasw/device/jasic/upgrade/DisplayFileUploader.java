/*
 * Transfers the display folder of an upgrade archive to /sys/config on the device. It first counts
 * the folder's directories and files. It then creates the directories through DisplayDirCreator
 * and uploads the files with the inherited ZIP upload, stripping the "display/" prefix from each
 * entry name.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class DisplayFileUploader extends BaseFileUploader {

   private static final String DISPLAY = "display";
   private static final String DEVICEDIR_DISPLAY = "/sys/config";

   public DisplayFileUploader(IDevice device, File upgradeFile, UploadFilesTool uploadFilesTool) {
      super(device, upgradeFile, uploadFilesTool);
   }

   public static String getTaskName() {
      return Bundle.Device_TransferDisplayfiles();
   }

   /**
    * Upload of the full displayfiles-folder from zip-file
    * @throws java.io.IOException
    */
   public void uploadDisplayFiles() throws IOException {

      Map<DirContentType, Integer> dirContentCount = countFilesDirs(DirTypes.DIR_DISPLAY.getDirName());

      Integer dirCount = getContentCount(dirContentCount, DirContentType.DIRECTORY);
      Integer fileCount = getContentCount(dirContentCount, DirContentType.FILE);

      // Directories are created before files so that each file's target folder exists; either step
      // is skipped when its count is zero.
      if (dirCount > 0)
         createDirsDisplays(dirCount);
      if (fileCount > 0)
         uploadFiles(fileCount);

   }

   private void createDirsDisplays(int dirsToCreate) throws IOException {
      new DisplayDirCreator(getDevice(), getUpgradeFile()).createDirectories(dirsToCreate);
   }

   private void uploadFiles(int fileCount) throws IOException {
      String taskAction = Bundle.Device_TransferDisplayfiles();
      uploadFilesToDevice(taskAction, fileCount, DISPLAY, DEVICEDIR_DISPLAY);
   }

   @Override
   protected String getDeviceFileName(String entryName) {
      // Uses the same mapping as DisplayDirCreator: "display/a.txt" is stored as "a.txt" in
      // /sys/config.
      return entryName.substring(DISPLAY.length() + 1);
   }
}
