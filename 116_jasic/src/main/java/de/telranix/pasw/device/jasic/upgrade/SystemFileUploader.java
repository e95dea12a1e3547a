/*
 * Transfers the files found under the archive's system directory to the device through the
 * BaseFileUploader helpers. It first counts matching entries and starts the transfer only when at
 * least one file was counted; device file names equal the archive entry names.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class SystemFileUploader extends BaseFileUploader {

   private static final String SYSTEM = "sys";

   public SystemFileUploader(IDevice device, File upgradeFile, UploadFilesTool uploadFilesTool) {
      super(device, upgradeFile, uploadFilesTool);
   }

   public static String getTaskName() {
      return Bundle.Device_TransferSystemfiles();
   }

   public void uploadFiles() throws IOException {
      // Counts archive entries whose names start with "sys", split into files and directories.
      Map<DirContentType, Integer> pathContentCount = countFilesDirs(DirTypes.DIR_SYSTEM.getDirName());
      int fileCount = getContentCount(pathContentCount, DirContentType.FILE);
      if (fileCount > 0) {
         uploadFiles(fileCount);
      }
   }

   @Override
   protected String getDeviceFileName(String entryName) {
      // The entry name is used unchanged as the path on the device.
      return entryName;
   }

   private void uploadFiles(int fileCount) throws IOException {
      String taskAction = Bundle.Device_TransferSystemfiles();
      uploadFilesToDevice(taskAction, fileCount, SYSTEM);
   }
}
