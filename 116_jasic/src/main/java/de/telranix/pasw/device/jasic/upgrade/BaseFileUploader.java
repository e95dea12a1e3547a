/*
 * Uploads files from an upgrade ZIP archive to a device. Subclasses decide how a ZIP entry name
 * becomes a device file name. The base class obtains the device's IFileService and hands the
 * archive and a FileInstallExecutor to InstallProcessor. That executor sends each entry through
 * FileTools.submitFile into the chosen target directory. Counting of files and directories is
 * delegated to the UploadFilesTool passed in.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BaseFileUploader {

   private static final String FILEPATH_SEPARATOR = "/";

   private final IDevice m_Device;
   private final File m_UpgradeFile;
   private final UploadFilesTool m_UploadFilesTool;

   public BaseFileUploader(IDevice device, File upgradeFile, UploadFilesTool uploadFilesTool) {
      m_Device = device;
      m_UpgradeFile = upgradeFile;
      m_UploadFilesTool = uploadFilesTool;
   }

   protected IDevice getDevice() {
      return m_Device;
   }

   protected File getUpgradeFile() {
      return m_UpgradeFile;
   }

   protected Map<DirContentType, Integer> countFilesDirs(String dirName) throws IOException {
      return m_UploadFilesTool.countFilesDirs(dirName);
   }

   protected int getContentCount(Map<DirContentType, Integer> contentCount, DirContentType contentType) {
      return UploadFilesTool.getCountValue(contentCount, contentType);
   }

   protected abstract String getDeviceFileName(String zipEntryName);

   protected void uploadFilesToDevice(String taskAction, int fileCount, String searchName) throws IOException {
      // Without an explicit target directory, files are placed relative to the device root "/".
      uploadFilesToDevice(taskAction, fileCount, searchName, FILEPATH_SEPARATOR);
   }

   protected void uploadFilesToDevice(String taskAction, int fileCount, String searchName, String deviceTargetDir) throws IOException {
      final IFileService fileService = getDevice().getService(IFileService.class);
      try {
         IFileInstallExecutor installExecutor = new FileInstallExecutor(deviceTargetDir);
         new InstallProcessor(m_Device, m_UpgradeFile).processInstall(fileService, taskAction, fileCount, searchName, installExecutor);
      } finally {
         // The file service is released even when InstallProcessor throws.
         fileService.closeService();
      }
   }

   /**
    * This is an inner class so it can reach getDeviceFileName and getDevice of the enclosing
    * uploader. Each instance serves one upload call with a fixed target directory.
    */
   private class FileInstallExecutor implements IFileInstallExecutor {

      private final String m_DeviceTargetDir;

      private FileInstallExecutor(String deviceTargetDir) {
         super();
         m_DeviceTargetDir = deviceTargetDir;
      }

      @Override
      public void doFileOperation(IFileInstallExecutorContext ctx) throws IOException {
         final String deviceTargetFileName = getDeviceFileName(ctx.getZipEntry().getName());
         FileTools.submitFile(getDevice(), ctx, m_DeviceTargetDir, deviceTargetFileName);
      }
   }
}
