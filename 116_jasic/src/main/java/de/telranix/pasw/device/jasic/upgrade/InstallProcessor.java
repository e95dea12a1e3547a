package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Runs an {@link IFileInstallExecutor} for each file of the upgrade archive below a search name.
 * The files are the ones that {@link UploadFilesTool#countFilesDirs(String)} counts: entries that
 * start with the search name, are no directory and are not empty.
 */
public class InstallProcessor {

   private final IDevice m_Device;
   private final File m_UpgradeFile;

   public InstallProcessor(IDevice device, File upgradeFile) {
      m_Device = device;
      m_UpgradeFile = upgradeFile;
   }

   /**
    * @param fileService    file service of the device, handed on to the executor (not closed here)
    * @param taskAction     action text of the transfer task
    * @param fileCount      number of files, workload of the task
    * @param searchName     prefix of the zip entries to install
    * @param installExecutor operation run for each file
    * @throws IOException if the archive cannot be read or an operation fails
    */
   public void processInstall(IFileService fileService, String taskAction, int fileCount, String searchName,
         IFileInstallExecutor installExecutor) throws IOException {
      final Task task = new Task(taskAction, null);
      task.setWorkload(fileCount);
      FileTools.submitTask(task, m_Device);
      try (ZipFile zipFile = new ZipFile(m_UpgradeFile)) {
         final Enumeration<? extends ZipEntry> entries = zipFile.entries();
         while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            if (entry.getName().startsWith(searchName) && !entry.isDirectory() && entry.getSize() > 0) {
               installExecutor.doFileOperation(new Context(zipFile, entry, fileService, taskAction));
               task.setWorkDone(task.getWorkDone() + 1);
            }
         }
      } finally {
         task.setWorkDone(task.getWorkload());
      }
   }

   private static final class Context implements IFileInstallExecutorContext {

      private final ZipFile m_ZipFile;
      private final ZipEntry m_ZipEntry;
      private final IFileService m_FileService;
      private final String m_TaskAction;

      private Context(ZipFile zipFile, ZipEntry zipEntry, IFileService fileService, String taskAction) {
         m_ZipFile = zipFile;
         m_ZipEntry = zipEntry;
         m_FileService = fileService;
         m_TaskAction = taskAction;
      }

      @Override
      public ZipFile getZipFile() {
         return m_ZipFile;
      }

      @Override
      public ZipEntry getZipEntry() {
         return m_ZipEntry;
      }

      @Override
      public IFileService getFileService() {
         return m_FileService;
      }

      @Override
      public String getTaskAction() {
         return m_TaskAction;
      }
   }
}
