/*
 * Copies the Active Directory settings shown in an AdConfigPanel into the writable security realm
 * as string properties. saveConfiguration fetches the realm once and then runs the private steps
 * in a fixed order: the three check-box flags, then the text fields together with the bind
 * password, and finally the role-mapping table. Every step writes through realm.setProperty at
 * once, so an exception ends the sequence with the earlier properties already set. The table's
 * open cell edit is committed before its rows are read.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

public class ActiveDirectoryConfigSaver {

    public static void saveConfiguration(AdConfigPanel cfgPanel) throws SecurityRealmException, SecurityRealmNeededException, IOException, GeneralSecurityException {

        IWritableSecurityRealm writeableRealm = SecurityUtils.getWriteableRealm();
        
        // When there is no writable realm, nothing is stored; the method logs a warning and
        // returns normally instead of throwing.
        if (writeableRealm == null) {
            Logger.getLogger(ActiveDirectoryConfigSaver.class.getName()).log(Level.WARNING, 
                    "Could not save ActiveDirectory configuration as Security Realm was null!");
           return; 
        }

        saveAdEnabledState(writeableRealm, cfgPanel);

        saveSslEnabledState(writeableRealm, cfgPanel);
        
        saveAnonymousAuthEnabledState(writeableRealm, cfgPanel);

        saveTextFieldContents(writeableRealm, cfgPanel);

        // Committing the open edit first moves the value still held in the cell editor into the
        // model. Without this, the row being typed in would be saved with its old value.
        JTable table = cfgPanel.getTable();
        AdConfigPanelUtils.stopCellEditingAndAcceptContent(table);

        saveRoleMappings(writeableRealm, table);
    }

    private static void saveAdEnabledState(IWritableSecurityRealm realm, AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {

        boolean isChecked = cfgPanel.isAdEnabled();
        // String.valueOf turns the flag into the text true or false, which is what the realm
        // stores.
        realm.setProperty(ActiveDirectoryProperties.AD_ENABLED_PROPERTY(), String.valueOf(isChecked));
    }

    private static void saveSslEnabledState(IWritableSecurityRealm realm, AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {

        boolean isChecked = cfgPanel.isSslEnabled();
        realm.setProperty(ActiveDirectoryProperties.SSL_PROPERTY(), String.valueOf(isChecked));
    }

    private static void saveAnonymousAuthEnabledState(IWritableSecurityRealm realm, AdConfigPanel cfgPanel) throws SecurityRealmNeededException, SecurityRealmException {

        boolean isChecked = cfgPanel.isAnonymousAuthEnabled();
        realm.setProperty(ActiveDirectoryProperties.ANONYMOUS_AUTHENTICATION_PROPERTY(), String.valueOf(isChecked));
    }

    private static void saveBindUserPassword(IWritableSecurityRealm realm, AdConfigPanel cfgPanel) throws SecurityRealmException, GeneralSecurityException, IOException {

        String pwdStr = cfgPanel.getBindUserPassword();
        // A null or empty password is stored as an empty string; any other password is stored only
        // in the form PasswordEncryption.encrypt returns.
        String hashedPasswordAsString = pwdStr != null && !pwdStr.isEmpty() ? PasswordEncryption.encrypt(pwdStr) : "";
        realm.setProperty(ActiveDirectoryProperties.BIND_USER_PWD_PROPERTY(), hashedPasswordAsString);
    }

    private static void saveRoleMappings(IWritableSecurityRealm realm, JTable table) throws SecurityRealmException, GeneralSecurityException, IOException {

        // Rows are read by index, and the property key is each row's role name. If two rows share
        // a role name, the later row's mapping is the one left in the realm.
        for (int row = 0; row < table.getRowCount(); row++) {

            Object keyVal = table.getValueAt(row, 0);
            Object roleMapping = table.getValueAt(row, 1);

            // Rows without a value in column 0 are skipped; a non-null value there must be an
            // IActiveDirectoryRole, or the cast fails. For example, a role named R with mapping M
            // is stored as R = M.
            if (keyVal != null) {
                String key = ((IActiveDirectoryRole) keyVal).getName();

                Logger.getLogger(ActiveDirectoryConfigSaver.class.getName()).log(Level.FINE,
                        "*** Saved Table Row Prop to Realm: {0} => {1}", new Object[]{key, roleMapping});

                // A null mapping is stored as an empty value, not as the text "null".
                realm.setProperty(key, roleMapping == null ? "" : String.valueOf(roleMapping));
            }
        }
    }

    private static void saveTextFieldContents(IWritableSecurityRealm realm, AdConfigPanel cfgPanel) throws IOException, SecurityRealmException, GeneralSecurityException {

        // Search DN, host, port, domain and bind user are stored exactly as the panel returns
        // them, with no default or trimming.
        String searchDN = cfgPanel.getSearchDN();
        realm.setProperty(ActiveDirectoryProperties.SEARCH_CN_PROPERTY(), searchDN);

        String host = cfgPanel.getHostName();
        realm.setProperty(ActiveDirectoryProperties.HOST_PROPERTY(), host);

        String port = cfgPanel.getPort();
        realm.setProperty(ActiveDirectoryProperties.PORT_PROPERTY(), port);

        String searchFilter = cfgPanel.getSearchFilterProperty();
        // Only the search filter has a fallback: null or empty becomes the default search pattern.
        searchFilter = Strings.isNullOrEmpty(searchFilter) ? ActiveDirectoryProperties.DEFAULT_SEARCH_PATTERN() : searchFilter;
        realm.setProperty(ActiveDirectoryProperties.SEARCH_PATTERN_PROPERTY(), searchFilter);

        String domain = cfgPanel.getDomain();
        realm.setProperty(ActiveDirectoryProperties.DOMAIN(), domain);

        String bindUser = cfgPanel.getBindUser();
        realm.setProperty(ActiveDirectoryProperties.BIND_USER_PROPERTY(), bindUser);
        // The password is written after the bind user name, as the last property of this step.
        saveBindUserPassword(realm, cfgPanel);
    }
}
