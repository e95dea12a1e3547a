package de.telranix.pasw.energy.wars.rest.security;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;

/**
 * AuthorizationMapper
 *
 * Maps authorization exceptions thrown from Shiro to an error response
 *
 */
@Provider
public class AuthorizationExceptionMapper implements ExceptionMapper<AuthorizationException> {

    @Context
    HttpServletRequest request;

    /**
     * Map AuthorizationExceptions to an Error-Response
     *
     * @param ex the authorization exception that was thrown
     *
     * @return a response with the right error code and a text message
     */
    @Override
    public Response toResponse(AuthorizationException ex) {

        final Response ret;

        // Not being logged in maps to 400 with localized text; any other authorization failure
        // maps to 401 with the exception message. The subclass has to be checked first because it
        // is itself an AuthorizationException.
        if (ex instanceof UnauthenticatedException) {
            ret = Response.status(Response.Status.BAD_REQUEST).entity(Bundle.NotLoggedIn()).build();
        } else {
            ret = Response.status(Response.Status.UNAUTHORIZED).entity("Authorization exception: " + ex.getMessage()).build();
        }

        return ret;
    }
}
