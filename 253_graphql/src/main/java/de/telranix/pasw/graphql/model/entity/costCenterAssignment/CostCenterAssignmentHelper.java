/*
 * Turns persisted cost center assignment records into immutable CostCenterAssignment values and
 * builds the predicate that filters a list of assignments in memory. getInputFilterPredicate
 * chains one condition onto the given predicate for each filter field that is present, then folds
 * in the nested AND and OR filter lists by calling itself once per sub-filter.
 * reduceListByDefaultArgsToConcreteList hands the list to the inherited reduceListByDefaultArgs
 * and casts the result back to the concrete type.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CostCenterAssignmentHelper 
  extends   AbstractEntityHelperDeprecated<ICostCenterAssignment, ICostCenterAssignmentFilter, ECostCenterAssignmentOrderBy>
  implements IEntityHelperDeprecated<ICostCenterAssignment, ICostCenterAssignmentFilter, ECostCenterAssignmentOrderBy>
  {

  /**
   * All five attributes are copied, and the builder throws NullPointerException on a null value,
   * so a record with any missing field fails here instead of yielding a partial value.
   */
  public CostCenterAssignment buildFromPersisted(IPersistedCostCenterAssignment persisted) {
    return CostCenterAssignment.builder()
        .id(persisted.id())
        .costCenterId(persisted.costCenterId())
        .percentage(persisted.percentage())
        .assignObjectType(persisted.assignObjectType())
        .assignObjectId(persisted.assignObjectId())
        .build();
  }

  @Override
  public List<CostCenterAssignment> reduceListByDefaultArgsToConcreteList(List<ICostCenterAssignment> input, IDefaultQueryArgs<ECostCenterAssignmentOrderBy, ICostCenterAssignmentFilter> defaultArgs) {
    // Each element is cast to CostCenterAssignment, so the input must hold only that class, such
    // as values from buildFromPersisted; any other ICostCenterAssignment implementation throws
    // ClassCastException.
    return reduceListByDefaultArgs(input, defaultArgs).stream().map(e -> (CostCenterAssignment)e).collect(Collectors.toList());
  }

  @Override
  public Predicate<ICostCenterAssignment> getInputFilterPredicate(ICostCenterAssignmentFilter filter, Predicate<ICostCenterAssignment> predicate) {
    Predicate<ICostCenterAssignment> ret = predicate;
    Boolean aFilterWasApplied = false;
    if(filter.idIs().isPresent()){
      ret = ret.and(e -> e.id().equals(filter.idIs().get()));
      aFilterWasApplied = true;
    }

    if(filter.idIsIn().isPresent()){
      ret = ret.and(e -> filter.idIsIn().get().contains(e.id()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectTypeIs().isPresent()){
      ret = ret.and(e -> e.assignObjectType().equals(filter.assignObjectTypeIs().get()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectIdIs().isPresent()){
      ret = ret.and(e -> e.assignObjectId().equals(filter.assignObjectIdIs().get()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectIdIsIn().isPresent()){
      ret = ret.and(e -> filter.assignObjectIdIsIn().get().contains(e.assignObjectId()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectIdContains().isPresent()){
      ret = ret.and(e -> e.assignObjectId().contains(filter.assignObjectIdContains().get()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectIdStartsWith().isPresent()){
      ret = ret.and(e -> e.assignObjectId().startsWith(filter.assignObjectIdStartsWith().get()));
      aFilterWasApplied = true;
    }

    if(filter.assignObjectIdEndsWith().isPresent()){
      ret = ret.and(e -> e.assignObjectId().endsWith(filter.assignObjectIdEndsWith().get()));
      aFilterWasApplied = true;
    }

    if(filter.percentageIs().isPresent()){
      ret = ret.and(e -> e.percentage().equals(filter.percentageIs().get()));
      aFilterWasApplied = true;
    }

    if(filter.percentageIsLowerThan().isPresent()){
      // The stored percentage and the filter value are unboxed and compared as doubles; for
      // example percentageIsLowerThan 50.0 keeps 49.5 but drops 50.0, which the OrEqual variant
      // would keep.
      ret = ret.and(e -> e.percentage() < filter.percentageIsLowerThan().get());
      aFilterWasApplied = true;
    }

    if(filter.percentageIsHigherThan().isPresent()){
      ret = ret.and(e -> e.percentage() > filter.percentageIsHigherThan().get());
      aFilterWasApplied = true;
    }

    if(filter.percentageIsLowerOrEqualThan().isPresent()){
      ret = ret.and(e -> e.percentage() <= filter.percentageIsLowerOrEqualThan().get());
      aFilterWasApplied = true;
    }

    if(filter.percentageIsHigherOrEqualThan().isPresent()){
      ret = ret.and(e -> e.percentage() >= filter.percentageIsHigherOrEqualThan().get());
      aFilterWasApplied = true;
    }

    // Make combinations
    if(filter.AND().isPresent()){
      // Each sub-filter starts from an always-true predicate, so it ignores the outer one;
      // reducing with Predicate::and from an always-true identity requires every sub-filter to
      // match, and an empty AND list restricts nothing.
      Predicate<ICostCenterAssignment> andPredicate = filter.AND().get().stream().map(andFilter -> getInputFilterPredicate(andFilter, e -> true)).reduce((e -> true), Predicate::and);
      if(aFilterWasApplied) {
        ret = ret.and(andPredicate);
      } else {
        ret = andPredicate;
      }
      aFilterWasApplied = true;
    }

    if(filter.OR().isPresent()){
      // Reducing with Predicate::or from an always-false identity passes an element if any
      // sub-filter matches; with field conditions present, idIs "a" plus OR [idIs "b"] matches
      // both "a" and "b".
      Predicate<ICostCenterAssignment> orPredicate = filter.OR().get().stream().map(orFilter -> getInputFilterPredicate(orFilter, e -> true)).reduce((e -> false), Predicate::or);
      if(aFilterWasApplied) {
        ret = ret.or(orPredicate);
      } else {
        ret = orPredicate;
      }
      aFilterWasApplied = true;
    }

    return ret;
  }
}
