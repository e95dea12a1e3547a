/*
 * Keeps one Boolean configuration element per upgrade item in an enum map and reacts when the user
 * turns these options on or off. The constructor always creates elements for firmware, display
 * files, system files and homepage. It adds an app-management element only when the
 * system-property toggle is "true", BrandingTools.isBranded() returns false and SupportCheck
 * accepts the firmware version. That flag is computed once and is shared by the map,
 * checkBeforeStateChange (which lists the dialogs to show before switching an item on) and
 * doAfterStateChange (which ties the homepage element to the app-management state).
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.device.core.service.api.upgrade.ImmutableIDialogToShow;
import de.telranix.pasw.device.jasic.appbranding.BrandingTools;
import de.telranix.pasw.device.jasic.upgrade.appmanagement.SupportCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class JasicUpgradeOptionControl implements IUpgradeOptionControl {

   private static final String FEATURE_TOGGLE = "pasw-feature-gema";

   private static final String PROPNAME_FIRMWARE_OPTION = "PROP_FIRMWARE";
   private static final String PROPNAME_SYSTEMFILES_OPTION = "PROP_SYSTEMFILES";
   private static final String PROPNAME_DISPLAYFILES_OPTION = "PROP_DISPLAYFILES";
   private static final String PROPNAME_HOMEPAGE_OPTION = "PROP_HOMEPAGE";
   private static final String PROPNAME_APPCOMPATIBILITY_OPTION = "PROP_APP_COMPATIBILITY";

   private final Map<EUpgradeItem, Element<Boolean>> m_UpgradeItems = new EnumMap<>(EUpgradeItem.class);

   private final boolean m_IsHomepageSupported;
   private final boolean m_IsAppMngmtAllowed;

   /**
    * Writes the toggle into the JVM-wide system properties. Only instances constructed afterwards
    * see the new value, because the constructor reads it once.
    */
   static void setAppMngmtActivationState(boolean state) {
      System.getProperties().setProperty(FEATURE_TOGGLE, Boolean.toString(state));
   }

   /**
    * Boolean.valueOf is true only for "true", ignoring case. A missing property falls back to
    * "false", so app management stays off.
    */
   private static boolean isAppMngmtActive() {
      return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE, "false")) && !BrandingTools.isBranded();
   }

   public JasicUpgradeOptionControl(Optional<Float> fwVersion, boolean isHomepageSupported) {
      m_UpgradeItems.put(EUpgradeItem.FIRMWARE, new Element<Boolean>(PROPNAME_FIRMWARE_OPTION));
      m_UpgradeItems.put(EUpgradeItem.DISPLAYFILES, new Element<Boolean>(PROPNAME_DISPLAYFILES_OPTION));
      m_UpgradeItems.put(EUpgradeItem.SYSTEMFILES, new Element<Boolean>(PROPNAME_SYSTEMFILES_OPTION));
      m_UpgradeItems.put(EUpgradeItem.HOMEPAGE, new Element<Boolean>(PROPNAME_HOMEPAGE_OPTION));
      // Evaluated once here, so later property changes do not affect this instance.
      m_IsAppMngmtAllowed = isAppMngmtActive() && SupportCheck.isAppMngmntSupportedByFWVersion(fwVersion);
      if (m_IsAppMngmtAllowed) {
         m_UpgradeItems.put(EUpgradeItem.STATE_APPMANAGEMENT,
               new Element<Boolean>(PROPNAME_APPCOMPATIBILITY_OPTION));
      }
      m_IsHomepageSupported = isHomepageSupported;
   }

   @Override
   public Element<Boolean> getUpgradeOptionConfig(EUpgradeItem upgradeItem) {
      // Returns null for items that were never put, which includes STATE_APPMANAGEMENT when app
      // management is not allowed.
      return m_UpgradeItems.get(upgradeItem);
   }

   @Override
   public List<IDialogToShow> checkBeforeStateChange(EUpgradeItem upgradeItem, boolean newState) {
      List<IDialogToShow> result;
      // Switching app management on yields its WARN_HINT first, then the homepage GTC_CHECK and
      // the homepage WARN_HINT. Switching any item off yields an empty list.
      if (EUpgradeItem.STATE_APPMANAGEMENT.equals(upgradeItem) && m_IsAppMngmtAllowed && newState) {
         result = new ArrayList<>();
         result.add(ImmutableIDialogToShow.builder().dialogType(DialogType.WARN_HINT)
               .upgradeItem(EUpgradeItem.STATE_APPMANAGEMENT).build());
         addItemsForHomepage(result);
      } else if (EUpgradeItem.HOMEPAGE.equals(upgradeItem) && newState) {
         result = new ArrayList<>();
         addItemsForHomepage(result);
      } else {
         result = null;
      }
      // A null result becomes an empty list, and any other list is returned as an unmodifiable
      // view.
      return Optional.ofNullable(result).map(Collections::unmodifiableList).orElseGet(Collections::emptyList);
   }

   private void addItemsForHomepage(List<IDialogToShow> result) {
      result.add(ImmutableIDialogToShow.builder().dialogType(DialogType.GTC_CHECK)
            .upgradeItem(EUpgradeItem.HOMEPAGE).build());
      if (m_IsAppMngmtAllowed) {
         result.add(ImmutableIDialogToShow.builder().dialogType(DialogType.WARN_HINT)
               .upgradeItem(EUpgradeItem.HOMEPAGE).build());
      }
   }

   @Override
   public void doAfterStateChange(EUpgradeItem upgradeItem, boolean newState) {
      if (EUpgradeItem.STATE_APPMANAGEMENT.equals(upgradeItem)) {
         // The homepage element is always in the map, so this lookup cannot be null. Enabling app
         // management forces homepage to the supported flag and locks it. Disabling unlocks it
         // only if homepage is supported and leaves its value as it is.
         Element<Boolean> homepageEle = m_UpgradeItems.get(EUpgradeItem.HOMEPAGE);
         if (newState) {
            homepageEle.setValue(m_IsHomepageSupported);
            homepageEle.setEnabled(false);
         } else {
            homepageEle.setEnabled(m_IsHomepageSupported);
         }
      }
   }
}
