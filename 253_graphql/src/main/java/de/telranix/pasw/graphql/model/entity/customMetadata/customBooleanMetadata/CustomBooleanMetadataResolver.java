/*
 * GraphQL data fetchers that return CustomBooleanMetadata. Both read from the DAO obtained through
 * DaoHelper and build entities with one shared helper. The list fetcher serves root queries and
 * the output of a delete mutation, and applies the default filter, order and paging arguments. The
 * nested Single fetcher resolves the metadata that an assignment points to. Any other parent type
 * raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.delete.DeleteCustomBooleanMetadata;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomBooleanMetadataResolver implements DataFetcher<List<CustomBooleanMetadata>>
{
	/**
	 * Holds no per-request state, so one instance serves every call of both fetchers.
	 */
	private static final CustomBooleanMetadataHelper HELPER = new CustomBooleanMetadataHelper();

	/**
	 * Resolves an assignment's metadata field by looking up the assignment's metadataId.
	 */
	public static class Single implements DataFetcher<CustomBooleanMetadata>
	{
		@Override
		public CustomBooleanMetadata get(DataFetchingEnvironment env) throws Exception {
			Object source = env.getSource();
			ICustomBooleanMetadataDao dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);
			if (source instanceof CustomBooleanMetadataAssignment) {
				String id = ((CustomBooleanMetadataAssignment) source).id;
				String metadataId = ((CustomBooleanMetadataAssignment) source).metadataId;
				// If no record has that id, the call fails with
				// MissingPersistedReferenceException, which carries both the assignment id and the
				// missing metadata id.
				return dao
					.readEntry(metadataId)
					.map(entity -> HELPER.buildFromPersisted(entity))
					.orElseThrow(() -> new MissingPersistedReferenceException(id, metadataId));
			}
			throw new UnsupportedSourceException(env);
		}
	}

	@Override
	public List<CustomBooleanMetadata> get(DataFetchingEnvironment env) throws Exception {
		// Parses the limit, offset, orderBy and filter arguments before the source is checked.
		IDefaultQueryArgs<ECustomBooleanMetadataOrderBy, CustomBooleanMetadataFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(
			env, CustomBooleanMetadataFilter.class
		);
		Object source = env.getSource();
		ICustomBooleanMetadataDao dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);
		// Both allowed sources return the full table, which reduceListByDefaultArgs then filters,
		// orders and pages in memory.
		if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCustomBooleanMetadata.Output)
			return HELPER.reduceListByDefaultArgs(
				dao.readAllEntries()
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs
			);
		throw new UnsupportedSourceException(env);
	}
}
