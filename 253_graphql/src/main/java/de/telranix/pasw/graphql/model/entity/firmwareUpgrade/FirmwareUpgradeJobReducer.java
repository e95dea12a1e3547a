/*
 * Narrows a collection of service firmware upgrade jobs for a query. It converts each job to a
 * FirmwareUpgradeJob and hands the list and the query arguments to the inherited
 * reduceListByDefaultArgs. It also supplies the filter predicate for that step, built recursively
 * from a FirmwareUpgradeJobFilter.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.IFirmwareUpgradeJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class FirmwareUpgradeJobReducer
    extends AbstractEntityHelper<FirmwareUpgradeJob, FirmwareUpgradeJobFilter, EFirmwareUpgradeJobOrderBy> {

  public List<FirmwareUpgradeJob> getReducedList(
      final IDefaultQueryArgs<EFirmwareUpgradeJobOrderBy, FirmwareUpgradeJobFilter> defaultArgs,
      final Collection<IFirmwareUpgradeJob> input
  ) {
    return reduceListByDefaultArgs(
        input.stream()
            .map(FirmwareUpgradeJobBuilder::buildFirmwareUpgradeJob)
            .collect(Collectors.toList()),
        defaultArgs
    );
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  private List<Function<FirmwareUpgradeJob, Boolean>> getFilterFunctions(final FirmwareUpgradeJobFilter filter) {
    List<Function<FirmwareUpgradeJob, Boolean>> ret = new ArrayList<>();

    // Each present id or device id field adds one check; all checks must pass.
    filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
    filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
    filter.deviceIdIs.ifPresent(s -> ret.add(e -> e.deviceId.equals(s)));
    filter.deviceIdIsIn.ifPresent(s -> ret.add(e -> s.contains(e.deviceId)));

    return ret;
  }

  @Override
  public Predicate<FirmwareUpgradeJob> getInputFilterPredicate(final FirmwareUpgradeJobFilter filter,
                                                               final Predicate<FirmwareUpgradeJob> predicate) {
    final List<Function<FirmwareUpgradeJob, Boolean>> funcs = getFilterFunctions(filter);
    boolean isFilterApplied = !funcs.isEmpty();

    // Field checks are combined onto the incoming predicate with and. With no checks, the reduce
    // yields t -> true, which leaves the predicate unchanged.
    Predicate<FirmwareUpgradeJob> ret =
        predicate.and(funcs.stream().map(f -> (Predicate<FirmwareUpgradeJob>) f::apply)
            .reduce(t -> true, Predicate::and));

    if (filter.getAND().isPresent()) {
      // Each nested filter is built on a match-all base. The and-reduce starts at true, so an
      // empty AND list matches every job.
      final Predicate<FirmwareUpgradeJob> andPredicate = filter.getAND().get()
          .stream()
          .map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      // When there are no field checks, the AND predicate becomes the result on its own.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    if (filter.getOR().isPresent()) {
      // The or-reduce starts at false, so an empty OR list matches no job.
      final Predicate<FirmwareUpgradeJob> orPredicate = filter.getOR().get()
          .stream()
          .map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      // OR is an alternative to everything combined before it. For example, idIs "a" with OR
      // [{idIs "b"}] matches both ids "a" and "b".
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }

    return ret;
  }
}
