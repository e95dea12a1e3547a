/*
 * Resolves GraphQL fields that return measurement-value device-list filters in three shapes: a
 * list (the outer fetcher), one required value (Single) or an optional value (OptionalSingle).
 * Each fetcher switches on the parent object from env.getSource(), which can be a
 * DeviceListDeviceFilter, a DeviceListColumnAssignment or an upsert mutation Output, and for the
 * list also the root query. Rows are loaded through the shared SERVICE or the DAO and turned into
 * GraphQL objects by the shared HELPER. The list fetcher then applies the limit, offset, orderBy
 * and filter arguments. A parent type that a fetcher does not handle ends in
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.upsert.UpsertDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListColumnFilterTypeHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceMeasurementValueFilterDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceMeasurementValueFilterResolver implements DataFetcher<List<DeviceListDeviceMeasurementValueFilter>> {	
	/**
	 * Created once when the class is initialised and shared by all three fetchers across requests.
	 */
	static final DeviceListDeviceMeasurementValueFilterHelper HELPER = new DeviceListDeviceMeasurementValueFilterHelper();
	static final DeviceListDeviceMeasurementValueFilterService SERVICE = new DeviceListDeviceMeasurementValueFilterService();
	
	public static class Single implements DataFetcher<DeviceListDeviceMeasurementValueFilter> {
		@Override
		public DeviceListDeviceMeasurementValueFilter get(DataFetchingEnvironment env) throws Exception {
			Object source = env.getSource();
			
			// filter accessed from a DeviceListDeviceFilter
			if (source instanceof DeviceListDeviceFilter) {
				// The name of the field being resolved, not the parent's type, selects the column
				// filter type, so the queried field decides which filter is looked up.
				var typeName = env.getFieldDefinition().getName();
				var deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
				var columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
				
				// Optional.get() throws NoSuchElementException when the device filter has no
				// measurement-value filter of that type. OptionalSingle returns empty in that case
				// instead.
				return HELPER.buildFromPersisted(SERVICE.getByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType).get());
			}
			
			// filter inserted/updated through mutation
			if (source instanceof UpsertDeviceListDeviceMeasurementValueFilter.Output) {
				// Only the id is taken from the upsert output, and the entity is loaded again by
				// that id through the service before it is built.
				var deviceFilterId = ((UpsertDeviceListDeviceMeasurementValueFilter.Output) source).deviceMeasurementValueFilter.id();
				var entity = SERVICE.getById(deviceFilterId);
				
				return HELPER.buildFromPersisted(entity);
			}
			
			throw new UnsupportedSourceException(env);
		}
	}
	
	/**
	 * Does the same lookup as Single for a DeviceListDeviceFilter parent, but a missing filter
	 * gives Optional.empty() instead of an exception. It also serves DeviceListColumnAssignment
	 * parents.
	 */
	public static class OptionalSingle implements DataFetcher<Optional<DeviceListDeviceMeasurementValueFilter>> {
		@Override
		public Optional<DeviceListDeviceMeasurementValueFilter> get(DataFetchingEnvironment env) throws Exception {
			Object source = env.getSource();
			
			if (source instanceof DeviceListDeviceFilter) {
				var typeName = env.getFieldDefinition().getName();
				var deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
				var columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
				
				var optFilter = SERVICE.getByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType);
				
				// Checked first so that the get() call below cannot fail.
				if (optFilter.isEmpty()) {
					return Optional.empty();
				}

				return Optional.of(HELPER.buildFromPersisted(SERVICE.getByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType).get())); // guaranteed to exist
			}
			
			// The filter is accessed from a DeviceListColumnAssignment
			if (source instanceof DeviceListColumnAssignment) {
				var colAssignmentId = ((DeviceListColumnAssignment) source).id;
				// Optional.map builds the GraphQL object only when the column assignment has a
				// filter, otherwise it passes the empty Optional through.
				return SERVICE.getByDeviceListColumnAssignmentId(colAssignmentId).map(HELPER::buildFromPersisted);
			}
			
			throw new UnsupportedSourceException(env);
		}
	}
	
	/**
	 * Limit, offset, orderBy and filter arguments are read once up front and applied to whichever
	 * list the matching branch produces.
	 */
	@Override
	public List<DeviceListDeviceMeasurementValueFilter> get(DataFetchingEnvironment env) throws Exception {
		// get arguments
		IDefaultQueryArgs<EDeviceListDeviceMeasurementValueFilterOrderBy, DeviceListDeviceMeasurementValueGraphQLFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, DeviceListDeviceMeasurementValueGraphQLFilter.class);
		
		// get source
		Object source = env.getSource();
		
		// get DAO
		var dao = DaoHelper.getDao(IDeviceListDeviceMeasurementValueFilterDao.class);
		
		// this resolver is called from either root query or mutation
		if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof UpsertDeviceListDeviceMeasurementValueFilter.Output) {
			// For the root query or an upsert result, every stored filter is read from the DAO,
			// built, and then reduced by the arguments.
			return HELPER.reduceListByDefaultArgs(dao.readAllEntries().stream()
				.map(entity -> HELPER.buildFromPersisted(entity))
				.collect(Collectors.toList()), defaultArgs);
		}
		
		// filter accessed from a DeviceListDeviceFilter
		if (source instanceof DeviceListDeviceFilter) {
			var typeName = env.getFieldDefinition().getName();
			var deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
			// As in the single fetchers, the field name decides the filter type, but here every
			// matching filter is returned.
			var columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
			
			return HELPER.reduceListByDefaultArgs(SERVICE.getAllByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType).stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()), defaultArgs);
		}
		// filter accessed from a DeviceListColumnAssignment
		else if (source instanceof DeviceListColumnAssignment) {
			var deviceListColumnAssignmentId = ((DeviceListColumnAssignment) source).id;
			
			// Returns all filters of the column assignment, reduced by the same arguments.
			return HELPER.reduceListByDefaultArgs(SERVICE.getAllByDeviceListColumnAssignmentId(deviceListColumnAssignmentId).stream()
					.map(entity -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()), defaultArgs);
		}

		throw new UnsupportedSourceException(env);
	}
}
