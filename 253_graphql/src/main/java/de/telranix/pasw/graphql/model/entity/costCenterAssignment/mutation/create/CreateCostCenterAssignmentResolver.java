/*
 * Handles the create mutation for cost-center assignments. It reads the required "input" argument
 * and checks that the referenced cost center exists. It then rejects the request if an assignment
 * already links that cost center to the same object type and object id. Otherwise it persists a
 * new assignment and returns it wrapped in the output type. The DAOs are fetched through DaoHelper
 * on every call, and the only state shared between calls is the static HELPER converter. The
 * missing and duplicate cases return a DataFetcherResult with an error and no data, not an
 * exception.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.create;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.CostCenterAlreadyAssignedGraphQLError;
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
    implements DataFetcher<DataFetcherResult<ICreateCostCenterAssignmentOutput>> {

  /**
   * One converter serves all calls; it only maps the persisted entry to the GraphQL assignment
   * type.
   */
  private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();

  @Override
  public DataFetcherResult<ICreateCostCenterAssignmentOutput> get(DataFetchingEnvironment env)
      throws Exception {
    final CreateCostCenterAssignmentInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(
        env,
        "input",
        CreateCostCenterAssignmentInput.class
    );

    final ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
    final ICostCenterDao costCenterDao = DaoHelper.getDao(ICostCenterDao.class);

    final Optional<IPersistedCostCenter> costCenter = costCenterDao.readEntry(input.costCenterId());
    // These rows are fetched up front but only read by the duplicate check, which runs once the
    // cost center is known to exist.
    final Collection<IPersistedCostCenterAssignment> allWithSameCostCenter = dao
        .readEntriesWhereColumnIs("costCenterId", input.costCenterId());

    // A missing cost center yields an error result and nothing is written.
    if (!costCenter.isPresent()) {
      return DataFetcherResult.<ICreateCostCenterAssignmentOutput>newResult()
          .error(new EntityNotFoundGraphQLError(input.costCenterId()))
          .build();
    }

    // A duplicate needs the same cost center, object type and object id, and percentage plays no
    // part. For example, an existing (cc1, T, o1) blocks a second (cc1, T, o1), while (cc1, T, o2)
    // passes.
    final Boolean isAlreadyExisting = allWithSameCostCenter.stream()
        .filter(e -> e.assignObjectType().equals(input.assignObjectType()))
        .filter(e -> e.assignObjectId().equals(input.assignObjectId())).collect(Collectors.toList())
        .size() > 0;

    if (isAlreadyExisting) {
      return DataFetcherResult.<ICreateCostCenterAssignmentOutput>newResult()
          .error(new CostCenterAlreadyAssignedGraphQLError(
              input.costCenterId(),
              input.assignObjectType(),
              input.assignObjectId()
          )).build();
    }

    // An omitted percentage is stored as 100.0, and a sent value such as 40.0 is kept unchanged.
    final IPersistedCostCenterAssignment entry =
        PersistedCostCenterAssignment.builder().costCenterId(input.costCenterId())
            .percentage(input.percentage().orElse(100.0)).assignObjectType(input.assignObjectType())
            .assignObjectId(input.assignObjectId()).build();

    dao.createEntry(entry);

    // The returned assignment is built from the same entry object that was handed to createEntry.
    return DataFetcherResult.<ICreateCostCenterAssignmentOutput>newResult()
        .data(CreateCostCenterAssignmentOutput.builder()
            .costCenterAssignment(HELPER.buildFromPersisted(entry)).build())
        .build();
  }
}
