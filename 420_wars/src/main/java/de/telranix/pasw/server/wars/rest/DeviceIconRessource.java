/*
 * Serves a device type's picture as PNG over HTTP GET, with ETag-based conditional responses. Each
 * request first looks up a static cache of ETags keyed by type and size. If the client's
 * precondition matches, a short response is returned without loading any image. Otherwise the
 * device information is found among all registered IDeviceInformation services and the size name
 * is parsed. The image is then read from its resource location, re-encoded as PNG, and returned
 * with a one-day cache lifetime and the ETag for that key.
 */
package de.telranix.pasw.server.wars.rest;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.hash.Hashing;

import de.telranix.pasw.device.core.api.EImageSize;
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
import java.util.concurrent.ExecutionException;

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
import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

/**
 * Provides images for a given device type.
 *
 */
@Path("/1/deviceicon/{uniqueType}")
public class DeviceIconRessource
{
    /**
     * Maps "uniqueType|size" to the ETag of the PNG served for it; it is built with no size or
     * time limit, so entries stay for the lifetime of the class.
     */
    private static final Cache<String, EntityTag> ETAG_CACHE = CacheBuilder.newBuilder().build();

    /**
     * Provides the PNG image for a specified device type.
     * @param uniqueType unique device type name
     * @param size Optional parameter, expected values are [SMALL|MEDIUM|LARGE|EXTRA_LARGE]. Default is "MEDIUM"
     * @param request the request, used to evaluate the ETag preconditions
     * @return input stream of the image data
     * @throws IOException if the image cannot be read or written
     * @throws ExecutionException if the ETag cannot be calculated
     */
    @GET
    @Operation(
            summary = "Provides the image corresponding to a specified device type.",
            description = "Provides the image corresponding to a specified device type.",
            tags = "data",
            responses =
            {
                @ApiResponse(
                        responseCode = "200",
                        description = "Returns an image for the specified device.",
                        content =
                            @Content(mediaType = "image/png")),
                @ApiResponse(responseCode = "404", description = "Bad request, e.g. no image found for device.")
            }
    )
    @Produces(
            {
                    "image/png"
            })
    public Response getImage(
            @Parameter(
                    description = "Unique device type name.",
                    example = "UMG604")
            @PathParam("uniqueType")
            String uniqueType,

            @Parameter(
                description = "Optional: size of the device image",
                schema = @Schema(type = "string", description = "var 1", allowableValues =
                    {
                        "SMALL", "MEDIUM", "LARGE", "EXTRA_LARGE"
                    }))
            @DefaultValue("MEDIUM")
            @QueryParam("size")
            String size,

            @Context
            Request request) throws IOException, ExecutionException
    {

        // The key uses the raw size text, so an explicit "MEDIUM" and the default both give
        // "UMG604|MEDIUM" for the example type.
        String cacheKey = String.format("%s|%s", uniqueType, size);
        EntityTag etag = ETAG_CACHE.getIfPresent(cacheKey);
        if (etag != null)
        {
            // evaluatePreconditions returns a builder only when the request's conditional headers
            // match the tag (an If-None-Match with this tag on a GET yields 304 Not Modified);
            // null means the full image must be sent.
            Response.ResponseBuilder builder = request.evaluatePreconditions(etag);
            if (builder != null)
            {
                return builder.build();
            }
        }

        // Searches every registered device information by unique name; if several share the name,
        // findAny may return any of them, and an unknown type becomes a 404.
        IDeviceInformation iDevInfo = Lookup.getDefault().lookupAll(IDeviceInformation.class).stream()
                .filter(di -> di.getUniqueName().equals(uniqueType))
                .findAny()
                .orElseThrow(() -> new WebApplicationException(String.format("type '%s' unknown",uniqueType),
                Response.Status.NOT_FOUND));

        EImageSize imageSize;
        try
        {
            // valueOf accepts only exact constant names, so any text that matches no constant
            // throws IllegalArgumentException, which is mapped to 404.
            imageSize = EImageSize.valueOf(size);
        }
        catch (IllegalArgumentException e)
        {
            throw new WebApplicationException(String.format("Image size '%s' unknown",size),
                    Response.Status.NOT_FOUND);
        }

        // A device with no image for the parsed size also gets a 404 with the same text; the
        // relative path is prefixed to form a URL that ImageIO can open.
        String imagePath = iDevInfo.getImageUrl(imageSize)
                .map(path -> String.format("nbresloc:/%s",path))
                .orElseThrow(() -> new WebApplicationException(String.format("Image size '%s' unknown",size),
                Response.Status.NOT_FOUND));
        BufferedImage bi = ImageIO.read(new URL(imagePath));
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
        {
            // Decoding and re-encoding makes the response body PNG whatever format the stored
            // resource has.
            ImageIO.write(bi, "png", baos);
            byte[] toByteArray = baos.toByteArray();
            // The ETag is computed only when the key is absent, so later requests reuse the tag
            // derived from the first bytes served for that key.
            return Response.ok(new ByteArrayInputStream(toByteArray))
                    .cacheControl(cacheControl())
                    .tag(ETAG_CACHE.get(cacheKey, () -> calcEtag(toByteArray)))
                    .build();
        }
    }

    private static EntityTag calcEtag(byte[] byteArray)
    {
        // CRC32 of the PNG bytes, rendered as hex text, serves as a strong entity tag.
        String crc = Hashing.crc32().hashBytes(byteArray).toString();
        return new EntityTag(crc);
    }

    private static CacheControl cacheControl()
    {
        CacheControl cc = new CacheControl();
        // 86,400 seconds is one day.
        cc.setMaxAge(86_400);
        return cc;
    }
}
