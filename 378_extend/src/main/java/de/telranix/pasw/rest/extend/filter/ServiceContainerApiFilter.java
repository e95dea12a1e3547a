/*
 * Servlet filter that lets a request through only when the current Shiro subject is authenticated
 * and its principal is not an ordinary user account. Unauthenticated requests and principals that
 * are IUser instances get 401 and stop here. A non-null, non-blank principal of any other kind is
 * looked up in the token realm, and only the ANONYMOUS token type passes. A null or blank
 * principal skips that lookup and goes on down the chain. Every rejection only sets the status,
 * writes no body and never calls the chain.
 */
package de.telranix.pasw.rest.extend.filter;

import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;

public class ServiceContainerApiFilter implements Filter {

    Logger logger = Logger.getLogger(ServiceContainerApiFilter.class.getName());

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (!SecurityUtils.getSubject().isAuthenticated()) {
            ((HttpServletResponse) response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        Object principal = SecurityUtils.getSubject().getPrincipal();
        // An IUser principal is refused before any realm lookup, whatever its permissions.
        if (principal instanceof IUser) {
            ((HttpServletResponse) response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            logger.log(Level.INFO, "Only Service Account is allowed to access this endpoint");
            return;
        } else {
            if (!(principal == null) && !principal.toString().isBlank()) {
                ITokenRealm realm = ServerLkp.lookup(ITokenRealm.class);
                // The principal's string form is the key given to the token realm, which is
                // fetched through ServerLkp on each request.
                EUserType userType = realm.getTokenTypeFromUser(principal.toString());
                if (!(userType == EUserType.ANONYMOUS)) {
                    ((HttpServletResponse) response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                    logger.log(Level.INFO, "Only Service Account is allowed to access this endpoint");
                    return;
                }
            }
        }

        chain.doFilter(request, response);
    }
}
