/*
 * Turns a realm user into a UserInfo for the user editor. Each createUserInfo call builds a fresh
 * RoleChecker for that user. Name, id and attribute strings are read straight from the user, while
 * the role flags and the state label come from that checker. A SecurityRealmException from loading
 * the realm roles is logged and rethrown unchecked. The two static methods rank the same role
 * checks into a label, one as plain text and one prefixed with gve-role-.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class UserInfoFactory {

    private final ISecurityRealm m_Realm;

    public UserInfoFactory(ISecurityRealm realm) {
        m_Realm = realm;
    }

    public UserInfo createUserInfo(IUser user) {
        try {

            // Loading the realm's roles can throw here, which is why the whole build sits inside
            // the try.
            RoleChecker roleChecker = new RoleChecker(m_Realm, user);

            UserInfo ret = new UserInfo();
            ret.setName(user.getName());
            ret.setId(user.getId());
            ret.setState(getRoleCategory(roleChecker));
            // A missing attribute becomes an empty string instead of null.
            Function<UserAttributes, String> getAttr = attrr -> Optional.ofNullable(user.getAttributes().get(attrr.getAttributeName())).orElse("");
            // A missing attribute counts as true. A present one is parsed by Boolean.valueOf, so
            // only "true" in any letter case gives true, and for example "yes" gives false.
            Function<UserAttributes, Boolean> getAttrBool = attr -> Optional.ofNullable(user.getAttributes().get(attr.getAttributeName())).map(Boolean::valueOf).orElse(Boolean.TRUE);

            ret.setDesc(getAttr.apply(UserAttributes.DESCRIPTION));
            ret.setEmailAdress(getAttr.apply(UserAttributes.EMAIL));
            ret.setLanguage(getAttr.apply(UserAttributes.LANGUAGE));
            ret.setActive(getAttrBool.apply(UserAttributes.ACTIVE));
            ret.setStartDashboard(getAttr.apply(UserAttributes.START_DASHBOARD));

            // ruleAdmin reflects SERVER_ADMIN, not ADMIN, and each role name the realm lacks logs
            // a warning inside hasRole.
            ret.setRuleAdmin(roleChecker.hasRole(UserInfo.ROLE_SERVER_ADMIN));
            ret.setRuleCreate(roleChecker.hasRole(UserInfo.ROLE_ENERGY_CREATE));
            ret.setRuleUpdate(roleChecker.hasRole(UserInfo.ROLE_ENERGY_UPDATE));
            ret.setRuleRead(roleChecker.hasRole(UserInfo.ROLE_ENERGY_READ));
            ret.setRuleDelete(roleChecker.hasRole(UserInfo.ROLE_ENERGY_DELETE));

            ret.setAllowedToChangeOwnProfile(getAttrBool.apply(UserAttributes.CHANGE_OWN_PROFILE));
            return ret;
        } catch (SecurityRealmException ex) {
            // Logged under the UserEditResource logger name, not this class's.
            Logger.getLogger(UserEditResource.class.getName()).log(Level.WARNING, "Could not read user", ex);
            throw new IllegalStateException("Could not read user", ex);
        }
    }

    public static String getRoleCategory(RoleChecker roleChecker) {

        // allMatch makes this true only when the user holds all five roles, READ included.
        boolean hasAnyRoleForEnergyAlone = Stream.of(UserInfo.ROLE_SERVER_ADMIN, UserInfo.ROLE_ENERGY_CREATE, UserInfo.ROLE_ENERGY_READ, UserInfo.ROLE_ENERGY_UPDATE, UserInfo.ROLE_ENERGY_DELETE)
                .map(r -> roleChecker.hasRole(r))
                .allMatch(b -> b);


        // True when any of the four roles other than ENERGY_READ is held.
        boolean hasAnyOtherEnergy = Stream.of(UserInfo.ROLE_SERVER_ADMIN, UserInfo.ROLE_ENERGY_CREATE, UserInfo.ROLE_ENERGY_UPDATE, UserInfo.ROLE_ENERGY_DELETE)
                .map(r -> roleChecker.hasRole(r))
                .anyMatch(b -> b);

        boolean hasAllPermissions = roleChecker.hasRole(UserInfo.ROLE_ADMIN);

        boolean isAdmin = hasAnyRoleForEnergyAlone || hasAllPermissions;
        boolean isView = roleChecker.hasRole(UserInfo.ROLE_ENERGY_READ);
        boolean isNormal = hasAnyOtherEnergy && isView;

        // Checked in order, so admin wins over normal and normal over view. For example, READ plus
        // UPDATE gives "normal", READ alone gives "view", and UPDATE without READ gives "unkown".
        // SERVER_ADMIN on its own is also "unkown" here.
        return isAdmin ? "admin"
                : isNormal ? "normal"
                : isView ? "view"
                : "unkown";
    }

    public static String getRoleCategoryClass(RoleChecker roleChecker) {

        boolean hasAnyRoleForEnergyAlone = Stream.of(UserInfo.ROLE_SERVER_ADMIN, UserInfo.ROLE_ENERGY_CREATE, UserInfo.ROLE_ENERGY_READ, UserInfo.ROLE_ENERGY_UPDATE, UserInfo.ROLE_ENERGY_DELETE)
                .map(r -> roleChecker.hasRole(r))
                .allMatch(b -> b);


        boolean hasAnyOtherEnergy = Stream.of(UserInfo.ROLE_SERVER_ADMIN, UserInfo.ROLE_ENERGY_CREATE, UserInfo.ROLE_ENERGY_UPDATE, UserInfo.ROLE_ENERGY_DELETE)
                .map(r -> roleChecker.hasRole(r))
                .anyMatch(b -> b);

        boolean hasAllPermissions = roleChecker.hasRole(UserInfo.ROLE_ADMIN);

        // Unlike getRoleCategory, holding SERVER_ADMIN alone already makes the user admin here.
        boolean isAdmin = roleChecker.hasRole(UserInfo.ROLE_SERVER_ADMIN) || hasAnyRoleForEnergyAlone || hasAllPermissions;
        boolean isView = roleChecker.hasRole(UserInfo.ROLE_ENERGY_READ);
        boolean isNormal = hasAnyOtherEnergy && isView;

        // When no category matches, the result is an empty string.
        return isAdmin ? "gve-role-admin"
                : isNormal ? "gve-role-normal"
                : isView ? "gve-role-view"
                : "";
    }
}
