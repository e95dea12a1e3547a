/*
 * Applies a partial update to a cost center assignment. It loads the stored entry, merges each
 * patch field over the stored value, checks that a newly named cost center exists, and rejects the
 * change if another assignment already links the resulting cost center and object. Only then is
 * the merged record written through the DAO and returned, converted through the shared helper.
 * Each failure returns an error result with no data, and nothing is written.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.CostCenterAlreadyAssignedGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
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
import java.util.Optional;
import java.util.stream.Collectors;

public class UpdateCostCenterAssignmentResolver
    implements DataFetcher<DataFetcherResult<UpdateCostCenterAssignment.Output>> {

  private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();

  @Override
  public DataFetcherResult<UpdateCostCenterAssignment.Output> get(DataFetchingEnvironment env) throws Exception {

    UpdateCostCenterAssignment.Input input =
        ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                       UpdateCostCenterAssignment.Input.class);

    UpdateCostCenterAssignment.Input.Patch patch = input.patch;
    ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
    ICostCenterDao costCenterDao = DaoHelper.getDao(ICostCenterDao.class);

    Optional<IPersistedCostCenterAssignment> entity = dao.readEntry(input.id);

    // An unknown id ends the call before any patch field is looked at.
    if (!entity.isPresent()) {
      return DataFetcherResult.<UpdateCostCenterAssignment.Output>newResult()
          .error(new EntityNotFoundGraphQLError(input.id)).build();
    }

    IPersistedCostCenterAssignment original = entity.get();

    // Each new value is the patch value when present, else the stored one; e.g. a patch with only
    // percentage 50 keeps the cost center, type and id and sets the percentage to 50.
    String newCostCenterId = patch.costCenterId.orElse(original.costCenterId());

    Double newPercentage = original.percentage();

    if (patch.percentage.isPresent()) {
      newPercentage = patch.percentage.get();
    }

    // Type and id both come from the same assignObject group, so they change together or not at
    // all.
    EAssignObjectType newAssignObjectType = patch.assignObject
                                      .map(e -> e.assignObjectType)
                                      .orElse(original.assignObjectType()
    );

    String newAssignObjectId = patch.assignObject.map(e -> e.assignObjectId)
                                                 .orElse(original.assignObjectId());

    //check for cost center existence
    if (patch.costCenterId.isPresent()) {
      // This branch runs only when the patch names a cost center.
      Optional<IPersistedCostCenter> costCenter = costCenterDao.readEntry(patch.costCenterId.get());
      // A missing cost center stops the update; this check also runs when the patch repeats the
      // stored cost center id.
      if (!costCenter.isPresent()) {
        return DataFetcherResult.<UpdateCostCenterAssignment.Output>newResult()
            .error(new EntityNotFoundGraphQLError(patch.costCenterId.get())).build();
      }
    }

    // The duplicate check runs whenever the cost center or the assigned object changes.
    if (!newCostCenterId.equals(original.costCenterId())
        || !newAssignObjectType.equals(original.assignObjectType())
        || !newAssignObjectId.equals(original.assignObjectId())) {
      // Skipping this check when none of the three values changed keeps a percentage-only update
      // from matching the record itself and being rejected as its own duplicate.
      Collection<IPersistedCostCenterAssignment> allWithSameCostCenter =
          dao.readEntriesWhereColumnIs("costCenterId", newCostCenterId);

      // True when any assignment of the new cost center has the new type and id; e.g. moving (cc1,
      // T, o1) to cc2 fails if (cc2, T, o1) already exists.
      Boolean isAlreadyExisting = allWithSameCostCenter.stream()
          .filter(e -> e.assignObjectType().equals(newAssignObjectType))
          .filter(e -> e.assignObjectId().equals(newAssignObjectId))
          .collect(Collectors.toList())
          .size() > 0;

      if (isAlreadyExisting) {
        return DataFetcherResult.<UpdateCostCenterAssignment.Output>newResult()
            .error(new CostCenterAlreadyAssignedGraphQLError(
                newCostCenterId, newAssignObjectType,
                newAssignObjectId)).build();
      }
    }

    // from(original) copies the stored entry's fields, then the four merged values replace theirs.
    IPersistedCostCenterAssignment updated = PersistedCostCenterAssignment.builder()
        .from(original)
        .costCenterId(newCostCenterId)
        .assignObjectType(newAssignObjectType)
        .assignObjectId(newAssignObjectId)
        .percentage(newPercentage)
        .build();

    dao.updateEntry(updated);

    UpdateCostCenterAssignment.Output output = new UpdateCostCenterAssignment.Output();
    // The output is built from the merged record, not read back after the write.
    output.costCenterAssignment = HELPER.buildFromPersisted(updated);

    return DataFetcherResult.<UpdateCostCenterAssignment.Output>newResult().data(output).build();
  }

}
