/*
 * Reads proxy settings for HTTPS, falling back to HTTP, and hands the result out as a
 * ProxySettings. On first use it tries once to find the NetBeans proxy settings getters by
 * reflection and caches them. If they are found, type, host and port come from those getters;
 * otherwise host and port come from the standard Java system properties and the type stays at the
 * default. findHttpsProxySettings is the public entry point, and each getter call lazily triggers
 * the one-time lookup.
 */
package de.telranix.pasw.device.impl.aartesys.impl.proxies;

import com.google.common.base.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.openide.ErrorManager;
import org.openide.util.Lookup;

public class ProxySettingsLoader {


        private static final String PROXY_HTTP_HOST = "http.proxyHost";
        private static final String PROXY_HTTP_PORT = "http.proxyPort";
        private static final String PROXY_HTTPS_HOST = "https.proxyHost";
        private static final String PROXY_HTTPS_PORT = "https.proxyPort";

        /**
         * Set before the lookup starts, so a failed lookup is never repeated and the Method fields
         * simply stay null.
         */
        private boolean m_ReflectionAlreadyTried = false;
        private Method m_GetProxyType;
        private Method m_GetHttpProxyHost;
        private Method m_GetHttpProxyPort;
        private Method m_GetHttpsProxyHost;
        private Method m_GetHttpsProxyPort;

        /**
         * Synchronized so that concurrent first calls run the reflective lookup once and see the
         * resulting Method fields.
         */
        private synchronized void initProxyMethodsMaybe() {
            if (m_ReflectionAlreadyTried) {
                return; //Already initialized.
            }

            //First try. Do not try again on later calls.
            m_ReflectionAlreadyTried = true;

            //Use reflection to detect the NetBeans proxy settings API when available.
            try {
                // The class is loaded through the class loader registered in the default Lookup,
                // so the NetBeans core class can be found from this module.
                ClassLoader loader = Lookup.getDefault().lookup(ClassLoader.class);
                Class clazz = loader.loadClass("org.netbeans.core.ProxySettings");

                m_GetProxyType = clazz.getMethod("getProxyType", (Class[])null);
                m_GetHttpProxyHost = clazz.getMethod("getHttpHost", (Class[])null);
                m_GetHttpProxyPort = clazz.getMethod("getHttpPort", (Class[])null);
                m_GetHttpsProxyHost = clazz.getMethod("getHttpsHost", (Class[])null);
                m_GetHttpsProxyPort = clazz.getMethod("getHttpsPort", (Class[])null);
            } catch (ClassNotFoundException | NoSuchMethodException | SecurityException exc) {
                //NetBeans proxy settings not available.
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
            }
        }

        private boolean useReflection() {
            initProxyMethodsMaybe();
            // The methods are looked up in order, so a non-null HTTPS port method means
            // all earlier getters were found too.
            return m_GetHttpsProxyPort != null;
        }

        /**
         * Converts the type to its numeric ID and back: with reflection, NetBeans returns a
         * number, e.g. 2 maps to USE_MANUAL_SETTINGS, while 5 or null falls back to
         * defaultProxyType. Without reflection, the default type is returned as is.
         */
        private ProxyType getProxyType(ProxyType defaultProxyType) {
            Integer result = ProxyType.getNumericID(defaultProxyType);

            if (useReflection()) {
                //Use the proxy type configured in NetBeans.
                try {
                    result = (Integer)m_GetProxyType.invoke(null);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exc) {
                    //Keep the default value.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exc);
                }
            }

            //Map well known defined values only.
            return result != null && result >= 0 && result < ProxyType.values().length ? ProxyType.values()[result] : defaultProxyType;
        }

        /**
         * With reflection, the value comes from the NetBeans getter, and defaultSettings is kept
         * only if the call fails. Without it, the system property is returned as is, so an unset
         * property gives null rather than defaultSettings.
         */
        private String getProxyHost(Method getMethod, String sysPropName, String defaultSettings) {
            String result = defaultSettings;
            if (useReflection()) {
                try {
                    result = (String)getMethod.invoke(null);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    //Keep the default value.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
            } else {
                result = System.getProperty(sysPropName); //Fall back to the system property
            }
            return result;
        }

        /**
         * A NetBeans port string such as "8080" becomes 8080; a null or empty string keeps
         * defaultSettings.
         */
        private Integer getProxyPort(Method getMethod, String sysPropName, Integer defaultSettings) {
            Integer result = defaultSettings;
            try {
                if (useReflection()) {
                    String portString = (String)getMethod.invoke(null);
                    if (!Strings.isNullOrEmpty(portString)) {
                        result = Integer.parseInt(portString);
                    }
                } else {
                    // Integer.getInteger returns defaultSettings when the property is unset or not
                    // a decimal number.
                    result = Integer.getInteger(sysPropName, defaultSettings); //Fall back to the system property
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                //Keep the default value.
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }

            return result;
        }

        /**
         * HTTPS settings win when valid; otherwise HTTP is tried; null means neither was valid. A
         * NO_PROXY type counts as valid, so the HTTPS settings are returned at once with null host
         * and port.
         */
        public ProxySettings findHttpsProxySettings() {
            initProxyMethodsMaybe();
            ProxySettings proxySettingsHTTPS = getSettingsHTTPS();
            if (proxySettingsHTTPS != null && proxySettingsHTTPS.isValid()) {
                return proxySettingsHTTPS;
            } else {
                ProxySettings proxySettingsHTTP = getSettingsHTTP();
                if (proxySettingsHTTP != null && proxySettingsHTTP.isValid()) {
                    return proxySettingsHTTP;
                } else {
                    return null;
                }
            }
        }

        private ProxySettings getSettingsHTTP() {
            return getProxySettings(m_GetHttpProxyHost, PROXY_HTTP_HOST, m_GetHttpProxyPort, PROXY_HTTP_PORT);
        }

        private ProxySettings getSettingsHTTPS() {
            return getProxySettings(m_GetHttpsProxyHost, PROXY_HTTPS_HOST, m_GetHttpsProxyPort, PROXY_HTTPS_PORT);
        }

        /**
         * The proxy type is read again for each call, so the HTTP and HTTPS settings each do their
         * own type lookup.
         */
        private ProxySettings getProxySettings(Method getMethodHost, String sysPropNameHost, Method getMethodPort, String sysPropNamePort) {
            return new ProxySettings( //
                getProxyType(ProxySettings.getDefaultProxyType()), //
                getProxyHost(getMethodHost, sysPropNameHost, null), //
                getProxyPort(getMethodPort, sysPropNamePort, null));
        }

}
