/*
 * Maps any exception that escapes a resource to a 500 plain-text response, after logging it with
 * its stack trace at WARNING.
 */
package de.telranix.pasw.webembed.extend.provider;

import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

@Provider
public class LoggingDefaultExceptionHandler implements ExceptionMapper<Exception> {
    @Override
    public Response toResponse(Exception exception) {
        Logger.getLogger(LoggingDefaultExceptionHandler.class.getName())
                .log(Level.WARNING, "Exception in Desktop-REST", exception);
        
        String message = exception.getMessage();
        // Falls back to the class name when there is no message; for example, a bare
        // NullPointerException yields java.lang.NullPointerException as the body.
        if(message == null)
            message = exception.getClass().getName();
        
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(message).type(MediaType.TEXT_PLAIN)
                .header("JAXRS-Body-Provided", "Error-Message")
                .build();
    }
}
