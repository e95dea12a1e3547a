/*
 * Builds GraphQL assignment objects from persisted records and turns a filter input into a
 * predicate over them. Each present field condition becomes one check, and the checks are joined
 * with AND. Nested AND and OR filter lists are then resolved recursively and attached afterwards.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomNumberMetadataAssignmentHelper extends AbstractEntityHelper<CustomNumberMetadataAssignment, CustomNumberMetadataAssignmentFilter, ECustomNumberMetadataAssignmentOrderBy>
    implements IEntityHelper<CustomNumberMetadataAssignment, CustomNumberMetadataAssignmentFilter, ECustomNumberMetadataAssignmentOrderBy> {

    /**
     * Copies each field one to one; no value is converted or checked.
     */
    public CustomNumberMetadataAssignment buildFromPersisted(final IPersistedCustomNumberMetadataAssignment persisted) {
        final CustomNumberMetadataAssignment entity = new CustomNumberMetadataAssignment();
        entity.id = persisted.id();
        entity.metadataId = persisted.metadataId();
        entity.assigneeType = persisted.assigneeType();
        entity.assigneeId = persisted.assigneeId();
        entity.value = persisted.value();
        return entity;
    }

    /**
     * Adds one check per present field, in the order id, id list, value; absent fields add
     * nothing, so an empty filter yields an empty list.
     */
    private List<Function<CustomNumberMetadataAssignment, Boolean>> getFilterFunctions(final CustomNumberMetadataAssignmentFilter filter) {
        final List<Function<CustomNumberMetadataAssignment, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
        filter.valueIs.ifPresent(f -> ret.add(e -> e.value().equals(Double.valueOf(f))));
        return ret;
    }

    @Override
    public Predicate<CustomNumberMetadataAssignment> getInputFilterPredicate(final CustomNumberMetadataAssignmentFilter filter,
        final Predicate<CustomNumberMetadataAssignment> predicate) {
        final List<Function<CustomNumberMetadataAssignment, Boolean>> funcs = getFilterFunctions(filter);
        // Tracks whether any condition has been set so far, which decides below whether nested
        // lists are combined with ret or replace it.
        Boolean isFilterApplied = !funcs.isEmpty();
        // Joins the field checks with AND onto the passed predicate; with no field checks the
        // reduce yields a predicate that accepts everything.
        Predicate<CustomNumberMetadataAssignment> ret = predicate
            .and(funcs.stream().map(f -> (Predicate<CustomNumberMetadataAssignment>) e -> f.apply(e)).reduce(t -> true, Predicate::and));
        if(filter.getAND().isPresent()) {
            // Each nested AND filter is built recursively from an accept-all predicate, and the
            // results are joined with and; an empty AND list accepts everything.
            final Predicate<CustomNumberMetadataAssignment> andPredicate = filter.getAND().get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        // The OR list is joined to the earlier conditions with or. With passed predicate p, idIs
        // "a" and an OR of valueIs "1" and "2", the result is (p and id is a) or (value is 1 or
        // value is 2). An empty OR list reduces to a predicate that matches nothing.
        if(filter.getOR().isPresent()) {
            final Predicate<CustomNumberMetadataAssignment> orPredicate = filter.getOR().get()
                .stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        return ret;
    }

}
