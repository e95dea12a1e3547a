package de.telranix.pasw.security.shiro;

import com.google.common.base.Strings;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.realm.activedirectory.ActiveDirectoryRealm;
import org.apache.shiro.realm.ldap.LdapContextFactory;
import org.apache.shiro.realm.ldap.LdapUtils;

/**
 * A Shiro ActiveDirectoryRealm that binds with the full name_suffix name:
 * the principal suffix is appended to the user name when it is missing, and
 * the authentication info is built with that full name.
 */
public class JanActiveDirectoryRealm extends ActiveDirectoryRealm {

    /**
     * Binds with the user name completed by the principal suffix.
     *
     * @param token the authentication token containing the user's principal and
     * credentials.
     * @param ldapContextFactory the factory used to build connections to the
     * LDAP server.
     * @return the AuthenticationInfo for the system to store {@code username}
     * and password.
     * @throws NamingException if any LDAP errors occur during the search.
     */
    @Override
    protected AuthenticationInfo queryForAuthenticationInfo(AuthenticationToken token, LdapContextFactory ldapContextFactory) throws NamingException {
        // Other token types throw ClassCastException.
        final UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        LdapContext ctx = null;
        Object userName = upToken.getUsername();
        if (!Strings.isNullOrEmpty(this.principalSuffix)) {
            if (userName != null && !userName.toString().contains(principalSuffix)) {
                userName = userName + "@" + this.principalSuffix;
            }
        }
        try {
            // Binds using the username and password provided by the user.
            ctx = ldapContextFactory.getLdapContext(userName, String.valueOf(upToken.getPassword()));
        } finally {
            LdapUtils.closeContext(ctx);
        }
        // The completed name becomes the principal, so later code sees the suffixed form.
        return buildAuthenticationInfo(userName.toString(), upToken.getPassword());
    }
}
