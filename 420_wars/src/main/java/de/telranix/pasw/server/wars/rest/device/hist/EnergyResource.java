/*
 * Serves historical energy figures for one device under a project and device path. The
 * single-value endpoint reads the timespan from the request URI and validates it. It then builds
 * an energy calculator from the device's value fetcher for that span and value type, and returns
 * the sum, or 204 when the sum is NaN. The timebase endpoint first fetches raw values at the given
 * timebase to get sub-intervals, then runs the time-aware calculator once per interval through
 * intervalEnergySum and returns all results in one entity. In both, checkTimeSpan is called before
 * the dates are read.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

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
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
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

    /**
     * Sample entity created once when the class loads, from EnergyEnt.getExample().
     */
    private static final EnergyEnt EXAMPLE_ENERGY = EnergyEnt.getExample();

    /**
     * Computes the energy of one sub-interval with the time-aware calculator: a fresh builder from
     * the device's value fetcher gets the start, end and value type, and createWithTime yields the
     * calculator whose result carries the value. getEnergyValuesInRecordedTime calls this once per
     * interval, so each call makes its own builder and calculator.
     */
    IValueTimeFraction intervalEnergySum(
            DeviceInformation device,
            ValueType valueType,
            long start,
            long end
    ) throws StorageException {

        IEnergyCalcBuilder  createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();
        createEnergyCalcBuilder.setStartTime(start);
        createEnergyCalcBuilder.setEndTime(end);
        createEnergyCalcBuilder.setValueType(valueType);

        IEnergyCalcWithTime calcWithTime = createEnergyCalcBuilder.createWithTime();
        return calcWithTime.calcWithTime();
    }

    /**
     * JAX-RS injects the project name and device id from the class path template, and both are
     * passed on to the device resource base.
     */
    public EnergyResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
                          @PathParam("devid") @Parameter(description = "The numeric device id, check GET /devices.", example = "1") final int devId) {
        super(pname, devId);
    }

    /**
     * Returns one energy sum for a value, type and timespan, or 204 when the calculator yields
     * NaN.
     */
    @GET
    @Operation(
            summary = "Provides the energy consumption from a device within a specified timespan.",
            description = "Provides the energy usage data for a selected device, based on a specific value and type, over a defined period." +
                    "<br><br>For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\">documentation</a>.",
            tags = "data",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "Returns the sum of all found values.",
                            content = {
                                    @Content(mediaType = "application/xml", schema = @Schema(implementation = EnergyEnt.class)),
                                    @Content(mediaType = "application/json", schema = @Schema(implementation = EnergyEnt.class))
                            }
                    ),
                    @ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
                    @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Path("{value}/{type}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Response getEnergyValue(
            @Parameter(
                    description = "A value name - check /hist/values for a list of all viable names" + "<br><br><small>\"[\"U_Effective\"]\" gets parsed to \"U_Effective\".</small>",
                    example = "[\"U_Effective\"]"
            )
            @PathParam("value") final ValuesEnum value,
            @Parameter(description = "A type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.", example = "L1")
            @PathParam("type") final String type,
            @Parameter(description = "Start time for the timespan filter",
                    example = "UTC_34235345",
                    required = true)
            @QueryParam("start") final String startQueryParam,
            @Parameter(description = "End time for the timespan filter",
                    example = "NAMED_Today",
                    required = true)
            @QueryParam("end") final String endQueryParam,
            @Context final UriInfo ctx
    ) throws StorageException {

        // The timespan is parsed from the whole request URI, so startQueryParam and endQueryParam
        // appear in the API description but are not read here.
        RestTimespan timespan = new RestTimespan(ctx);
        DeviceInformation device = getDevInfo();

        // Validation runs before getDateInNanos is read below, so an unreadable start or end goes
        // through the bad-request handling first.
        checkTimeSpan(timespan);

        // The inherited computeValueType combines the value's name and the path type into the
        // single value type used both for the calculation and in the response.
        ValueType valueType = computeValueType(value.get().name(), type);
        long start = timespan.getStart().getDateInNanos();
        long end = timespan.getEnd().getDateInNanos();

        // Same builder setup as intervalEnergySum, but create() yields the plain calculator, whose
        // calc() returns a bare double.
        IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();
        createEnergyCalcBuilder.setStartTime(start);
        createEnergyCalcBuilder.setEndTime(end);

        createEnergyCalcBuilder.setValueType(valueType);

        IEnergyCalc calc = createEnergyCalcBuilder.create();

        double energySum = calc.calc();

        final Response result;
        // NaN is the calculator's no-data signal here, so it becomes 204 instead of an entity
        // carrying NaN; any other double, including zero, is returned with 200.
        if (Double.isNaN(energySum)) {
            result = Response.noContent().build();
        } else {
            // The wrapper gets its display name from a ValueTypeNamesChanger bound to the device;
            // try-with-resources closes the changer right after naming, before the entity is
            // built.
            ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(valueType);
            try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device)) {
                setter.setName(valueTypeWrapper);
            }

            // The entity carries the named type, the sum, the unit taken from the value enum, and
            // the nanosecond start and end used for the calculation.
            result = Response.ok(new EnergyEnt(
                            ValueTypeEnt.of(valueTypeWrapper),
                            energySum,
                            value.get().getUnit(),
                            start,
                            end))
                    .build();
        }
        return result;
    }

    /**
     * Splits the timespan into the intervals of the device's raw records at the given timebase,
     * and returns one energy value per interval together with the outer span and the timebase.
     */
    @GET
    @Path("{value}/{type}/{timebase}")
    @Operation(
            summary = "",
            description = "For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\">documentation</a>.",
            tags = "data",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = ".",
                            content = {
                                    @Content(mediaType = MediaType.TEXT_PLAIN, array = @ArraySchema(schema = @Schema(implementation = MultipleEnergyEnt.class))),
                                    @Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = MultipleEnergyEnt.class)))
                            }
                    ),
                    @ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
                    @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces({MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON})
    public Response getEnergyValuesInRecordedTime(
            @Parameter(
                    description = "A value name, check /hist/values" + "<br><br><small>\"[\"U_Effective\"]\" gets parsed to \"U_Effective\".</small>",
                    example = "[\"U_Effective\"]"
            )
            @PathParam("value") final ValuesEnum value,
            @Parameter(description = "A type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.", example = "L1")
            @PathParam("type") final String type,
            @Parameter(description = "Aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR", example = "900")
            @PathParam("timebase") final int timebase,
            @Parameter(description = "Start time for the timespan filter",
                    example = "EUROPEAN_01.07.2018",
                    required = true)
            @QueryParam("start") final String startQueryParam,
            @Parameter(description = "End time for the timespan filter",
                    example = "EUROPEAN_01.08.2018",
                    required = true)
            @QueryParam("end") final String endQueryParam,
            @Parameter(description = "Whether the value was recorded online.") @QueryParam("online") final boolean online,
            @Context final UriInfo ctx
    ) throws IllegalArgumentException, StorageException {
        // As in getEnergyValue, the timespan comes from the URI context and is checked before its
        // dates are read.
        RestTimespan timespan = new RestTimespan(ctx);

        checkTimeSpan(timespan);
        long outerIntervalStart = timespan.getStart().getDateInNanos();
        long outerIntervalEnd = timespan.getEnd().getDateInNanos();

        DeviceInformation device = getDevInfo();
        ValueType valueType = computeValueType(value.get().name(), type);

        IValueFetcher valueFetcher = device.getValueFetcher();

        // Only the start and end dates of each raw value are taken from this list, to form the
        // intervals; the timebase and online flag are passed to the fetcher unchanged.
        IValueList values = valueFetcher.getRawValues(
                valueType,
                timebase,
                online,
                outerIntervalStart,
                outerIntervalEnd
        );
        // No raw records in the span means no intervals, so the reply is 204 before any energy
        // calculation runs.
        if (values.isEmpty()) {
            return Response.noContent().build();
        }
        // Each raw value becomes one interval from its start date to its end date, with an empty
        // name, in the fetcher's order; three records yield three intervals.
        INamedTimespan[] intervals = values.stream()
                .map(v -> NamedTimespan.builder()
                        .end(v.getEndDate())
                        .start(v.getStartDate())
                        .name("")
                        .build()
                ).toArray(INamedTimespan[]::new);

        ValueEnt[] returnValues = new ValueEnt[intervals.length];

        // Intervals and results share index i, so returnValues[i] is the energy of intervals[i];
        // for three intervals this makes three separate calculator runs.
        for (int i = 0; i < intervals.length; i++) {
            IValueTimeFraction energySum = intervalEnergySum(
                    device,
                    valueType,
                    intervals[i].start(),
                    intervals[i].end()
            );
            // The interval's value is copied as the calculator returns it, together with the
            // interval's own start and end.
            returnValues[i] = ValueEnt.builder()
                    .value(energySum.value())
                    .startTime(intervals[i].start())
                    .endTime(intervals[i].end())
                    .build();
        }

        // The type is passed to ValueTypeEnt.of directly, without the device-specific naming that
        // getEnergyValue applies through ValueTypeWrapper.
        MultipleEnergyEnt responseEntity = new MultipleEnergyEnt(
                ValueTypeEnt.of(valueType),
                returnValues,
                outerIntervalStart,
                outerIntervalEnd,
                timebase
        );

        return Response.ok(responseEntity).build();
    }

}
