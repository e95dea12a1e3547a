package de.telranix.pasw.security.shiro;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.permission.WildcardPermissionResolver;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.TextConfigurationRealm;
import org.apache.shiro.subject.Subject;

/**
 * This realm do allow every login to an hidden universal user that has
 * permission to everything.
 *
 */
public class AllowAllRealm extends TextConfigurationRealm {

    private static final String USER_NAME = "AllowAllUserBecauseNoUserRealm";
    public static final String STD_ADMIN_PASSWORD = "Examplecorp";

    @Override
    protected void onInit() {
        //Definitions are normally taken from an ini file
        //In our case we are adding two handcrafted definitions
        //USER_NAME with an stupid password is mapped to the ROLE_ADMIN
        //ROLE_ADMIN gets all permissions that could be requested [wildcard] '*'
        setUserDefinitions(USER_NAME + "=" + STD_ADMIN_PASSWORD + ",ROLE_ADMIN");
        // The single wildcard lets the resolver set below grant ROLE_ADMIN every permission
        // string.
        setRoleDefinitions("ROLE_ADMIN=*");
        setPermissionResolver(new WildcardPermissionResolver());
        super.onInit();
    }

    /**
     * Build a pseudo subject with administrator role.
     *
     * @return a subject that is logged in
     */
    static Subject getAllowAllSubject() {
        // using shiro directly to login a user without login form
        TextConfigurationRealm textConfigurationRealm = new AllowAllRealm();
        UsernamePasswordToken usernamePasswordToken = new UsernamePasswordToken(USER_NAME, STD_ADMIN_PASSWORD);
        // init runs onInit, so the user and role definitions exist before the security manager is
        // built on this realm.
        textConfigurationRealm.init();
        DefaultSecurityManager securityManager = new DefaultSecurityManager(textConfigurationRealm);
        // A null context gives a fresh, not yet authenticated subject. The login then has to match
        // the user definition, which is why the token and the definitions use the same constants.
        Subject buildSubject = securityManager.createSubject(null);
        buildSubject.login(usernamePasswordToken);
        return buildSubject;    
    }
}
