/*
 * Turns a UserFilter into a predicate over User. Every criterion that is set must hold. Nested AND
 * lists are joined with and, nested OR lists with or, and each is built recursively.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class UserReducer extends AbstractEntityHelper<User, UserFilter, EUserOrderBy> implements IEntityHelper<User, UserFilter, EUserOrderBy> {

  /**
   * The id checks call id() on each test, so they compare against the formatted realm/numeric
   * string.
   */
  private List<Function<User, Boolean>> getFilterFunctions(UserFilter filter) {
    List<Function<User, Boolean>> ret = new ArrayList<>();

    filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
    filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

    return ret;
  }

  @Override
  public Predicate<User> getInputFilterPredicate(UserFilter filter, Predicate<User> predicate) {
    List<Function<User, Boolean>> funcs = getFilterFunctions(filter);

    // When no direct criterion is set, an AND or OR list replaces the caller's predicate instead
    // of joining it. For example, a filter holding only AND [nameIs "a"] yields just that name
    // check.
    Boolean isFilterApplied = !funcs.isEmpty();
    Predicate<User> ret = predicate.and(
      funcs
        .stream()
        .map(f -> (Predicate<User>) f::apply)
        .reduce((t -> true), Predicate::and)
    );

    if (filter.getAND().isPresent()) {
      Predicate<User> andPredicate = filter
        .getAND()
        .get()
        .stream()
        .map(and -> getInputFilterPredicate(and, e -> true))
        .reduce((e -> true), Predicate::and);
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;

      isFilterApplied = true;
    }

    if (filter.getOR().isPresent()) {
      // An empty OR list starts from false and matches no user. An empty AND list starts from true
      // and matches every user.
      Predicate<User> orPredicate = filter
        .getOR()
        .get()
        .stream()
        .map(or -> getInputFilterPredicate(or, e -> true))
        .reduce((e -> false), Predicate::or);
      // When direct criteria are present, the OR list is joined with or, so a user passes if it
      // meets those criteria or any one of the sub-filters.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;

      isFilterApplied = true;
    }

    return ret;
  }

}
