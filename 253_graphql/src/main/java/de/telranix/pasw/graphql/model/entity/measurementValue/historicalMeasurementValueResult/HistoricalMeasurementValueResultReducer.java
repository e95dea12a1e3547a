/*
 * Turns a HistoricalMeasurementValueResultFilter into a predicate over results. The filter's own
 * length bounds are checked first. Nested AND and OR filters are then folded in recursively. Only
 * the input filter predicate is provided here; the other entity helper behavior comes from
 * AbstractEntityHelper.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class HistoricalMeasurementValueResultReducer
        extends AbstractEntityHelper<HistoricalMeasurementValueResult, HistoricalMeasurementValueResultFilter, EHistoricalMeasurementValueResultOrderBy>
        implements IEntityHelper<HistoricalMeasurementValueResult, HistoricalMeasurementValueResultFilter, EHistoricalMeasurementValueResultOrderBy> {

  /**
   * Adds one check per present length bound, so an empty filter yields an empty list.
   */
  private List<Function<HistoricalMeasurementValueResult, Boolean>> getFilterFunctions(HistoricalMeasurementValueResultFilter filter) {
    List<Function<HistoricalMeasurementValueResult, Boolean>> ret = new ArrayList<>();

    filter.valuesLengthIsGreaterThan
            .ifPresent(f -> ret.add(e -> e.valuesInternal.size() > f));
    filter.valuesLengthIsLessThan
            .ifPresent(f -> ret.add(e -> e.valuesInternal.size() < f));

    return ret;
  }

  @Override
  public Predicate<HistoricalMeasurementValueResult> getInputFilterPredicate(HistoricalMeasurementValueResultFilter filter, Predicate<HistoricalMeasurementValueResult> predicate) {
    List<Function<HistoricalMeasurementValueResult, Boolean>> funcs = this.getFilterFunctions(filter);

    Boolean isFilterApplied = !funcs.isEmpty();

    // With no own checks, the reduce identity t -> true leaves only the incoming predicate in
    // effect.
    Predicate<HistoricalMeasurementValueResult> ret = predicate.and(
            funcs.stream()
                    .map(f -> (Predicate<HistoricalMeasurementValueResult>) x -> f.apply(x))
                    .reduce(t -> true, Predicate::and)
    );

    // Each nested AND filter is built with an always-true base and the results are combined with
    // and. If this filter has no own checks, the AND predicate replaces ret entirely, including
    // the incoming predicate.
    if (filter.getAND().isPresent()) {
      final Predicate<HistoricalMeasurementValueResult> andPredicate = filter.getAND().get().stream()
              .map((and) -> this.getInputFilterPredicate(and, x -> true))
              .reduce(x -> true, Predicate::and);

      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    // Nested OR filters are combined starting from an always-false identity, so an empty OR list
    // matches nothing on its own. Example: greaterThan 2 with OR [lessThan 1] gives size > 2 or
    // size < 1. A size of 0 passes and a size of 1 fails.
    if (filter.getOR().isPresent()) {
      final Predicate<HistoricalMeasurementValueResult> orPredicate = filter.getOR().get().stream()
              .map((or) -> this.getInputFilterPredicate(or, x -> true))
              .reduce(x -> false, Predicate::or);

      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }

    return ret;
  }
}
