/*
 * Turns a CustomMetadataAssignmentFilter into a Predicate over assignments. The id conditions are
 * collected as functions and and-ed onto the caller's predicate. The AND and OR children are then
 * built by recursing into getInputFilterPredicate with an always-true start predicate and are
 * merged into the result.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomMetadataAssignmentHelper
        extends AbstractEntityHelper<ICustomMetadataAssignment, CustomMetadataAssignmentFilter, ECustomMetadataAssignmentOrderBy>
        implements IEntityHelper<ICustomMetadataAssignment, CustomMetadataAssignmentFilter, ECustomMetadataAssignmentOrderBy>
{
    /**
     * Returns one check per present id field; an empty list means the filter sets no id condition.
     */
    private List<Function<ICustomMetadataAssignment, Boolean>> getFilterFunctions(CustomMetadataAssignmentFilter filter)
    {
        List<Function<ICustomMetadataAssignment, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f->ret.add(e->e.id().equals(f)));
        filter.idIsIn.ifPresent(f->ret.add(e->f.contains(e.id())));

        return ret;
    }

    @Override
    public Predicate<ICustomMetadataAssignment> getInputFilterPredicate(CustomMetadataAssignmentFilter filter, Predicate<ICustomMetadataAssignment> predicate)
    {
        final List<Function<ICustomMetadataAssignment, Boolean>> funcs = getFilterFunctions(filter);
        // If no id field is set, an AND or OR group replaces ret instead of joining it, so the
        // caller's predicate is then not part of the result.
        Boolean isFilterApplied = !funcs.isEmpty();
        Predicate<ICustomMetadataAssignment> ret = predicate.and(funcs.stream().map(f->(Predicate<ICustomMetadataAssignment>) (e)->f.apply(e)).reduce(t->true, Predicate::and));

        if (filter.getAND().isPresent())
        {
            final Predicate<ICustomMetadataAssignment> andPredicate = filter.getAND().get().stream().map(and->getInputFilterPredicate(and, e->true)).reduce(e->true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent())
        {
            // Example: {idIs:"a", OR:[{idIs:"b"}]} gives (predicate and id=="a") or id=="b". An
            // empty OR list reduces to always-false.
            final Predicate<ICustomMetadataAssignment> orPredicate = filter.getOR().get().stream().map(or->getInputFilterPredicate(or, e->true)).reduce(e->false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
