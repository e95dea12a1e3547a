/*
 * Maps security-layer users to User entities and builds filter predicates over them. Email,
 * description, locale and start dashboard are read from the user's attribute map; filtering
 * follows the same field-then-AND-then-OR composition as the other entity helpers.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Helper class for user entities.
 */
public class UserHelper extends AbstractEntityHelper<User, UserFilter, EUserOrderBy>
    implements IEntityHelper<User, UserFilter, EUserOrderBy> {

  /**
   * Creates User entity from IUser.
   *
   * @param realmId Id of security realm containing the enity.
   * @param iUser internal user model.
   */
  public User buildUserFromSpiUser(final String realmId, final IUser iUser) {
    // A missing attribute and an empty one both become Optional.empty(): for "" the mapper returns
    // null, which Optional.map turns into empty.
    final Optional<String> startDashboardId = Optional
        .ofNullable(iUser.getAttributes().get(UserAttributes.START_DASHBOARD.getAttributeName()))
        .map(id -> "".equals(id) ? null : id);
    final User user = new User();
    user.securityRealmId = realmId;
    user.numericId = iUser.getId();
    user.name = iUser.getName();
    // Attribute values are cast to String; a non-String value throws ClassCastException, while a
    // missing one leaves the field null.
    user.emailAddress = (String)iUser.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
    user.description = (String)iUser.getAttributes().get(UserAttributes.DESCRIPTION.getAttributeName());
    user.locale = (String)iUser.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName());
    user.startDashboardId = startDashboardId;
    return user;
  }

  /**
   * Id conditions go through id() rather than a field; nameIs needs an exact match and
   * nameContains a substring, and if both are set both must hold.
   */
  private List<Function<User, Boolean>> getFilterFunctions(UserFilter filter) {
    final List<Function<User, Boolean>> ret = new ArrayList<>();
    filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
    filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));
    return ret;
  }

  @Override
  public Predicate<User> getInputFilterPredicate(UserFilter filter, Predicate<User> predicate) {
    final List<Function<User, Boolean>> funcs = getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty();
    // An empty condition list folds to t -> true, leaving the given predicate unchanged.
    Predicate<User> ret = predicate.and(funcs.stream().map(f -> (Predicate<User>) e -> f.apply(e))
        .reduce(t -> true, Predicate::and));
    if (filter.getAND().isPresent()) {
      final Predicate<User> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      // When no field condition was set, the AND result replaces ret and the given predicate is
      // not kept.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }
    if (filter.getOR().isPresent()) {
      final Predicate<User> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      // Each OR sub-filter is built on a match-all base and the results are joined with or; e.g.
      // OR [nameIs a, nameIs b] keeps users named a or b.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }
    return ret;
  }
}
