/*
 * Static predicates that combine AD license validity, the realm's AD-enabled property and whether
 * a user is an admin, to decide whether AD applies. Admin status is judged two ways: by the
 * literal user name "admin" in shouldUseActiveDirectory, and by realm roles through
 * AdPermissionTester elsewhere.
 */
package de.telranix.pasw.securitycommon.ad.util;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.LicenseValidator;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tells whether to use AD or not.
 */
public class AdCriteriaTester {

    private AdCriteriaTester() {
        // do nothing
    }

    /**
     * Decides per login name; the admin check here ignores roles.
     */
    public static boolean shouldUseActiveDirectory(ISecurityRealm realm, String username) throws SecurityRealmException {
        return adEnabledLicensedAndNoneAdminUser(realm, username);
    }

    /**
     * Here admin means holding the realm's ADMIN role; the AD-enabled property is not consulted.
     */
    public static boolean adLicensedAndNoneAdminUser(IUser user) throws SecurityRealmException {
        return LicenseValidator.isLicenseValidForAD() && !AdPermissionTester.userHasAdminRole(user);
    }

    public static boolean adLicensedAndNoneAdminUser(String userName) throws SecurityRealmException {
        return LicenseValidator.isLicenseValidForAD() && !AdPermissionTester.userHasAdminRole(userName);
    }

    /**
     * Checks the currently logged-in subject, not any passed user; both checks always run.
     */
    public static boolean adLicensedAndAdminUser() {
        boolean hasAdPermissions = AdPermissionTester.userHasAdPermissions();
        boolean isAdLicensed = LicenseValidator.isLicenseValidForAD();
        return hasAdPermissions && isAdLicensed;
    }

    public static boolean adUnlicensedOrDisabledInConfig(ISecurityRealm realm) throws SecurityRealmException {
        return !adEnabledInConfigAndLicensed(realm);
    }

    private static boolean adEnabledLicensedAndNoneAdminUser(ISecurityRealm realm, String username) throws SecurityRealmException {
        final boolean isAdLicensed = LicenseValidator.isLicenseValidForAD();
        // Only the exact name matches, in any case: "Admin" counts, "admin@dom" does not.
        final boolean isGridVisAdminUser = "admin".equalsIgnoreCase(username);
        final boolean adEnabledInConfig = adEnabledInConfig(realm);
        Logger.getLogger(AdCriteriaTester.class.getName())
                .log(Level.FINE, () -> String.format("isAdLicensed:%b isGridVisAdminUser:%b adEnabledInConfig:%b", isAdLicensed, isGridVisAdminUser, adEnabledInConfig));
        // All three values are computed first for the log line, so the realm property is read even
        // when AD is unlicensed.
        return isAdLicensed && adEnabledInConfig && !isGridVisAdminUser;
    }

    private static boolean adEnabledInConfig(ISecurityRealm realm) throws SecurityRealmException {
        final Optional<String> adProp = realm.getProperty(ActiveDirectoryProperties.AD_ENABLED_PROPERTY());
        // Only exactly "true" enables AD; "TRUE" or a missing property means disabled.
        return adProp.orElse("").equals("true");
    }

    public static boolean adEnabledInConfigAndLicensed(ISecurityRealm realm) throws SecurityRealmException {
        final boolean adLicensed = LicenseValidator.isLicenseValidForAD();
        final boolean adEnabledInConfig = adEnabledInConfig(realm);
        return adLicensed && adEnabledInConfig;
    }
}
