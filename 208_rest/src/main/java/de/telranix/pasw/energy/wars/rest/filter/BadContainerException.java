/*
 * Turns any Jersey ContainerException into a 400 Bad Request whose body is the text
 * "ContainerException :" followed by the exception message.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.ContainerException;

@Provider
public class BadContainerException implements ExceptionMapper<ContainerException> {

    @Override
    public Response toResponse(ContainerException exception) {
        return Response.status(Response.Status.BAD_REQUEST).entity(
                "ContainerException :" + exception.getMessage()).build();
    }

}
