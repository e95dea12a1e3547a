/*
 * Resolves GraphQL fields that yield primitive device value filters. At the root query, or below
 * an upsert or delete mutation output, the list fetcher returns every stored filter, narrowed by
 * the default arguments. When the parent is a device filter entity, it hands the work to the
 * service instead. The nested Single fetcher reloads the filter named in an upsert output through
 * the service, while OptionalSingle rejects every source.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete.DeletePrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceValueFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceValueFilterDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Resolver class for PrimitiveDeviceValueFilter.
 *
 */
public class PrimitiveDeviceValueFilterResolver
    implements DataFetcher<List<PrimitiveDeviceValueFilter>> {

	/**
	 * Helper and Service objects
	 */
	final static PrimitiveDeviceValueFilterHelper HELPER = new PrimitiveDeviceValueFilterHelper();
	final static PrimitiveDeviceValueFilterService SERVICE = new PrimitiveDeviceValueFilterService();
	
	public static class OptionalSingle implements DataFetcher<Optional<PrimitiveDeviceValueFilter>> {

		@Override
		public Optional<PrimitiveDeviceValueFilter> get(DataFetchingEnvironment env) throws Exception {		
			// Both branches throw, so this fetcher never returns a value for any parent.
			if (EnvironmentHelper.isParentTypeRootQuery(env)) {
				throw new UnsupportedSourceException(env);
			}
			else {
				
					throw new UnsupportedSourceException(env);
			}			
		}
	}
	
	public static class Single implements DataFetcher<PrimitiveDeviceValueFilter> {

		@Override
		public PrimitiveDeviceValueFilter get(DataFetchingEnvironment env) throws Exception {		
			Object source = env.getSource();
			if (source instanceof UpsertPrimitiveDeviceValueFilter.Output) {
				// Only the id is taken from the upsert output; the filter itself is read again
				// through the service and converted by the helper, so the result is built from the
				// persisted entry.
				String deviceFilterId = ((UpsertPrimitiveDeviceValueFilter.Output)source).primitiveDeviceValueFilter.id();
				IPersistedPrimitiveDeviceValueFilter entity = 
						SERVICE.getById(deviceFilterId);
				return HELPER.buildFromPersisted(entity);			
			}
			else {			
					throw new UnsupportedSourceException(env);
			}			
		}
	}

	
	@Override
	public List<PrimitiveDeviceValueFilter> get(DataFetchingEnvironment env) throws Exception {
		
		// get default arguments
		final IDefaultQueryArgs<EPrimitiveDeviceValueFilterOrderBy, PrimitiveDeviceValueFilterFilter> defaultArgs
			= ArgumentHelper.getDefaultQueryArguments(env, PrimitiveDeviceValueFilterFilter.class);
		
		// get source
		Object source = env.getSource();
		// get dao
		final IPrimitiveDeviceValueFilterDao dao = DaoHelper.getDao(IPrimitiveDeviceValueFilterDao.class);
		
		// decide flow by source
		if (EnvironmentHelper.isParentTypeRootQuery(env) 
				|| source instanceof UpsertPrimitiveDeviceValueFilter.Output 
				|| source instanceof DeletePrimitiveDeviceValueFilter.Output) {
			// As at the root query, mutation outputs get the full stored set rather than only the
			// affected filter.
			return HELPER.reduceListByDefaultArgs(
					dao.readAllEntries().stream()
						.map(entity -> HELPER.buildFromPersisted(entity))
						.collect(Collectors.toList()),
						defaultArgs);			
		}
		else if (source instanceof DeviceFilterEntity) {
			// The name of the field being resolved is passed to the service along with the parent
			// and the default arguments, so one fetcher can serve different child fields of a
			// device filter entity.
			String childQueryDefinition = env.getFieldDefinition().getName();
			return SERVICE.getFiltersByDeviceFilterEntity((DeviceFilterEntity) source, defaultArgs, childQueryDefinition);
		}
		else {
			throw new UnsupportedSourceException(env);
		}
	}

}
