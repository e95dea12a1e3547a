/*
 * Resolves the create mutation for a hierarchy tree node. It reads the required "input" argument
 * and asks the DAO for stored nodes whose "name" column equals the input name. If any exist, it
 * returns a GraphQL error and writes nothing. Otherwise it persists a new node and returns it,
 * converted by the shared helper, as the mutation's data.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.create;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNodeHelper;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.HierarchyTreeNodeAlreadyExistsGraphQLError;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNode.IHierarchyTreeNodeDao;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNode.IPersistedHierarchyTreeNode;
import de.telranix.pasw.metadata.impl.entity.hierarchyTreeNode.PersistedHierarchyTreeNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;

public class CreateHierarchyTreeNodeResolver
        implements DataFetcher<DataFetcherResult<ICreateHierarchyTreeNodeOutput>> {
    /**
     * A single converter shared by every call, used only to turn the persisted entry into the
     * GraphQL node type.
     */
    private static final HierarchyTreeNodeHelper HELPER = new HierarchyTreeNodeHelper();

    @Override
    public DataFetcherResult<ICreateHierarchyTreeNodeOutput> get(DataFetchingEnvironment env)
            throws Exception {
        final CreateHierarchyTreeNodeInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                CreateHierarchyTreeNodeInput.class);
        final IHierarchyTreeNodeDao dao = DaoHelper.getDao(IHierarchyTreeNodeDao.class);

        final Collection<IPersistedHierarchyTreeNode> allWithSameName =
                dao.readEntriesWhereColumnIs("name", input.name());
        // Even one match blocks creation, so a name is unique only as far as this lookup by exact
        // column match can tell.
        final Boolean isAlreadyExisting = allWithSameName.size() > 0;
        if (isAlreadyExisting) {
			// The error result carries no data, and createEntry is never reached on this path.
			return DataFetcherResult.<ICreateHierarchyTreeNodeOutput>newResult()
					.error(new HierarchyTreeNodeAlreadyExistsGraphQLError(input.name())).build();
        }

		// The new entry is built from the input name and the optional parent id.
		final IPersistedHierarchyTreeNode entry =
				PersistedHierarchyTreeNode.builder().name(input.name()).parentId(input.parentId()).build();
        // Persisting must happen before the output is built, so a node is only reported once the
        // DAO call has returned without throwing.
        dao.createEntry(entry);
        
		// The returned node is built from the same entry object handed to createEntry, not from a
		// fresh read.
		return DataFetcherResult.<ICreateHierarchyTreeNodeOutput>newResult()
				.data(CreateHierarchyTreeNodeOutput.builder()
						.hierarchyTreeNode(HELPER.buildFromPersisted(entry)).build())
				.build();
    }
}
