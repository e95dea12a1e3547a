/*
 * Resolves the delete-cost-center mutation. It loads the cost center by id, refuses when no such
 * entry exists or when any cost center assignment still refers to it, and otherwise deletes the
 * entry. On success it returns an empty Output whose costCenters field is then resolved by its own
 * data fetcher. Each refusal is returned as an error without data, so a refused request deletes
 * nothing.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.CostCenterUsedByAssignmentGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Optional;

public class DeleteCostCenterResolver implements DataFetcher<DataFetcherResult<DeleteCostCenter.Output>> {

    @Override
    public DataFetcherResult<DeleteCostCenter.Output> get(DataFetchingEnvironment env) throws Exception {
        DeleteCostCenter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteCostCenter.Input.class);

        ICostCenterDao dao = DaoHelper.getDao(ICostCenterDao.class);
        // The assignment DAO is needed only for the reference check that guards the deletion.
        ICostCenterAssignmentDao assignmentDao = DaoHelper.getDao(ICostCenterAssignmentDao.class);

        // Get the original entry
        Optional<IPersistedCostCenter> entity = dao.readEntry(input.id);

        // Check original
        if (!entity.isPresent()) {
            return DataFetcherResult.<DeleteCostCenter.Output>newResult()
                    .error(new EntityNotFoundGraphQLError(input.id))
                    .build();
        }
        IPersistedCostCenter original = entity.get();

        // Check if this cost center is still used by an assignment
        Collection<IPersistedCostCenterAssignment> assignments = assignmentDao.readAllEntries();

        // A single matching assignment blocks the deletion: with assignments pointing at ids x and
        // y, deleting x is refused while deleting z proceeds.
        Boolean isRequiredByAnAssignment = assignments.stream().anyMatch(ass -> ass.costCenterId().equals(original.id()));
        if (isRequiredByAnAssignment) {
            return DataFetcherResult
                .<DeleteCostCenter.Output>newResult()
                .error(new CostCenterUsedByAssignmentGraphQLError(original.id()))
                .build();
        }

        // Delete the entry
        dao.deleteEntry(input.id);

        // Prepare output object
        DeleteCostCenter.Output output = new DeleteCostCenter.Output();

        // Return the output object
        return DataFetcherResult
            .<DeleteCostCenter.Output>newResult()
            .data(output)
            .build();
    }
}
