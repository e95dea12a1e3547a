/*
 * Maps a RestDateException to 400 Bad Request with the body "RestDateException:" followed by its
 * message. A null message appears as the text "null".
 */
package de.telranix.pasw.energy.wars.rest.filter;

import de.telranix.pasw.rest.common.types.RestDateException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Tritt eine Exception auf, wird ein 400 BAD REquest geliefert
 *
 */
@Provider
public class RestDateExceptionMapper implements
		ExceptionMapper<RestDateException> {
	@Override
	public Response toResponse(RestDateException exception) {
		return Response.status(Response.Status.BAD_REQUEST)
				.entity("RestDateException:" + exception.getMessage())
				.build();
	}
}
