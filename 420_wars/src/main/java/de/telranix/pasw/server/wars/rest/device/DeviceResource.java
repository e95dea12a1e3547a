/*
 * Offers three REST endpoints for one device of a project: its description (full or limited to
 * requested fields), a live connection test, and its firmware version. Each endpoint resolves the
 * device through the parent's getDevInfo, so an unknown id is answered with 404 before other work.
 * The connection test goes to the parent's getConnectionTestEnt. The firmware read falls back to
 * an empty string instead of an error.
 */
package de.telranix.pasw.server.wars.rest.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.server.wars.entities.ConnectionTestEnt;
import de.telranix.pasw.server.wars.entities.DeviceEnt;
import de.telranix.pasw.server.wars.entities.FirmwareEnt;
import de.telranix.pasw.server.wars.rest.common.DeviceEntEnrichService;
import de.telranix.pasw.server.wars.rest.common.PasswordProtector;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

@Path("/1/projects/{pname}/devices/{devid}")
public class DeviceResource extends AbstractDeviceResource {

    /**
     * Used only to log firmware read failures at FINE.
     */
    private static final Logger LOGGER = Logger.getLogger(DeviceResource.class.getName());
    private static final DeviceEnt[] EXAMPLE_DEVICES = {DeviceEnt.getExample(), DeviceEnt.getExample()};
    private static final DeviceEnt EXAMPLE_DEVICE = EXAMPLE_DEVICES[0];
    private static final ConnectionTestEnt EXAMPLE_CONNECTIONTEST = ConnectionTestEnt.getExample();

    public DeviceResource(@PathParam("pname")
            @Parameter(description = "Project name", example = "Default Project") String pname,
            @PathParam("devid")
            @Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Provides information about a specified device.",
            description = "Provides information about a specified device.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a full representation of the specified device.", content = {
                     @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = DeviceEnt.class)),
                     @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = DeviceEnt.class))
                }),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Response getInfo(@QueryParam("field") List<String> columnEnum) {

        // Without any field query parameter the full entity is built, with passwords included only
        // when PasswordProtector allows it; a request such as ?field=a&field=b goes to
        // DeviceEntEnrichService with the project and the listed names instead.
        if (columnEnum == null || columnEnum.isEmpty()) {
            return Response.ok(DeviceEnt.of(getDevInfo(), PasswordProtector.isAllowedToSeePasswords())).build();
        } else {
            return Response.ok(DeviceEntEnrichService.enrich(getDevInfo(), getProjectIfReady(), columnEnum)).build();
        }

    }

    @Path("connectiontest")
    @GET
    @Operation(
            summary = "Runs a connection test.",
            description = "Runs a connection test.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Result of the connection test (failed / succeeded).", content = {
                     @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = ConnectionTestEnt.class)),
                     @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConnectionTestEnt.class))
                }),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public ConnectionTestEnt getConnectionTest() {
        // The test runs during the request; failures such as a wrong firmware or an unknown host
        // come back as a 200 entity with the failure text, and only a missing device produces an
        // error status.
        return getConnectionTestEnt();
    }

    @Path("firmware")
    @GET
    @Operation(
            summary = "Provides the firmware version of a specified device.",
            description = "Provides the firmware version of a specified device.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Provides the firmware version of the specified device.", content = {
                     @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = FirmwareEnt.class)),
                     @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = FirmwareEnt.class))
                }),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public FirmwareEnt getFirmware(@Context Request request) throws IOException {
        // The firmware is an empty string when the record has no IDevice, the device has no
        // ISystemInfoService, the service returns null, or the read throws IOException.
        final DeviceInformation devInfo = super.getDevInfo();
        final String firmware = getFirmware(devInfo);
        return new FirmwareEnt(firmware);
    }

    private static String getFirmware(DeviceInformation device) {
        // Unlike the connection test, this reads ISystemInfoService directly, with no reset and no
        // close.
        return getSystemInfoService(device).map(iSystemInfoService -> {
            try {
                return Optional.ofNullable(iSystemInfoService.getFirmwareRelease()).orElse("");
            } catch (IOException ex) {
                // The message supplier is evaluated only when FINE logging is enabled for this
                // logger.
                LOGGER.log(Level.FINE, ex, () -> String.format("Error retrieving firmware for %s", device.getDisplayName()));
                return "";
            }
        }).orElse("");
    }

    private static Optional<ISystemInfoService> getSystemInfoService(DeviceInformation device) {
        // The flatMap makes a missing IDevice and a missing service look alike, since both end in
        // an empty Optional.
        return Optional.ofNullable(device.getDevice())
                .flatMap(dev -> Optional.ofNullable(dev.getService(ISystemInfoService.class)));
    }

}
