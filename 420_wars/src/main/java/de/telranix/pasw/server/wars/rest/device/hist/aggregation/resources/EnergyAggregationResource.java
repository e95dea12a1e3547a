/*
 * Serves GET requests that return a device's energy consumption for one value and type, bucketed
 * into periods over a timespan read from the request URI. The handler turns path and query
 * parameters into a calculator config fixed to energy consumption and runs
 * MeasurementValueCalculator against the device. It then converts the resulting intervals through
 * ResourceHelper into NamedEnergyEnt entries. The neededpercent query defaults to 0, which is
 * passed on as a fraction of 0.0; a value of 75 becomes 0.75. The response is 404 without a
 * matching value description, 204 without intervals, and otherwise 200 with an EnergyAggregateEnt.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.resources;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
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
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto.EnergyAggregateEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto.NamedEnergyEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Parameter;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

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
@Path("/1/projects/{pname}/devices/{devid}/hist/energy/aggregate")
public class EnergyAggregationResource extends AbstractHistResource {

    /**
     * JAX-RS builds the resource with the project name and device id taken from the URL and hands
     * both to the base class.
     */
    public EnergyAggregationResource(
            @PathParam("pname") String pname,
            @PathParam("devid") int devId
    ) {
        super(pname, devId);
    }

    /**
     * True when any value description cached for the device has this value type; timebase and
     * online flag are ignored here, unlike the check in the value aggregation resource.
     */
    private static boolean isHistoricalValueAvailable(DeviceInformation di, ValueType valueType) {
        return di
                .getValueDescCache()
                .getValueDescriptions().stream().anyMatch(
                        vDesc -> vDesc.getValueType().equals(valueType));
    }

    /**
     * Aggregate energy consumption of value over given timespan.
     *
     * @param value The desired value.
     * @param type The desired type of the value.
     * @param aggregationTime The time resolution in which the results will be
     * returned.
     * @param timezone The desired timezone.
     * @param neededPercent The needed percentage of recorded values to return an actual result.
     * @param ctx UriInfo of the context.
     * @return Of type {@code Response} containing the result as json, or some appropriate error message.
     * @throws IllegalArgumentException
     * @throws StorageException
     */
    @GET
    @Path("/{value}/{type}/{aggregationtime}")
    @Produces({
            MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON
    })
    public Response getEnergyAggregatedValues(
            @Parameter(description = "a value name, check /hist/values") @PathParam("value") ValuesEnum value,
            @Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.") @PathParam("type") String type,
            @Parameter(description = "aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR") @PathParam("aggregationtime") EAggregationTime aggregationTime,
            @DefaultValue("") @QueryParam("timezone") String timezone,
            @DefaultValue("0") @QueryParam("neededpercent") int neededPercent,
            @Context UriInfo ctx
    ) throws IllegalArgumentException, StorageException {

        // We need to convert the percent to fraction here.
        double fractionNeeded = neededPercent / 100.0;

        // Parse the query params.
        Locale locale = ResourceHelper.getLocaleFromUser();
        // An empty timezone query, which is also the default, is passed as null so EnergyTimeUtil
        // supplies its fallback zone; the chosen zone goes to both the calculator and the result
        // conversion.
        ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone.equals("") ? null : timezone);

        // Extract from the given timespan the timedata we need.
        RestTimespan timespan = new RestTimespan(ctx);
        // Runs before the bounds are read, so whatever checkTimeSpan enforces applies before any
        // bound is used.
        checkTimeSpan(timespan);
        // Both bounds are in nanoseconds; the same pair feeds the period choice, the calculator's
        // LocalDateTime range, the interval conversion and the start and end echoed in the
        // response.
        Pair<Long, Long> outerInterval = Pair.of(timespan.getStart().getDateInNanos(), timespan.getEnd().getDateInNanos());

        // If the AggregationTime is automatic, we determine the appropriate AggregationTime from the given timespan.
        EMeasurementValueAggregationTimePeriod sanitizedAggregationTime = ResourceHelper.getSanitizedAggregationTime(outerInterval, aggregationTime);

        // Create calculation config
        final DeviceInformation device = getDevInfo();
        // Combines the enum constant's name with the raw type string; it serves only the
        // availability check and the response, while the config receives the two strings
        // separately.
        final ValueType valueType = computeValueType(value.get().name(), type);

        // Energy uses a fixed measuring type and sets no aggregation function, timebase or online
        // flag, so the builder's own defaults apply to those; aggregated and non-absolute match
        // the value resource.
        final IMeasurementValueConfig config = MeasurementValueConfig.builder()
                .valueId(value.get().name())
                .typeId(type)
                .measuringType(EMeasurementValueMeasuringType.ENERGY_CONSUMPTION)
                .timeIntervalStart(DateTimeHelper.nsToLocalDateTime(outerInterval.first()))
                .timeIntervalEnd(DateTimeHelper.nsToLocalDateTime(outerInterval.second()))
                .zoneId(zoneId)
                .locale(locale)
                .isAggregated(true)
                .isAbsolute(false)
                .aggregationTimePeriod(sanitizedAggregationTime)
                .build();

        // Delegate calculation to the calculator
        final IMeasurementValueCalculationResult result = new MeasurementValueCalculator(config).getHistoricalValues(device);

        // Construct the result Dto.
        final List<NamedEnergyEnt> returnValues = ResourceHelper.getNamedValueEntByMeasurementValueCalculationResult(result, outerInterval, zoneId,
                locale,
                fractionNeeded,
                EMeasurementValueMeasuringType.ENERGY_CONSUMPTION)
                .stream()
                .map(it -> NamedEnergyEnt.builder()
                        .name(it.name())
                        .value(it.value())
                        .startTime(it.startTime())
                        .endTime(it.endTime())
                        .fraction(it.fraction())
                        .build())
                .collect(Collectors.toList());

        // Create response.
        if (!isHistoricalValueAvailable(device, valueType)) {
            // Checked only after the calculator has run, so an unknown value type still costs a
            // calculation, and 404 wins even when intervals came back.
            return Response.status(Response.Status.NOT_FOUND).build();
        } else if (returnValues.size() == 0) {
            // 204 with no body when the value type is known but the conversion produced no
            // intervals.
            return Response.noContent().build();
        } else {
            // Each NamedEnergyEnt above is a field-by-field copy of the helper's entry; the
            // response reports the sanitized period rather than the requested one, so a request
            // with AUTOMATIC shows the period actually used.
            return Response.ok(new EnergyAggregateEnt(
                    ValueTypeEnt.of(valueType),
                    returnValues.toArray(NamedEnergyEnt[]::new),
                    outerInterval.first(),
                    outerInterval.second(),
                    ResourceHelper.aggregationTimeEnumToOld(sanitizedAggregationTime))
            ).build();
        }
    }

}
