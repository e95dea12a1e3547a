/*
 * Writes a HotSpot heap dump of the running JVM to the application's user directory on GET and
 * answers with the file path and size as plain text. A request must pass three gates in order. The
 * caller needs the "SERVER:*" permission (otherwise 401), and the class logger must accept FINE
 * (otherwise an instructions message is returned rather than an error). Finally, no other dump may
 * be in progress, which a static AtomicBoolean enforces across all requests. The dump itself goes
 * through the platform HotSpotDiagnostic MXBean.
 */
package de.telranix.pasw.server.wars.rest;

import com.sun.management.HotSpotDiagnosticMXBean;

import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.openide.modules.Places;

/**
 * Entry point for heap dumps (debug purposes only!)
 */
@Path("/1/heapdump")
public class HeapDumpResource
{

    private static final Logger LOGGER = Logger.getLogger(HeapDumpResource.class.getName());

    /**
     * The zone is attached because an Instant carries none, and formatting one without a zone
     * throws; the pattern gives file names such as gv_heapdump_<date>_<hhmmss>.hprof.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmmss")
        .withZone(ZoneId.systemDefault());

    /**
     * Shared by all requests in this JVM; true while a dump is being written.
     */
    private static final AtomicBoolean HEAP_DUMP_RUNNING = new AtomicBoolean(false);

    /**
     * Creates a heap dump file in the user directory. Only a single heap dump will be generated at the same
     * time on one node!
     *
     * @return message with the absolute dump file path and size, or an error or status message.
     */
    @GET
    @Operation(
            summary = "Creates a heap dump file.",
            description = "Creates a Heap dump as a hprof file in user-dir.",
            tags = "maintenance",
            responses =
            @ApiResponse(
                    responseCode = "200",
                    description = "Heap dump file successfully created",
                    content =
                    @Content(mediaType = MediaType.TEXT_PLAIN))
    )
    @Produces(MediaType.TEXT_PLAIN)
    public String createHeapDump()
    {
        if (!RestApiSecurityUtil.isPermitted("SERVER:*"))
        {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
        if (!isPermittedByLogLevel())
        {
            return String.format("%s%n%n%s%n%s%n%s", "Heapdump feature depends on log level and is currently disabled!",
                "Enable it by adding",
                "<logger name=\"de.telranix.pasw.server.wars.rest.HeapDumpResource\" level=\"DEBUG\" />",
                "to your logback.xml");
        }

        // compareAndSet lets only one caller switch false to true; concurrent callers get the
        // "already running" text instead of waiting.
        if (HEAP_DUMP_RUNNING.compareAndSet(false, true))
        {
            try
            {
                final var userDir = Places.getUserDirectory().toPath();
                final var date = DATE_TIME_FORMATTER.format(Instant.now());
                final var dumpFile = userDir.resolve(String.format("gv_heapdump_%s.hprof", date)).toAbsolutePath()
                    .toString();

                // Requests a collection before dumping; the dump is limited to live objects anyway
                // through the second argument true.
                System.gc();
                final var mBeanServer = ManagementFactory.getPlatformMBeanServer();
                final var hotSpotDiagnosticMXBean = ManagementFactory
                    .newPlatformMXBeanProxy(mBeanServer,
                        "com.sun.management:type=HotSpotDiagnostic", HotSpotDiagnosticMXBean.class);

                // Blocks until the file is written, and throws IOException if the target file
                // already exists or cannot be created or written.
                hotSpotDiagnosticMXBean.dumpHeap(dumpFile, Boolean.TRUE);

                // Integer division into decimal megabytes: 2,499,999 bytes reports 2.
                final var size = new File(dumpFile).length() / 1_000_000;
                return String.format("HeapDump created: \"%s\" (%d MB)", dumpFile, size);
            }
            catch (IOException ex)
            {
                // Only IOException is turned into a message; any other failure propagates to the
                // caller after the finally block has run.
                LOGGER.log(Level.WARNING, "error creating dump", ex);
                return "error creating dump";
            }
            finally
            {
                // Reset in finally so that a failed dump does not block every later request.
                HEAP_DUMP_RUNNING.set(false);
            }
        }
        else
        {
            return "heap dump already running";
        }
    }

    private static boolean isPermittedByLogLevel()
    {
        // Ties the feature to the logger's configured level: dumps are allowed only while FINE
        // messages would be logged.
        return LOGGER.isLoggable(Level.FINE);
    }


}
