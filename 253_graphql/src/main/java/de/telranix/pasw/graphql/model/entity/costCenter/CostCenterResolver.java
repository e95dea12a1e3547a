/*
 * Fetches cost centers for GraphQL queries. The outer fetcher serves list fields on the root query
 * and on DeleteCostCenter.Output: it reads every persisted entry, converts each one, then filters,
 * sorts and pages the result by the default query arguments. The nested Single fetcher resolves
 * the cost center referenced by a CostCenterAssignment source. Any other parent raises
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete.DeleteCostCenter;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CostCenterResolver implements DataFetcher<List<CostCenter>>
{
	/**
	 * Both fetchers share this helper, which holds no fields.
	 */
	private static final CostCenterHelper HELPER = new CostCenterHelper();

	public static class Single implements DataFetcher<CostCenter>
	{
		@Override
		public CostCenter get(DataFetchingEnvironment env) throws Exception
		{
			//args unused
			final Object source = env.getSource();
			final ICostCenterDao dao = DaoHelper.getDao(ICostCenterDao.class);
			if (source instanceof CostCenterAssignment)
			{
				final String costCenterAssignmentId = ((CostCenterAssignment)source).id;
				final String costCenterId = ((CostCenterAssignment)source).costCenterId;
				// A costCenterId with no stored entry raises MissingPersistedReferenceException,
				// naming both the assignment id and the missing cost center id instead of
				// returning null.
				return dao
						.readEntry(costCenterId)
						.map(entity -> HELPER.buildFromPersisted(entity))
						.orElseThrow(() -> new MissingPersistedReferenceException(costCenterAssignmentId, costCenterId));
			}
			throw new UnsupportedSourceException(env);
		}
	}

	@Override
	public List<CostCenter> get(DataFetchingEnvironment env) throws Exception
	{
		final IDefaultQueryArgs<ECostCenterOrderBy, CostCenterFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, CostCenterFilter.class);
		final Object source = env.getSource();
		final ICostCenterDao dao = DaoHelper.getDao(ICostCenterDao.class);
		if (EnvironmentHelper.isParentTypeRootQuery(env)
				|| source instanceof DeleteCostCenter.Output)
		{
			// All entries are loaded and reduced in memory, so the cost of filtering and paging
			// grows with the number of stored entries.
			List<CostCenter> input = dao.readAllEntries()
										.stream()
										.map(entity -> HELPER.buildFromPersisted(entity))
										.collect(Collectors.toList());
			return HELPER.reduceListByDefaultArgs(input, defaultArgs);
		}
		throw new UnsupportedSourceException(env);
	}

}
