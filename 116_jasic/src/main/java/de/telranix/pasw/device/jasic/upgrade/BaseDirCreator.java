/*
 * Creates directories on a device that mirror the directory entries of an upgrade ZIP archive.
 * Subclasses choose which entries count, by a name prefix, and map each ZIP path to a device path.
 * The base class walks the archive and calls the device's IFileService for each match. It reports
 * progress through a Task submitted with FileTools.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BaseDirCreator {

   private static final String FILEPATH_SEPARATOR = "/";

   private final IDevice m_Device;
   private final File m_UpgradeFile;

   public BaseDirCreator(IDevice device, File upgradeFile) {
      m_Device = device;
      m_UpgradeFile = upgradeFile;
   }

   private IDevice getDevice() {
      return m_Device;
   }

   public String getFilepathSeparator() {
      return FILEPATH_SEPARATOR;
   }

   protected abstract String convertZipPathToDevicePath(String zipPath);

   /**
    * dirsToCreate only sets the task workload; the loop creates one directory for every matching
    * entry, whatever that count is.
    */
   protected void createDirAtDevice(int dirsToCreate, String searchName, String deviceTargetDir) throws IOException {
      Task task = new Task("Create dirs", null);
      task.setWorkload(dirsToCreate);
      FileTools.submitTask(task, getDevice());
      try (ZipFile zipFile = new ZipFile(m_UpgradeFile)) {
         Enumeration<? extends ZipEntry> enumt = zipFile.entries();
         IFileService fileService = getDevice().getService(IFileService.class);
         try {
            while (enumt.hasMoreElements()) {
               ZipEntry entry = enumt.nextElement();
               String entryName = entry.getName();
               // This is a plain string-prefix test: the prefix "display" would also match
               // "displayX/". File entries are skipped.
               if (entryName.startsWith(searchName) && entry.isDirectory()) {
                  task.setAction(FILEPATH_SEPARATOR + entryName);
                  final String dest = convertZipPathToDevicePath(entryName);
                  fileService.createDirectory(deviceTargetDir, dest);
                  task.setWorkDone(task.getWorkDone() + 1);
               }

            }
         } finally {
            fileService.closeService();
         }
      } finally {
         // Marks the task complete whether or not an exception was thrown.
         task.setWorkDone(task.getWorkload());
      }
   }

}
