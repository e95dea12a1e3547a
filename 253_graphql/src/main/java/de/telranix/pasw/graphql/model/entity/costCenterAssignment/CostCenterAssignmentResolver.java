/*
 * Resolves the list of cost center assignments for a GraphQL field, picking the stored records by
 * the parent object the field is queried on. get reads the default query arguments, loads
 * persisted records through the DAO, converts each with the shared helper's buildFromPersisted and
 * passes the list to reduceListByDefaultArgsToConcreteList for the query arguments.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete.DeleteCostCenterAssignmentOutput;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CostCenterAssignmentResolver implements DataFetcher<List<CostCenterAssignment>> {
  private static final CostCenterAssignmentHelper HELPER = new CostCenterAssignmentHelper();

  public static class Single implements DataFetcher<CostCenterAssignment> {
    // No source type is supported for single lookups
    @Override
    public CostCenterAssignment get(DataFetchingEnvironment env) throws Exception {
      Object source = env.getSource();

      ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);
      throw new UnsupportedSourceException(env);
    }

  }

  @Override
  public List<CostCenterAssignment> get(DataFetchingEnvironment env) throws Exception {
    IDefaultQueryArgs<ECostCenterAssignmentOrderBy, ICostCenterAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, ICostCenterAssignmentFilter.class);
    Object source = env.getSource();
    ICostCenterAssignmentDao dao = DaoHelper.getDao(ICostCenterAssignmentDao.class);

    // The root query check comes first; a root query and a delete mutation's output both start
    // from every stored assignment before the query arguments are applied.
    if(EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCostCenterAssignmentOutput) { // Query > costCenterAssignments
      return HELPER.reduceListByDefaultArgsToConcreteList(dao.readAllEntries().stream().map(HELPER::buildFromPersisted).collect(Collectors.toList()), defaultArgs);
    } else if(source instanceof Device) { // Device -> Query > costCenterAssignments
      String deviceId = ((Device)source).id();
      // The DAO lookup matches only the assignObjectId column, so the extra filter keeps just
      // DEVICE assignments; an assignment of another object type that shares the device's id is
      // dropped.
      return HELPER.reduceListByDefaultArgsToConcreteList(dao.readEntriesWhereColumnIs("assignObjectId", deviceId).stream().filter(e -> e.assignObjectType() == EAssignObjectType.DEVICE).map(e -> HELPER.buildFromPersisted(e)).collect(Collectors.toList()), defaultArgs);
    } else if(source instanceof CostCenter) { // CostCenter -> Query > costCenterAssignments
      String costCenterId = ((CostCenter)source).id();
      // Every assignment whose costCenterId column equals the parent cost center's id is returned,
      // whatever object type it is assigned to.
      return HELPER.reduceListByDefaultArgsToConcreteList(dao.readEntriesWhereColumnIs("costCenterId", costCenterId).stream().map(e -> HELPER.buildFromPersisted(e)).collect(Collectors.toList()), defaultArgs);
    } else {
      // Any other parent type ends in UnsupportedSourceException rather than an empty list.
      throw new UnsupportedSourceException(env);
    }
  }

}
