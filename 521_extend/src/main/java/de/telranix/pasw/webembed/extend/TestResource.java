/*
 * Exposes a GET endpoint at test that returns the plain-text request body, prefixed with a fixed
 * label.
 */
package de.telranix.pasw.webembed.extend;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

/**
 * REST Web Service
 */
@Path("test")
public class TestResource {

    @GET
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.TEXT_PLAIN)
    public String ex(String content) {
        return "Testing extend2 Input " + content;
    }

}
