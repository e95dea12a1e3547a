/*
 * Resolves the list of date-metadata assignments for a GraphQL field, choosing the DAO query by
 * the parent object. The root query and delete output read every entry, a metadata parent reads
 * its own entries, and a device parent reads the entries assigned to that device. Each result is
 * mapped through the helper and then reduced with the default query arguments taken from the
 * environment.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.delete.DeleteCustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomDateMetadataAssignmentResolver implements DataFetcher<List<CustomDateMetadataAssignment>>
{
	private static final CustomDateMetadataAssignmentHelper HELPER = new CustomDateMetadataAssignmentHelper();
	
	/**
	 * Single-entity lookup has no supported source and always throws UnsupportedSourceException.
	 */
	public static class Single implements DataFetcher<CustomDateMetadataAssignment>
	{
		@Override
		public CustomDateMetadataAssignment get(DataFetchingEnvironment env) throws Exception
		{
			throw new UnsupportedSourceException(env);
		}
		
	}

	@Override
	public List<CustomDateMetadataAssignment> get(DataFetchingEnvironment env) throws Exception
	{
		IDefaultQueryArgs<ECustomDateMetadataAssignmentOrderBy, CustomDateMetadataAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, CustomDateMetadataAssignmentFilter.class);
		
		Object source = env.getSource();
		
		ICustomDateMetadataAssignmentDao dao = DaoHelper.getDao(ICustomDateMetadataAssignmentDao.class);
		
		// Delete output is handled like the root query, so a deletion result lists every stored
		// entry as read at this point.
		if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCustomDateMetadataAssignment.Output)
		{
			return HELPER.reduceListByDefaultArgs(dao.readAllEntries()
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
					defaultArgs);
		}
		else if (source instanceof CustomDateMetadata)
		{
			String metadataId = ((CustomDateMetadata) source).id();
			return HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("metadataId", metadataId)
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
					defaultArgs);
		}
		else if (source instanceof Device)
		{
			String deviceId = ((Device) source).id;
			
			// assigneeId alone does not tell the assignee kind, so rows are kept only when
			// assigneeType is DEVICE; an entry with the same id but another type is dropped.
			return HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("assigneeId", deviceId)
					.stream()
					.filter(e -> e.assigneeType() == ECustomMetadataAssigneeType.DEVICE)
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
					defaultArgs);
		}
		
		// Any other parent type ends here.
		throw new UnsupportedSourceException(env);
	}

}
