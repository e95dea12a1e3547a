package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public enum EValuesKind {

  /**
   * normal PASW Device values
   */
  NORMAL,
  /**
   * global PASW Server values (independent from devices)
   */
  GLOBALS,
  /**
   * user defined values (independent from devices)
   */
  USERDEFINED;

  /**
   * returns a set of values thats relevant for the value kind
   *
   * @return a set of values
   */
  public Set<Values> getRelevantValuesSet() {
    // A new EnumSet on each call, so callers may change the result freely.
    Set<Values> resultSet = EnumSet.noneOf(Values.class);
    switch (this) {
      case GLOBALS: // filter to globals
        resultSet.add(Values.GlobalValue);
        break;
      case USERDEFINED: // filter to userdefined 
        resultSet.add(Values.UserDefined);
        break;
      default: // filter to all, but globals and userdefined
        // NORMAL is everything except UserDefined and GlobalValue, so any Values constant added
        // later counts as NORMAL.
        Set<Values> tmpSet = EnumSet.complementOf(EnumSet.of(Values.UserDefined, Values.GlobalValue));
        resultSet.addAll(tmpSet);
        break;
    }
    return resultSet;
  }

  /**
   * returns all {@link ValueDescription}s from a given collection of
   * {@link ValueDescription}s that fit into the value kind.
   *
   * @param allVDescs collection of all value descriptions that will be returned
   * filtered
   * @return a set of filtered value descriptions
   */
  public Set<ValueDescription> getRelevantValueDescriptions(Collection<ValueDescription> allVDescs) {
    // Built once here, not per element inside the predicate.
    final Set<Values> relevantValuesSet = this.getRelevantValuesSet();
    // Returns a new HashSet and leaves the input unchanged. A null element or null value type
    // throws NullPointerException.
    return Sets.newHashSet(Iterables.filter(allVDescs, new Predicate<ValueDescription>() {
      @Override
      public boolean apply(ValueDescription input) {
        return relevantValuesSet.contains(input.getValueType().getValue());
      }
    }));
  }

  /**
   * returns all {@link ValueType}s from a given set of
   * {@link ValueType}s that fit into the value kind.
   *
   * @param allVDescs set of all value types that will be returned
   * filtered
   * @return a set of filtered value types
   */
  public Set<ValueType> getRelevantValueTypes(Set<ValueType> allVDescs) {
    final Set<Values> relevantValuesSet = this.getRelevantValuesSet();
    // Same filter as above, applied to ValueType.getValue(); returns a new HashSet.
    return Sets.newHashSet(Iterables.filter(allVDescs, new Predicate<ValueType>() {
      @Override
      public boolean apply(ValueType input) {
        return relevantValuesSet.contains(input.getValue());
      }
    }));
  }
}
