/*
 * Turns a TimePointFilter into a predicate over TimePoint for the inherited list reduction. Each
 * criterion that is set becomes one check, and all of these checks must hold. Nested AND and OR
 * filters are built recursively from a neutral predicate and then merged with the result so far.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class TimePointReducer extends AbstractEntityHelper<TimePoint, TimePointFilter, ETimePointOrderBy> implements IEntityHelper<TimePoint, TimePointFilter, ETimePointOrderBy> {
  /**
   * Builds one check for each criterion that is present, so an empty filter yields an empty list.
   * The checks use equals and contains, which makes them case-sensitive.
   */
  private List<Function<TimePoint, Boolean>> getFilterFunctions(TimePointFilter filter) {
    List<Function<TimePoint, Boolean>> ret = new ArrayList<>();

    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));
    filter.isActiveIs.ifPresent(f -> ret.add(e -> e.isActive.equals(f)));
    filter.tagIs.ifPresent(f -> ret.add(e -> e.tags.contains(f)));

    return ret;
  }

  @Override
  public Predicate<TimePoint> getInputFilterPredicate(TimePointFilter filter, Predicate<TimePoint> predicate) {
    List<Function<TimePoint, Boolean>> funcs = getFilterFunctions(filter);

    // Records whether ret already holds direct criteria. When it does not, a following AND or OR
    // list replaces ret, including the caller's predicate, instead of being joined to it.
    Boolean isFilterApplied = !funcs.isEmpty();
    Predicate<TimePoint> ret = predicate.and(
      funcs
        .stream()
        .map(f -> (Predicate<TimePoint>) f::apply)
        .reduce((t -> true), Predicate::and)
    );

    if (filter.getAND().isPresent()) {
      Predicate<TimePoint> andPredicate = filter
        .getAND()
        .get()
        .stream()
        .map(and -> getInputFilterPredicate(and, e -> true))
        .reduce((e -> true), Predicate::and);
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;

      isFilterApplied = true;
    }

    if (filter.getOR().isPresent()) {
      Predicate<TimePoint> orPredicate = filter
        .getOR()
        .get()
        .stream()
        .map(or -> getInputFilterPredicate(or, e -> true))
        .reduce((e -> false), Predicate::or);
      // Example: with idIs set and OR holding two sub-filters, the result is idIs-check or sub1 or
      // sub2, so the OR list widens the match rather than narrowing it.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;

      isFilterApplied = true;
    }

    return ret;
  }
}
