/*
 * Builds the UserInfo record sent to the user editor from an IUser. It reads the user's attributes
 * and asks a RoleChecker bound to the security realm which roles the user holds. The role flags
 * are reduced to admin, normal and view, and UserInfoResolver turns them into a user type. One
 * static method returns that type's security-info name, with "unknown" as the fallback; the other
 * returns a class string, with an empty string as the fallback.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.security.RoleChecker;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserInfoFactory {

    public static final String UNKNOWN_USERTYPE = "unknown";
    /**
     * Admin by roles requires the user to hold every one of these five, since the check uses
     * allMatch.
     */
    private static final List<String> ROLES_FOR_ENERGY_ALONE = Arrays.asList(
            "SERVER_ADMIN",
            "ENERGY_CREATE",
            "ENERGY_READ",
            "ENERGY_UPDATE",
            "ENERGY_DELETE"
    );
    /**
     * Holding any single one of these, together with ENERGY_READ, makes a user normal.
     */
    private static final List<String> ROLES_FOR_ENERGY_OTHER = Arrays.asList(
            "SERVER_ADMIN",
            "ENERGY_CREATE",
            "ENERGY_UPDATE",
            "ENERGY_DELETE"
    );

    private final ISecurityRealm m_Realm;

    public UserInfoFactory(ISecurityRealm realm) {
        m_Realm = realm;
    }

    public UserInfo createUserInfo(IUser user) {
        try {
            RoleChecker roleChecker = new RoleChecker(m_Realm, user);
            UserInfo ret = new UserInfo();
            ret.setName(user.getName());
            ret.setId(user.getId());
            ret.setState(UserInfoFactory.getRoleCategory(roleChecker));
            // Missing attributes become an empty string instead of null.
            Function<UserAttributes, String> getAttr = attrr -> Optional.ofNullable(user.getAttributes().get(attrr.getAttributeName())).orElse("");
            // A missing flag counts as true. A present value goes through Boolean.valueOf, so any
            // text other than "true" (ignoring case) gives false.
            Function<UserAttributes, Boolean> getAttrBool = attr -> Optional.ofNullable(user.getAttributes().get(attr.getAttributeName())).map(Boolean::valueOf).orElse(true);
            ret.setDesc(getAttr.apply(UserAttributes.DESCRIPTION));
            ret.setEmailAdress(getAttr.apply(UserAttributes.EMAIL));
            ret.setLanguage(getAttr.apply(UserAttributes.LANGUAGE));
            ret.setCountry(getAttr.apply(UserAttributes.COUNTRY));
            ret.setActive(getAttrBool.apply(UserAttributes.ACTIVE));
            ret.setStartDashboard(getAttr.apply(UserAttributes.START_DASHBOARD));
            ret.setRuleAdmin(roleChecker.hasRole("SERVER_ADMIN"));
            ret.setRuleCreate(roleChecker.hasRole("ENERGY_CREATE"));
            ret.setRuleUpdate(roleChecker.hasRole("ENERGY_UPDATE"));
            ret.setRuleRead(roleChecker.hasRole("ENERGY_READ"));
            ret.setRuleDelete(roleChecker.hasRole("ENERGY_DELETE"));
            ret.setAllowedToChangeOwnProfile(getAttrBool.apply(UserAttributes.CHANGE_OWN_PROFILE));
            return ret;
        } catch (SecurityRealmException ex) {
            Logger.getLogger(UserInfoFactory.class.getName()).log(Level.WARNING, "Could not read user", ex);
             throw new IllegalStateException("Could not read user", ex);
        }
    }

    public static String getRoleCategory(RoleChecker roleChecker) {
        boolean hasAnyRoleForEnergyAlone = ROLES_FOR_ENERGY_ALONE
                .stream()
                .map(r -> roleChecker.hasRole(r))
                .allMatch(b -> b);
        boolean hasAnyOtherEnergy = ROLES_FOR_ENERGY_OTHER
                .stream()
                .map(r -> roleChecker.hasRole(r))
                .anyMatch(b -> b);
        boolean hasAllPermissions = roleChecker.hasRole("ADMIN");

        // Example: a user holding ENERGY_READ and ENERGY_UPDATE, but not ADMIN, lacks the other
        // roles for admin. isNormal is true, so the type is NORMAL. A user holding only
        // ENERGY_CREATE has every flag false and gets "unknown".
        boolean isAdmin = (hasAnyRoleForEnergyAlone || hasAllPermissions);
        boolean isView = roleChecker.hasRole("ENERGY_READ");
        boolean isNormal = (hasAnyOtherEnergy && isView);
        return UserInfoResolver.resolveUserType(isAdmin, isNormal, isView)
                .map(userType -> userType.getNameForSecurityInfo())
                .orElse(UNKNOWN_USERTYPE);
    }

    /**
     * Same reduction as getRoleCategory, except that SERVER_ADMIN alone already makes the user
     * admin. It maps the type to a class string and falls back to an empty string rather than
     * "unknown".
     */
    public static String getRoleCategoryClass(RoleChecker roleChecker) {
        boolean hasAnyRoleForEnergyAlone = ROLES_FOR_ENERGY_ALONE
                .stream()
                .map(r -> roleChecker.hasRole(r))
                .allMatch(b -> b);
        boolean hasAnyOtherEnergy = ROLES_FOR_ENERGY_OTHER
                .stream()
                .map(r -> roleChecker.hasRole(r))
                .anyMatch(b -> b);
        boolean hasAllPermissions = roleChecker.hasRole("ADMIN");

        boolean isAdmin = roleChecker.hasRole("SERVER_ADMIN") || (hasAnyRoleForEnergyAlone || hasAllPermissions);
        boolean isView = roleChecker.hasRole("ENERGY_READ");
        boolean isNormal = (hasAnyOtherEnergy && isView);
        return UserInfoResolver.resolveUserType(isAdmin, isNormal, isView)
                .map(userType -> UserInfoResolver.getUserTypeClass(userType))
                .orElse("");
    }

}
