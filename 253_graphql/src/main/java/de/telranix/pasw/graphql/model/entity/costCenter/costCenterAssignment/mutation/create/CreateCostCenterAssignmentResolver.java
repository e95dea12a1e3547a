/*
 * Creates a cost center assignment from the mutation input. It reads the input, loads the cost
 * center and all assignments already pointing at it, and stops with an error if the cost center is
 * unknown or is already assigned to the same object. Otherwise it builds a persisted entry, writes
 * it through the assignment DAO and returns it converted through the shared helper. Failures come
 * back as a result carrying an error and no data rather than as thrown exceptions.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.CostCenterAlreadyAssignedGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;
import de.telranix.pasw.metadata.impl.entity.costCenterAssignment.PersistedCostCenterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

public class CreateCostCenterAssignmentResolver
    implements DataFetcher<DataFetcherResult<CreateCostCenterAssignment.Output>> {

  /**
   * A single helper instance, shared by all calls, converts persisted entries into the GraphQL
   * model.
   */
  private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();

  @Override
  public DataFetcherResult<CreateCostCenterAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
    CreateCostCenterAssignment.Input input =
        ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                       CreateCostCenterAssignment.Input.class);

    ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
    ICostCenterDao costCenterDao = DaoHelper.getDao(ICostCenterDao.class);

    Optional<IPersistedCostCenter> costCenter =
        costCenterDao.readEntry(input.costCenterId);

    // Loaded before the existence check, so this query also runs when the cost center turns out to
    // be missing.
    Collection<IPersistedCostCenterAssignment> allWithSameCostCenter =
        dao.readEntriesWhereColumnIs("costCenterId", input.costCenterId);

    // An unknown cost center ends the call here with an error, and nothing is written.
    if (!costCenter.isPresent()) {
      return DataFetcherResult.<CreateCostCenterAssignment.Output>newResult()
        .error(new EntityNotFoundGraphQLError(input.costCenterId)).build();
    }

    // True when any existing assignment of this cost center has both the same object type and the
    // same object id; e.g. a stored (cc1, T, o1) blocks a new (cc1, T, o1) but not (cc1, T, o2).
    Boolean isAlreadyExisting =
        !allWithSameCostCenter.stream()
        .filter(e -> e.assignObjectType().equals(input.assignObjectType))
        .filter(e -> e.assignObjectId().equals(input.assignObjectId))
        .collect(Collectors.toList())
        .isEmpty();

    if (isAlreadyExisting) {
      return DataFetcherResult.<CreateCostCenterAssignment.Output>newResult()
          .error(new CostCenterAlreadyAssignedGraphQLError(
              input.costCenterId, input.assignObjectType,
              input.assignObjectId)).build();
    }

    // An omitted percentage is stored as 100.0.
    IPersistedCostCenterAssignment entry = PersistedCostCenterAssignment.builder()
        .costCenterId(input.costCenterId)
        .percentage(input.percentage.orElse(100.0))
        .assignObjectType(input.assignObjectType)
        .assignObjectId(input.assignObjectId)
        .build();

    dao.createEntry(entry);

    CreateCostCenterAssignment.Output output = new CreateCostCenterAssignment.Output();
    // The output is built from the local entry, not read back after the write.
    output.costCenterAssignment = HELPER.buildFromPersisted(entry);

    return DataFetcherResult.<CreateCostCenterAssignment.Output>newResult()
      .data(output).build();
  }
}
