package de.telranix.pasw.securitycommon;

import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.security.spi.ISecurityLog;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.wrapper.SubjectShiroRealmWrapper;
import de.telranix.pasw.tools.IApplicationNameService;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Entry points to the security layer: the security manager from the default lookup, the subject
 * of the current user, the writable realm and a security log that never fails.
 */
public final class SecurityUtils
{

    private static final Logger LOG = Logger.getLogger(SecurityUtils.class.getName());
    private static final ISecurityLog LOGGING_ONLY = new LoggingSecurityLog();

    private SecurityUtils()
    {
    }

    /**
     * @return the security manager registered in the default lookup
     */
    public static ISecurityManager getDefault()
    {
        return Lookup.getDefault().lookup(ISecurityManager.class);
    }

    /**
     * The subject of the current user. In a server installation that is the Shiro subject bound to
     * the current request thread, on the desktop the one subject of the security manager.
     *
     * @return the current subject
     */
    public static ISubject getSubject()
    {
        if (isServer())
        {
            return new SubjectShiroRealmWrapper(org.apache.shiro.SecurityUtils.getSubject());
        }
        return getDefault().getLookup().lookup(ISubject.class);
    }

    /**
     * @return true if the current subject has a principal, i.e. a user (or a service account on
     * the server) is logged in
     */
    public static boolean isLoggedIn()
    {
        return getSubject().getPrincipal() != null;
    }

    /**
     * @return the logged in realm user, or null if nobody or no realm user is logged in
     */
    public static IUser getCurrentUser()
    {
        final Object principal = getSubject().getPrincipal();
        return principal instanceof IUser ? (IUser) principal : null;
    }

    /**
     * @return the current realm, if it can be written
     * @throws SecurityRealmNeededException if no realm is loaded or the realm is read only
     */
    public static IWritableSecurityRealm getWriteableRealm() throws SecurityRealmNeededException
    {
        final ISecurityRealm realm = getDefault().getLookup().lookup(ISecurityRealm.class);
        if (realm instanceof IWritableSecurityRealm)
        {
            return (IWritableSecurityRealm) realm;
        }
        throw new SecurityRealmNeededException(realm == null ? "No security realm loaded" : "Security realm is not writable");
    }

    /**
     * Same rule as the license request and the security provider: an application name containing
     * "service" or "web" (any case) is a server installation.
     *
     * @return true for a server installation
     */
    public static boolean isServer()
    {
        final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        if (ans == null || ans.getApplicationName() == null)
        {
            return false;
        }
        final String appNameLow = ans.getApplicationName().toLowerCase();
        return appNameLow.contains("service") || appNameLow.contains("web");
    }

    /**
     * The security log of the security manager. While no manager or log is available the entries go
     * to the java logging, so logging never fails.
     *
     * @return a security log
     */
    public static ISecurityLog getFailsafeLog()
    {
        ISecurityLog log = null;
        try
        {
            final ISecurityManager manager = getDefault();
            if (manager != null)
            {
                log = manager.getLookup().lookup(ISecurityLog.class);
            }
        }
        catch (RuntimeException ex)
        {
            LOG.log(Level.FINE, "Security log not available", ex);
        }
        return log != null ? log : LOGGING_ONLY;
    }

    private static final class LoggingSecurityLog implements ISecurityLog
    {

        @Override
        public void log(IJanSecLog ex)
        {
            if (ex instanceof Throwable)
            {
                LOG.log(Level.WARNING, ex.getMessage(), (Throwable) ex);
            }
            else
            {
                LOG.log(Level.INFO, "{0}: {1}", new Object[]{ex.getType(), ex.getMessage()});
            }
        }

        @Override
        public List<IJanSecLog> getExceptionLog()
        {
            return Collections.emptyList();
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener)
        {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener)
        {
        }

        @Override
        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
        {
        }

        @Override
        public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
        {
        }
    }
}
