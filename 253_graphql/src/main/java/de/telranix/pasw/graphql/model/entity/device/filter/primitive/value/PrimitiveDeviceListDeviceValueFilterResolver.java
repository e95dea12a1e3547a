/*
 * Resolves GraphQL fields that return primitive device-list device value filters, and chooses how
 * to load them from the parent object the field hangs off. The outer fetcher returns a list,
 * Single returns one filter, and OptionalSingle returns one filter or empty. All three share the
 * static HELPER, which turns persisted entities into GraphQL objects and applies the list
 * arguments, and the static SERVICE, which reads the store. Under a DeviceListDeviceFilter parent,
 * the name of the field being resolved picks the column filter type, so one class can back several
 * fields. A parent it does not handle raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.delete.DeletePrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListColumnFilterTypeHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceValueFilterDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PrimitiveDeviceListDeviceValueFilterResolver
		implements DataFetcher<List<PrimitiveDeviceListDeviceValueFilter>> {

	public static class Single
			implements DataFetcher<PrimitiveDeviceListDeviceFilter> {

		@Override
		public PrimitiveDeviceListDeviceFilter get(DataFetchingEnvironment env)
				throws Exception {
			Object source = env.getSource();
			if (source instanceof DeviceListDeviceFilter) {
				// The field name, not a type name, is mapped to the column filter type, so
				// renaming the schema field changes which filters are looked up.
				String typeName = env.getFieldDefinition().getName();
				String deviceListDeviceFilterId = ((DeviceListDeviceFilter)source).id();
				EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
				// This branch expects a stored filter for this id and type; if the service returns
				// an empty Optional, get() throws NoSuchElementException and the field fails.
				return PrimitiveDeviceListDeviceValueFilterResolver.HELPER.buildFromPersisted(
						SERVICE
							.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType).get()
						);
			}
			// After an upsert, the filter is reloaded by the id carried in the mutation output, so
			// the response shows the stored entity.
			if (source instanceof UpsertPrimitiveDeviceListDeviceValueFilter.Output) {
				String deviceFilterId = ((UpsertPrimitiveDeviceListDeviceValueFilter.Output)source).primitiveDeviceValueFilter.id();
				IPersistedPrimitiveDeviceListDeviceValueFilter entity = SERVICE.getById(deviceFilterId);
				return HELPER.buildFromPersisted(entity);
			}
			throw new UnsupportedSourceException(env);
		}

	}

	/**
	 * Works like Single for a DeviceListDeviceFilter parent, but yields Optional.empty() when no
	 * filter matches instead of throwing; it has no branch for an upsert output.
	 */
	public static class OptionalSingle
			implements DataFetcher<Optional<PrimitiveDeviceListDeviceValueFilter>> {

		@Override
		public Optional<PrimitiveDeviceListDeviceValueFilter> get(DataFetchingEnvironment env)
				throws Exception {
			Object source = env.getSource();
			if (source instanceof DeviceListDeviceFilter) {
				String typeName = env.getFieldDefinition().getName();
				String deviceListDeviceFilterId = ((DeviceListDeviceFilter)source).id();
				EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
				Optional<IPersistedPrimitiveDeviceListDeviceValueFilter> optFilter = SERVICE
						.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType);
				if (optFilter.isEmpty())	return Optional.empty();
				return Optional.of(PrimitiveDeviceListDeviceValueFilterResolver.HELPER.buildFromPersisted(
						SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType).get()));
			}
			throw new UnsupportedSourceException(env);
		}
	}

	/**
	 * These are shared by the nested fetchers and the list fetcher, and are package-private so
	 * other classes in this package can reach them.
	 */
	static final PrimitiveDeviceListDeviceValueFilterHelper HELPER = new PrimitiveDeviceListDeviceValueFilterHelper();
	static final PrimitiveDeviceListDeviceValueFilterService SERVICE = new PrimitiveDeviceListDeviceValueFilterService();

	@Override
	public List<PrimitiveDeviceListDeviceValueFilter> get(DataFetchingEnvironment env)
			throws Exception {
		// The standard list arguments are read once up front, with the filter argument bound to
		// PrimitiveDeviceListDeviceValueGraphQLFilter, so both branches reduce their results the
		// same way.
		IDefaultQueryArgs<EPrimitiveDeviceListDeviceValueFilterOrderBy, PrimitiveDeviceListDeviceValueGraphQLFilter>
			defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, PrimitiveDeviceListDeviceValueGraphQLFilter.class);

		Object source = env.getSource();
		IPrimitiveDeviceListDeviceValueFilterDao dao = DaoHelper
				.getDao(IPrimitiveDeviceListDeviceValueFilterDao.class);
		// At the query root and under both mutation outputs, the field lists every stored filter
		// read straight from the DAO, then builds and reduces them by the arguments; after a
		// delete, for example, the list holds the entries that remain.
		if ( EnvironmentHelper.isParentTypeRootQuery(env)
				|| source instanceof UpsertPrimitiveDeviceListDeviceValueFilter.Output
				|| source instanceof DeletePrimitiveDeviceListDeviceValueFilter.Output
				) {
			return HELPER.reduceListByDefaultArgs(
				dao.readAllEntries()
					.stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs);
		}
		// Under a DeviceListDeviceFilter, only the filters for that parent id and for the column
		// filter type derived from the field name are loaded, and the same reduction follows.
		if (source instanceof DeviceListDeviceFilter) {
			String typeName = env.getFieldDefinition().getName();
			String deviceListDeviceFilterId = ((DeviceListDeviceFilter)source).id();
			EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
			return HELPER.reduceListByDefaultArgs(
				SERVICE.getAllByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType)
				.stream()
				.map(
						entity -> HELPER.buildFromPersisted(entity)
					)
				.collect(Collectors.toList()),
			defaultArgs);
		}
		throw new UnsupportedSourceException(env);
	}
}
