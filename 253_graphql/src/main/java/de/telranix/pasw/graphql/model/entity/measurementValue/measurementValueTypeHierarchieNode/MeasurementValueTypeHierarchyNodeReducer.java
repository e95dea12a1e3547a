/*
 * Turns tree nodes into hierarchy node entities and applies the default query arguments to them
 * through the inherited reduceListByDefaultArgs. It supplies the filter logic by building a
 * predicate from a filter object, recursing into nested AND and OR filters.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.tree.INodeObject;
import de.telranix.pasw.project.value.tree.impl.TreeNode;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MeasurementValueTypeHierarchyNodeReducer extends AbstractEntityHelper<MeasurementValueTypeHierarchyNode, MeasurementValueTypeHierarchyNodeFilter, EMeasurementValueTypeHierarchyNodeOrderBy>{

    public List<MeasurementValueTypeHierarchyNode> getReducedList(IDefaultQueryArgs<EMeasurementValueTypeHierarchyNodeOrderBy, MeasurementValueTypeHierarchyNodeFilter> defaultArgs, Collection<TreeNode<INodeObject, IValue>> input){

        return reduceListByDefaultArgs(input.stream()
            .map(MeasurementValueTypeHierarchyNodeBuilder::buildFromTreeNode)
            .collect(Collectors.toList()), defaultArgs);

    }

    /**
     * Adds one function per criterion that is set; an empty list means the filter sets no field
     * criteria. idIs compares exactly and is case-sensitive, unlike the id sort orders.
     */
    private List<Function<MeasurementValueTypeHierarchyNode, Boolean>> getFilterFunctions(MeasurementValueTypeHierarchyNodeFilter filter) {

        List<Function<MeasurementValueTypeHierarchyNode, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));

        filter.hasParentIs.ifPresent(f -> ret.add(e -> e.parentId.isPresent() == f));

        return ret;

    }

    @Override
    public Predicate<MeasurementValueTypeHierarchyNode> getInputFilterPredicate(MeasurementValueTypeHierarchyNodeFilter filter, Predicate<MeasurementValueTypeHierarchyNode> predicate) {

        var funcs = getFilterFunctions(filter);
        var isFilterApplied = !funcs.isEmpty();

        // Field criteria are ANDed onto the incoming predicate. The reduction starts from t ->
        // true, so with no criteria the incoming predicate keeps its effect.
        var ret = predicate.and(funcs.stream().map(f -> (Predicate<MeasurementValueTypeHierarchyNode>) f::apply).reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {

            Predicate<MeasurementValueTypeHierarchyNode> andPredicate =
                    filter.getAND().get().stream()
                          .map(and -> getInputFilterPredicate(and, e -> true))
                          .reduce(e -> true, Predicate::and);

            // Without field criteria, the AND group replaces ret, including the incoming
            // predicate. Each nested filter starts from e -> true, and an empty AND list matches
            // everything.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;

        }

        if (filter.getOR().isPresent()) {

            Predicate<MeasurementValueTypeHierarchyNode> orPredicate =
                    filter.getOR().get().stream()
                            .map(or -> getInputFilterPredicate(or, e -> true))
                            .reduce(e -> false, Predicate::or);

            // OR is joined with everything built so far, so {idIs: a, OR: [{idIs: b}]} matches ids
            // a or b. An empty OR list reduces to e -> false, which matches nothing when it stands
            // alone.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;

        }

        return ret;

    }
}
