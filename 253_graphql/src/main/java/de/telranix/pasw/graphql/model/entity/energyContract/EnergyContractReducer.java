/*
 * Turns persisted energy contracts into GraphQL EnergyContract objects and reduces them with the
 * default query arguments through the inherited reduceListByDefaultArgs. It supplies the filter
 * step by translating an EnergyContractFilter into a Predicate, recursing into nested AND and OR
 * filters.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractReducer extends
    AbstractEntityHelper<EnergyContract, EnergyContractFilter, EEnergyContractOrderBy> {

  public List<EnergyContract> getReducedList(
      final IDefaultQueryArgs<EEnergyContractOrderBy, EnergyContractFilter> defaultArgs,
      final Collection<IPersistedEnergyContract> input) {
    return this.reduceListByDefaultArgs(
        input.stream().map(EnergyContractBuilder::buildFromPersisted).collect(Collectors.toList()),
        defaultArgs);
  }

  /**
   * Builds one check for each present criterion; every comparison is exact and case-sensitive,
   * unlike the sort orders, which ignore case.
   */
  @SuppressWarnings("java:S1067")
  private List<Function<EnergyContract, Boolean>> getFilterFunctions(
      final EnergyContractFilter filter) {
    final List<Function<EnergyContract, Boolean>> ret = new ArrayList<>();
    filter.idIs.ifPresent(s -> ret.add(eC -> eC.id.equals(s)));
    filter.idIsIn.ifPresent(s -> ret.add(eC -> s.contains(eC.id)));
    filter.nameIs.ifPresent(s -> ret.add(eC -> eC.name.equals(s)));
    filter.nameIsIn.ifPresent(s -> ret.add(eC -> s.contains(eC.name)));
    return ret;
  }

  @Override
  @SuppressWarnings("java:S1067")
  public Predicate<EnergyContract> getInputFilterPredicate(final EnergyContractFilter filter,
      final Predicate<EnergyContract> predicate) {
    final List<Function<EnergyContract, Boolean>> funcs = getFilterFunctions(filter);
    var isFilterApplied = !funcs.isEmpty();
    // Field checks are ANDed onto the incoming predicate, and with no criteria the reduce yields t
    // -> true; for example, idIs '7' with nameIs 'Gas' keeps only a contract matching both.
    Predicate<EnergyContract> ret =
        predicate.and(funcs.stream().map(f -> (Predicate<EnergyContract>) f::apply)
            .reduce(t -> true, Predicate::and));
    if (filter.getAND().isPresent()) {
      final var andPredicate = filter.getAND().get().stream()
          .map(and -> this.getInputFilterPredicate(and, e -> true)).reduce(e -> true, Predicate::and);
      // Each nested AND filter starts from e -> true, so an empty AND list yields a predicate that
      // accepts every contract.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }
    if (filter.getOR().isPresent()) {
      final var orPredicate = filter.getOR().get().stream()
          .map(or -> this.getInputFilterPredicate(or, e -> true)).reduce(e -> false, Predicate::or);
      // OR branches are ORed with what was built so far, so idIs '7' plus OR [nameIs 'Gas'] keeps
      // contracts whose id is 7 or whose name is Gas.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }
    return ret;
  }
}
