/*
 * Data fetcher for lists of string metadata assignments; it picks which stored records to load
 * from the parent object of the field being resolved. Each branch converts the records with the
 * shared helper and passes them to reduceListByDefaultArgs, together with the filter and ordering
 * arguments parsed from the request. A source it does not recognise raises
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.delete.DeleteCustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomStringMetadataAssignmentResolver implements DataFetcher<List<CustomStringMetadataAssignment>>
{
	private static final CustomStringMetadataAssignmentHelper HELPER = new CustomStringMetadataAssignmentHelper();

	/**
	 * Single-object fetcher that throws for every source, so any field wired to it fails when it
	 * is resolved.
	 */
	public static class Single implements DataFetcher<CustomStringMetadataAssignment>
	{
		@Override
		public CustomStringMetadataAssignment get(final DataFetchingEnvironment p_env) throws Exception
		{
			throw new UnsupportedSourceException(p_env);
		}
	}

	@Override
	public List<CustomStringMetadataAssignment> get(final DataFetchingEnvironment p_env) throws Exception
	{
		final IDefaultQueryArgs<ECustomStringMetadataAssignmentOrderBy, CustomStringMetadataAssignmentFilter> l_defaultArgs = ArgumentHelper.getDefaultQueryArguments(p_env, CustomStringMetadataAssignmentFilter.class);
		final Object l_source = p_env.getSource();

		final ICustomStringMetadataAssignmentDao l_dao = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);
		// Root queries and the output of the delete mutation both receive the full table, so a
		// delete result lists every stored assignment, subject to the query arguments.
		if(EnvironmentHelper.isParentTypeRootQuery(p_env) || (l_source instanceof DeleteCustomStringMetadataAssignment.Output))
		{
			return HELPER.reduceListByDefaultArgs(l_dao.readAllEntries().stream().map(p_entity -> HELPER.buildFromPersisted(p_entity)).collect(Collectors.toList()), l_defaultArgs);
		}
		else if(l_source instanceof CustomStringMetadata)
		{
			// Under a metadata definition, only rows whose metadataId column equals that
			// definition's id are read.
			final String l_metadataId = ((CustomStringMetadata) l_source).id();

			return HELPER.reduceListByDefaultArgs(l_dao.readEntriesWhereColumnIs("metadataId", l_metadataId).stream().map(p_entity -> HELPER.buildFromPersisted(p_entity)).collect(Collectors.toList()), l_defaultArgs);
		}
		else if(l_source instanceof Device)
		{
			// Under a device, rows are selected by the assigneeId column alone; the assigneeType
			// column is not checked here.
			final String l_deviceId = ((Device) l_source).id;

			return HELPER.reduceListByDefaultArgs(l_dao.readEntriesWhereColumnIs("assigneeId", l_deviceId).stream().map(p_entity -> HELPER.buildFromPersisted(p_entity)).collect(Collectors.toList()), l_defaultArgs);
		}
		else
		{
			throw new UnsupportedSourceException(p_env);
		}
	}
}
