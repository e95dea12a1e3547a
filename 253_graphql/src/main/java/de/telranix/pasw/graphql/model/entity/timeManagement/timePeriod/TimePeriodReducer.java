/*
 * Turns a TimePeriodFilter into a TimePeriod predicate: the filter's own field conditions are
 * joined with and, then nested AND filters and nested OR filters are each built recursively and
 * joined on, in that order.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class TimePeriodReducer
    extends AbstractEntityHelper<TimePeriod, TimePeriodFilter, ETimePeriodOrderBy>
    implements IEntityHelper<TimePeriod, TimePeriodFilter, ETimePeriodOrderBy> {

  /**
   * Adds one check for each present field, and absent fields add none; nameContains is a
   * case-sensitive substring match.
   */
  private List<Function<TimePeriod, Boolean>> getFilterFunctions(TimePeriodFilter filter) {
    List<Function<TimePeriod, Boolean>> ret = new ArrayList<>();

    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));

    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

    filter.tagsContains.ifPresent(f -> ret.add(e -> e.tags.contains(f)));

    filter.isActiveIs.ifPresent(f -> ret.add(e -> e.isActive.equals(f)));

    return ret;
  }

  @Override
  public Predicate<TimePeriod> getInputFilterPredicate(
      TimePeriodFilter filter, Predicate<TimePeriod> predicate) {
    List<Function<TimePeriod, Boolean>> funcs = getFilterFunctions(filter);

    Boolean isFilterApplied = !funcs.isEmpty();
    // With no field conditions the reduce yields an always-true predicate, which leaves only the
    // passed-in predicate.
    Predicate<TimePeriod> ret =
        predicate.and(funcs.stream().map(f -> (Predicate<TimePeriod>) e -> f.apply(e)).reduce(t -> true, Predicate::and));

    if (filter.getAND().isPresent()) {
      Predicate<TimePeriod> andPredicate =
          filter.getAND().get().stream()
              .map(and -> this.getInputFilterPredicate(and, e -> true))
              .reduce(e -> true, Predicate::and);
      // An empty AND list reduces to always true.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    if (filter.getOR().isPresent()) {
      Predicate<TimePeriod> orPredicate =
          filter.getOR().get().stream()
              .map(or -> this.getInputFilterPredicate(or, e -> true))
              .reduce(e -> false, Predicate::or);
      // The OR group is joined with or, so {nameContains:"x", OR:[{idIs:"a"},{idIs:"b"}]} matches
      // a name containing x, or id a, or id b. An empty OR list reduces to always false, and with
      // no other conditions that rejects every period.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }
    return ret;
  }

}
