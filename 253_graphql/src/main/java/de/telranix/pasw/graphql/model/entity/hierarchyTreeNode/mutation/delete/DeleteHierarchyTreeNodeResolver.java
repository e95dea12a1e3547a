/*
 * Resolves the delete mutation for a hierarchy tree node. It reads the id from the required
 * "input" argument and looks the entry up. A missing entry yields an entity-not-found error and
 * nothing is deleted. Otherwise the entry is deleted by that id, and the result is an output
 * object with no stored fields.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNode.IHierarchyTreeNodeDao;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNode.IPersistedHierarchyTreeNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteHierarchyTreeNodeResolver
        implements DataFetcher<DataFetcherResult<IDeleteHierarchyTreeNodeOutput>> {
    @Override
    public DataFetcherResult<IDeleteHierarchyTreeNodeOutput> get(DataFetchingEnvironment env)
            throws Exception {
        final DeleteHierarchyTreeNodeInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                DeleteHierarchyTreeNodeInput.class);
        final IHierarchyTreeNodeDao dao = DaoHelper.getDao(IHierarchyTreeNodeDao.class);

        // This read only decides between the error path and deletion.
        final Optional<IPersistedHierarchyTreeNode> entity = dao.readEntry(input.id());
        if (!entity.isPresent()) {
			return DataFetcherResult.<IDeleteHierarchyTreeNodeOutput>newResult()
					.error(new EntityNotFoundGraphQLError(input.id())).build();
        }

        final IPersistedHierarchyTreeNode original = entity.get();
        // Deletion is keyed by the input id, not by the entity just read.
        dao.deleteEntry(input.id());

        // The generated output has no attributes, so every successful delete returns an equal
        // value.
        return DataFetcherResult.<IDeleteHierarchyTreeNodeOutput>newResult()
                .data(DeleteHierarchyTreeNodeOutput.builder().build()).build();
    }
}
