/*
 * Fetches lists of cost center assignments for a GraphQL field and chooses the DAO query by the
 * parent of the field being resolved. At the root query or under a DeleteCostCenterAssignment
 * output it reads every entry. Under a Device or a CostCenter it reads the rows whose
 * assignObjectId or costCenterId equals the parent's id. The rows are converted by the shared
 * helper and then reduced by the query's default arguments, whose filter is parsed as
 * CostCenterAssignmentFilter.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.delete.DeleteCostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.costCenter.CostCenterService;
import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CostCenterAssignmentResolver implements DataFetcher<List<CostCenterAssignment>> {
    
    /**
     * One helper instance is shared by all fetches of this class.
     */
    private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();
    
    public static class Single implements DataFetcher<CostCenterAssignment> {
        
        @Override
        public CostCenterAssignment get(DataFetchingEnvironment env) throws Exception {
            final var source = env.getSource();
            final var assignmentDao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
            
            throw new UnsupportedSourceException(env);
        }
    }
    
    @Override
    public List<CostCenterAssignment> get(DataFetchingEnvironment env) throws Exception {
        // Parsed before branching, so every parent type uses the same filter and order arguments.
        final IDefaultQueryArgs<ECostCenterAssignmentOrderBy, CostCenterAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, CostCenterAssignmentFilter.class);
        final Object source = env.getSource();
        final var dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
        
        if(EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCostCenterAssignment.Output) {

            // Before conversion, rows are dropped when CostCenterService, asked with this
            // execution id, reports that the assigned object does not exist.
            return CostCenterAssignmentResolver.HELPER.reduceListByDefaultArgs(dao.readAllEntries().stream()
                .filter(it -> CostCenterService.isAssigneeExisting(env.getExecutionId().toString(), it.assignObjectId(), it.assignObjectType()))
                .map(entity -> CostCenterAssignmentResolver.HELPER.buildFromPersisted(entity))
                .collect(Collectors.toList()), defaultArgs);
        }
        
        if (source instanceof Device) {
            final String deviceId = ((Device) source).id;
            // The assignObjectId column alone can match objects of another type, so only DEVICE
            // rows are kept, and this branch makes no existence check.
            return CostCenterAssignmentResolver.HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("assignObjectId", deviceId).stream()
                    .filter(e -> e.assignObjectType() == EAssignObjectType.DEVICE)
                    .map(entity -> CostCenterAssignmentResolver.HELPER.buildFromPersisted(entity))
                    .collect(Collectors.toList()), defaultArgs);
        } else if (source instanceof CostCenter) {
            final String costCenterId = ((CostCenter) source).id;
            return CostCenterAssignmentResolver.HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("costCenterId", costCenterId).stream()
                    .filter(it -> CostCenterService.isAssigneeExisting(env.getExecutionId().toString(), it.assignObjectId(), it.assignObjectType()))
                    .map(entity -> CostCenterAssignmentResolver.HELPER.buildFromPersisted(entity))
                    .collect(Collectors.toList()), defaultArgs);
        } else {
            // Any other parent type is rejected.
            throw new UnsupportedSourceException(env);
        }
    }
}
