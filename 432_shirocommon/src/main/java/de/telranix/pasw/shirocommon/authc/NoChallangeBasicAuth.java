/*
 * Makes HTTP Basic authentication answer a missing or failed login with a bare 401 status instead
 * of the parent filter's challenge. Access is decided per request by attempting a login with the
 * request's credentials, and only a successful login lets the request go on to the parent's
 * pre-handling.
 */
package de.telranix.pasw.shirocommon.authc;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 *
 * Eine Erweiterung der {@link BasicHttpAuthenticationFilter}, den die
 * Shiro Variante versendet immer einen Auth- Challange
 */
public class NoChallangeBasicAuth extends BasicHttpAuthenticationFilter {

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) throws Exception {

        return super.executeLogin(request, response);
    }

    @Override
    public boolean onPreHandle(ServletRequest request, ServletResponse response, Object mappedValue) throws Exception {
        if (!isAccessAllowed(request, response, mappedValue)) {
            // Returning false stops the filter chain here, so the client gets status 401 without
            // the parent's challenge.
            WebUtils.toHttp(response).setStatus(javax.servlet.http.HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }
        return super.onPreHandle(request, response, mappedValue);
    }

    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {

        boolean loggedIn = false;
        // A request without Basic credentials is not a login attempt, so loggedIn stays false and
        // the request is rejected.
        if (isLoginAttempt(request, response)) {
            try {
                loggedIn = executeLogin(request, response);
            } catch (Exception ex) {
                // A failed login is logged only at FINE and counts as not logged in.
                Logger.getLogger(NoChallangeBasicAuth.class.getName()).log(Level.FINE, "Basic auth failed", ex);
            }
        }
        return loggedIn;
    }
}
