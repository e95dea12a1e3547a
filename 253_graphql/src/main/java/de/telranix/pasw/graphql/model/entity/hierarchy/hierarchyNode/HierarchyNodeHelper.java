/*
 * Builds HierarchyNode values from persisted nodes, and turns a HierarchyNodeFilter into a
 * predicate over nodes by recursing into its nested AND and OR filters.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class HierarchyNodeHelper extends AbstractEntityHelper<
        HierarchyNode,
        HierarchyNodeFilter,
        EHierarchyNodeOrderBy> implements IEntityHelper<
                HierarchyNode,
                HierarchyNodeFilter,
                EHierarchyNodeOrderBy> {

    public HierarchyNode buildFromPersisted(final IPersistedHierarchyNode persisted) {
        final var entity = new HierarchyNode();
        entity.id = persisted.id();
        entity.parentId = persisted.parentId();
        entity.position = persisted.position();
        entity.objectType = persisted.objectType();
        entity.objectId = persisted.objectId();
        entity.createdByUserId = persisted.createdByUserId();
        entity.createdAt = persisted.createdAt();
        entity.lastUpdatedAt = persisted.lastUpdatedAt();
        return entity;
    }

    /**
     * Adds one check only for each field that is present, so a filter with no fields set gives an
     * empty list; idIs compares with case-sensitive equals.
     */
    private List<Function<HierarchyNode, Boolean>> getFilterFunctions(final HierarchyNodeFilter filter) {
        final var ret = new ArrayList<Function<HierarchyNode, Boolean>>();
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        filter.hasParentIs.ifPresent(f -> ret.add(e -> e.parentId.isPresent() == f));
        return ret;
    }

    @Override
    public Predicate<HierarchyNode> getInputFilterPredicate(final HierarchyNodeFilter filter, final Predicate<HierarchyNode> predicate) {
        final var funcs = getFilterFunctions(filter);
        var isFilterApplied = !funcs.isEmpty();
        // The checks are ANDed onto the given predicate; with no checks the reduce returns its
        // identity t->true, which leaves the predicate as it was.
        var ret = predicate.and(funcs.stream().map(f->(Predicate<HierarchyNode>) e -> f.apply(e)).reduce(t->true, (a,b)->a.and(b)));

        if(filter.getAND().isPresent()) {
            final var andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e->true)).reduce(e -> true, (a,b)->a.and(b));
            // Each AND entry is built on an always-true base predicate; when no field checks were
            // applied, the AND result becomes ret on its own.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if(filter.getOR().isPresent()) {
            final var orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e->true)).reduce(e -> false, (a,b)->a.or(b));
            // OR is joined with or, so {hasParentIs:false, OR:[{idIs:"a"}]} matches root nodes and
            // also node a wherever it sits; an empty OR list reduces to e->false.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
