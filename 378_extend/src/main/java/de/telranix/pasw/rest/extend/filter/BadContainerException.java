/*
 * Maps any Jersey ContainerException to an HTTP 400 response whose text body is
 * "ContainerException :" followed by the exception message, which reads "null" when there is none.
 */
package de.telranix.pasw.rest.extend.filter;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.ContainerException;

@Provider
public class BadContainerException implements ExceptionMapper<ContainerException> {

	@Override
	public Response toResponse(ContainerException exception) {
		return Response.status(Response.Status.BAD_REQUEST).entity("ContainerException :" + exception.getMessage()).build();
	}
}
