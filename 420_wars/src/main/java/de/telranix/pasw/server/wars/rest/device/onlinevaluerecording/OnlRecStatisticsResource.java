/*
 * Serves per-value recording statistics for one device over GET. It takes the device's configured
 * online values from the base class and converts each one into a statistic entity. It returns 204
 * when the device has no online values, and otherwise a list entity as JSON or XML.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording;

import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueStatisticEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueStatisticListEnt;
import de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter.OnlRecValueStatisticConverter;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/1/projects/{pname}/devices/{devid}/onlinerecord/statistics")
public class OnlRecStatisticsResource extends BaseOnlRecResource {

    private static final OnlRecValueStatisticEnt[] EXAMPLE_ONLINESTATISTICS
            = { OnlRecValueStatisticEnt.getExample1(), OnlRecValueStatisticEnt.getExample2() };

    public OnlRecStatisticsResource(@PathParam("pname")
            @Parameter(description = "Project name", example = "Default Project")
            String pname,
            @PathParam("devid")
            @Parameter(description = "The numeric device id, check GET /devices.", example = "1")
            int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(summary = "Provides statistics for online recording values of a specified device.",
            description = "Provides statistics for online recording values of a specified device.",
            tags = "data",
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a list for all found online recording values.",
                        content
                        = @Content(mediaType = MediaType.APPLICATION_JSON))
                ,
                @ApiResponse(responseCode = "204", description = "No content.")
                ,
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            }
    )
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response getOnlineRecordStatistics() {
        // The list comes from OnlineValueConfig through the base class, so it covers the same
        // stored values that the settings GET returns.
        List<OnlineValue> onlValueList = fetchOnlValueList();

        // An empty list gives 204 with no body instead of an empty list entity.
        return onlValueList.isEmpty() ? Response.noContent().build() : buildStatisticsResponse(onlValueList);
    }

    private Response buildStatisticsResponse(List<OnlineValue> onlValList) {
        // Each value gets its own OnlRecValueStatisticConverter built from a fresh getDevInfo()
        // call, and the entities keep the order of the stored list.
        List<OnlRecValueStatisticEnt> respList = onlValList.stream()
                .map(onlValue -> new OnlRecValueStatisticConverter(getDevInfo()).apply(onlValue))
                .collect(Collectors.toList());
        return Response.ok(new OnlRecValueStatisticListEnt(respList)).build();
    }
}
