package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.shiro.ad.CertImporter;
import de.telranix.pasw.security.shiro.ad.UrlUtils;
import de.telranix.pasw.security.shiro.ad.UserADContext;
import de.telranix.pasw.security.shiro.wrapper.AuthenticationTokenWrapper;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.JanUsernamePasswordToken;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.util.AdCriteriaTester;
import de.telranix.pasw.securitycommon.permission.WebLoginPermission;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLHandshakeException;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.util.ByteSource;

/**
 * Shiro realm on top of the project's security realm. The principal of a login is the
 * {@link IUser} of the realm; its roles and the permissions of these roles form the
 * authorization info.
 * <p>
 * Realm users are checked against their stored salted hash. Users that have to log in through
 * Active Directory are checked by a bind against the configured AD server and get the GridVis
 * roles mapped to their AD groups; without any mapped role they are refused. A web login (a plain
 * Shiro {@link UsernamePasswordToken}, the desktop logs in with an
 * {@link AuthenticationTokenWrapper}) is refused for users without the web login permission.
 */
public class RealmAdapter extends AuthorizingRealm {

    private static final Logger LOGGER = Logger.getLogger(RealmAdapter.class.getName());

    private final CachedSecurityRealm m_Realm;

    public RealmAdapter(CachedSecurityRealm realm, DefaultSecurityManager securityManager) {
        m_Realm = realm;
        // the adapter is published in the lookup even when it is not installed into this
        // manager (server), so it takes the manager's cache itself
        setCacheManager(securityManager.getCacheManager());
        setCredentialsMatcher(new JanHashedCredentialsMatcher(realm.getHashAlgorithm()));
        updateActiveRealm();
    }

    /**
     * Clears the cached authentication and authorization data of the given principals, e.g.
     * after the roles of the user changed.
     *
     * @param principals the principals (the {@link IUser}) to clear
     */
    public void doClearCacheExtern(PrincipalCollection principals) {
        doClearCache(principals);
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof UsernamePasswordToken
                || (token instanceof AuthenticationTokenWrapper
                && ((AuthenticationTokenWrapper) token).getTarget() instanceof JanUsernamePasswordToken);
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        final String username = getUsername(token);
        try {
            updateActiveRealm();
            if (SupportedRealm.ACTIVE_DIRECTORY.equals(m_Realm.getActiveRealm())) {
                final Optional<UserADContext> adContext = UserADContext.createUserADContext(username, m_Realm);
                if (adContext.isPresent()) {
                    return getActiveDirectoryInfo(token, username, adContext.get());
                }
            }
            final IUser user = m_Realm.getUser(username);
            if (user == null) {
                // no account: the authenticator reports an UnknownAccountException
                return null;
            }
            return new SimpleAuthenticationInfo(user, user.getPassword(), ByteSource.Util.bytes(user.getSalt()), getName());
        } catch (SecurityRealmException | SecurityRealmNeededException | IOException | GeneralSecurityException ex) {
            if (hasCause(ex, SSLHandshakeException.class)) {
                throw new AuthenticationWithLocalizedException(ex.getMessage(), ex, Bundle.SSL_HandshakeException());
            }
            throw new AuthenticationException(ex);
        }
    }

    /**
     * The AD password is checked here by a bind, before the GridVis user is created or updated,
     * so the info returned is already verified.
     */
    private AuthenticationInfo getActiveDirectoryInfo(AuthenticationToken token, String username, UserADContext adContext) throws SecurityRealmException, SecurityRealmNeededException, IOException {
        if (!createActiveDirectoryMatcher().doCredentialsMatch(token, null)) {
            throw new IncorrectCredentialsException(String.format("Active Directory login of %s failed", username));
        }
        final List<String> janRoles = adContext.translateAdRoles2Telranix(m_Realm);
        if (janRoles.isEmpty()) {
            throw new AuthenticationWithLocalizedException(
                    String.format("No GridVis role mapped to the Active Directory roles %s of %s", adContext.getUserRoles(), username),
                    null, Bundle.RealmAdapter_NoAdRolesMapped());
        }
        final IUser user = adContext.getGridVisUser(m_Realm, username);
        user.setRolesByIRole(adContext.getGridVisRolesWithPermissions(janRoles));
        adContext.persistUser(m_Realm, user);
        final IUser storedUser = Optional.ofNullable(m_Realm.getUser(user.getName())).orElse(user);
        return new ActiveDirectoryAuthenticationInfo(storedUser, token.getCredentials(), getName());
    }

    private ActiveDirectoryCredentialsMatcher createActiveDirectoryMatcher() throws SecurityRealmException, IOException {
        final boolean ssl = Boolean.parseBoolean(m_Realm.getProperty(ActiveDirectoryProperties.SSL_PROPERTY()).orElse(Boolean.FALSE.toString()));
        if (ssl) {
            CertImporter.importSslCertificate(m_Realm.getProperty(ActiveDirectoryProperties.TRUSTSTORE()).orElse(null));
        }
        final JanActiveDirectoryRealm adRealm = new JanActiveDirectoryRealm();
        adRealm.setUrl(UrlUtils.buildUrl(ActiveDirectoryProperties.getProtocol(ssl),
                m_Realm.getProperty(ActiveDirectoryProperties.HOST_PROPERTY()).orElse(""),
                m_Realm.getProperty(ActiveDirectoryProperties.PORT_PROPERTY()).orElse(ActiveDirectoryProperties.getPort(ssl))));
        adRealm.setPrincipalSuffix(m_Realm.getProperty(ActiveDirectoryProperties.DOMAIN()).orElse(""));
        adRealm.setSearchBase(m_Realm.getProperty(ActiveDirectoryProperties.SEARCH_CN_PROPERTY()).orElse(""));
        adRealm.init();
        return new ActiveDirectoryCredentialsMatcher(new DefaultSecurityManager(adRealm));
    }

    @Override
    protected void assertCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) throws AuthenticationException {
        if (!(info instanceof ActiveDirectoryAuthenticationInfo)) {
            super.assertCredentialsMatch(token, info);
        }
        if (token instanceof UsernamePasswordToken
                && !isPermitted(info.getPrincipals(), WebLoginPermission.READ.getPermission())) {
            throw new AuthenticationWithLocalizedException(
                    String.format("Web login forbidden for %s", token.getPrincipal()),
                    null, Bundle.RealmAdapter_WebLoginForbidden());
        }
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        final IUser user = principals.oneByType(IUser.class);
        final SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        if (user != null) {
            try {
                final Collection<IRole> roles = m_Realm.getRolesForUser(user);
                if (roles != null) {
                    for (IRole role : roles) {
                        info.addRole(role.getName());
                        final Collection<IPermission> permissions = m_Realm.getPermissionsForRole(role);
                        if (permissions != null) {
                            permissions.forEach(perm -> info.addStringPermission(perm.getName()));
                        }
                    }
                }
            } catch (SecurityRealmException ex) {
                LOGGER.log(Level.WARNING, "Could not read the roles of " + user.getName(), ex);
                // no info instead of an empty one: Shiro caches no null, so the roles are read
                // again on the next check
                return null;
            }
        }
        return info;
    }

    /**
     * The user is the cache key, so the {@link de.telranix.pasw.security.shiro.cache.HardUserCache}
     * keeps only the last user.
     */
    @Override
    protected Object getAuthorizationCacheKey(PrincipalCollection principals) {
        return principals.getPrimaryPrincipal();
    }

    // ----- Helper ------------------------------------------------------------

    private static String getUsername(AuthenticationToken token) {
        if (token instanceof UsernamePasswordToken) {
            return ((UsernamePasswordToken) token).getUsername();
        }
        return ((JanUsernamePasswordToken) ((AuthenticationTokenWrapper) token).getTarget()).getUsername();
    }

    /**
     * Active Directory is used when it is switched on in the realm configuration and licensed;
     * the domain of the configuration then completes the user names.
     */
    private void updateActiveRealm() {
        SupportedRealm activeRealm = SupportedRealm.DEFAULT;
        try {
            // the licence is only asked when AD is switched on
            if ("true".equals(m_Realm.getProperty(ActiveDirectoryProperties.AD_ENABLED_PROPERTY()).orElse(""))
                    && AdCriteriaTester.adEnabledInConfigAndLicensed(m_Realm)) {
                activeRealm = SupportedRealm.ACTIVE_DIRECTORY;
                m_Realm.setDomain(m_Realm.getProperty(ActiveDirectoryProperties.DOMAIN()).orElse(null));
            }
        } catch (SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, "Could not read the Active Directory configuration", ex);
        }
        m_Realm.setActiveRealm(activeRealm);
    }

    private static boolean hasCause(Throwable ex, Class<? extends Throwable> type) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Info of an Active Directory user whose credentials were checked by the AD bind.
     */
    private static class ActiveDirectoryAuthenticationInfo extends SimpleAuthenticationInfo {

        ActiveDirectoryAuthenticationInfo(IUser user, Object credentials, String realmName) {
            super(new SimplePrincipalCollection(user, realmName), credentials);
        }
    }
}
