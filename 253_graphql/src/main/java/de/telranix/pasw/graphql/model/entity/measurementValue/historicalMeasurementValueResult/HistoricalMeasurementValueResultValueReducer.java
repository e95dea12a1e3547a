/*
 * Filters a list of values by up to four numeric bounds. Each bound that is present removes values
 * that fail it or have no value. Bounds that are absent keep everything. The result is a new list
 * in the original order.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import java.util.List;
import java.util.stream.Collectors;

public class HistoricalMeasurementValueResultValueReducer {
  public static List<HistoricalMeasurementValueResult.Value> reduceValuesByValueFilter(
          List<HistoricalMeasurementValueResult.Value> input,
          HistoricalMeasurementValueResult.ValuesFilter filter
  ) {
    // Example: lowerThan 5 and higherOrEqualThan 2 over 1, 2, 4.9, 5 and an empty value keep 2 and
    // 4.9. The empty value is dropped because a bound is set. With no bound set, it would be kept.
    return input.stream()
            .filter(it -> filter.valueIsLowerThan.map(filterValue -> it.value
                    .map(val -> val < filterValue).orElse(false)
            ).orElse(true))
            .filter(it -> filter.valueIsHigherThan.map(filterValue -> it.value
                    .map(val -> val > filterValue).orElse(false)
            ).orElse(true))
            .filter(it -> filter.valueIsLowerOrEqualThan.map(filterValue -> it.value
                    .map(val -> val <= filterValue).orElse(false)
            ).orElse(true))
            .filter(it -> filter.valueIsHigherOrEqualThan.map(filterValue -> it.value
                    .map(val -> val >= filterValue).orElse(false)
            ).orElse(true))
            .collect(Collectors.toList());
  }
}
