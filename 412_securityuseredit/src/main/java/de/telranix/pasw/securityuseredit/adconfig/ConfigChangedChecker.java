/*
 * Decides whether the Active Directory settings shown in the config panel differ from those stored
 * as properties in the security realm. checkConfigurationForChanges looks up the realm and, if AD
 * was ever stored or is enabled in the panel, compares the flags, the text fields with the
 * decrypted bind password, and finally the role-mapping table. Each comparison turns the UI value
 * into a string and compares it with the realm property, a missing property counting as "". The
 * result is true on any difference and false when no realm is found or AD was never configured.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

public class ConfigChangedChecker {

  /**
   * Returns true when something changed, e.g. panel port "636" against a stored "389".
   */
  public static boolean checkConfigurationForChanges(AdConfigPanel cfgPanel) throws SecurityRealmException, SecurityRealmNeededException, IOException, GeneralSecurityException {
    final ISecurityManager secManager = SecurityUtils.getDefault();
    final ISecurityRealm realm = secManager.getLookup().lookup(ISecurityRealm.class);

    // Each "same &=" line still calls its check, so all four checks run even after a difference is
    // found.
    boolean same = true;

    if (realm != null) {

      // With no stored AD property and AD disabled in the panel, nothing is compared and the
      // result is false.
      if (hasAdEverBeenActivated(realm) || cfgPanel.isAdEnabled()) {
        same &= !adEnabledChanged(realm, cfgPanel);
        same &= !sslEnabledChanged(realm, cfgPanel);
        same &= !anonymousAuthEnabledChanged(realm, cfgPanel);
        same &= !textFieldContentsChanged(realm, cfgPanel);
        // Committing the cell being edited first makes the table check see the typed value rather
        // than the old one.
        if (same) { // only check if we found no different
          final JTable table = cfgPanel.getTable();
          AdConfigPanelUtils.stopCellEditingAndAcceptContent(table);
          same &= !roleMappingsChanged(realm, table);
        }
      }

    } else {
      Logger.getLogger(ConfigChangedChecker.class.getName()).log(Level.WARNING, "Could not save ActiveDirectory configuration as Security Realm was null!");
    }
    return !same;
  }

  private static boolean hasAdEverBeenActivated(final ISecurityRealm realm) throws SecurityRealmException {
    // Any stored value counts, including "false", so AD that was once enabled and then disabled is
    // still checked.
    return realm.getProperty(ActiveDirectoryProperties.AD_ENABLED_PROPERTY()).isPresent();
  }

  private static boolean hasChanged(final String uiState, final ISecurityRealm realm, final String propertyToCheck) throws SecurityRealmNeededException, SecurityRealmException {
    final Optional<String> realmState = realm.getProperty(propertyToCheck);
    // String.valueOf turns a null UI value into "null", which never equals a stored value or the
    // "" used for a missing one; e.g. UI "false" against a missing property gives "false" vs ""
    // and counts as changed.
    return !Objects.equals(String.valueOf(uiState), realmState.map(state -> state).orElse(""));
  }

  private static boolean adEnabledChanged(final ISecurityRealm realm, final AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {
    final boolean uiState = cfgPanel.isAdEnabled();
    return hasChanged(String.valueOf(uiState), realm, ActiveDirectoryProperties.AD_ENABLED_PROPERTY());
  }

  private static boolean sslEnabledChanged(final ISecurityRealm realm, final AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {
    final boolean uiState = cfgPanel.isSslEnabled();
    return hasChanged(String.valueOf(uiState), realm, ActiveDirectoryProperties.SSL_PROPERTY());
  }

  private static boolean anonymousAuthEnabledChanged(final ISecurityRealm realm, final AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {
    final boolean uiState = cfgPanel.isAnonymousAuthEnabled();
    return hasChanged(String.valueOf(uiState), realm, ActiveDirectoryProperties.ANONYMOUS_AUTHENTICATION_PROPERTY());
  }

  private static boolean bindUserPasswordChanged(final ISecurityRealm realm, final AdConfigPanel cfgPanel) throws SecurityRealmException, GeneralSecurityException, IOException, SecurityRealmNeededException {
    final String uiState = cfgPanel.getBindUserPassword();
    final String hashedRealmState = realm.getProperty(ActiveDirectoryProperties.BIND_USER_PWD_PROPERTY()).orElse("");
    // The stored password is encrypted, so it is decrypted before comparing; an empty stored value
    // becomes "" without calling decrypt.
    final String decryptedRealmState = hashedRealmState.isEmpty() ? "" : PasswordEncryption.decrypt(hashedRealmState);
    return !Objects.equals(uiState, decryptedRealmState);
  }

  private static String getSearchFilter(final AdConfigPanel cfgPanel) {
    String searchFilter = cfgPanel.getSearchFilterProperty();
    // An empty filter is replaced by the default pattern, so an empty field matches a stored
    // default.
    searchFilter = Strings.isNullOrEmpty(searchFilter) ? ActiveDirectoryProperties.DEFAULT_SEARCH_PATTERN() : searchFilter;
    return searchFilter;
  }

  /**
   * The role name in column 0 is the property key and the mapping in column 1 is compared with its
   * stored value; rows with a null key are skipped and the loop stops at the first differing row.
   */
  private static boolean roleMappingsChanged(ISecurityRealm realm, JTable table) throws SecurityRealmException, GeneralSecurityException, IOException {
    boolean same = true;
    for (int row = 0; row < table.getRowCount(); row++) {
      final Object keyVal = table.getValueAt(row, 0);
      final Object currentRoleMapping = table.getValueAt(row, 1);
      if (keyVal != null) {
        final String key = ((IActiveDirectoryRole) keyVal).getName();
        final String realmState = realm.getProperty(key).orElse("");
        // Objects.equals compares the stored String with the cell object, so a mapping cell that
        // is not a String with equal text counts as changed.
        same &= Objects.equals(realmState, currentRoleMapping);
        if (!same) {
          break;
        }
        Logger.getLogger(ActiveDirectoryConfigSaver.class.getName()).log(Level.FINEST, "*** Check Table Row Changed : {0} => {1}: {2}", new Object[]{key, currentRoleMapping, !same});
      }
    }
    return !same;
  }

  private static boolean textFieldContentsChanged(ISecurityRealm realm, AdConfigPanel cfgPanel) throws IOException, SecurityRealmException, GeneralSecurityException, SecurityRealmNeededException {
    boolean same = !hasChanged(cfgPanel.getSearchDN(), realm, ActiveDirectoryProperties.SEARCH_CN_PROPERTY());
    same &= !hasChanged(cfgPanel.getHostName(), realm, ActiveDirectoryProperties.HOST_PROPERTY());
    same &= !hasChanged(cfgPanel.getPort(), realm, ActiveDirectoryProperties.PORT_PROPERTY());
    same &= !hasChanged(getSearchFilter(cfgPanel), realm, ActiveDirectoryProperties.SEARCH_PATTERN_PROPERTY());

    same &= !hasChanged(cfgPanel.getDomain(), realm, ActiveDirectoryProperties.DOMAIN());
    same &= !hasChanged(cfgPanel.getBindUser(), realm, ActiveDirectoryProperties.BIND_USER_PROPERTY());
    // This check can throw GeneralSecurityException or IOException from decryption, which
    // propagates out of checkConfigurationForChanges.
    same &= !bindUserPasswordChanged(realm, cfgPanel);

    return !same;
  }
}
