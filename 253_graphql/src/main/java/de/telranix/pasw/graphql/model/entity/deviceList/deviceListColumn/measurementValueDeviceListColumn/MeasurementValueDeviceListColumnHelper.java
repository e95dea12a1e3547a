/*
 * Turns persisted device list columns into measurement value column entities and builds filter
 * predicates for them. buildFromPersisted reads the column's id and name and fetches the column's
 * meta record through a shared static DeviceListColumnService. getInputFilterPredicate combines
 * the id checks from getFilterFunctions with nested AND and OR filter lists, recursing into each
 * nested filter.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class MeasurementValueDeviceListColumnHelper
		extends
			AbstractEntityHelper<MeasurementValueDeviceListColumn, MeasurementValueDeviceListColumnFilter, EMeasurementValueDeviceListColumnOrderBy>
		implements
			IEntityHelper<MeasurementValueDeviceListColumn, MeasurementValueDeviceListColumnFilter, EMeasurementValueDeviceListColumnOrderBy> {

	private static final DeviceListColumnService SERVICE = new DeviceListColumnService();

	public MeasurementValueDeviceListColumn buildFromPersisted(IPersistedDeviceListColumn persisted) {
		// Only id and name come from the column itself; every other field is copied from the meta
		// that the service looks up for this column.
		MeasurementValueDeviceListColumn entity = new MeasurementValueDeviceListColumn();

		// get metas
		IPersistedMeasurementValueDeviceListColumnMeta meta = SERVICE.getMetaForMeasurementValueColumn(persisted);

		// base column
		entity.id = persisted.id();
		entity.name = persisted.name();

		// equipment of device list column
		entity.valueId = meta.valueId();
		entity.typeId = meta.typeId();

		// source
		entity.measuringType = meta.measuringType();
		entity.source = meta.source();

		// relative time period
		entity.relativeTimePeriod = meta.relativeTimePeriod();
		entity.timePeriodAsTariffId = meta.timePeriodAsTariffId();

		// calculation specific
		entity.aggregationFunction = meta.aggregationFunction();
		entity.liveValueUpdateIntervalMs = meta.liveValueUpdateIntervalMs();

		// formatting
		entity.isAbsolute = meta.isAbsolute();
		entity.decimalPlaces = meta.decimalPlaces();
		entity.scalingFactors = meta.scalingFactors();

		// display mode
		entity.isOutputAsDisplayedInColumnHeader = meta.isOutputAsDisplayedInColumnHeader();
		entity.isTimeSpanDisplayedInColumnHeader = meta.isTimeSpanDisplayedInColumnHeader();

		// bar appearance
		entity.barRepresentationType = meta.barRepresentationType();
		entity.barColor = meta.barColor();

		return entity;
	}

	/**
	 * Builds one check per id filter that is present, so an empty list means the filter sets no
	 * own field; idIs matches by equals and idIsIn by membership.
	 */
	private List<Function<MeasurementValueDeviceListColumn, Boolean>> getFilterFunctions(MeasurementValueDeviceListColumnFilter filter) {
		List<Function<MeasurementValueDeviceListColumn, Boolean>> ret = new ArrayList<>();
		// scalar filters
		filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
		filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
		// filters are added to ret
		return ret;
	}

	@Override
	public Predicate<MeasurementValueDeviceListColumn> getInputFilterPredicate(
			MeasurementValueDeviceListColumnFilter filter,
			Predicate<MeasurementValueDeviceListColumn> predicate) {

		// functions of "own" fields and id
		List<Function<MeasurementValueDeviceListColumn, Boolean>> where = getFilterFunctions(filter);
		// Records whether any own filter was set, which decides below whether the AND and OR
		// results join ret or replace it.
		Boolean isFilterApplied = !where.isEmpty();

		// Each function is wrapped as a Predicate and folded with and from an always-true
		// identity, so an empty list leaves only the passed predicate in effect.
		Predicate<MeasurementValueDeviceListColumn> ret = predicate.and(where.stream().map(f -> (Predicate<MeasurementValueDeviceListColumn>) (e) -> f.apply(e)).reduce(t -> true, Predicate::and));

		if (filter.getAND().isPresent()) {
			// Each nested AND filter is built recursively on an always-true base and all must
			// match; an empty AND list reduces to always true.
			Predicate<MeasurementValueDeviceListColumn> andPredicate = filter.getAND().get().stream()
					.map(and -> getInputFilterPredicate(and, (e) -> true)).reduce(e -> true, Predicate::and);
			// With own filters set, the AND result is added to them; otherwise it replaces ret
			// outright.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}
		if (filter.getOR().isPresent()) {
			// Nested OR filters fold from an always-false identity, so an empty OR list matches
			// nothing; an OR of idIs a and idIs b passes ids a and b.
			Predicate<MeasurementValueDeviceListColumn> orPredicate = filter.getOR().get().stream()
					.map(or -> getInputFilterPredicate(or, (e) -> true)).reduce(e -> false, Predicate::or);
			// After an earlier filter, or widens ret, so an entity passes by meeting the earlier
			// checks or any OR branch.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}
}
