package de.telranix.pasw.energy.wars.rest.security;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;

/**
 * AuthenticationExceptionMapper
 *
 * maps an AuthenticationException thrown from the Shiro system to a Http
 * response.
 */
@Provider
public class AuthFailExceptionMapper implements ExceptionMapper<AuthenticationException> {

    @Context
    HttpServletRequest request;

    /**
     * toResponse maps an AuthenticationException to a bad request response
     * with a text message.
     *
     * @param exception AuthenticationException the exception
     * @return Response the error response
     */
    @Override
    public Response toResponse(AuthenticationException exception) {

        Response ret;

        // Authentication failures always map to 400, never 401. A wrong password and an unknown
        // user get distinct localized messages.
        if (exception instanceof IncorrectCredentialsException) {
            ret = Response.status(Response.Status.BAD_REQUEST).entity(Bundle.WrongPassword()).build();
        } else if (exception instanceof UnknownAccountException) {
            ret = Response.status(Response.Status.BAD_REQUEST).entity(Bundle.UnknownUsername()).build();
        } else {

            // try to give a nice answer, depending on the error message.
            final String localizedMessage = exception.getLocalizedMessage();
            // A null or blank localized message falls back to the raw message. That may itself be
            // null, which gives "Auth exception: null".
            if (localizedMessage == null || localizedMessage.trim().equals("")) {
                ret = Response.status(Response.Status.BAD_REQUEST).entity("Auth exception: " + exception.getMessage()).build();
            } else {
                ret = Response.status(Response.Status.BAD_REQUEST).entity(localizedMessage).build();
            }
        }

        return ret;
    }
}
