/*
 * Exposes a device's manual-input values over REST: it lists the configured entries, reads a
 * single entry, and writes a value for a time range into historical data. Every request first
 * resolves the device from the project and device id, and answers 400 if the device has no
 * IValueInputService. Otherwise it obtains that service and closes it in a finally block, so each
 * exit path after acquisition releases it. The single-entry read and the write share one lookup:
 * the value name and type become a ValueType, then findValueEntry picks the configured entry with
 * that ValueType and timebase. If either step fails, the answer is 400 with a message.
 */
package de.telranix.pasw.server.wars.rest.device.manualinput;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.IValueEntry;
import de.telranix.pasw.server.wars.entities.InputValueEnt;
import de.telranix.pasw.server.wars.entities.ManualValueEnt;
import de.telranix.pasw.server.wars.rest.device.AbstractDeviceResource;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * Device-scoped resource below the project path; the constructor receives pname and devid from the
 * request path and hands them to the base class.
 */
@Path("/1/projects/{pname}/devices/{devid}/manualinput")
public class ManualInputResource extends AbstractDeviceResource {

    /**
     * Constructor.
     *
     * @param pname The project name.
     * @param devId The numeric device id.
     */
    public ManualInputResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
            @PathParam("devid") @Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
        super(pname, devId);
    }

    /**
     * Lists every value entry the device's input service reports and converts each one with
     * ManualValueEnt.of, passing the open service along with the entry.
     */
    @GET
    @Operation(summary = "Provides a list of all manual input values of a device inside a project.",
            description = "Provides a list of all manual input values of a device inside a project.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a full representation of a input values.", content = {
                    @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = ManualValueEnt.class))),
                    @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = ManualValueEnt.class)))}),
                @ApiResponse(responseCode = "400", description = "The device is not a manual input device."),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")}
    )
    @Produces({"application/json", "application/xml"})
    public Response getManualInputValues() {
        DeviceInformation device = getDevInfo();
        // The capability check runs before getService, so a device lacking the service is answered
        // with 400 without opening anything that would later need closing.
        if (!device.getDevice().hasService(IValueInputService.class)) {
            return Response.status(Response.Status.BAD_REQUEST).entity("operation not supported by this device").build();
        }
        IValueInputService valInpService = device.getDevice().getService(IValueInputService.class);
        try {
            Collection<IValueEntry> entries = valInpService.getValueEntries();
            // Presized to the entry count, since each entry yields exactly one entity.
            Collection<ManualValueEnt> list = new ArrayList<>(entries.size());
            for (IValueEntry iValueEntry : entries) {
                list.add(ManualValueEnt.of(valInpService, iValueEntry));
            }
            Response response;
            // An empty entry list is answered with 204 No Content and no body rather than 200 with
            // an empty array, so clients must handle both outcomes.
            if (list.isEmpty()) {
                response = Response.noContent().build();
            } else {
                // The anonymous GenericEntity subclass keeps the Collection<ManualValueEnt>
                // element type available at runtime, which JAX-RS needs to pick an XML or JSON
                // writer for a generic collection.
                GenericEntity<Collection<ManualValueEnt>> entity = new GenericEntity<Collection<ManualValueEnt>>(list) {
                };
                response = Response.ok(entity).build();
            }
            return response;
        } finally {
            // Runs on every path out of the try block, including exceptions thrown by
            // getValueEntries or ManualValueEnt.of.
            valInpService.closeService();
        }

    }

    /**
     * Returns one configured entry identified by value name, type and timebase: for example,
     * U_Effective/L1/900 matches only an entry whose ValueType is that name-type pair and whose
     * timebase is exactly 900.
     */
    @GET
    @Path("{value}/{type}/{timebase}")
    @Operation(summary = "Provides the information about the manual input device.",
            description = "Provides the information about the manual input device.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a full representation of a the input value entity.", content = {
                    @Content(mediaType = "application/xml", schema = @Schema(implementation = ManualValueEnt.class)),
                    @Content(mediaType = "application/json", schema = @Schema(implementation = ManualValueEnt.class))
                }),
                @ApiResponse(responseCode = "400", description = "The device is not a manual input device."),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")}
    )
    @Produces({"application/xml", "application/json"})
    public Response getSepecificDetails(@Parameter(description = "A value name, check /hist/values<br><br><small>\"[\"U_Effective\"]\" gets parsed to \"U_Effective\".</small>", example = "[\"U_Effective\"]") @PathParam("value") ValuesEnum value,
            @Parameter(description = "A type, e.g. Overall, L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14, Main, Aux and others.", example = "L1") @PathParam("type") String type,
            @Parameter(description = "Specifies InputValueEnt containing value to add as well as start and end of time range for added values", example = "900") @PathParam("timebase") int timebase) {
        DeviceInformation device = getDevInfo();
        if (!device.getDevice().hasService(IValueInputService.class)) {
            return Response.status(Response.Status.BAD_REQUEST).entity("operation not supported by this device").build();
        }
        IValueInputService valInpService = device.getDevice().getService(IValueInputService.class);
        try {
            // A null result means the name and type pair maps to no ValueType; the 400 message
            // echoes both inputs so the caller can see which combination was rejected.
            ValueType vType = computeValueType(value.get().name(), type);
            if (vType == null) {
                String errMsg = String.format("value type not found for '%s , %s'", value.get().name(), type);
                return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
            }
            IValueEntry valEntry = findValueEntry(vType, timebase, valInpService.getValueEntries());
            if (valEntry == null) {
                // The same 400 covers a ValueType the device has no entry for and one configured
                // only with a different timebase.
                String errMsg = String.format("value '%s' not configured for this operation or wrong timebase", vType.getName());
                return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
            }
            return Response.ok().entity(ManualValueEnt.of(valInpService, valEntry)).build();
        } catch (NoSuchElementException e) {
            Logger.getLogger(ManualInputResource.class.getName()).log(Level.FINE, "Element not found", e);
            return Response.status(Response.Status.NOT_FOUND).build();
        } finally {
            valInpService.closeService();
        }
    }

    /**
     * Writes one value over a start and end time into the matching configured entry, using the
     * same lookup as the GET above; the caller needs the rest:manualinput:post permission.
     */
    @POST
    @Path("{value}/{type}/{timebase}")
    @Operation(summary = "Saves value to historical data.",
            description = "Saves value to historical data.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Confirms successful execution.", content = {@Content(mediaType = "text/plain")}),
                @ApiResponse(responseCode = "400", description = "Parameters have invalid values. String with error message will be returned."),
                @ApiResponse(responseCode = "401", description = "You do not have the necessary permission, use basic auth.")}
    )
    @Produces({"text/plain"})
    @Consumes({"application/xml", "application/json"})
    public Response insertHistValues(@Parameter(description = "A value name, check /hist/values<br><br><small>\"[\"U_Effective\"]\" gets parsed to \"U_Effective\".</small>", example = "[\"U_Effective\"]") @PathParam("value") ValuesEnum value,
            @Parameter(description = "A type, e.g. Overall, L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14, Main, Aux and others.", example = "L1") @PathParam("type") String type,
            @Parameter(description = "Specifies InputValueEnt containing value to add as well as start and end of time range for added values", example = "900") @PathParam("timebase") int timebase,
            @Parameter(description = "Specifies InputValueEnt containing value to add as well as start and end of time range for addedvalues", schema = @Schema(implementation = InputValueEnt.class)) InputValueEnt inputvalue) {
        DeviceInformation device = getDevInfo();
        if (!device.getDevice().hasService(IValueInputService.class)) {
            return Response.status(Response.Status.BAD_REQUEST).entity("operation not supported by this device").build();
        }
        // The permission check comes after the capability check, so an unpermitted caller on a
        // device without the service still receives 400. Throwing here, before getService, leaves
        // no service to close.
        if (!RestApiSecurityUtil.isPermitted("rest:manualinput:post")) {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }

        IValueInputService valInpService = device.getDevice().getService(IValueInputService.class);
        try {
            ValueType vType = computeValueType(value.get().name(), type);
            if (vType == null) {
                String errMsg = String.format("value type not found for '%s , %s'", value.get().name(), type);
                return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
            }
            IValueEntry valEntry = findValueEntry(vType, timebase, valInpService.getValueEntries());
            if (valEntry == null) {
                String errMsg = String.format("value '%s' not configured for this operation or wrong timebase", vType.getName());
                return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
            }

            // Start time, end time and value come straight from the request body; only the value
            // is converted before insertion.
            long startTime = inputvalue.getStartTime();
            long endTime = inputvalue.getEndTime();
            double doubleValue = inputvalue.getValue();

            // The value is narrowed from double to float, so digits beyond float precision are
            // lost: for example, 1234567.89 is passed as 1234567.875.
            valInpService.insertValue(valEntry, startTime, endTime, (float) doubleValue);
            return Response.ok().entity("value saved").build();
        } catch (IOException exc) {
            String errMsg = String.format("error saving value [%s]", exc.getLocalizedMessage());
            Logger.getLogger(ManualInputResource.class.getName()).log(Level.FINE, errMsg, exc);
            return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).build();
        } finally {
            valInpService.closeService();
        }
    }

    /**
     * Linear scan that returns the first entry whose timebase equals the requested one and whose
     * ValueType equals vType. When several entries match, the earliest in iteration order wins.
     * Null means no match, and both callers turn null into a 400.
     */
    private IValueEntry findValueEntry(ValueType vType, int timebase, Collection<IValueEntry> valueEntries) {
        IValueEntry result = null;
        for (IValueEntry valueEntry : valueEntries) {
            if (valueEntry.getTimeBase() == timebase && vType.equals(valueEntry.getValueType())) {
                result = valueEntry;
                break;
            }
        }
        return result;
    }

    /**
     * Sample entities built once at class load from getExample().
     */
    private static final ManualValueEnt[] EXAMPLE_MANUALVALUES = new ManualValueEnt[]{ManualValueEnt.getExample(), ManualValueEnt.getExample()};
    private static final ManualValueEnt EXAMPLE_VALUES = ManualValueEnt.getExample();
    private static final InputValueEnt EXAMPLE_INPUTVALUES = InputValueEnt.getExample();
}
