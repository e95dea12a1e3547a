/*
 * Fetches primitive device-list filters for GraphQL. The outer fetcher answers list fields on the
 * root query and on upsert or delete results. It reads every stored entry, builds entities and
 * hands them to the helper's reduction along with the query's default arguments. Single and
 * OptionalSingle resolve one filter below a device-list filter, taking the column filter type from
 * the name of the field being fetched. Single also resolves the filter named by an upsert result.
 * Any other parent source raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.delete.DeletePrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListColumnFilterTypeHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceFilterDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PrimitiveDeviceListDeviceFilterResolver implements DataFetcher<List<PrimitiveDeviceListDeviceFilter>> {

	/**
	 * Shared by the nested fetchers and the outer one, and created once when the class loads.
	 */
	static final PrimitiveDeviceListDeviceFilterHelper HELPER = new PrimitiveDeviceListDeviceFilterHelper();
	static final PrimitiveDeviceListDeviceFilterService SERVICE = new PrimitiveDeviceListDeviceFilterService();


	public static class Single implements DataFetcher<PrimitiveDeviceListDeviceFilter> {
		
		@Override
		public PrimitiveDeviceListDeviceFilter get( final DataFetchingEnvironment env ) throws Exception {
			
			final var source = env.getSource();
			if( source instanceof DeviceListDeviceFilter ) {
				// The field's name, not the parent type, selects which column filter type is
				// looked up.
				final String typeName = env.getFieldDefinition().getName();
				final String deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
				final EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName( typeName );
				// Optional.get() throws NoSuchElementException when no filter of this type exists
				// for the parent; OptionalSingle returns empty in that case instead.
				return HELPER.buildFromPersisted( SERVICE.getByDeviceListDeviceFilterId( deviceListDeviceFilterId , columnFilterType  ).get() );
			}
			
			if( source instanceof UpsertPrimitiveDeviceListDeviceFilter.Output ) {
				final var primitiveDeviceFilterId = ((UpsertPrimitiveDeviceListDeviceFilter.Output) source).primitiveDeviceFilterId;
				// Looks the filter up by the id carried in the upsert output.
				final IPersistedPrimitiveDeviceListDeviceFilter entity = SERVICE.getById( primitiveDeviceFilterId );
				return HELPER.buildFromPersisted(entity);
			}
			throw new UnsupportedSourceException( env );
		}
		
	}
	
	public static class OptionalSingle implements DataFetcher<Optional<PrimitiveDeviceListDeviceFilter>> {
		
		@Override
		public Optional<PrimitiveDeviceListDeviceFilter> get( final DataFetchingEnvironment env ) throws Exception {
			
			final var source = env.getSource();
			if( source instanceof DeviceListDeviceFilter ) {
				final String typeName = env.getFieldDefinition().getName();
				final String deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
				final EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName( typeName );
				// An absent filter yields an empty result. A present one is fetched from the
				// service a second time and then converted.
				final Optional<IPersistedPrimitiveDeviceListDeviceFilter> optFilter = SERVICE.getByDeviceListDeviceFilterId( deviceListDeviceFilterId , columnFilterType  );
				if (optFilter.isEmpty())
					return Optional.empty();
				else   
					return Optional.of( HELPER.buildFromPersisted( SERVICE.getByDeviceListDeviceFilterId( deviceListDeviceFilterId , columnFilterType  ).get() ));
			}
			
			throw new UnsupportedSourceException( env );
		}
		
	}

	@Override
	public List<PrimitiveDeviceListDeviceFilter> get( final DataFetchingEnvironment env ) throws Exception {
		
		// Collects the query's default arguments, typed by the order-by enum and this filter
		// class.
		final IDefaultQueryArgs<EPrimitiveDeviceListDeviceFilterOrderBy, PrimitiveDeviceListDeviceGraphQLFilter> defaultArgs
			= ArgumentHelper.getDefaultQueryArguments( env, PrimitiveDeviceListDeviceGraphQLFilter.class );

		final var source = env.getSource();
		final var dao = DaoHelper.getDao( IPrimitiveDeviceListDeviceFilterDao.class );

		if( EnvironmentHelper.isParentTypeRootQuery( env )
		|| source instanceof UpsertPrimitiveDeviceListDeviceFilter.Output
		|| source instanceof DeletePrimitiveDeviceListDeviceFilter.Output
		) {
			// All entries are loaded and converted before the helper applies the arguments, so
			// filtering and sorting run over the built list.
			return HELPER.reduceListByDefaultArgs( dao.readAllEntries().stream().map( entity -> HELPER.buildFromPersisted( entity ) ).collect( Collectors.toList() ), defaultArgs );
		}
		throw new UnsupportedSourceException( env );
	}
}
