/*
 * Converts persisted cost center assignments into GraphQL entities and builds the predicate that
 * applies a CostCenterAssignmentFilter to them. Each present criterion becomes a boolean function,
 * and getInputFilterPredicate ANDs these onto the incoming predicate. It then folds in the nested
 * AND filters and finally the OR branches, recursing with an always-true base for each nested
 * filter.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CostCenterAssignmentHelper extends AbstractEntityHelper<CostCenterAssignment, CostCenterAssignmentFilter, ECostCenterAssignmentOrderBy>
        implements IEntityHelper<CostCenterAssignment, CostCenterAssignmentFilter,ECostCenterAssignmentOrderBy> {

    public CostCenterAssignmentHelper() {
        super();
    }

    /**
     * Copies each value of the persisted record one to one, including costCenterId, which is not a
     * schema field.
     */
    public CostCenterAssignment buildFromPersisted(IPersistedCostCenterAssignment persisted) {
        CostCenterAssignment entity = new CostCenterAssignment();
        entity.id = persisted.id();
        entity.costCenterId = persisted.costCenterId();
        entity.percentage = persisted.percentage();
        entity.assignObjectType = persisted.assignObjectType();
        entity.assignObjectId = persisted.assignObjectId();

        return entity;
    }

    /**
     * Produces one check per present criterion, and the caller requires all of them, so an empty
     * filter yields an empty list and no restriction. Each lambda compares against the Optional's
     * value f, captured when the list is built.
     */
    private List<Function<CostCenterAssignment, Boolean>> getFilterFunctions(CostCenterAssignmentFilter filter) {
        List<Function<CostCenterAssignment, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        filter.assignObjectTypeIs.ifPresent(f -> ret.add(e -> e.assignObjectType.equals(f)));
        filter.assignObjectIdIs.ifPresent(f -> ret.add(e -> e.assignObjectId.equals(f)));
        filter.assignObjectIdIsIn.ifPresent(f -> ret.add(e -> f.contains(e.assignObjectId)));
        filter.assignObjectIdContains.ifPresent(f -> ret.add(e -> e.assignObjectId.contains(f)));
        filter.assignObjectIdStartsWith.ifPresent(f -> ret.add(e -> e.assignObjectId.startsWith(f)));
        filter.assignObjectIdEndsWith.ifPresent(f -> ret.add(e -> e.assignObjectId.endsWith(f)));
        filter.percentageIs.ifPresent(f -> ret.add(e -> e.percentage.equals(f)));
        // These comparisons unbox the entity's Double, so each checked entity needs a non-null
        // percentage.
        filter.percentageIsLowerThan.ifPresent(f -> ret.add(e -> e.percentage < f));
        filter.percentageIsHigherThan.ifPresent(f -> ret.add(e -> e.percentage > f));
        filter.percentageIsLowerOrEqualThan.ifPresent(f -> ret.add(e -> e.percentage <= f));
        filter.percentageIsHigherOrEqualThan.ifPresent(f -> ret.add(e -> e.percentage >= f));
       
        return ret;
    }

    @Override
    public Predicate<CostCenterAssignment> getInputFilterPredicate(CostCenterAssignmentFilter filter, Predicate<CostCenterAssignment> predicate) {
        List<Function<CostCenterAssignment, Boolean>> funcs = this.getFilterFunctions(filter);
        
        // Records whether the own fields or an AND constrained anything, so that a bare OR below
        // is ANDed with the passed predicate instead of widening it.
        Boolean isFilterApplied = !funcs.isEmpty();
        
        // Seeding the reduce with an always-true predicate means a filter without own criteria
        // leaves ret equal to the passed predicate.
        Predicate<CostCenterAssignment> ret = predicate
                .and(funcs.stream().map(f -> (Predicate<CostCenterAssignment>) e -> f.apply(e))
                        .reduce((Predicate<CostCenterAssignment>) (t -> true), Predicate<CostCenterAssignment>::and));
     
        if(filter.getAND().isPresent()) {
            // Each nested filter is built on its own against an always-true base, and the results
            // are ANDed, so AND [a, b] requires both while an empty list adds nothing.
            Predicate<CostCenterAssignment> andPredicate = filter
                    .getAND()
                    .get()
                    .stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce((Predicate<CostCenterAssignment>)(e -> true), Predicate<CostCenterAssignment>::and);
            
            ret = ret.and(andPredicate);
            isFilterApplied = true;
        }

        if(filter.getOR().isPresent()) {
            // Seeded with always-false, so OR [a, b] matches entries meeting either branch. A
            // present but empty OR list changes nothing when other criteria applied, yet matches
            // no entry when it stands alone.
            Predicate<CostCenterAssignment> orPredicate = filter
                    .getOR()
                    .get()
                    .stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce((Predicate<CostCenterAssignment>)(e -> false), Predicate<CostCenterAssignment>::or);
            
            // OR wraps everything before it, giving (fields AND list) OR (or list), kept within the
            // predicate passed in. Example:
            // assignObjectIdIs "a" with OR [percentageIs 50] matches entries with id "a" plus any
            // entry at 50.
            ret = predicate.and(isFilterApplied ? ret.or(orPredicate) : orPredicate);
            isFilterApplied = true;
        }
        
        return ret;        
    }

}
