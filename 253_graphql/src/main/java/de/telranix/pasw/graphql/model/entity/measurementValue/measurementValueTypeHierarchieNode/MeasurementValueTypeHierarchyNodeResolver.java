/*
 * Resolves hierarchy node fields: the list fetcher serves root-level lists and a node's children,
 * and OptionalSingle serves a single node by id or a node's parent. Both load tree nodes from one
 * shared static service and convert them with MeasurementValueTypeHierarchyNodeBuilder. Lists then
 * go through the reducer for filtering, ordering and paging. These fetchers return plain values,
 * so exceptions leave get and go to the GraphQL execution instead of being turned into results
 * here.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.measurementValueType.utils.tree.MeasurementValueTypeHierarchyNodeService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

public class MeasurementValueTypeHierarchyNodeResolver implements DataFetcher<List<MeasurementValueTypeHierarchyNode>> {

    private static final MeasurementValueTypeHierarchyNodeService SERVICE = new MeasurementValueTypeHierarchyNodeService();
    private static final MeasurementValueTypeHierarchyNodeReducer REDUCER = new MeasurementValueTypeHierarchyNodeReducer();

    /**
     * Resolves an {@link Optional} {@link MeasurementValueTypeHierarchyNode}.
     */
    public static class OptionalSingle implements DataFetcher<Optional<MeasurementValueTypeHierarchyNode>>{

        @Override
        public Optional<MeasurementValueTypeHierarchyNode> get(DataFetchingEnvironment env) throws Exception {

            var source = env.getSource();

            // Root query is tested before the source type. There the required id argument selects
            // the node; a missing id throws AssertionError, and an unknown id yields
            // Optional.empty().
            if (EnvironmentHelper.isParentTypeRootQuery(env)) {

                var id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                        .orElseThrow(() -> new AssertionError("id must be present."));

                return SERVICE.getById(id).map(MeasurementValueTypeHierarchyNodeBuilder::buildFromTreeNode);

            } else if(source instanceof MeasurementValueTypeHierarchyNode){

                var entity = (MeasurementValueTypeHierarchyNode)source;

                switch (env.getFieldDefinition().getName()) {

                    case "parent": {
                        // Follows the entity's parentId; an empty parentId, or an id the service
                        // cannot find, gives Optional.empty().
                        return entity.parentId.flatMap(SERVICE::getById).map(MeasurementValueTypeHierarchyNodeBuilder::buildFromTreeNode);
                    }

                    default: {
                        throw new UnsupportedSourceException(env);
                    }

                }

            } else {
                throw new UnsupportedSourceException(env);
            }

        }

    }

    @Override
    public List<MeasurementValueTypeHierarchyNode> get(DataFetchingEnvironment env) throws Exception {

        final IDefaultQueryArgs<EMeasurementValueTypeHierarchyNodeOrderBy, MeasurementValueTypeHierarchyNodeFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, MeasurementValueTypeHierarchyNodeFilter.class);

        var source = env.getSource();

        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // Root lists start from every node the service returns, and filters, order and paging
            // are applied afterwards.
            return REDUCER.getReducedList(defaultArgs, SERVICE.getAll());
        } else if(source instanceof MeasurementValueTypeHierarchyNode){

            var entity = (MeasurementValueTypeHierarchyNode)source;

            switch (env.getFieldDefinition().getName()) {
                case "children": {
                    // Children are loaded by the parent's id and reduced with the arguments of the
                    // children field, so its filter and paging apply only to this node's results.
                    return REDUCER.getReducedList(defaultArgs, SERVICE.getAllChildren(entity.id));
                }
                default: {
                    throw new UnsupportedSourceException(env);
                }
            }

        } else {
            throw new UnsupportedSourceException(env);
        }

    }

}
