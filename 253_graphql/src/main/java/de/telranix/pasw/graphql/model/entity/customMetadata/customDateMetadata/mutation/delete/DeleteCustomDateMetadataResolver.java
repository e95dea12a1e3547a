package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityReferencedGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

/**
 * Resolves the {@code DeleteCustomDateMetadata} mutation in the schema.
 */
public class DeleteCustomDateMetadataResolver implements DataFetcher<DataFetcherResult<DeleteCustomDateMetadata.Output>> {

  /**
   * The checks run in order: not found, then still referenced. Either one returns an error result
   * with no data and deletes nothing.
   */
  @Override
  public DataFetcherResult<DeleteCustomDateMetadata.Output> get(final DataFetchingEnvironment env) throws Exception {
    // Read the input argument.
    final DeleteCustomDateMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCustomDateMetadata.Input.class);

    // Get suitable DAO Instances.
    final ICustomDateMetadataDao dao = DaoHelper.getDao(ICustomDateMetadataDao.class);
    // The assignment DAO is needed to stop a delete while an assignment still points at this
    // entry.
    final ICustomDateMetadataAssignmentDao assignmentsDao = DaoHelper.getDao(ICustomDateMetadataAssignmentDao.class);

    // Go retrieve the persisted entity whose id matches the input id.
    final Optional<IPersistedCustomDateMetadata> entity = dao.readEntry(input.id);

    // If no entity was found => return corresponding error response.
    if (!entity.isPresent()) {
      // A missing id is reported as a GraphQL error in the result rather than thrown.
      return DataFetcherResult.<DeleteCustomDateMetadata.Output>newResult()
                              .error(new EntityNotFoundGraphQLError(input.id))
                              .build();
    }

    // Get the original entity from the Optional.
    final IPersistedCustomDateMetadata original = entity.get();

    // If the assignmentsDao contains at least one entry, that has a reference to the
    // requested entry => return corresponding error response.
    if (assignmentsDao.readAllEntries().stream().anyMatch(it -> it.metadataId().equals(original.id()))) {
      // This check reads every assignment and compares each metadataId. Its cost grows with the
      // total number of assignments, not with this entry's assignments.
      return DataFetcherResult.<DeleteCustomDateMetadata.Output>newResult()
                              .error(new EntityReferencedGraphQLError(original.id()))
                              .build();
    }

    // Delete the entity via the DAO.
    dao.deleteEntry(input.id);

    // Build the final output data instance.
    final DeleteCustomDateMetadata.Output output = new DeleteCustomDateMetadata.Output();

    // The output carries no fields of its own. Its list field is resolved afterwards from the
    // remaining entries.
    return DataFetcherResult.<DeleteCustomDateMetadata.Output>newResult()
                            .data(output)
                            .build();
  }
}
