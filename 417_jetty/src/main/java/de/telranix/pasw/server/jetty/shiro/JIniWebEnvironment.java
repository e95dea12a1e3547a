/*
 * Builds the web security manager from the ini setup and, when the result is a JSecurityManager,
 * replaces its session and remember-me handling. Sessions go through a JSharedSessionDAO under a
 * dedicated cookie and never time out globally, and remember-me serialization yields nothing. Any
 * other security manager type is returned unchanged with a warning.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.shirocommon.JSharedSessionDAO;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.io.SerializationException;
import org.apache.shiro.io.Serializer;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.web.env.IniWebEnvironment;
import org.apache.shiro.web.mgt.CookieRememberMeManager;
import org.apache.shiro.web.mgt.WebSecurityManager;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

public class JIniWebEnvironment extends IniWebEnvironment {

    @Override
    protected WebSecurityManager createWebSecurityManager() {
        WebSecurityManager webSecurityManager = super.createWebSecurityManager();
        if (webSecurityManager instanceof JSecurityManager) {
            Logger.getLogger(JIniWebEnvironment.class.getName()).log(Level.INFO, "Patching " + webSecurityManager);
            JSecurityManager securityManager = (JSecurityManager) webSecurityManager;
            DefaultWebSessionManager defaultWebSessionManager = new DefaultWebSessionManager();
            // A negative global timeout means sessions do not expire by timeout.
            defaultWebSessionManager.setGlobalSessionTimeout(-1);
            securityManager.setSessionManager(defaultWebSessionManager);
            // own session cookie name for the shared session manager
            SimpleCookie simpleCookie = new SimpleCookie();
            // The session id travels in a cookie named JSSOcookie with path "/", so it is sent
            // with requests to every path on the host.
            simpleCookie.setName("JSSOcookie");
            simpleCookie.setPath("/");

            JSharedSessionDAO jshared = new JSharedSessionDAO();
            // The DAO and cookie are set after the session manager was handed to the security
            // manager; this works because both hold the same object.
            defaultWebSessionManager.setSessionDAO(jshared);
            defaultWebSessionManager.setSessionIdCookie(simpleCookie);
            CookieRememberMeManager rememerMgt = new CookieRememberMeManager();
            // remember-me serialization is disabled
            rememerMgt.setSerializer(new SerializerNoop());
            securityManager.setRememberMeManager(rememerMgt);

        } else {
            Logger.getLogger(JIniWebEnvironment.class.getName()).log(Level.WARNING, "patching of shiro.ini failed, since class not compatible " + webSecurityManager.getClass().getName());
        }
        return webSecurityManager;
    }

    /**
     * Logs a warning and returns null in both directions, so remembered identities are neither
     * written nor restored.
     */
    private static class SerializerNoop implements Serializer<PrincipalCollection> {

        public SerializerNoop() {
        }

        @Override
        public byte[] serialize(PrincipalCollection o) throws SerializationException {
            Logger.getLogger(SerializerNoop.class.getName()).log(Level.WARNING, "Do not use the serializer feature for shiro.");
            return null;
        }

        @Override
        public PrincipalCollection deserialize(byte[] serialized) throws SerializationException {
            Logger.getLogger(SerializerNoop.class.getName()).log(Level.WARNING, "Do not use the serializer feature for shiro.");
            return null;
        }

    }
}
