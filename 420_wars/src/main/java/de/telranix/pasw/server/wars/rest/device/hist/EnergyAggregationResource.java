/*
 * Serves a REST endpoint that splits a requested timespan into calendar intervals (such as hours,
 * days or months) in a chosen time zone and returns the device's energy sum for each interval.
 * Each sum comes from a fresh energy calculator built from the device's value fetcher, together
 * with the share of the interval that the data covers. Intervals whose coverage falls below the
 * requested percentage keep their fraction but get NaN as their value. The endpoint answers 204
 * when every interval has zero coverage, and otherwise answers 200 with an EnergyAggregateEnt.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.kpi.device.impl.calc.time.EnergyTimeUtil;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.EnergyAggregateEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Parameter;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.TimeZone;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/energy/aggregate")
@Hidden
public class EnergyAggregationResource extends AbstractHistResource {

	/**
	 * Builds a new calculator for each call, so intervals share no state, and returns the energy
	 * sum with the time fraction it covers.
	 */
	IValueTimeFraction intervalEnergySum(DeviceInformation device, ValueType valueType,
			long start, long end) throws StorageException {
		IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher()
				.createEnergyCalcBuilder();
		createEnergyCalcBuilder.setStartTime(start);
		createEnergyCalcBuilder.setEndTime(end);
		createEnergyCalcBuilder.setValueType(valueType);
		IEnergyCalcWithTime calcWithTime = createEnergyCalcBuilder.createWithTime();
		IValueTimeFraction energySum = calcWithTime.calcWithTime();
		return energySum;
	}

	public EnergyAggregationResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
		super(pname, devId);
	}

	@GET
	@Path("/{value}/{type}/{aggregationtime}")
	@Produces({"text/plain", "application/json"})
	public Response getEnergyAggregatedValues(
			@Parameter(description = "a value name, check /hist/values")
			@PathParam("value") ValuesEnum value,
			@Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.")
			@PathParam("type") String type,
			@Parameter(description = "aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR")
			@PathParam("aggregationtime") EAggregationTime aggregationTime,
			@DefaultValue("") @QueryParam("timezone") String timezone,
			@DefaultValue("0") @QueryParam("neededpercent") int neededPercent,
			@Context UriInfo ctx) throws IllegalArgumentException, StorageException {

		// For example, neededpercent=80 gives 0.8, and the default of 0 lets every interval with a
		// non-negative fraction pass the coverage test.
		double fractionNeeded = neededPercent / 100d;

		// The default empty query value becomes null, so EnergyTimeUtil falls back to its own
		// default zone.
		ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone.equals("") ? null : timezone);
		RestTimespan timespan = new RestTimespan(ctx);

		// The timespan is checked before its bounds are converted to nanoseconds and used for
		// interval creation.
		checkTimeSpan(timespan);
		long outerIntervalStart = timespan.getStart().getDateInNanos();
		long outerIntervalEnd = timespan.getEnd().getDateInNanos();

		DeviceInformation device = getDevInfo();

		ValueType valueType = computeValueType(value.get().name(), type);
		INamedTimespan[] aggregationIntervals = AggregationHelper.createAggregationIntervals(
			outerIntervalStart,
			outerIntervalEnd,
			aggregationTime,
			TimeZone.getTimeZone(zoneId)
		);;

		NamedEnergyEnt[] returnValues = new NamedEnergyEnt[aggregationIntervals.length];

		for (int i = 0; i < aggregationIntervals.length; i++) {
			IValueTimeFraction energySum = intervalEnergySum(device, valueType, aggregationIntervals[i].start(), aggregationIntervals[i].end());
			Double energySumValue;
			// Comparisons with NaN are false, so a NaN fraction needs its own check to keep the
			// value; with fraction 0.5 and neededpercent 80, the value becomes NaN.
			if (energySum.timeFraction() >= fractionNeeded || Float.isNaN(energySum.timeFraction())) {
				energySumValue = energySum.value();
			} else {
				energySumValue = Double.NaN;
			}

			// The raw fraction is reported even when the value was masked, so clients can see why
			// an interval has no value.
			returnValues[i] = NamedEnergyEnt.builder()
				.name(aggregationIntervals[i].name())
				.value(energySumValue)
				.startTime(aggregationIntervals[i].start())
				.endTime(aggregationIntervals[i].end())
				.fraction(energySum.timeFraction())
				.build();
		}

		// if all fractions are zero, there is no data -> return 204
		if(Arrays.stream(returnValues).allMatch(x -> x.fraction() == 0)){
			// allMatch is also true on an empty array, so zero aggregation intervals also produce
			// 204.
			return Response.noContent().build();
		}

		// The response echoes the outer bounds and the aggregation time next to the per-interval
		// entries.
		EnergyAggregateEnt responseEntity = new EnergyAggregateEnt(
			ValueTypeEnt.of(valueType),
			returnValues,
			outerIntervalStart,
			outerIntervalEnd,
			aggregationTime);

		return Response.ok(responseEntity).build();
	}
}
