/*
 * Turns persisted hierarchy tree nodes into HierarchyTreeNode values and narrows node lists by
 * filter criteria. getInputFilterPredicate compiles a filter into one predicate, calling itself
 * for each nested AND or OR entry. reduceListByDefaultArgsToConcreteList hands the list and query
 * arguments to the inherited reduceListByDefaultArgs and casts what comes back to the concrete
 * type.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNode.IPersistedHierarchyTreeNode;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class HierarchyTreeNodeHelper extends
    AbstractEntityHelperDeprecated<IHierarchyTreeNode, IHierarchyTreeNodeFilter, EHierarchyTreeNodeOrderBy> implements
    IEntityHelperDeprecated<IHierarchyTreeNode, IHierarchyTreeNodeFilter, EHierarchyTreeNodeOrderBy> {

    /**
     * Copies six fields one to one, with no conversion or defaults.
     */
    public HierarchyTreeNode buildFromPersisted(final IPersistedHierarchyTreeNode persisted) {
        return HierarchyTreeNode.builder()
            .id(persisted.id())
            .name(persisted.name())
            .parentId(persisted.parentId())
            .createdAt(persisted.createdAt())
            .lastUpdatedAt(persisted.lastUpdatedAt())
            .createdByUserId(persisted.createdByUserId())
            .build();
    }

    @Override
    public List<HierarchyTreeNode> reduceListByDefaultArgsToConcreteList(
        final List<IHierarchyTreeNode> input,
        final IDefaultQueryArgs<EHierarchyTreeNodeOrderBy, IHierarchyTreeNodeFilter> defaultArgs) {
        // Every returned element must really be a HierarchyTreeNode, or the cast throws
        // ClassCastException.
        return reduceListByDefaultArgs(input, defaultArgs).stream()
            .map(entry -> (HierarchyTreeNode) entry)
            .collect(Collectors.toList());
    }

    @Override
    public Predicate<IHierarchyTreeNode> getInputFilterPredicate(
        final IHierarchyTreeNodeFilter filter,
        final Predicate<IHierarchyTreeNode> predicate) {
        Predicate<IHierarchyTreeNode> ret = predicate;
        // Records whether any criterion is already in ret, so the AND and OR blocks know whether
        // to combine with it or replace it.
        Boolean aFilterWasApplied = false;

        if (filter.idIs()
            .isPresent()) {
            // Exact, case-sensitive id match, unlike the case-insensitive ordering of the sort
            // enum.
            ret = ret.and(e -> e.id()
                .equals(filter.idIs()
                    .get()));
            aFilterWasApplied = true;
        }
        if (filter.idIsIn()
            .isPresent()) {
            ret = ret.and(e -> filter.idIsIn()
                .get()
                .contains(e.id()));
            aFilterWasApplied = true;
        }
        if (filter.nameIs()
            .isPresent()) {
            ret = ret.and(e -> e.name()
                .equals(filter.nameIs()
                    .get()));
            aFilterWasApplied = true;
        }
        if (filter.nameContains()
            .isPresent()) {
            // Case-sensitive substring test, so an empty nameContains matches every name.
            ret = ret.and(e -> e.name()
                .contains(filter.nameContains()
                    .get()));
            aFilterWasApplied = true;
        }
        if (filter.AND()
            .isPresent()) {
            // Each nested filter starts from an always-true base, and the reduce seed is true, so
            // an empty AND list matches every node.
            final Predicate<IHierarchyTreeNode> andPredicate =
                filter.AND()
                    .get()
                    .stream()
                    .map(andFilter -> getInputFilterPredicate(andFilter, e -> true))
                    .reduce(e -> true, Predicate::and);
            if (aFilterWasApplied) {
                ret = ret.and(andPredicate);
            } else {
                // With no field criterion applied, the caller's predicate is replaced, not kept.
                // For example, a filter holding only AND makes the result andPredicate alone.
                ret = andPredicate;
            }
            aFilterWasApplied = true;
        }
        if (filter.OR()
            .isPresent()) {
            // The reduce seed is false, so an empty OR list on its own matches no node.
            final Predicate<IHierarchyTreeNode> orPredicate =
                filter.OR()
                    .get()
                    .stream()
                    .map(orFilter -> getInputFilterPredicate(orFilter, e -> true))
                    .reduce(e -> false, Predicate::or);
            if (aFilterWasApplied) {
                // Joined with or, so {idIs:"a", OR:[{nameIs:"x"}]} matches id "a" or name "x", not
                // both together.
                ret = ret.or(orPredicate);
            } else {
                ret = orPredicate;
            }
            aFilterWasApplied = true;
        }

        return ret;
    }
}
