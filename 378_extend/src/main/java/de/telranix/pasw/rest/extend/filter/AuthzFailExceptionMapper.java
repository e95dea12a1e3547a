/*
 * Turns Shiro authorization failures into HTTP 400 text responses. UnauthorizedException gets the
 * localized NotAllowed message from Bundle. Any other AuthorizationException gets its localized
 * message, or "AuthorizationException: " plus getMessage() when that message is null or blank.
 */
package de.telranix.pasw.rest.extend.filter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthorizedException;

/**
 * Mapper to map failed authorisation to http exception.
 *
 */
@Provider
public class AuthzFailExceptionMapper implements ExceptionMapper<AuthorizationException> {

	@Context
	HttpServletRequest request;

	@Override
	public Response toResponse(AuthorizationException exception) {
		Response ret;
		if (exception instanceof UnauthorizedException) {
			ret = Response
					.status(Response.Status.BAD_REQUEST)
					.entity(Bundle.NotAllowed())
					.build();
		} else { // retour pure exception.
			String localizedMessage = exception.getLocalizedMessage();
			// Blank means empty after trimming; with a null message the body becomes
			// "AuthorizationException: null".
			if (localizedMessage == null || localizedMessage.trim().equals("")) {
				ret = Response
						.status(Response.Status.BAD_REQUEST)
						.entity("AuthorizationException: " + exception.getMessage())
						.build();
			} else {
				ret = Response
						.status(Response.Status.BAD_REQUEST)
						.entity(localizedMessage).build();
			}
		}
		return ret;
	}
}
