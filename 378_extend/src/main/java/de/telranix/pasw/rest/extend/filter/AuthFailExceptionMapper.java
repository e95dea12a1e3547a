/*
 * Turns Shiro authentication failures into HTTP 400 responses with a text body. A wrong password
 * and an unknown account get localized messages from Bundle. Any other AuthenticationException
 * returns its own localized message, or a fixed prefix plus getMessage() when that message is null
 * or blank.
 */
package de.telranix.pasw.rest.extend.filter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;

/**
 * Mapper to map failed authentication to http exception.
 */
@Provider
public class AuthFailExceptionMapper implements ExceptionMapper<AuthenticationException> {

	@Context
	HttpServletRequest request;

	@Override
	public Response toResponse(AuthenticationException exception) {
		Response ret;
		if (exception instanceof IncorrectCredentialsException) {
			ret = Response
					.status(Response.Status.BAD_REQUEST)
					.entity(Bundle.WrongPassword())
					.build();
		} else if (exception instanceof UnknownAccountException) {
			ret = Response
					.status(Response.Status.BAD_REQUEST)
					.entity(Bundle.UnknownUsername())
					.build();
		} else { // retour pure exception.
			String localizedMessage = exception.getLocalizedMessage();
			// Example with Throwable's default getLocalizedMessage: a null message gives the body
			// "Auth exception: null", and a message of two spaces trims to empty and gives "Auth
			// exception: " followed by those spaces.
			if (localizedMessage == null || localizedMessage.trim().equals("")) {
				ret = Response
						.status(Response.Status.BAD_REQUEST)
						.entity("Auth exception: " + exception.getMessage())
						.build();
			} else {
				// A non-blank localized message is sent as it stands, without any prefix.
				ret = Response
						.status(Response.Status.BAD_REQUEST)
						.entity(localizedMessage).build();
			}
		}
		return ret;
	}

}
