/*
 * Reads the upgrade zip archive to count the entries below a name prefix, split into directories
 * and non-empty files. It also exposes the homepage directory types recorded in the optional
 * cached upgrade info.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;
import de.telranix.pasw.device.jasic.upgrade.infocache.UpgradeFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UploadFilesTool {

   private final File m_UpgradeFile;
   private final Optional<UpgradeFileInfo> m_UpgradeFileInfo;

   public UploadFilesTool(File upgradeFile, Optional<UpgradeFileInfo> upgradeFileInfo) {
      m_UpgradeFile = upgradeFile;
      m_UpgradeFileInfo = upgradeFileInfo;
   }

   /**
    * Both keys start at zero, so callers always find FILE and DIRECTORY in the result. The archive
    * is reopened on every call and closed by try-with-resources.
    */
   public Map<DirContentType, Integer> countFilesDirs(String searchName) throws IOException {
      Map<DirContentType, Integer> resultTemp = new EnumMap<>(DirContentType.class);
      resultTemp.put(DirContentType.FILE, 0);
      resultTemp.put(DirContentType.DIRECTORY, 0);
      try (ZipFile zipFile = new ZipFile(m_UpgradeFile);) {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();
         while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // This is a plain prefix test on the full entry name, so "sys/a.bin" matches the
            // prefix "sys".
            if (entry.getName().startsWith(searchName)) {
               addToFilesOrDirs(entry, resultTemp);
            }
         }
      }
      return Collections.unmodifiableMap(resultTemp);
   }

   private void addToFilesOrDirs(ZipEntry entry, Map<DirContentType, Integer> countMap) {
      if (entry.isDirectory()) {
         incCountValue(countMap, DirContentType.DIRECTORY);
      } else if (entry.getSize() > 0) {
         incCountValue(countMap, DirContentType.FILE);
      }
   }

   private void incCountValue(Map<DirContentType, Integer> countMap, DirContentType countType) {
      // Adds one to the current count, starting from 1 if the key is absent.
      countMap.compute(countType,
            (type, oldValue) -> Optional.ofNullable(oldValue).map(intVal -> intVal.intValue() + 1).orElse(1));
   }

   public static int getCountValue(Map<DirContentType, Integer> countMap, DirContentType countType) {
      // An absent key reads as 0.
      return Optional.ofNullable(countMap.get(countType)).orElse(0);
   }

   public Set<DirTypes> getSourceDirHTML() {
      // Without upgrade info the result is an empty set.
      return m_UpgradeFileInfo.map(UpgradeFileInfo::getHomePageVersionsInUpgrade)
            .orElse(Collections.EMPTY_SET);
   }
}
