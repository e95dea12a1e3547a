/*
 * Serves energy totals for one device's stored values, both as a single total over the requested
 * timespan and as one total per recorded interval inside it. Each request builds a RestTimespan
 * from the query, validates it with checkTimeSpan, resolves the ValueType from the path, and hands
 * an energy calculator builder the start, end and type. The single-total path returns 204 when the
 * calculator yields NaN. The per-interval path first fetches raw values to find the interval
 * boundaries and then calls intervalEnergySum once per interval.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.EnergyEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.device.hist.dto.INamedTimespan;
import de.telranix.pasw.server.wars.rest.device.hist.dto.MultipleEnergyEnt;
import de.telranix.pasw.server.wars.rest.device.hist.dto.NamedTimespan;
import de.telranix.pasw.server.wars.rest.device.hist.dto.ValueEnt;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/energy")
public class EnergyResource extends AbstractHistResource {

    private static final EnergyEnt EXAMPLE_ENERGY = EnergyEnt.getExample();

    /**
     * Helper method to calculate the energy sum of given type and time range.
     *
     * @param device
     * @param valueType
     * @return the calculated energy sum with its time fraction
     * @throws de.telranix.pasw.device.core.api.storage.StorageException
     */
    IValueTimeFraction intervalEnergySum(DeviceInformation device, ValueType valueType, long start, long end)
            throws StorageException {
        // A fresh builder is taken from the device's value fetcher on each call, so calls for
        // different intervals share no calculator state; createWithTime is used here, unlike
        // create in getEnergyValue, because the result carries a time fraction.
        IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();
        createEnergyCalcBuilder.setStartTime(start);
        createEnergyCalcBuilder.setEndTime(end);
        createEnergyCalcBuilder.setValueType(valueType);
        IEnergyCalcWithTime calcWithTime = createEnergyCalcBuilder.createWithTime();
        IValueTimeFraction energySum = calcWithTime.calcWithTime();
        return energySum;
    }

    public EnergyResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Get energy consume for given value and type from Device within given timespan.",
            description = "This method supports the timespan parameters, see documentation.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200",
                        description = "Returns the sum of all found values.",
                        content = {
                            @Content(mediaType = "application/xml", schema = @Schema(implementation = EnergyEnt.class)),
                            @Content(mediaType = "application/json", schema = @Schema(implementation = EnergyEnt.class))
                        }),
                @ApiResponse(responseCode = "204", description = "No content for the requested timespan.")
            })
    @Path("{value}/{type}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Response getEnergyValue(
            @Parameter(description = "a value name, check /hist/values")
            @PathParam("value") ValuesEnum value,
            @Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.")
            @PathParam("type") String type,
            @Context UriInfo ctx
    ) throws StorageException {
        // Here the device is looked up before the timespan is checked, so device lookup failures
        // take precedence over a bad timespan.
        RestTimespan timespan = new RestTimespan(ctx);

        DeviceInformation device = getDevInfo();

        // Must run before getDateInNanos below, so an ill-defined timespan turns into a 400 rather
        // than an IllegalStateException.
        checkTimeSpan(timespan);

        // The value enum's name and the free-text type, such as L1 or SUM13, together select the
        // ValueType that drives the calculation and the response entity.
        ValueType valueType = computeValueType(value.get().name(), type);
        long start = timespan.getStart().getDateInNanos();
        long end = timespan.getEnd().getDateInNanos();

        // perform the calculation
        IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();
        createEnergyCalcBuilder.setStartTime(start);
        createEnergyCalcBuilder.setEndTime(end);
        createEnergyCalcBuilder.setValueType(valueType);
        IEnergyCalc calc = createEnergyCalcBuilder.create();
        double energySum = calc.calc();

        Response result;

        // NaN from the calculator is treated as no data in the timespan and mapped to 204 No
        // Content; any other number, including 0.0, is returned as a result.
        if (Double.isNaN(energySum)) {
            result = Response.noContent().build();
        } else {
            ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(valueType);
            // try-with-resources closes the names changer right after it has set the display name
            // on the wrapper, so the renamed wrapper is what ValueTypeEnt.of sees below.
            try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device)) {
                setter.setName(valueTypeWrapper);
            }
            
            // The unit comes from the value enum, and the echoed start and end are the nanosecond
            // bounds actually used for the calculation.
            result = Response.ok(new EnergyEnt(ValueTypeEnt.of(valueTypeWrapper), energySum, value.get().getUnit(), start, end)).build();
        }
        return result;
    }

    @GET
    @Path("{value}/{type}/{timebase}")
    @Produces({MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON})
    public Response getEnergyValuesInRecordedTime(
            @Parameter(description = "a value name, check /hist/values")
            @PathParam("value") ValuesEnum value,
            @Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.")
            @PathParam("type") String type,
            @Parameter(description = "aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR")
            @PathParam("timebase") int timebase,
            @Parameter(description = "Whether the value was recorded online.")
            @QueryParam("online") boolean online,
            @Context UriInfo ctx

    ) throws IllegalArgumentException, StorageException {
        RestTimespan timespan = new RestTimespan(ctx);
        // Validated before anything else is read, so a bad timespan ends the request before the
        // device or any value is fetched.
        checkTimeSpan(timespan);
        long outerIntervalStart = timespan.getStart().getDateInNanos();
        long outerIntervalEnd = timespan.getEnd().getDateInNanos();
        DeviceInformation device = getDevInfo();
        ValueType valueType = computeValueType(value.get().name(), type);
        IValueFetcher valueFetcher = device.getValueFetcher();
        // The raw values are used only for their start and end dates; timebase and the online flag
        // decide which recorded intervals are found between the outer bounds.
        IValueList values = valueFetcher.getRawValues(
                valueType,
                timebase, online,
                outerIntervalStart, outerIntervalEnd);
        // No recorded intervals means nothing to sum, so 204 is returned instead of an empty
        // array.
        if (values.isEmpty()) {
            return Response.noContent().build();
        }

        // Each raw value becomes one unnamed timespan, keeping the fetcher's order, so the
        // response holds exactly one entry per raw value.
        INamedTimespan[] intervals = values.stream()
                .map(v
                        -> NamedTimespan.builder().end(v.getEndDate()).start(v.getStartDate()).name("").build())
                .toArray(INamedTimespan[]::new);

        ValueEnt[] returnValues = new ValueEnt[intervals.length];
        // One energy calculation per interval: for example three daily records in the outer span
        // give three intervalEnergySum calls and three ValueEnt entries, each echoing its own
        // start and end.
        for (int i = 0; i < intervals.length; i++) {
            IValueTimeFraction energySum = intervalEnergySum(device, valueType,
                    intervals[i].start(), intervals[i].end());
            // Only the value of the time fraction is copied into the entry; the rest of the
            // fraction is not put in the response.
            returnValues[i] = ValueEnt.builder().value(energySum.value())
                    .startTime(intervals[i].start()).endTime(intervals[i].end()).build();
        }

        // The ValueType is passed as is, without the display renaming that getEnergyValue applies
        // through ValueTypeNamesChanger.
        MultipleEnergyEnt responseEntity = new MultipleEnergyEnt(ValueTypeEnt.of(valueType), 
                returnValues, outerIntervalStart, outerIntervalEnd, timebase);
        return Response.ok(responseEntity).build();
    }
}
