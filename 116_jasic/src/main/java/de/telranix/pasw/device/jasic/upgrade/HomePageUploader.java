package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypeHomePageFilter;
import de.telranix.pasw.device.jasic.upgrade.declarations.HomePageOptions;
import de.telranix.pasw.device.jasic.upgrade.declarations.IDirTypeRequirement;
import de.telranix.pasw.device.jasic.upgrade.tools.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Replaces the homepage of the device by the one of the upgrade file: first the files of the new
 * homepage are deleted on the device, then the directories are created and the files transferred.
 * The source folder in the archive (html, html3 or html4) is chosen by {@link DirTypeHomePageFilter};
 * on the device the homepage always lives in <tt>/html</tt>. An <tt>egg.js</tt> that the device
 * already holds is kept.
 */
public class HomePageUploader extends BaseFileUploader {

   private static final String FILEPATH_SEPARATOR = "/";
   private static final String DEVICEDIR_HOMEPAGE = "html/";
   private static final String FILENAME_EGG_JS = "egg.js";

   private final UpgradeLog m_UpgradeLog;
   private final boolean m_WithAppManagement;
   private String m_SourcePathInZip = DEVICEDIR_HOMEPAGE;

   /**
    * @param withAppManagement true if the app management is activated with this upgrade (the
    *                          homepage then has to come from the html4 folder)
    */
   public HomePageUploader(IDevice device, File upgradeFile, UploadFilesTool uploadFilesTool, UpgradeLog upgradeLog,
         boolean withAppManagement) {
      super(device, upgradeFile, uploadFilesTool);
      m_UpgradeLog = upgradeLog;
      m_WithAppManagement = withAppManagement;
      m_UploadFilesTool = uploadFilesTool;
   }

   private final UploadFilesTool m_UploadFilesTool;

   /**
    * Deletes the old homepage files and uploads the new homepage.
    *
    * @param task the main upgrade task, its action shows the current step
    * @throws IOException if the transfer fails
    */
   public void uploadHomepage(Task task) throws IOException {
      final Set<HomePageOptions> options = m_WithAppManagement
            ? EnumSet.of(HomePageOptions.USE_HOMEPAGE_WITH_APPMNGMT) : EnumSet.noneOf(HomePageOptions.class);
      final IDirTypeRequirement dirType = DirTypeHomePageFilter.findDirTypeHomepage(m_UploadFilesTool.getSourceDirHTML(), options);
      if (dirType == null || !dirType.isPresent()) {
         m_UpgradeLog.logWarning(getLogger(), String.format("no homepage to upload (required: %s)",
               dirType == null ? null : dirType.srcRequired().getDirName()));
         return;
      }
      m_SourcePathInZip = dirType.srcRequired().getDirPath();
      m_UpgradeLog.logInfo(getLogger(), String.format("homepage is taken from folder %s", m_SourcePathInZip));

      final Map<DirContentType, Integer> contentCount = countFilesDirs(m_SourcePathInZip);
      final int fileCount = getContentCount(contentCount, DirContentType.FILE);
      final int dirCount = getContentCount(contentCount, DirContentType.DIRECTORY);

      // delete old homepage
      final String deleteAction = Bundle.Device_DeleteHomepage();
      task.setAction(deleteAction);
      if (fileCount > 0) {
         final IFileService fileService = getDevice().getService(IFileService.class);
         try {
            new InstallProcessor(getDevice(), getUpgradeFile())
                  .processInstall(fileService, deleteAction, fileCount, m_SourcePathInZip, this::deleteFile);
         } finally {
            fileService.closeService();
         }
      }

      // upload/store/overwrite homepage
      final String transferAction = Bundle.Device_TransferHomepage();
      task.setAction(transferAction);
      if (dirCount > 0) {
         new HomePageDirCreator(getDevice(), getUpgradeFile(), m_SourcePathInZip).createDirectories(dirCount);
      }
      if (fileCount > 0) {
         final IFileService fileService = getDevice().getService(IFileService.class);
         try {
            new InstallProcessor(getDevice(), getUpgradeFile())
                  .processInstall(fileService, transferAction, fileCount, m_SourcePathInZip, this::transferFile);
         } finally {
            fileService.closeService();
         }
      }
   }

   @Override
   protected String getDeviceFileName(String zipEntryName) {
      // e.g. "html3/img/a.png" becomes "html/img/a.png"
      return DEVICEDIR_HOMEPAGE + zipEntryName.substring(m_SourcePathInZip.length());
   }

   private void deleteFile(IFileInstallExecutorContext ctx) throws IOException {
      final String deviceFileName = getDeviceFileName(ctx.getZipEntry().getName());
      if (!isKeptEggFile(ctx, deviceFileName)) {
         try {
            ctx.getFileService().deleteFile(FILEPATH_SEPARATOR + deviceFileName);
         } catch (IOException exc) {
            // A file missing on the device does not stop the deletion.
            m_UpgradeLog.logFinestWithException(getLogger(), "could not delete " + deviceFileName, exc);
         }
      }
   }

   private void transferFile(IFileInstallExecutorContext ctx) throws IOException {
      final String deviceFileName = getDeviceFileName(ctx.getZipEntry().getName());
      if (!isKeptEggFile(ctx, deviceFileName)) {
         FileTools.submitFile(getDevice(), ctx, FILEPATH_SEPARATOR, deviceFileName);
      }
   }

   /**
    * egg.js is only uploaded if the device has none yet.
    */
   private static boolean isKeptEggFile(IFileInstallExecutorContext ctx, String deviceFileName) throws IOException {
      return deviceFileName.equals(DEVICEDIR_HOMEPAGE + FILENAME_EGG_JS)
            && ctx.getFileService().getFileInformation(FILEPATH_SEPARATOR + deviceFileName) != null;
   }

   private static Logger getLogger() {
      return Logger.getLogger(HomePageUploader.class.getName());
   }
}
