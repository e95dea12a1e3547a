/*
 * Formats the upgrade file's version and release date for display, replacing each missing part
 * with a localized not-available text.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.jasic.upgrade.infocache.UpgradeFileInfo;

import java.util.Optional;

public final class VersionInformation {

   private VersionInformation() {
      // No instance creation
   }

   public static String getVersionInformation(Optional<UpgradeFileInfo> upgradeFileInfo) {
      // Yields "version (date)"; for example, version "5.1" with no date becomes "5.1 (" + the
      // date-not-available text + ")". Without any info, only the info-not-available text is
      // returned.
      return upgradeFileInfo.map(upgrdFileInfo -> String.format("%s (%s)",
            createDisplayVersionString(upgrdFileInfo.getFirmwareVersionString()),
            createDisplayDateString(upgrdFileInfo.getReleaseDate()))).orElseGet(Bundle::Device_UpgradeFile_InfoNotAvail);
   }

   private static String createDisplayVersionString(Optional<String> versionString) {
      return versionString.orElseGet(Bundle::Device_UpgradeFile_VersionInfoNotAvail);
   }

   private static String createDisplayDateString(Optional<String> dateString) {
      return dateString.orElseGet(Bundle::Device_UpgradeFile_FirmwareDateInfoNotAvail);
   }

}
