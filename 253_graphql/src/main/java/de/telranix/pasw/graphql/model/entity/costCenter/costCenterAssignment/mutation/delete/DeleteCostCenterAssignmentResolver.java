/*
 * Deletes one cost center assignment by id. It looks the entry up first and returns an error
 * result when it does not exist; otherwise it deletes the entry and returns an empty output
 * object, whose assignment list is then filled by that field's own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class DeleteCostCenterAssignmentResolver
      implements DataFetcher<DataFetcherResult<DeleteCostCenterAssignment.Output>> {

  @Override
  public DataFetcherResult<DeleteCostCenterAssignment.Output> get(DataFetchingEnvironment env)
                                                                                          throws Exception {
    DeleteCostCenterAssignment.Input input =
        ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                       DeleteCostCenterAssignment.Input.class);

    ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);

    // The read serves only as an existence check; the loaded entity is not used further.
    Optional<IPersistedCostCenterAssignment> entity = dao.readEntry(input.id);

    if (!entity.isPresent()) {
      return DataFetcherResult.<DeleteCostCenterAssignment.Output>newResult()
          .error(new EntityNotFoundGraphQLError(input.id)).build();
    }

    // Reached only after the lookup found the entry, so an unknown id never gets to the delete.
    dao.deleteEntry(input.id);

    DeleteCostCenterAssignment.Output output = new DeleteCostCenterAssignment.Output();

    return DataFetcherResult.<DeleteCostCenterAssignment.Output>newResult().data(output).build();
  }

}
