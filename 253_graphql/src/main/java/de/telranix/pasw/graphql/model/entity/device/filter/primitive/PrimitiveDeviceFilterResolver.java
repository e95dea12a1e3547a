/*
 * Resolves GraphQL lists of primitive device filters from one of two kinds of parent. At the root
 * query, or under the output of an upsert or delete mutation, every stored primitive filter is
 * read, converted by the shared helper and then narrowed by the query's default arguments. Under a
 * device filter entity, only the filters that the entity references by id are returned. The nested
 * Single fetcher rejects every source.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete.DeletePrimitiveDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceFilter;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceFilterEntityDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceFilterEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceFilterDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Resolver class for PrimitiveDeviceFilter.
 *
 */
public class PrimitiveDeviceFilterResolver
    implements DataFetcher<List<PrimitiveDeviceFilter>> {

	/**
	 * Helper and Service objects
	 */
	final static PrimitiveDeviceFilterHelper HELPER = new PrimitiveDeviceFilterHelper();
	final static PrimitiveDeviceFilterService SERVICE = new PrimitiveDeviceFilterService();

	
	public static class Single implements DataFetcher<PrimitiveDeviceFilter> {

		/**
		 * Always throws, whatever the parent is, so a single primitive device filter field never
		 * resolves to a value through this fetcher.
		 */
		@Override
		public PrimitiveDeviceFilter get(DataFetchingEnvironment env) throws Exception {		
			env.getSource();
			// no source is supported for a single primitive device filter
			throw new UnsupportedSourceException(env);
		}
	}
	
	@Override
	public List<PrimitiveDeviceFilter> get(DataFetchingEnvironment env) throws Exception {
		
		// get default arguments
		final IDefaultQueryArgs<EPrimitiveDeviceFilterOrderBy, PrimitiveDeviceFilterFilter> defaultArgs
			= ArgumentHelper.getDefaultQueryArguments(env, PrimitiveDeviceFilterFilter.class);
		
		// get source
		Object source = env.getSource();
		
		// get dao
		final IPrimitiveDeviceFilterDao dao = DaoHelper.getDao(IPrimitiveDeviceFilterDao.class);
		// The device filter entity DAO is needed only in the entity branch, to look up the parent
		// entity and its lists of referenced filter ids.
		final IDeviceFilterEntityDao deviceFilterEntityDao = DaoHelper.getDao(IDeviceFilterEntityDao.class);
		
		// decide flow by source
		if (EnvironmentHelper.isParentTypeRootQuery(env) 
				|| source instanceof UpsertPrimitiveDeviceFilter.Output 
				|| source instanceof DeletePrimitiveDeviceFilter.Output) {
			// Mutation outputs are treated like the root query, so after an upsert or delete the
			// client gets the full stored set, narrowed only by the default arguments, rather than
			// just the changed filter.
			return HELPER.reduceListByDefaultArgs(
					dao.readAllEntries().stream()
       					.map(entity -> HELPER.buildFromPersisted(entity))
						.collect(Collectors.toList()),
						defaultArgs);			
		}
		else if (source instanceof DeviceFilterEntity) {
			
			// create list for filtered values
			List<PrimitiveDeviceFilter> filters = new ArrayList<PrimitiveDeviceFilter>();
			
			// get device filter entity
			String id = ((DeviceFilterEntity)source).id;
			// If the parent entity is not stored, MissingPersistedReferenceException aborts the
			// fetch instead of returning an empty list. Each referenced filter id is then looked
			// up in turn, and an id with no stored entry adds no element to the result.
			IPersistedDeviceFilterEntity deviceFilterEntity = 
					deviceFilterEntityDao.readEntry(id).orElseThrow(() -> new MissingPersistedReferenceException(id, id));
			
			// get project filters
			List<PrimitiveDeviceFilter> projects = deviceFilterEntity.projectFilterIdList().stream()
					.map(projectFilterId -> 
							dao.readEntry(projectFilterId).stream()
							.map(entity -> HELPER.buildFromPersisted(entity))
							.collect(Collectors.toList()))
					.flatMap(Collection::stream)
					.collect(Collectors.toList());
			
			// get device type filters 
			List<PrimitiveDeviceFilter> deviceTypes = deviceFilterEntity.deviceTypeFilterIdList().stream()
					.map(deviceTypeFilterId -> 
							dao.readEntry(deviceTypeFilterId).stream()
							.map(entity -> HELPER.buildFromPersisted(entity))
							.collect(Collectors.toList()))
					.flatMap(Collection::stream)
					.collect(Collectors.toList());
			
			// combine to final output list
			filters.addAll(projects);
			// Project filters are added first, then device type filters. defaultArgs are applied
			// to this combined list.
			filters.addAll(deviceTypes);
			return HELPER.reduceListByDefaultArgs(filters, defaultArgs);			
		}
		else {
			// Any other parent type is rejected with an exception that carries the environment.
			throw new UnsupportedSourceException(env);
		}
	}

}
