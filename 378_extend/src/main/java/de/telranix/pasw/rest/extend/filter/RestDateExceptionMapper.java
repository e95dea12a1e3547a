/*
 * Maps RestDateException to an HTTP 400 response whose text body is "RestDateException:" followed
 * by the exception message.
 */
package de.telranix.pasw.rest.extend.filter;

import de.telranix.pasw.rest.common.types.RestDateException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class RestDateExceptionMapper implements ExceptionMapper<RestDateException> {

	@Override
	public Response toResponse(RestDateException exception) {
		return Response.status(Response.Status.BAD_REQUEST).entity("RestDateException:" + exception.getMessage()).build();
	}
}
