/*
 * Configures the web security manager in its constructor: optional in-memory caching, an
 * authenticator that accepts the first realm to succeed, and the admin realm from the
 * ServerAdminSecurity service. That realm is initialised and wrapped in an
 * AuthorizingRealmDispatcher as the only realm. After each successful login, every
 * IServerLoginListener found through IServerLookup is told about the subject.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.server.spi.IServerLoginListener;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.SimpleCredentialsMatcher;
import org.apache.shiro.authc.pam.FirstSuccessfulStrategy;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.cache.MemoryConstrainedCacheManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.openide.util.Lookup;

public class JSecurityManager extends DefaultWebSecurityManager {

    public JSecurityManager() {
        ServerAdminSecurity adminSecProvider = Lookup.getDefault().lookup(ServerAdminSecurity.class);

        // Caching is on unless the system property de.telranix.service.security.cache is set to
        // something other than "true" in any case; for example "false" or "off" disables it.
        boolean shouldUseCaching = Boolean.parseBoolean(System.getProperty("de.telranix.service.security.cache", "true"));
        if (shouldUseCaching) {
            MemoryConstrainedCacheManager cacheManager = new MemoryConstrainedCacheManager();
            setCacheManager(cacheManager);
        } else {
            Logger.getLogger(JSecurityManager.class.getName()).log(Level.WARNING, "Security Caching was disabled by property.");
        }
        ModularRealmAuthenticator modularRealmAuthenticator = new ModularRealmAuthenticator();
        modularRealmAuthenticator.setAuthenticationStrategy(new FirstSuccessfulStrategy());

        setAuthenticator(modularRealmAuthenticator);

        AuthorizingRealm realm = adminSecProvider.getShiroRealm();
        // The inner realm is initialised directly, since calls made through the dispatcher reach
        // only the delegate it picks at that moment.
        realm.init();

        AuthorizingRealmDispatcher realmWrapper = new AuthorizingRealmDispatcher(realm);
        setRealm(realmWrapper);


        // use a simple compare in the realm
        SimpleCredentialsMatcher simpleCredentialsMatcher = new SimpleCredentialsMatcher();
        // Credentials are compared by plain equality with the stored credential, and the matcher
        // is set on the inner realm, which uses it for its own authentication.
        realm.setCredentialsMatcher(simpleCredentialsMatcher);
    }

    @Override
    protected void onSuccessfulLogin(AuthenticationToken token, AuthenticationInfo info, Subject subject) {
        super.onSuccessfulLogin(token, info, subject);
        IServerLookup srvLkp = Lookup.getDefault().lookup(IServerLookup.class);
        Collection<? extends IServerLoginListener> allListener = srvLkp.getDefault().lookupAll(IServerLoginListener.class);
        allListener.forEach(s -> s.onLogin(subject));
    }

}
