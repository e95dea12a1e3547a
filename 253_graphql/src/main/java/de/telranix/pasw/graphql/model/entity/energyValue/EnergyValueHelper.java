/*
 * Narrows lists of energy values for GraphQL queries. reduceListByDefaultArgsToConcreteList
 * applies the default query arguments and returns concrete EnergyValue objects.
 * getInputFilterPredicate turns an IEnergyValueFilter tree into one Predicate. It ANDs the simple
 * value comparisons together first, then ANDs on the AND sub-filters, and finally ORs on the OR
 * sub-filters; each sub-filter is built by a recursive call that starts from e -> true.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyValueHelper extends AbstractEntityHelperDeprecated<IEnergyValue, IEnergyValueFilter, EEnergyValueOrderBy>
    implements IEntityHelperDeprecated<IEnergyValue, IEnergyValueFilter, EEnergyValueOrderBy> {

  public EnergyValueHelper() {
    super();
  }

  @Override
  public List<EnergyValue> reduceListByDefaultArgsToConcreteList(
      List<IEnergyValue> input, IDefaultQueryArgs<EEnergyValueOrderBy, IEnergyValueFilter> defaultArgs)
      {
    // Every element returned by the inherited reduceListByDefaultArgs must be an EnergyValue, or
    // this cast throws ClassCastException; the resolver only ever passes EnergyValue instances.
    return ((List<EnergyValue>)reduceListByDefaultArgs(input, defaultArgs).stream()
        .map(entry -> (EnergyValue)entry)
        .collect(Collectors.toList())
        );
  }

  @Override
  public Predicate<IEnergyValue> getInputFilterPredicate(IEnergyValueFilter filter, Predicate<IEnergyValue> predicate)
  {
    Predicate<IEnergyValue> ret = predicate;
    // Records whether ret already holds a condition from this filter. The AND and OR steps check
    // it so that, in a recursive call started from e -> true, an OR is not joined to an
    // always-true predicate, which would let every entry through.
    Boolean aFilterWasApplied = false;

    if(filter.valueIs().isPresent()) {
      // A missing value becomes NaN, and any comparison with NaN is false, so an entry without a
      // value never passes any of the five value conditions.
      ret = ret.and(e -> e.value().orElse(Double.NaN).doubleValue() == filter.valueIs().get());
      aFilterWasApplied = true;
    }
    if(filter.valueIsLowerThan().isPresent()) {
      ret = ret.and(e -> e.value().orElse(Double.NaN) < (Double) filter.valueIsLowerThan().get());
      aFilterWasApplied = true;
    }
    if(filter.valueIsHigherThan().isPresent()) {
      ret = ret.and(e -> e.value().orElse(Double.NaN) > (Double) filter.valueIsHigherThan().get());
      aFilterWasApplied = true;
    }
    if(filter.valueIsLowerOrEqualThan().isPresent()) {
      ret = ret.and(e -> e.value().orElse(Double.NaN) <= (Double) filter.valueIsLowerOrEqualThan().get());
      aFilterWasApplied = true;
    }
    if(filter.valueIsHigherOrEqualThan().isPresent()) {
      ret = ret.and(e -> e.value().orElse(Double.NaN) >= (Double) filter.valueIsHigherOrEqualThan().get());
      aFilterWasApplied = true;
    }

    // The AND filter resulting *true* will just be *anded* to the *ret* predicate.
    // This way this filter restricts results of all previously applied filters.
    if(filter.AND().isPresent()) {
      // An empty AND list reduces to e -> true and so restricts nothing.
      Predicate<IEnergyValue> andPredicate = filter.AND().get().stream()
          .map(andFilter -> (Predicate<IEnergyValue>) getInputFilterPredicate(andFilter, e -> true))
          .reduce(
              (Predicate<IEnergyValue>) e -> true,
              (andPredicate1, andPredicate2) -> andPredicate1.and(andPredicate2));

      // When no simple comparison was set, ret is replaced rather than ANDed, so the predicate
      // passed in is dropped.
      if(aFilterWasApplied) {
        ret = ret.and(andPredicate);
      } else {
        ret = andPredicate;
      }
      aFilterWasApplied = true;
    }

    // The OR filter resulting *true* will just be *orred* to the *ret* predicate.
    // This way this filter extends results of all previously applied filters.
    // An OR filter resulting *false* will be ignored.
    if(filter.OR().isPresent()) {
      // An empty OR list reduces to e -> false. Example: {valueIsLowerThan: 10, OR: [{valueIs:
      // 20}]} becomes value < 10 || value == 20, so 5 and 20 pass and 15 does not.
      Predicate<IEnergyValue> orPredicate = filter.OR().get().stream()
          .map(orFilter -> (Predicate<IEnergyValue>) getInputFilterPredicate(orFilter, e -> true))
          .reduce(
              (Predicate<IEnergyValue>) e -> false,
              (orPredicate1, orPredicate2) -> orPredicate1.or(orPredicate2)
              );

      if(aFilterWasApplied) {
        ret = ret.or(orPredicate);
      } else {
        ret = orPredicate;
      }
      aFilterWasApplied = true;
    }

    return (Predicate<IEnergyValue>)ret;
  }
}
