/*
 * Returns a thread dump of the server as text. It creates a ThreadDump and reads the data stream
 * of its first report entry. The lines are joined with "\n", which also drops the final line
 * break. A failure while reading is logged at FINE and its message is returned as the response
 * body.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.suppliers.ThreadDump;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/1/threaddump")
public class ThreadDumpResource
{

    @GET
    @Operation(summary = "Provides a thread dump.",
            description = "Provides a thread dump in the form of an XML-formatted string.",
            tags = "maintenance",
            responses =
    @ApiResponse(responseCode = "200", description = "Returns a thread dump as an XML formatted String.",
    content = @Content(mediaType = MediaType.TEXT_XML))
    )
    @Produces(MediaType.TEXT_XML)
    public String getThreadDump ()
    {
        ThreadDump dump = new ThreadDump();
        // create() and get(0) run before the try block, so an exception thrown there is not caught
        // by the handler below.
        IErrorInfo get = dump.create().get(0);
        // InputStreamReader without a charset decodes with the platform default charset;
        // try-with-resources closes the stream.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(get.getData())))
        {
            return br.lines().collect(Collectors.joining("\n"));
        }
        catch (Exception ex)
        {
            Logger.getLogger(ThreadDumpResource.class.getName()).log(Level.FINE, "An error occured in getThreadDump()", ex);
            // The error text is sent as a normal 200 response body, not as an HTTP error status.
            return ex.getMessage();
        }
    }
}
