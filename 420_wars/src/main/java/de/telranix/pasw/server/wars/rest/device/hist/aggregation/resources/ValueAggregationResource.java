/*
 * Serves GET requests that aggregate a device's recorded measurement values, other than energy
 * consumption, into periods over a timespan from the request URI. Path segments select value,
 * type, timebase, measuring type, period and aggregation function; query parameters add timezone,
 * online flag and required coverage. The handler rejects energy consumption and checks that a
 * value description matches type, timebase and online flag. It then maps the client's aggregation
 * function onto the calculator's enum, runs MeasurementValueCalculator and converts its intervals
 * through ResourceHelper. neededpercent defaults to 50, passed on as a fraction of 0.5.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.resources;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.IMeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.MeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculator;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.kpi.device.impl.calc.time.EnergyTimeUtil;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.device.hist.AbstractHistResource;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.ResourceHelper;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto.NamedValueEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto.ValueAggregateEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Parameter;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.openide.util.Pair;

/**
 * Hidden keeps this resource out of the generated OpenAPI description, while JAX-RS still routes
 * requests to it.
 */
@Hidden
@Path("/1/projects/{pname}/devices/{devid}/hist/values/aggregate")
public class ValueAggregationResource extends AbstractHistResource {

    /**
     * JAX-RS builds the resource with the project name and device id taken from the URL and hands
     * both to the base class.
     */
    public ValueAggregationResource(
            @PathParam("pname") String pname,
            @PathParam("devid") int devId
    ) {
        super(pname, devId);
    }

    /**
     * All three criteria must hold for the same description: with timebase 60 and online false, a
     * description with timebase 60 that is online does not count, nor does one with timebase 900
     * that is offline.
     */
    private static boolean isValueAvailable(DeviceInformation di, ValueType valueType, int timebase, boolean isOnlineRecorded) {
        return di
                .getValueDescCache()
                .getValueDescriptions().stream().anyMatch(
                        vDesc -> vDesc.getTimeBase() == timebase && vDesc.getValueType().equals(valueType) && vDesc.isOnline() == isOnlineRecorded);
    }

    /**
     * Aggregate values over given timespan.
     *
     * @param value The desired value.
     * @param type The desired type of the value.
     * @param timebase The timebase for measurements.
     * @param aggregationTime The time resolution in which the results will be
     * returned.
     * @param aggregationFunction The aggregation function that will be used.
     * @param timezone The desired timezone.
     * @param online Whether the value was recoded online or not.
     * @param neededPercent The needed percentage of recorded values to return an actual result.
     * @param ctx UriInfo of the context.
     * @return Of type {@code Response} containing the result as json, or some appropriate error message.
     * @throws IllegalArgumentException
     * @throws StorageException
     */
    @GET
    @Path("{value}/{type}/{timebase}/{measuringtype}/{aggregationtime}/{aggregationfunction}")
    @Produces({
            MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON
    })
    public Response getValueAggregatedValues(
            @Parameter(description = "a value name, check /hist/values") @PathParam("value") ValuesEnum value,
            @Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.") @PathParam("type") String type,
            @Parameter(description = "timebase of measurements") @PathParam("timebase") int timebase,
            @Parameter(description = "measuring type, eg min, max, avg") @PathParam("measuringtype") EMeasurementValueMeasuringType measuringType,
            @Parameter(description = "aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR") @PathParam("aggregationtime") EAggregationTime aggregationTime,
            @Parameter(description = "aggregation function, eg MIN, MAX or ARITH") @PathParam("aggregationfunction") EAggregationFunction aggregationFunction,
            @Parameter(description = "time zone") @DefaultValue("") @QueryParam("timezone") String timezone,
            @Parameter(description = "Whether the value was recorded online.") @DefaultValue("false") @QueryParam("online") boolean online,
            @Parameter(description = "percentage of recorded values that is needed in aggregation interval, otherwise Nan will be returned") @DefaultValue("50") @QueryParam("neededpercent") int neededPercent,
            @Context UriInfo ctx
    ) throws IllegalArgumentException, StorageException {

        // Energy consumption gets a bare 404 before any parsing or device lookup; that measuring
        // type is served by the energy aggregation endpoint instead.
        if (measuringType == EMeasurementValueMeasuringType.ENERGY_CONSUMPTION) {
            return Response.status(404).build();
        }

        // We need to convert the percent to fraction here.
        double fractionNeeded = neededPercent / 100.0;

        // Parse the query params.
        Locale locale = ResourceHelper.getLocaleFromUser();
        // An empty timezone query, the default, becomes null so EnergyTimeUtil supplies its
        // fallback zone.
        ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone.equals("") ? null : timezone);

        // Extract from the given timespan the timedata we need.
        RestTimespan timespan = new RestTimespan(ctx);
        // Runs before the bounds are read, so whatever checkTimeSpan enforces applies before any
        // bound is used.
        checkTimeSpan(timespan);

        // Nanosecond bounds reused for the period choice, the calculator range, the interval
        // conversion and the response.
        Pair<Long, Long> outerInterval = Pair.of(timespan.getStart().getDateInNanos(), timespan.getEnd().getDateInNanos());

        // If the AggregationTime is automatic, we determine the appropriate AggregationTime from the given timespan.
        EMeasurementValueAggregationTimePeriod sanitizedAggregationTime = ResourceHelper.getSanitizedAggregationTime(outerInterval, aggregationTime);

        // Create calculation config
        final DeviceInformation device = getDevInfo();
        // Combines the enum constant's name with the raw type string; it is needed for the
        // availability check below and the response.
        final ValueType valueType = computeValueType(value.get().name(), type);

        // Check if the value is recorded with the given timebase and online flag
        if (!isValueAvailable(device, valueType, timebase, online)) {
            // Unlike the energy endpoint, availability is settled before the calculator runs, so a
            // request such as online=true for a value recorded only offline returns 404 without
            // any calculation.
            return Response.status(Response.Status.NOT_FOUND).build();
        }

        // Assigned exactly once in each case; the throwing default lets the compiler accept this
        // final local as definitely assigned after the switch.
        final EMeasurementValueAggregationFunction aggrFunc;
        switch (aggregationFunction) {
            // The client name ARITH corresponds to the calculator's arithmetic mean; the other
            // four names match one to one.
            case ARITH:
                aggrFunc = EMeasurementValueAggregationFunction.ARITH_MEAN;
                break;
            case MIN:
                aggrFunc = EMeasurementValueAggregationFunction.MIN;
                break;
            case MAX:
                aggrFunc = EMeasurementValueAggregationFunction.MAX;
                break;
            case MEDIAN:
                aggrFunc = EMeasurementValueAggregationFunction.MEDIAN;
                break;
            case LAST:
                aggrFunc = EMeasurementValueAggregationFunction.LAST;
                break;
            default:
                // Reached only if EAggregationFunction gains a constant without a case here; the
                // message names the unhandled constant.
                throw new IllegalArgumentException("Unknown EAggregationFunction: " + aggregationFunction);
        }

        // Unlike the energy config, this one also carries the aggregation function, timebase and
        // online flag, the same three criteria isValueAvailable just confirmed for the value type.
        final IMeasurementValueConfig config = MeasurementValueConfig.builder()
                .valueId(value.get().name())
                .typeId(type)
                .measuringType(measuringType)
                .timeIntervalStart(DateTimeHelper.nsToLocalDateTime(outerInterval.first()))
                .timeIntervalEnd(DateTimeHelper.nsToLocalDateTime(outerInterval.second()))
                .zoneId(zoneId)
                .locale(locale)
                .isAggregated(true)
                .isAbsolute(false)
                .aggregationTimePeriod(sanitizedAggregationTime)
                .aggregationFunction(aggrFunc)
                .timeBase(timebase)
                .isOnlineRecorded(online)
                .build();

        // Delegate calculation to the calculator
        final IMeasurementValueCalculationResult result = new MeasurementValueCalculator(config).getHistoricalValues(device);

        // Construct the result Dto.
        final List<NamedValueEnt> returnValues = ResourceHelper.getNamedValueEntByMeasurementValueCalculationResult(
                result, outerInterval, zoneId, locale, fractionNeeded, measuringType);

        // Create response.
        if (returnValues.size() == 0) {
            // 204 with no body when the helper returns no intervals; a 404 can no longer occur at
            // this point, since availability was settled before the calculation.
            return Response.noContent().build();
        } else {
            // The response echoes the client's own EAggregationFunction, not the mapped calculator
            // value, together with the timebase, online flag, measuring type and the sanitized
            // period rather than the requested one.
            return Response.ok(new ValueAggregateEnt(
                    ValueTypeEnt.of(valueType),
                    returnValues.toArray(NamedValueEnt[]::new),
                    outerInterval.first(),
                    outerInterval.second(),
                    timebase,
                    online,
                    measuringType,
                    ResourceHelper.aggregationTimeEnumToOld(sanitizedAggregationTime),
                    aggregationFunction)
            ).build();
        }
    }

}
