/*
 * Names each source directory in the upgrade archive and maps it to the upgrade item it feeds, so
 * that three homepage variants all map to HOMEPAGE.
 */
package de.telranix.pasw.device.jasic.upgrade.declarations;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

public enum DirTypes {

   DIR_HTML("html", EUpgradeItem.HOMEPAGE),
   DIR_HTML3("html3", EUpgradeItem.HOMEPAGE),
   DIR_DISPLAY("display", EUpgradeItem.DISPLAYFILES),
   DIR_SYSTEM("sys", EUpgradeItem.SYSTEMFILES),
   DIR_HTML4("html4", EUpgradeItem.HOMEPAGE);

   private static final String FILEPATH_SEPARATOR = "/";
   private final String m_DirName;
   private final EUpgradeItem m_UpgradeItem;

   DirTypes(String dirName, EUpgradeItem upgradeItem) {
      m_DirName = dirName;
      m_UpgradeItem = upgradeItem;
   }

   public String getDirName() {
      return m_DirName;
   }

   /**
    * Appends "/" to the name; for example, DIR_HTML3 gives "html3/".
    */
   public String getDirPath() {
      return m_DirName + FILEPATH_SEPARATOR;
   }

   public EUpgradeItem getUpgradeItem() {
      return m_UpgradeItem;
   }
}
