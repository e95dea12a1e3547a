/*
 * Plain-text GET endpoint at path "test" that always returns one fixed string.
 */
package de.telranix.pasw.rest.extend.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("test")
public class GroovyResource {
    
    @GET()
    @Produces({"text/plain"})
    public String ex() {
        return "Testing extend2";
    }
    
}
