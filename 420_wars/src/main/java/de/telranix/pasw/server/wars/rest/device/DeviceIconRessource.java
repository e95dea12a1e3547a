/*
 * Serves a device's image as PNG, at the size named by the size query parameter. Device resolution
 * reuses getDevInfo from the parent class, so an unknown id is answered with 404. The image is
 * loaded from an nbresloc URL and re-encoded to PNG. VM_START, fixed when the class loads, is the
 * Last-Modified time of every icon, so a conditional GET stays satisfied until the JVM restarts.
 */
package de.telranix.pasw.server.wars.rest.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

@Path("/1/projects/{pname}/deviceicon/{devid}")
public class DeviceIconRessource extends AbstractDeviceResource {

    /**
     * A single timestamp for all icons and all requests during the lifetime of the JVM.
     */
    private static final Date VM_START = new Date();

    /**
     * Kept only for the error message when the record has no IDevice; the parent keeps its own
     * copy of the id for lookups.
     */
    private final String pname;
    private final int devId;

    public DeviceIconRessource(@PathParam("pname")
            @Parameter(description = "Project name", example = "Default Project") String pname,
            @PathParam("devid")
            @Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
        super(pname, devId);
        this.pname = pname;
        this.devId = devId;
    }

    @GET
    @Operation(
            summary = "Provides the image associated with a specified device within a project.",
            description = "Provides the image associated with a specified device within a project.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns an image for the specified device.", content = {
                     @Content(mediaType = "image/png")}),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces("image/png")
    public Response getImage(
            @Parameter(description = "Optionally size of the device image (defaults to MEDIUM).", schema = @Schema(description = "var 3", type = "string", allowableValues = {
                 "SMALL", "MEDIUM", "LARGE", "EXTRA_LARGE"})) @DefaultValue("MEDIUM") @QueryParam("size") String size,
            @Context Request request) throws IOException {
        final CacheControl cc = new CacheControl();
        // 60 * 60 * 24 = 86400 seconds.
        cc.setMaxAge(60 * 60 * 24); //1 day

        // JAX-RS returns a non-null builder (such as 304 Not Modified) when the client's
        // conditional headers already match VM_START; returning it early skips the device lookup
        // and the image decoding.
        final Response.ResponseBuilder builder = request.evaluatePreconditions(VM_START);
        if (builder != null) {
            return builder.build();
        }

        final DeviceInformation devInfo = super.getDevInfo();
        // getDevInfo already rejects unknown ids, so this only covers a record without an IDevice
        // instance.
        final IDevice device
                = Optional.ofNullable(devInfo.getDevice()).orElseThrow(() -> new WebApplicationException(
                String.format("IDevice instance for project %s and device id %d is null", pname, devId),
                Response.Status.NOT_FOUND)
        );
        final IDeviceInformation iDevInfo = device.getDeviceInformation();
        final EImageSize imageSize;
        // valueOf is case-sensitive: "SMALL" is accepted, while "small" gets a 404.
        try {
            imageSize = EImageSize.valueOf(size);
        } catch (IllegalArgumentException e) {
            throw new WebApplicationException(
                    String.format("Image size %s unknown", size),
                    Response.Status.NOT_FOUND);
        }
        // The path is prefixed with "nbresloc:/", so "img/dev.png" becomes
        // "nbresloc:/img/dev.png"; a device without an image of that size gets the same 404
        // message as an unknown size.
        final String imagePath = iDevInfo.getImageUrl(imageSize)
                .map(path -> String.format("nbresloc:/%s", path))
                .orElseThrow(() -> new WebApplicationException(
                String.format("Image size %s unknown", size),
                Response.Status.NOT_FOUND)
        );
        // Whatever the stored format, the image is decoded and written again as PNG so that the
        // body matches @Produces; the whole result is buffered in memory.
        final BufferedImage bi = ImageIO.read(new URL(imagePath));
        try ( ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

            ImageIO.write(bi, "png", baos);
            final byte[] toByteArray = baos.toByteArray();
            // Sending the cache header and VM_START as Last-Modified is what lets the precondition
            // check above answer later requests.
            return Response.ok(new ByteArrayInputStream(toByteArray)).cacheControl(cc).lastModified(VM_START).build();
        }
    }

}
