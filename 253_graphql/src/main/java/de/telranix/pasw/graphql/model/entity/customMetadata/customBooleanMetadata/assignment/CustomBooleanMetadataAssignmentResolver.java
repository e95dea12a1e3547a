/*
 * GraphQL data fetchers for boolean metadata assignments. The list fetcher chooses its DAO query
 * from the parent object: root queries and delete output read every entry, a CustomBooleanMetadata
 * parent reads rows by metadataId, and a Device parent reads rows by assigneeId. Every branch
 * builds entities with the shared helper and applies the default filter, order and paging
 * arguments in memory. Any other source raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.delete.DeleteCustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomBooleanMetadataAssignmentResolver implements DataFetcher<List<CustomBooleanMetadataAssignment>>
{
	private static final CustomBooleanMetadataAssignmentHelper HELPER = new CustomBooleanMetadataAssignmentHelper();

	/**
	 * Supports no parent type, so every call raises UnsupportedSourceException.
	 */
	public static class Single implements DataFetcher<CustomBooleanMetadataAssignment>
	{
		@Override
		public CustomBooleanMetadataAssignment get(DataFetchingEnvironment env) throws Exception {
			throw new UnsupportedSourceException(env);
		}
	}

	@Override
	public List<CustomBooleanMetadataAssignment> get(DataFetchingEnvironment env) throws Exception {
		// The default arguments are parsed once and used for whichever branch runs below.
		IDefaultQueryArgs<ECustomBooleanMetadataAssignmentOrderBy, CustomBooleanMetadataAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(
			env, CustomBooleanMetadataAssignmentFilter.class
		);
		Object source = env.getSource();
		ICustomBooleanMetadataAssignmentDao dao = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);
		// These sources are not tied to one metadata or device, so the whole table is read.
		if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCustomBooleanMetadataAssignment.Output )
			return HELPER.reduceListByDefaultArgs(
				dao.readAllEntries()
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs
			);
		else if (source instanceof CustomBooleanMetadata)
		{
			// Serves the assignments field of a metadata object, selecting rows by the metadataId
			// column.
			String metadataId = ((CustomBooleanMetadata)source).id();
			return HELPER.reduceListByDefaultArgs(
				dao.readEntriesWhereColumnIs("metadataId", metadataId)
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs
			);
		}
		else if (source instanceof Device)
		{
			// Reads the public field directly rather than an accessor.
			String deviceId = ((Device)source).id;
			return HELPER.reduceListByDefaultArgs(
				dao.readEntriesWhereColumnIs("assigneeId", deviceId)
					.stream()
					.filter(e -> (e.assigneeType() == ECustomMetadataAssigneeType.DEVICE))
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs
			);
		}
		throw new UnsupportedSourceException(env);
	}
}
