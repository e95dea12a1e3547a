package de.telranix.pasw.device.impl.proxysettings.impl;

import com.google.common.base.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import org.openide.ErrorManager;
import org.openide.util.Lookup;

/**
 * This class loads proxy settings from the config of a netbeans application.
 * <p>
 * The proxy config is stored in different objects,
 * based on whether the configuration should be applied to the HTTP or HTTPS protocol.
 */
public class ProxySettingsLoader
{
    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_HTTP_HOST = "http.proxyHost";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_HTTP_PORT = "http.proxyPort";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_HTTPS_HOST = "https.proxyHost";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_HTTPS_PORT = "https.proxyPort";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_USE_AUTH = "proxyUseAuth";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_AUTH_USERNAME = "proxyUsername";

    /**
     *  Property name (used in system properties from java VM)
     */
    private static final String PROXY_AUTH_PASSWORD = "proxyPassword";

    /**
     * Static block, used to allow the use of authenticated proxies using the <i>basic auth</i> scheme.
     */
    static
    {
        // allow basic auth for tunneling
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");

        // allow basic auth for proxying
        System.setProperty("jdk.http.auth.proxying.disabledSchemes", "");
    }

    /**
     * Reflection must be tried only once.
     */
    private boolean m_ReflectionAlreadyTried = false;

    /**
     * Static no-arg getters on the NetBeans ProxySettings class, invoked with a null target. A
     * field stays null if its lookup failed.
     */
    private Method m_GetProxyType;
    private Method m_GetHttpProxyHost;
    private Method m_GetHttpProxyPort;
    private Method m_GetHttpsProxyHost;
    private Method m_GetHttpsProxyPort;
    private Method m_UseAuthentication;
    private Method m_GetAuthenticationUsername;
    private Method m_GetAuthenticationPassword;

    /**
     * Resolves the proxy settings methods of the netbeans application via reflection, only once.
     */
    private synchronized void initProxyMethodsMaybe()
    {
        // Synchronized so that concurrent callers resolve the methods only once.
        if(m_ReflectionAlreadyTried)
        {
            return;
        }
        // Set before the lookup so that a failed lookup is never retried. Later calls then fall
        // back to system properties.
        m_ReflectionAlreadyTried = true;

        try
        {
            // Loads the class through the NetBeans system class loader, which can see classes from
            // other modules.
            final ClassLoader loader = Lookup.getDefault().lookup(ClassLoader.class);
            final Class<?> clazz = loader.loadClass("org.netbeans.core.ProxySettings");

            // The lookups run in order and stop at the first failure. Earlier fields stay set and
            // later ones stay null.
            m_GetProxyType = clazz.getMethod("getProxyType", (Class[])null);

            m_GetHttpProxyHost = clazz.getMethod("getHttpHost", (Class[])null);
            m_GetHttpProxyPort = clazz.getMethod("getHttpPort", (Class[])null);

            m_GetHttpsProxyHost = clazz.getMethod("getHttpsHost", (Class[])null);
            m_GetHttpsProxyPort = clazz.getMethod("getHttpsPort", (Class[])null);

            m_UseAuthentication = clazz.getMethod("useAuthentication", (Class[])null);
            m_GetAuthenticationUsername = clazz.getMethod("getAuthenticationUsername", (Class[])null);
            m_GetAuthenticationPassword = clazz.getMethod("getAuthenticationPassword", (Class[])null);

        }
        catch(ClassNotFoundException | NoSuchMethodException | SecurityException exc)
        {
            // A missing class or method is not fatal and is only reported at informational level.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
        }
    }

    /**
     * Are the values gotten using reflection?
     * @return {@code true} if the proxy settings methods could be resolved by reflection,
     *         {@code false} if system properties are used instead.
     */
    private boolean useReflection()
    {
        initProxyMethodsMaybe();
        // This field is the last lookup, so non-null also means all earlier getters were
        // resolved.
        return m_GetAuthenticationPassword != null;
    }

    /**
     * Get type of proxy.
     * @param defaultProxyType type of proxy to use in case none could be found
     * @return proxy type
     */
    private ProxyType getProxyType(final ProxyType defaultProxyType)
    {
        // Without reflection, the default's ordinal is used, so the default type is returned
        // unchanged.
        Integer result = ProxyType.getNumericID(defaultProxyType);

        if(useReflection())
        {
            try
            {
                result = (Integer)m_GetProxyType.invoke(null);
            }
            catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
            {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }

        // The value is an index into ProxyType.values(). Anything outside 0..2, or null, falls
        // back to the default. For example, 3 becomes AUTO_DETECT_PROXY when that is the default.
        return result != null
                && result >= 0
                && result < ProxyType.values().length
                ? ProxyType.values()[result]
                : defaultProxyType;
    }

    /**
     * Get host to use as proxy host.
     * @param getMethod get method to use by reflection
     * @param sysPropName name of system property to use as host
     * @param defaultSettings default setting if no host can be found
     * @return proxy host
     */
    private String getProxyHost(final Method getMethod, final String sysPropName, final String defaultSettings)
    {
        String result = defaultSettings;

        if(useReflection())
        {
            try
            {
                result = (String)getMethod.invoke(null);
            }
            catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
            {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }
        else
        {
            // An unset property gives null here, not defaultSettings.
            result = System.getProperty(sysPropName);
        }
        return result;
    }

    /**
     * Get port to use as proxy port.
     * @param getMethod get method to use by reflection
     * @param sysPropName name of system property to use as port
     * @param defaultSettings default setting if no port can be found
     * @return proxy port
     */
    private Integer getProxyPort(final Method getMethod, final String sysPropName, final Integer defaultSettings)
    {
        Integer result = defaultSettings;

        try
        {
            if(useReflection())
            {
                final String portString = (String)getMethod.invoke(null);
                // A null or empty port string keeps the default instead of failing to parse.
                if(!Strings.isNullOrEmpty(portString))
                {
                    // A non-numeric port string raises NumberFormatException out of this method.
                    result = Integer.parseInt(portString);
                }
            }
            else
            {
                // Integer.getInteger returns the default for both an unset and a non-numeric
                // property. For example, "8080" gives 8080 and "abc" gives defaultSettings.
                result = Integer.getInteger(sysPropName, defaultSettings);
            }
        }
        catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
        {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
        }
        return result;
    }

    /**
     * Get credential value.
     * @param getMethod get method to use by reflection
     * @param sysPropName name of system property to use
     * @param defaultSettings default setting if no value can be found
     * @return string value
     */
    private String getString(final Method getMethod, final String sysPropName, final String defaultSettings)
    {
        String result = defaultSettings;

        if(useReflection())
        {
            try
            {
                result = (String)getMethod.invoke(null);
            }
            catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
            {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }
        else
        {
            result = System.getProperty(sysPropName, defaultSettings);
        }

        return result;
    }

    /**
     * Get credential value.
     * @param getMethod get method to use by reflection
     * @param sysPropName name of system property to use
     * @param defaultSettings default setting if no value can be found
     * @return boolean value
     */
    private boolean getBoolean(final Method getMethod, final String sysPropName, final boolean defaultSettings)
    {
        boolean result = defaultSettings;

        if(useReflection())
        {
            try
            {
                // The getter's boxed Boolean result is unboxed here.
                result = (boolean)getMethod.invoke(null);
            }
            catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
            {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }
        else
        {
            // Only "true", in any case, parses as true. Any other set value gives false, and only
            // an unset property gives the default.
            result = Optional.ofNullable(System.getProperty(sysPropName))
                    .map(Boolean::parseBoolean)
                    .orElse(defaultSettings);
        }
        return result;
    }

    /**
     * Get credential value.
     * @param getMethod get method to use by reflection
     * @param sysPropName name of system property to use
     * @param defaultSettings default setting if no value can be found
     * @return char array value
     */
    private char[] getCharArr(final Method getMethod, final String sysPropName, final char[] defaultSettings)
    {
        char[] result = defaultSettings;

        if(useReflection())
        {
            try
            {
                result = (char[])getMethod.invoke(null);
            }
            catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException exc)
            {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }
        else
        {
            // The property value is converted to a char array so both sources return the same
            // type.
            result = Optional.ofNullable(System.getProperty(sysPropName))
                    .map(String::toCharArray)
                    .orElse(defaultSettings);
        }
        return result;
    }

    /**
     * Find proxy settings for HTTPS or HTTP.
     * <p>Please note: If HTTPS proxy settings cannot be loaded correctly, HTTP proxy settings must be returned instead.</p>
     * @return the proxy settings for HTTPS, falling back to HTTP if needed.
     */
    public ProxySettings findHttpsProxySettings()
    {
        initProxyMethodsMaybe();

        // HTTPS settings are tried first; invalid ones fall through to the HTTP settings below.
        final ProxySettings proxySettingsHTTPS = getSettingsHTTPS();

        // NO_PROXY settings count as valid, so they are returned directly without consulting HTTP.
        return Optional.ofNullable(proxySettingsHTTPS)
                .map(settings -> (settings.isValid() ? settings : null))
                .orElseGet(this::findHttpProxySettings);
    }

    /**
     * Find proxy settings for HTTP.
     * <p>If no valid HTTP proxy settings could be found, null is returned.</p>
     * @return the proxy settings for HTTP.
     */
    public ProxySettings findHttpProxySettings()
    {
        initProxyMethodsMaybe();

        final ProxySettings proxySettingsHTTP = getSettingsHTTP();

        // Returns null, not invalid settings, so callers must handle a missing proxy.
        return Optional.ofNullable(proxySettingsHTTP)
                .map(settings -> (settings.isValid() ? settings : null))
                .orElse(null);
    }

    /**
     * Get HTTP proxy settings.
     * @return http proxy settings
     */
    private ProxySettings getSettingsHTTP()
    {
        return getProxySettings(m_GetHttpProxyHost, PROXY_HTTP_HOST, m_GetHttpProxyPort, PROXY_HTTP_PORT);
    }

    /**
     * Get HTTPS proxy settings.
     * @return https proxy settings
     */
    private ProxySettings getSettingsHTTPS()
    {
        return getProxySettings(m_GetHttpsProxyHost, PROXY_HTTPS_HOST, m_GetHttpsProxyPort, PROXY_HTTPS_PORT);
    }

    /**
     * Create proxy settings.
     * <p>This requires the various get methods to use different methods (ie. getHttpsHost vs. getHttpHost for HTTP and HTTPS)</p>
     * @param getMethodHost the host get method for http or https
     * @param sysPropNameHost the system prop name for host for http or https
     * @param getMethodPort the port get method for http or https
     * @param sysPropNamePort the system prop name for port for http or https
     * @return the proxy settings for the related properties
     */
    private ProxySettings getProxySettings(final Method getMethodHost, final String sysPropNameHost, final Method getMethodPort, final String sysPropNamePort)
    {
        // Read first because it decides which constructor is used and whether credentials are
        // fetched at all.
        final boolean useAuth = getBoolean(m_UseAuthentication, PROXY_USE_AUTH, false);

        // Defaults for host and port are null, so a missing value makes the result invalid unless
        // the type is NO_PROXY. The password char array is converted to a String; a null array
        // stays null.
        return useAuth
                ?
                new ProxySettings(getProxyType(ProxySettings.getDefaultProxyType()),
                        getProxyHost(getMethodHost, sysPropNameHost, null),
                        getProxyPort(getMethodPort, sysPropNamePort, null),
                        getString(m_GetAuthenticationUsername, PROXY_AUTH_USERNAME, null),
                        Optional.ofNullable(getCharArr(m_GetAuthenticationPassword, PROXY_AUTH_PASSWORD, null))
                                .map(String::new)
                                .orElse(null))
                :
                new ProxySettings(getProxyType(ProxySettings.getDefaultProxyType()),
                        getProxyHost(getMethodHost, sysPropNameHost, null),
                        getProxyPort(getMethodPort, sysPropNamePort, null));
    }
}
