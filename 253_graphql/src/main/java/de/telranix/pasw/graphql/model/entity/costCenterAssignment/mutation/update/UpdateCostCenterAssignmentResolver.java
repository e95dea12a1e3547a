/*
 * Applies a partial update to one stored cost center assignment and returns either the updated
 * assignment or a GraphQL error. The input argument supplies the record id and a patch. The stored
 * record is loaded, each patch field is merged over its stored value, and the merged values are
 * checked before the record is written through the assignment DAO. Not-found and duplicate
 * conditions come back as errors inside the DataFetcherResult with no data, and each of those
 * paths returns before anything is written.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.CostCenterAlreadyAssignedGraphQLError;
import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;
import de.telranix.pasw.metadata.impl.entity.costCenterAssignment.PersistedCostCenterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class UpdateCostCenterAssignmentResolver
    implements DataFetcher<DataFetcherResult<IUpdateCostCenterAssignmentOutput>>
{
  /**
   * One helper instance is shared by every call and is used only to turn the updated persisted
   * record into the GraphQL output type.
   */
  private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();

  @Override
  public DataFetcherResult<IUpdateCostCenterAssignmentOutput> get(
      final DataFetchingEnvironment env) throws Exception
  {
    final UpdateCostCenterAssignmentInput input = ArgumentHelper
        .getArgumentFromInputOrElseThrow(env, "input",
            UpdateCostCenterAssignmentInput.class);
    final UpdateCostCenterAssignmentInputPatch patch = input.patch();
    final ICostCenterAssignmentDao dao = DaoHelper
        .getDao(ICostCenterAssignmentDao.class);
    final ICostCenterDao costCenterDao = DaoHelper
        .getDao(ICostCenterDao.class);

    final Optional<IPersistedCostCenterAssignment> entity = dao
        .readEntry(input.id());
    if (!entity.isPresent())
    {
      // An unknown assignment id ends the update here, and the error reports that assignment id as
      // not found.
      return DataFetcherResult.<IUpdateCostCenterAssignmentOutput>newResult().error(new EntityNotFoundGraphQLError(input.id()))
          .build();
    }
    final IPersistedCostCenterAssignment original = entity.get();

    // Each unset patch field falls back to the stored value; for example, a stored cost center
    // "C1" and a patch without costCenterId keep "C1".
    final String newCostCenterId = patch.costCenterId()
        .orElse(original.costCenterId());
    Double newPercentage = original.percentage();
    if (patch.percentage().isPresent())
    {
      newPercentage = patch.percentage().get();
    }
    // Type and object id are both taken from the same assignObject entry, so they change together;
    // without assignObject both stay as stored.
    final EAssignObjectType newAssignObjectType = patch.assignObject()
        .map(e -> e.assignObjectType()).orElse(original.assignObjectType());
    final String newAssignObjectId = patch.assignObject()
        .map(e -> e.assignObjectId()).orElse(original.assignObjectId());

    // Additional checks
    // ==============================================
    // Check if the costCenter exists
    // ==============================================
    if (patch.costCenterId().isPresent())
    {
      // The existence check runs only when the patch names a cost center; the duplicate check also
      // runs when the patch changes the assign object. A patch that changes only the percentage
      // skips both.
      final Optional<IPersistedCostCenter> costCenter = costCenterDao
          .readEntry(patch.costCenterId().get());
      if (!costCenter.isPresent())
      {
        // This error carries the cost center id from the patch, not the assignment id, so the
        // client can tell which reference failed.
        return DataFetcherResult.<IUpdateCostCenterAssignmentOutput>newResult()
            .error(
                new EntityNotFoundGraphQLError(patch.costCenterId().get()))
            .build();
      }
    }
    if (patch.costCenterId().isPresent() || patch.assignObject().isPresent())
    {

      // ==============================================
      // Check if the costCenterAssignment already exists
      // ==============================================
      final Collection<IPersistedCostCenterAssignment> allWithSameCostCenter = dao
          .readEntriesWhereColumnIs("costCenterId", newCostCenterId);
      // The duplicate test uses the merged values: it reads every assignment of the new cost
      // center, drops the record being updated, and looks for one with the same object type and
      // object id. Example: record X moves from C1 to C2 for object P1; if another row already
      // links C2 to P1, the update is refused. Dropping X itself keeps a patch that resends X's
      // own values from matching X.
      final Boolean isAlreadyExisting = allWithSameCostCenter.stream()
          .filter(e -> !Objects.equals(e.id(), original.id()))
          .filter(e -> e.assignObjectType().equals(newAssignObjectType))
          .filter(e -> e.assignObjectId().equals(newAssignObjectId)).collect(Collectors.toList()).size() > 0;
      if (isAlreadyExisting)
      {
        return DataFetcherResult.<IUpdateCostCenterAssignmentOutput>newResult().error(new CostCenterAlreadyAssignedGraphQLError(
            newCostCenterId, newAssignObjectType, newAssignObjectId)).build();
      }
    }


    // Starting from the original copies every field not set here, including the id, so the written
    // record keeps the original id.
    final IPersistedCostCenterAssignment updated = PersistedCostCenterAssignment
        .builder().from(original).costCenterId(newCostCenterId)
        .assignObjectType(newAssignObjectType)
        .assignObjectId(newAssignObjectId).percentage(newPercentage)
        .build();

    dao.updateEntry(updated);

    // The output is built from the merged object in memory, not from a fresh read of the stored
    // record.
    return DataFetcherResult.<IUpdateCostCenterAssignmentOutput>newResult()
        .data(
            UpdateCostCenterAssignmentOutput.builder()
                .costCenterAssignment(
                    HELPER.buildFromPersisted(updated))
                .build())
        .build();
  }
}
