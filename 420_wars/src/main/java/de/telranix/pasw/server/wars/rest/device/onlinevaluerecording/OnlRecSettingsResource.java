/*
 * Exposes the online-recording settings of one device over REST. GET reads the configured values
 * and converts each one into an entity. POST hands a submitted list to OnlRecSettingsStoreHelper,
 * which turns it into removals and additions. Both methods first require the device to offer
 * IOnlineDataService and only then check a permission, so a device without the service gets 400
 * before authorization is looked at. The project name and device id come from the path and go to
 * the base class, which supplies the device information and the project lookup.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueListEnt;
import de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter.OnlRecValueSettingsConverter;
import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/1/projects/{pname}/devices/{devid}/onlinerecord/settings")
public class OnlRecSettingsResource extends BaseOnlRecResource {

    private static final OnlRecValueEnt[] EXAMPLE_ONLINESTATISTICS
            = { OnlRecValueEnt.getExample1(), OnlRecValueEnt.getExample2() };

    /**
     * The resource is bound to the project and device named in the path; the Parameter annotations
     * only describe them in the generated OpenAPI documentation.
     */
    public OnlRecSettingsResource(@PathParam("pname")
            @Parameter(description = "Project name", example = "Default Project")
            String pname,
            @PathParam("devid")
            @Parameter(description = "The numeric device id, check GET /devices.", example = "1")
            int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(summary = "Provides settings for online recording values of a device.",
            description = "Provides settings for online recording values of a device.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a list for all found online recording values.",
                        content = {
                            @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = OnlRecValueListEnt.class)),
                            @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = OnlRecValueListEnt.class)),
                            @Content(mediaType = MediaType.TEXT_PLAIN)
                })
                ,
                @ApiResponse(responseCode = "401", description = "Unauthorized"),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            }
    )
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, MediaType.TEXT_PLAIN })
    public Response getOnlineRecordSettings() {
        DeviceInformation device = getDevInfo();

        // A device without the service gets a plain-text 400 response rather than an exception,
        // and this happens before any permission is checked.
        if (!device.getDevice().hasService(IOnlineDataService.class)) {
            return Response.status(Response.Status.BAD_REQUEST).entity("operation not supported by this device").type(MediaType.TEXT_PLAIN_TYPE).build();
        }

        // A missing get permission is signalled by throwing WebApplicationException with 401
        // instead of returning a response.
        if(!RestApiSecurityUtil.isPermitted("rest:onlinerecording:get")){
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }

        List<OnlineValue> onlValueList = fetchOnlValueList();

        // When no values are configured the answer is 204 with no body; otherwise each value is
        // converted and the list is wrapped in one entity.
        return onlValueList.isEmpty() ? Response.noContent().build() : buildSettingsResponse(onlValueList);
    }

    private Response buildSettingsResponse(List<OnlineValue> onlValList) {
        // A fresh converter is built for every value, and each one calls getDevInfo() again.
        List<OnlRecValueEnt> respList = onlValList.stream()
                .map(onlValue -> new OnlRecValueSettingsConverter(getDevInfo()).apply(onlValue))
                .collect(Collectors.toList());
        return Response.ok(new OnlRecValueListEnt(respList)).build();
    }

    @POST
    @Operation(summary = "Saves settings for online recording values of device.",
            description = "Saves settings for online recording values of device.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Confirms successful execution.", content
                        = {
                            @Content(mediaType = MediaType.TEXT_PLAIN)
                })
                ,
                @ApiResponse(responseCode = "400", description = "Parameters have invalid values. String with error message will be returned."),
                @ApiResponse(responseCode = "401", description = "You do not have the necessary permission, use basic auth."),
            }
    )
    @Produces({ MediaType.TEXT_PLAIN })
    @Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public Response setOnlineRecordSettings(
            @Parameter(description = "", schema = @Schema(implementation = OnlRecValueListEnt.class))
            OnlRecValueListEnt onlRecValueList) {
        DeviceInformation device = getDevInfo();

        // Same order as the GET: the service check comes first, then the post permission.
        if (!device.getDevice().hasService(IOnlineDataService.class)) {
            return Response.status(Response.Status.BAD_REQUEST).entity("operation not supported by this device").type(MediaType.TEXT_PLAIN_TYPE).build();
        }

        if(!RestApiSecurityUtil.isPermitted("rest:onlinerecording:post")){
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }

        Response.ResponseBuilder result;

        // try-with-resources makes the helper close the device value service it opened, even if
        // storing throws. The helper turns its own exceptions into a 500 builder, so result is set
        // whenever the block ends normally.
        try (OnlRecSettingsStoreHelper settingsHelper = new OnlRecSettingsStoreHelper(device)) {
            // A missing body counts as an empty list. Because the helper removes every stored
            // value that is not in the submitted list, posting nothing clears the device's online
            // values. For example, two stored values and a null body give two removals and "value
            // saved".
            List<OnlRecValueEnt> onlineRecValues = Optional.ofNullable(onlRecValueList)
                    .map(ent -> ent.getOnlineRecordingValue()).orElseGet(Collections::emptyList);
            result = settingsHelper.storeOnlineRecordSettings(getProjectIfReady().getLookup(), onlineRecValues);
        }
        // The builder is finished after the helper has been closed, and the content type is set to
        // plain text for both the success message and the error message.
        return result.type(MediaType.TEXT_PLAIN_TYPE).build();
    }
}
