/*
 * Provides the Shiro-backed security provider. It connects a realm from a configuration, wraps it
 * for caching and for Shiro, and publishes the active realm, configuration, Shiro realm and
 * current subject as instances in its own lookup. Login and logout act on the target of one shared
 * subject wrapper fetched from the security manager's lookup, and every target change also swaps
 * the Subject entry in that lookup. Until a realm is loaded in a non-server application, the
 * target set here is an allow-all subject, which login and logout do not act on. Realm loading and
 * lookup updates share the instance lock.
 */
package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.exceptions.AuthenticationException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.shiro.cache.HardUserCache;
import de.telranix.pasw.security.shiro.wrapper.AuthenticationTokenWrapper;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityLog;
import de.telranix.pasw.security.spi.ISecurityLookupProvider;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.token.IAuthenticationToken;
import de.telranix.pasw.securitycommon.AllowAllISubject;
import de.telranix.pasw.securitycommon.JanSecLog;
import de.telranix.pasw.securitycommon.OneInstanceSubjectWrapper;
import de.telranix.pasw.securitycommon.wrapper.ShiroExceptionDispatcher;
import de.telranix.pasw.securitycommon.wrapper.SubjectShiroRealmWrapper;
import de.telranix.pasw.tools.IApplicationNameService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.session.mgt.AbstractSessionManager;
import org.apache.shiro.session.mgt.SessionManager;
import org.apache.shiro.subject.Subject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Security provider based on shiro.
 */
public class ShiroSecurityManager implements ISecurityProvider, ISecurityLookupProvider {

    private static final Logger LOGGER = Logger.getLogger(ShiroSecurityManager.class.getName());

    /**
     * Shiro security manager with all services.
     */
    private final DefaultSecurityManager m_ShiroSecurityManager;
    
    /**
     * Global security manager found through the default lookup. Its lookup must hold the shared
     * subject wrapper and the ISecurityLog used for login and logout entries.
     */
    private final ISecurityManager m_Manager;
    
    /**
     * Current realm type configuration.
     */
    private IRealmTypeConfiguration m_RealmConfigurationItem;
    
    // ----- Lookup content --------------------------------------------------

    private final InstanceContent m_Content = new InstanceContent();
    /**
     * Read-only view over m_Content; replaceContent edits the content, and listeners on this
     * lookup see the realm, configuration and subject entries change.
     */
    private final Lookup m_Lookup = new AbstractLookup(m_Content);
    
    // -----------------------------------------------------------------------

    /**
     * Create an instance of the security manager using shiro.
     */
    public ShiroSecurityManager() {
        m_ShiroSecurityManager = new DefaultSecurityManager();
        // Set before any realm is added, so realms installed later through setRealm receive this
        // cache manager.
        m_ShiroSecurityManager.setCacheManager(new HardUserCache());
        // The default session manager is cast to AbstractSessionManager to set a negative global
        // timeout, which in Shiro means sessions never expire. A different session manager type
        // would fail the cast.
        SessionManager sessionManager = m_ShiroSecurityManager.getSessionManager();
        ((AbstractSessionManager) sessionManager).setGlobalSessionTimeout(-1);
        // Must be assigned before clear(), because clear() calls setTarget, which fetches the
        // shared subject wrapper through this manager; without it, construction fails.
        m_Manager = Lookup.getDefault().lookup(ISecurityManager.class);
        // Starts with no configuration or realms, and with the allow-all subject as the target.
        clear();
        Logger.getLogger(ShiroSecurityManager.class.getName())
                .log(Level.INFO, "Started");
    }


    // ----- load data realm ---------------------------------------------

    /**
     * Load a new data realm using the given configuration.
     *
     * @param config connecting details
     * @return the new opened realm
     * @throws JanSecurityException problems with the configuration
     */
    @Override
    public ISecurityRealm load(IRealmConfiguration config) throws JanSecurityException {
        // A null configuration is rejected with JanSecurityException and nothing is connected.
        if( config != null ) {
            CachedSecurityRealm newRealm;
            // The whole switch runs under the instance lock, the same monitor replaceContent
            // holds, so lookup updates from a concurrent load cannot interleave.
            synchronized (this) {
                ISecurityRealmFactory foundRealmFactory = getRealmFactory(config);
                if (foundRealmFactory == null) {
                    throw new JanSecurityException(Bundle.RealmProviderNotFound(""));
                }
                // The current user is logged out before the new realm is connected, so a failure
                // in connecting or checking still leaves the user logged out.
                if (isAuthenticated()) {
                    logout();
                }
                ISecurityRealm connectRealm = foundRealmFactory.connectRealm(config);
                // If connecting or checking throws, nothing in the lookup has changed yet.
                connectRealm.checkRealm();
                newRealm = new CachedSecurityRealm(connectRealm);
                RealmAdapter realmAdapter = new RealmAdapter(newRealm, m_ShiroSecurityManager);
                IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
                String appNameLow = ans.getApplicationName().toLowerCase();
                // Applications whose lowercase name contains "service" or "web" count as servers.
                // For example "MyWebApp" becomes "mywebapp" and is a server, while a name without
                // either part is not.
                boolean isServer = appNameLow.contains("service") || appNameLow.contains("web");
                boolean isGridVis = !isServer;
                // Only non-server applications install the adapter as the Shiro realm and build a
                // fresh Shiro subject as the target. Servers still publish the adapter and
                // configuration but keep their current target.
                if(isGridVis) {
                    m_ShiroSecurityManager.setRealm(realmAdapter);
                }
                replaceContent(AuthorizingRealm.class, realmAdapter);
                replaceContent(IRealmConfiguration.class, config);
                if(isGridVis) {
                    setTarget(new SubjectShiroRealmWrapper(new Subject.Builder(m_ShiroSecurityManager).buildSubject()));
                }
                // The cached wrapper, not the raw connected realm, is published as ISecurityRealm
                // and returned.
                setRealm(newRealm);
            }
            return newRealm;
        }
        else {
            throw new JanSecurityException("Not configured, do not call.");
        }
    }
    
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    protected ISecurityRealmFactory getRealmFactory(IRealmConfiguration config) {
        // Side effect: stores the realm type item in m_RealmConfigurationItem. The realm type
        // value must be a RealmFactoryElement or the cast throws ClassCastException; a null item
        // gives a NullPointerException.
        m_RealmConfigurationItem = config.getConfigurationItem(IRealmTypeConfiguration.class);
        IRealmTypeConfiguration.RealmFactoryElement realmFacValue
                = (IRealmTypeConfiguration.RealmFactoryElement) m_RealmConfigurationItem.getRealmType().getValue();
        return realmFacValue.getFactory();
    }

    public final void clear() {
        // Calls without instances only remove entries, while setTarget swaps the Subject entry to
        // the allow-all subject.
        replaceContent(IRealmConfiguration.class);
        setTarget(new AllowAllISubject());
        replaceContent(ISecurityRealm.class);
        replaceContent(AuthorizingRealm.class);
    }

    /**
     * Removes every instance assignable to the class, subtypes included, then adds the given ones
     * in order. With no arguments the class is just cleared.
     */
    private synchronized <T> void replaceContent(Class<T> cl, T... newInstances ) {
        m_Lookup.lookupAll(cl).forEach((oldOne) -> {
            m_Content.remove(oldOne);
        });
        for(T newInst : newInstances){
            m_Content.add(newInst);
        }
    }
    
    @Override
    public void login(IAuthenticationToken token) throws AuthenticationException {
        // Checked only when assertions are enabled: login must not run on the Swing event dispatch
        // thread.
        assert(!SwingUtilities.isEventDispatchThread()) : "No EDT";
        // Read before logout. Logout re-sets this same subject, so the reference stays valid for
        // the login below.
        ISubject subject = getOneSubjectInstance().getTarget();
        if (isAuthenticated()) {
            logout();
        }
        // Only a Shiro-backed target is logged in. With the allow-all target the method returns
        // without authenticating or writing a log entry.
        if(subject instanceof SubjectShiroRealmWrapper) {
            Subject target = ((SubjectShiroRealmWrapper) subject).getShiroSubject();
            try {
                AuthenticationTokenWrapper iAuthenticationTokenWrapper = new AuthenticationTokenWrapper(token);
                target.login(iAuthenticationTokenWrapper);
                // The returned value is ignored; the call only makes Shiro run one permission
                // check against the realm right after login.
                target.isPermitted("*");
                // Re-sets the same subject, so the lookup's Subject entry and the shared wrapper
                // are refreshed after login.
                setTarget(subject);
                ((ISecurityLog)m_Manager.getLookup().lookup(ISecurityLog.class)).log(
                        new JanSecLog(Bundle.LoginInfo(String.valueOf(iAuthenticationTokenWrapper.getPrincipal()))));
            } catch (org.apache.shiro.authc.AuthenticationException ex) {
                // Failures are logged and handed to ShiroExceptionDispatcher; no login entry is
                // written to the security log.
                LOGGER.log(Level.WARNING, "Login failed: ", ex);
                ShiroExceptionDispatcher.dispatch(ex);
            }
        }
    }

    @Override
    public boolean isAuthenticated() {
        // Authenticated means the shared wrapper reports a non-null principal, whatever kind of
        // target it holds.
        return getOneSubjectInstance().getPrincipal() != null;
    }

    @Override
    public void logout() {
        ISubject subject = getOneSubjectInstance().getTarget();
        if(subject instanceof SubjectShiroRealmWrapper) {
            Subject target = ((SubjectShiroRealmWrapper) subject).getShiroSubject();
            // Name written to the security log when the principal is missing or is not an IUser.
            String username = "??";
            Object pr = target.getPrincipal();
            if( pr instanceof IUser ) {
                username = ((IUser) pr).getName();
            }
            target.logout();
            setTarget(subject);
            ((ISecurityLog)m_Manager.getLookup().lookup(ISecurityLog.class)).log(
                    new JanSecLog(Bundle.LogoutInfo(username)));
        }
        else {
            // Any other target, such as the allow-all subject, is only logged; no logout entry is
            // written.
            LOGGER.log(Level.SEVERE, "Unkown subject type {0}", String.valueOf(subject));
        }
    }
    
    // ----- Helper ------------------------------------------------------------

    private void setRealm(ISecurityRealm newRealm) {
        replaceContent(ISecurityRealm.class, newRealm);
    }
    
    /**
     * Set new target.
     */
    private void setTarget(ISubject sub) {
        // The lookup's Subject entry follows the target: the wrapped Shiro subject, or the
        // allow-all realm's subject. For other types the existing entry is kept.
        if( sub instanceof SubjectShiroRealmWrapper ) {
            org.apache.shiro.subject.Subject shrioSubject = ((SubjectShiroRealmWrapper) sub).getShiroSubject();
            replaceContent(Subject.class, shrioSubject);
        } else if (sub instanceof AllowAllISubject ) {
            replaceContent(Subject.class, AllowAllRealm.getAllowAllSubject());
        } 
        OneInstanceSubjectWrapper subject = getOneSubjectInstance();
        subject.setTarget(sub);
    }

    /**
     * Delegate to the global instance of subject.
     *
     * @return A single instance not available trough the lookup
     * @throws IllegalStateException Own context of ISubject is not available
     */
    protected OneInstanceSubjectWrapper getOneSubjectInstance() throws IllegalStateException {
        // The wrapper is one shared instance held in the security manager's lookup, not in this
        // provider's. Every login, logout and isAuthenticated call goes through it.
        OneInstanceSubjectWrapper subject = (OneInstanceSubjectWrapper) m_Manager.getLookup().lookup(OneInstanceSubjectWrapper.class);
        if( subject == null ) {
            throw new IllegalStateException("Incompatible to meditator");
        }
        return subject;
    }

}
