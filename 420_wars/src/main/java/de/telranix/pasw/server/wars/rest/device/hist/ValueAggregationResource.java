/*
 * Serves a REST GET that splits a requested time span into calendar aggregation intervals,
 * computes one aggregate per interval from a device's stored values, and returns them along with
 * the span and query settings. The handler resolves the zone and builds the intervals. It then
 * checks that the device describes the requested value with the same timebase and online flag. For
 * each interval it calls getAggregatedValue through one shared AggregateValueFetcher.
 * getAggregatedValue picks a calculator by aggregation function and replaces the value with NaN
 * when the reported weight is below the required fraction.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.kpi.device.impl.calc.time.EnergyTimeUtil;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.ValueAggregateEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Parameter;

import java.time.ZoneId;
import java.util.TimeZone;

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

/**
 * aggregates values online and offline
 *
 */
@Hidden
@Path("/1/projects/{pname}/devices/{devid}/hist/values/aggregate")
public class ValueAggregationResource extends AbstractHistResource {
  /**
   * create new instance of this class
   *
   * @param pname  name of the project
   * @param devId ID of the device
   */
  public ValueAggregationResource(@PathParam("pname") final String pname, @PathParam("devid") final int devId) {
    super(pname, devId);
  }

  /**
   * get the aggregated values of a measurement for each aggregation interval of the requested time span
   *
   * @param value               {@link ValuesEnum} identification code of a measuring value
   * @param type                of a measuring value
   * @param timebase            time base for which the measured value is to be aggregated
   * @param measuringType       method of measurement
   * @param aggregationTime     time interval for aggregation
   * @param aggregationFunction function for aggregation of the time interval
   * @param timezone            the time zone of the device, empty for the default time zone
   * @param online              whether the value was recorded online
   * @param neededPercent       percentage of recorded values that is needed in aggregation interval, otherwise Nan will be returned
   * @param ctx                 query arguments passed from client
   *
   * @return {@link ValueAggregateEnt}, not found if the value is unknown, no content if there is no data
   *
   * @throws IllegalArgumentException if the parameters are invalid
   * @throws StorageException         if reading the stored values fails
   */
  @GET
  @Path("{value}/{type}/{timebase}/{measuringtype}/{aggregationtime}/{aggregationfunction}")
  @Produces({MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON})
  public Response getValueAggregatedValues(@Parameter(description = "a value name, check /hist/values") @PathParam("value") final ValuesEnum value,
                                           @Parameter(description = "a type, e.g. L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14 and others.") @PathParam("type") final String type,
                                           @Parameter(description = "timebase of measurements") @PathParam("timebase") final int timebase,
                                           @Parameter(description = "measuring type, eg min, max, avg") @PathParam("measuringtype") final RawStatisticEnum measuringType,
                                           @Parameter(description = "aggregation time interval, eg HOUR, DAY, WEEK, MONTH, QUARTER or YEAR") @PathParam("aggregationtime") final EAggregationTime aggregationTime,
                                           @Parameter(description = "aggregation function, eg MIN, MAX or ARITH") @PathParam("aggregationfunction") final EAggregationFunction aggregationFunction,
                                           @Parameter(description = "time zone") @DefaultValue("") @QueryParam("timezone") final String timezone,
                                           @Parameter(description = "Whether the value was recorded online.") @DefaultValue("false") @QueryParam("online") final boolean online,
                                           @Parameter(description = "percentage of recorded values that is needed in aggregation interval, otherwise Nan will be returned") @DefaultValue("50") @QueryParam("neededpercent") final int neededPercent,
                                           @Context final UriInfo ctx)
    throws IllegalArgumentException, StorageException {
    // Turns the percent into a fraction that can be compared with a calculator's weight. Dividing
    // by a double avoids integer division, so 50 gives 0.5 and 33 gives 0.33 rather than 0.
    double fractionNeeded = neededPercent / (double) 100;
    // The default empty timezone parameter is passed on as null instead of an empty string,
    // matching the documented "empty for the default time zone".
    ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone.equals("") ? null : timezone);
    // The span bounds come from the request's query arguments and are validated by checkTimeSpan
    // before any interval is built.
    RestTimespan timespan = new RestTimespan(ctx);
    checkTimeSpan(timespan);

    // Both bounds are nanosecond values. The outer end also goes to the fetcher and into the
    // response entity.
    long outerIntervalStart = timespan.getStart().getDateInNanos();
    long outerIntervalEnd = timespan.getEnd().getDateInNanos();

    // Each interval carries a name, a start and an end. The zone decides where calendar boundaries
    // such as day or month starts fall.
    INamedTimespan[] aggregationIntervals = AggregationHelper.createAggregationIntervals(outerIntervalStart, outerIntervalEnd, aggregationTime, TimeZone.getTimeZone(zoneId));

    DeviceInformation device = this.getDevInfo();

    // The value type is built from the enum's name plus the free-text type segment, for example a
    // phase label such as L1.
    ValueType valueType = computeValueType(value.get().name(), type);

    device.getValueDescCache().getValueDescriptions();
    // A value counts as available only if a single description matches all three conditions at
    // once: timebase, value type and online flag. A match on the type alone is not enough.
    boolean isValueAvailable = device.getValueDescCache()
                                     .getValueDescriptions()
                                     .stream()
                                     .anyMatch(vDesc -> vDesc.getTimeBase() == timebase && vDesc.getValueType().equals(valueType) && vDesc.isOnline() == online);

    if (!isValueAvailable) {
      // An unknown value gives 404 before any stored data is read.
      return Response.status(Response.Status.NOT_FOUND).build();
    }
    // Holds one result per interval, in the same order as aggregationIntervals.
    INamedValueEnt[] returnValues = new INamedValueEnt[aggregationIntervals.length];
    // Stays true until some interval reports a positive weight. So intervals that all have zero
    // weight still end in 204 rather than a list of empty entries.
    boolean noData = true;
    // A single fetcher, bound to the outer span's end, is reused by every interval's calculator.
    AggregateValueFetcher valueFetcher =
      new AggregateValueFetcher(this.getProjectName(), device.getDeviceId(), value, type, timebase, online, outerIntervalEnd);
    for (int i = 0; i < aggregationIntervals.length; i++) {
      long start = aggregationIntervals[i].start();
      long end = aggregationIntervals[i].end();
      IWeightedValue aggregatedValue = getAggregatedValue(valueFetcher,
                                                          zoneId,
                                                          measuringType,
                                                          start, end,
                                                          aggregationTime,
                                                          aggregationFunction,
                                                          fractionNeeded);
      if (aggregatedValue.weight() > 0) {
        noData = false;
      }
      // The entity's fraction field receives the weight. Its value may already be NaN if the
      // weight was under the needed fraction, and its interval is null when the calculator
      // reported none.
      returnValues[i] = NamedValueEnt.builder()
                                     .name(aggregationIntervals[i].name())
                                     .startTime(start)
                                     .endTime(end)
                                     .value(aggregatedValue.value())
                                     .fraction(aggregatedValue.weight())
                                     .interval((IInterval) aggregatedValue.interval().orElse(null))
                                     .build();
    }
    // Either an empty span split (no intervals) or no interval with data yields 204 No Content.
    if (returnValues.length == 0 || noData) {
      return Response.noContent().build();
    }

    ValueAggregateEnt responseEntity =
      new ValueAggregateEnt(ValueTypeEnt.of(valueType), returnValues, outerIntervalStart, outerIntervalEnd, timebase, online, measuringType, aggregationTime, aggregationFunction);
    return Response.ok(responseEntity).build();
  }

  /**
   * Computes one interval's aggregate with the calculator chosen by aggregationFunction. It
   * returns the calculator's weight and interval unchanged, but keeps the value only when the
   * weight reaches fractionNeeded.
   */
  private IWeightedValue getAggregatedValue(final AggregateValueFetcher valueFetcher,
                                            final ZoneId zoneId,
                                            final RawStatisticEnum rawStatistic,
                                            final long start,
                                            final long end,
                                            final EAggregationTime aggregationTime,
                                            final EAggregationFunction aggregationFunction,
                                            final double fractionNeeded)
    throws StorageException {
    IWeightedValue returnValue;
    // MEDIAN uses only the bounds and the raw statistic. MIN, MAX and ARITH share one calculator
    // that also gets the zone and aggregation time. LAST uses the zone and aggregation time as
    // well. Any other function throws IllegalArgumentException, which the handler declares.
    switch (aggregationFunction) {
      case MEDIAN:
        MedianCalculator medianCalculator = new MedianCalculator(valueFetcher, start, end, rawStatistic);
        returnValue = medianCalculator.getMedian();
        break;
      case MIN:
      case MAX:
      case ARITH:
        HoelderMeanCalculator hoelderMeanCalculator = new HoelderMeanCalculator(valueFetcher, zoneId);
        returnValue = hoelderMeanCalculator.aggregateItervative(rawStatistic, start, end, aggregationTime, aggregationFunction);
        break;
      case LAST:
        LastValueCalculator lastValueCalculator = new LastValueCalculator(valueFetcher, zoneId);
        returnValue = lastValueCalculator.getLast(rawStatistic, start, end, aggregationTime);
        break;
      default:
        throw new IllegalArgumentException("Aggregate function " + aggregationFunction.name() + " not known.");
    }
    // The comparison uses >=, so weight equal to the threshold keeps the value. With
    // fractionNeeded 0.5, a weight of 0.5 keeps the value, while a weight of 0.4 gives NaN and
    // still reports 0.4 as the weight.
    return WeightedValue.builder()
                        .value(returnValue.weight() >= fractionNeeded ? returnValue.value() : Double.NaN)
                        .weight(returnValue.weight())
                        .interval(returnValue.interval())
                        .build();
  }
}
