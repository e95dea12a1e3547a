/*
 * Handles the delete mutation for cost-center assignments. It reads the required "input" argument
 * and confirms an assignment with that id exists before deleting it by the same id. On success it
 * returns an empty output object. An unknown id returns an error result with no data and deletes
 * nothing.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCostCenterAssignmentResolver
    implements DataFetcher<DataFetcherResult<IDeleteCostCenterAssignmentOutput>> {

  @Override
  public DataFetcherResult<IDeleteCostCenterAssignmentOutput> get(DataFetchingEnvironment env)
      throws Exception {
    final DeleteCostCenterAssignmentInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(
        env,
        "input",
        DeleteCostCenterAssignmentInput.class
    );

    final ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);

    final Optional<IPersistedCostCenterAssignment> entity = dao.readEntry(input.id());

    // The existence check runs before deleteEntry, so an unknown id never reaches the delete call.
    if (!entity.isPresent()) {
      return DataFetcherResult.<IDeleteCostCenterAssignmentOutput>newResult()
          .error(new EntityNotFoundGraphQLError(input.id())).build();
    }

    dao.deleteEntry(input.id());

    // The output carries no stored values; its only field is fetched on demand.
    return DataFetcherResult.<IDeleteCostCenterAssignmentOutput>newResult().data(
        DeleteCostCenterAssignmentOutput.builder().build()
    ).build();
  }
}
