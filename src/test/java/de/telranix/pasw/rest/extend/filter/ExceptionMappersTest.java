/*
 * Checks the exception mappers of the extension REST API and the log level chosen for web
 * exceptions. Every mapper answers with status 400 and a text body: fixed texts for wrong
 * password, unknown account and refused permission, otherwise the exception's own message or a
 * prefixed text ending in "null" when there is none. A WebApplicationException carrying a success
 * response is logged at FINE, one carrying 404 at WARNING.
 */
package de.telranix.pasw.rest.extend.filter;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.rest.common.types.RestDateException;

import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthorizedException;
import org.junit.Test;

/**
 * How the extension REST API answers failed logins, refused permissions and wrong dates.
 */
public class ExceptionMappersTest {

    @Test
    public void failuresBecomeBadRequestsWithTheirTexts() {
        AuthFailExceptionMapper auth = new AuthFailExceptionMapper();
        // These two authentication subtypes get fixed texts, so their own message "x" never
        // reaches the body.
        assertAnswer("Wrong password.", auth.toResponse(new IncorrectCredentialsException("x")));
        assertAnswer("Unknown user name.", auth.toResponse(new UnknownAccountException("x")));
        // A plain AuthenticationException passes its message through unchanged; without a message
        // the body becomes a prefix followed by the word null.
        assertAnswer("Locked", auth.toResponse(new AuthenticationException("Locked")));
        assertAnswer("Auth exception: null", auth.toResponse(new AuthenticationException()));
        AuthzFailExceptionMapper authz = new AuthzFailExceptionMapper();
        assertAnswer("Not allowed.", authz.toResponse(new UnauthorizedException("x")));
        // With no message the authorization mapper's fallback names the exception class instead of
        // using a fixed text.
        assertAnswer("AuthorizationException: null", authz.toResponse(new AuthorizationException()));
        // The date mapper joins class name and message with a colon and no space, unlike the
        // authentication fallback.
        assertAnswer("RestDateException:bad", new RestDateExceptionMapper().toResponse(new RestDateException("bad")));
        // a success thrown as an exception is no warning
        assertEquals(Level.FINE, ExceptionLogger.determineLogLevel(new WebApplicationException(Response.ok().build())));
        // An error status carried by the exception is logged as a warning.
        assertEquals(Level.WARNING, ExceptionLogger.determineLogLevel(new WebApplicationException(404)));
    }

    /**
     * The status is 400 for every mapper and exception here; the entity is compared as the plain
     * body text.
     */
    private static void assertAnswer(String text, Response response) {
        assertEquals(400, response.getStatus());
        assertEquals(text, response.getEntity());
    }
}
