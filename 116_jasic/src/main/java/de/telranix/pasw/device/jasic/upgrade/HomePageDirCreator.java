/*
 * Creates homepage directories on the device from the archive entries below a caller-given source
 * path. It renames that path to "html/" and passes "/" as the target directory.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.File;
import java.io.IOException;

public class HomePageDirCreator extends BaseDirCreator {

   private static final String DEVICEDIR_HOMEPAGE = "html/";
   private final String m_SourcePathInZip;

   public HomePageDirCreator(IDevice device, File upgradeFile, String sourcePathInZip) {
      super(device, upgradeFile);
      m_SourcePathInZip = sourcePathInZip;
   }

   public void createDirectories(int dirsToCreate) throws IOException {
      createDirAtDevice(dirsToCreate, m_SourcePathInZip, getFilepathSeparator());
   }

   @Override
   protected String convertZipPathToDevicePath(String entryName) {
      // replaceFirst treats m_SourcePathInZip as a regular expression; for example, with "web/"
      // the entry "web/img/" becomes "html/img/".
      return entryName.replaceFirst(m_SourcePathInZip, DEVICEDIR_HOMEPAGE);
   }

}
