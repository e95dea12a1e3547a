/*
 * Converts rows of an old persisted favourite into a migrateable device list. createFromFavorite
 * builds the list and hands its columns and filters to private builders, which select rows by the
 * favourite's id. Columns are split by type into primitive and measurement columns, and each gets
 * its sorting order. Measurement columns parse their JSON settings and keep a title only when it
 * differs from the generated default name. Columns and filters that fail JSON parsing are logged
 * and left out, so the rest of the list still migrates; DataConverter does the value conversions
 * and DataParser the parsing.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList.IMigrateableAssignedDevice;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList.IMigrateableColumn;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList.IMigrateableColumn.IMigrateableMeasurementColumnArgs;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList.IMigrateableFilter;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateableColumn;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateableDeviceList;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateableFilter;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateableMeasurementColumnArgs;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateablePrimitiveColumnArgs;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.EMeasurementKind;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IColumnRef;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IDateRange;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IEnergySettings;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFavorite;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFilter;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IMeasurementSettings;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ISorting;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * Holds only static members, so it acts as a set of functions and is never instantiated.
 */
public abstract class MigrateableListFactory {

	private static final Logger LOGGER = Logger.getLogger(MigrateableListFactory.class.getName());

	/**
	 * Colour given to every migrated column whose relation bar was shown, since the old settings
	 * only stored whether a bar was shown.
	 */
	private static final String DEFAULT_BAR_COLOR_HEX = "#FACB40";
	/**
	 * One service instance shared by all calls, used to resolve a value/type id to its IValue.
	 */
	private static final MeasurementValueTypeService MEASUREMENT_VALUE_TYPE_SERVICE = new MeasurementValueTypeService();


	private static Optional<EDeviceListSortingOrder> getSortingOrderByColumnRef(Collection<ISorting> sortings, IColumnRef columnRef) {
		// A sorting applies only when both favoriteId and columnId match; if several match, the
		// first wins, and if none match the column gets an empty sorting order.
		final Optional<ISorting> sorting = sortings.stream()
				.filter(it -> it.favoriteId().equals(columnRef.favoriteId()))
				.filter(it -> it.columnId().equals(columnRef.columnId()))
				.findFirst();
		return sorting.map(it -> DataConverter.getSortingOrder(it.sortingOrder()));
	}

	/**
	 * Primitive columns copy the custom title as is, unlike measurement columns, and take their
	 * property from the old column id.
	 */
	private static IMigrateableColumn createPrimitiveColumn(Collection<ISorting> sortings, IColumnRef columnRef) {
		final MigrateableColumn.Builder builder = MigrateableColumn.builder();
		builder
				.id(columnRef.columnId())
				.type(EDeviceListColumnType.PRIMITIVE)
				.name(columnRef.customTitle())
				.position(columnRef.orderPosition())
				.sortingOrder(getSortingOrderByColumnRef(sortings, columnRef));

		builder.primitiveArgs(MigrateablePrimitiveColumnArgs.builder()
				.primitiveProperty(DataConverter.getPrimitivePropertyByFavoriteColumnId(columnRef.columnId()))
				.build());

		return builder.build();
	}

	/**
	 * The measuring type and the optional aggregation function both come from the single old
	 * valueType through one converter call.
	 */
	private static IMigrateableMeasurementColumnArgs createMeasurementColumnArgs(IMeasurementSettings settings) {
		final Pair<EMeasurementValueMeasuringType, Optional<EMeasurementValueAggregationFunction>>
				measurementValAndAggrFunc = DataConverter.transformMeasurementType(settings.valueType());

		return MigrateableMeasurementColumnArgs.builder()
				.valueId(settings.valueId())
				.typeId(settings.typeId())
				.measuringType(measurementValAndAggrFunc.first())
				.aggregationFunction(measurementValAndAggrFunc.second())
				.source(settings.valueKind().equals(EMeasurementKind.LIVE_VALUE)
						? EMeasurementValueDeviceListColumnSource.LIVE
						: EMeasurementValueDeviceListColumnSource.HISTORICAL)
				.relativeTimePeriod(DataConverter.transformTimeSelection(settings.selectedTimespan()))
				.timePeriodAsTariffId(settings.energySettings().flatMap(IEnergySettings::tariff))
				.liveValueUpdateIntervalMs(settings.refreshRateMs())
				.decimalPlaces(settings.decimalPlaces())
				.scalingFactors(DataConverter.getScalingFactorsFromSelectedScalings(settings.selectedScalings()))
				.barRepresentationType(settings.isRelationBarShown().orElse(false)
						? Optional.of(EMeasurementValueDeviceListColumnBarRepresentationType.RELATION)
						: Optional.empty()
				).barColor(settings.isRelationBarShown().orElse(false)
						? Optional.of(DEFAULT_BAR_COLOR_HEX)
						: Optional.empty()
				).build();
	}

	/**
	 * Builds the default column name for a value type with the help of the lookups.
	 */
	private static String getDefaultColumnNameForValueType(IValue ival) {
		ITariffFactory tariffFactory = Lookup.getDefault().lookup(ITariffFactory.class);

		// When the value carries the tariff returned by byIndex(0), that tariff tag is removed
		// before formatting, so the name is built without it; the consumption and user-defined
		// checks below still test the unmodified value.
		final boolean isTariffTagTotal = ival.getTags().contains(tariffFactory.byIndex(0));
		final IValue ivalForFormatter = isTariffTagTotal
				? ValueBuilder.of(ival).remove(ITariff.class).build()
				: ival;

		final boolean isConsumptionValue = MeasurementValueTypePredicate.IS_CONSUMPTION.test(ival);
		final boolean isUserDefined = MeasurementValueTypePredicate.IS_USER_DEFINED.test(ival);

		final IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
		final IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);
		final IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
		final IValueNameFormatter forValueLong = factory.forValue(Style.Long);

		final String displayNameValueAbbr = forValueAbbr.format(ivalForFormatter);
		// For user-defined values the second part also uses the value abbreviation instead of the
		// type abbreviation.
		final String displayNameTypeAbbr =
				isUserDefined
						? forValueAbbr.format(ivalForFormatter)
						: forTypeAbbr.format(ivalForFormatter);
		final String displayNameValueLong = forValueLong.format(ivalForFormatter);

		// Consumption values start with the long value name, others with its abbreviation; with a
		// first part X and second part Y the result is "X Y".
		if (isConsumptionValue) {
			return String.format("%s %s", displayNameValueLong, displayNameTypeAbbr);
		} else {
			return String.format("%s %s", displayNameValueAbbr, displayNameTypeAbbr);
		}
	}

	/**
	 * For measurement columns, the column name must only be set if the user had set it explicitly.
	 * As the customTitle cannot tell this, we guess whether the column had a custom name
	 * from the value id: the IValue for the value id is looked up and its default name pattern applied.
	 * If the customTitle equals that default name, no custom name is returned.
	 */
	private static Optional<String> getCustomColumnNameForMeasurementColumn(IColumnRef columnRef, IMeasurementSettings settings) {
		final Optional<String> optCustomTitle = columnRef.customTitle();
		// Without a stored title there is nothing to compare, so the column keeps the generated
		// name.
		if (optCustomTitle.isEmpty()) {
			return Optional.empty();
		}
		final String customTitle = optCustomTitle.get();

		// Builds the lookup key as valueId and typeId joined by a slash; for example 12 and 3 give
		// "12/3".
		final String valueTypeId = String.format("%s/%s", settings.valueId(), settings.typeId());
		Optional<IValue> optIVal;
		try {
			optIVal = MEASUREMENT_VALUE_TYPE_SERVICE.getById(valueTypeId);
		} catch (IllegalArgumentException ex) {
			LOGGER.log(Level.WARNING,
					ex,
					() -> "The valueTypeId '" + valueTypeId + "' is invalid.");
			optIVal = Optional.empty();
		}
		// When the value cannot be resolved, the stored title is dropped as well, because it
		// cannot be told apart from a default name.
		if (optIVal.isEmpty()) {
			return Optional.empty();
		}

		final String defaultColumnNameForValueType = getDefaultColumnNameForValueType(optIVal.get());
		// The title counts as custom only if it differs from the generated default exactly; any
		// difference in wording or spacing keeps it.
		final boolean isCustomTitleTheTranslatedValueType = customTitle.equals(defaultColumnNameForValueType);
		if (isCustomTitleTheTranslatedValueType) {
			return Optional.empty();
		}
		return Optional.of(customTitle);
	}

	private static IMigrateableColumn createMeasurementColumn(Collection<ISorting> sortings, IColumnRef columnRef) throws JsonProcessingException {
		// A measurement column without settings throws IllegalArgumentException. The caller
		// catches only JsonProcessingException, so this aborts the whole list, while a parse
		// failure drops just this column.
		final IMeasurementSettings settings = DataParser.parseMeasurementSettings(
				columnRef.measurementSettings()
						.orElseThrow(() -> new IllegalArgumentException("The measurement column '" + columnRef.id() + "' has no measurement settings."))
		);

		return MigrateableColumn.builder()
				.id(columnRef.columnId())
				.type(EDeviceListColumnType.MEASUREMENT_VALUE)
				.name(getCustomColumnNameForMeasurementColumn(columnRef, settings))
				.position(columnRef.orderPosition())
				.sortingOrder(getSortingOrderByColumnRef(sortings, columnRef))
				.meausrementArgs(createMeasurementColumnArgs(settings))
				.build();
	}

	private static List<IMigrateableColumn> getMigrateableColumns(
			Collection<IColumnRef> columnRefs,
			Collection<ISorting> sortings,
			String favoriteId) {
		// Takes only visible columns of the given favourite, converts them by type and returns
		// them ordered by position; positions 3, 1, 2 come out as 1, 2, 3.
		return columnRefs.stream()
				.filter(it -> it.favoriteId().equals(favoriteId))
				.filter(IColumnRef::visible)
				.map(it -> {
					IMigrateableColumn column;
					switch (it.columnType()) {
						case MEASUREMENT_VALUE:
						// Energy columns are migrated the same way as measurement columns.
						case ENERGY_VALUE:
							try {
								column = createMeasurementColumn(sortings, it);
							} catch (JsonProcessingException ex) {
								LOGGER.log(Level.WARNING,
										ex,
										() -> "Could not parse columnRef for measurement column.");
								// null marks a skipped column and is removed by the nonNull filter
								// below.
								column = null;
							}
							break;
						case DEFAULT_METADATA:
							column = createPrimitiveColumn(sortings, it);
							break;
						case ASSIGNMENT:
							// Assignment columns are not migrated as columns and are dropped here.
							column = null;
							break;
						default:
							// Any other column type stops the stream with an error, so the whole
							// list fails.
							throw new IncompatibleClassChangeError();
					}
					return column;
				})
				.filter(Objects::nonNull)
				.sorted(Comparator.comparing(IMigrateableColumn::position))
				.collect(Collectors.toList());
	}

	private static IMigrateableFilter createFilter(IFilter filter) throws JsonProcessingException {
		// Both the filter type and the parsing of the stored value are keyed by the filter info
		// id.
		final EDeviceListColumnFilterType filterType = DataConverter.getFilterTypeByFilterInfo(filter.filterInfoId());
		final MigrateableFilter.Builder builder = MigrateableFilter.builder()
				.isActive(filter.isActive())
				.filterType(filterType)
				.filterValue(DataParser.parseFilterValue(filter.filterInfoId(), filter.value()));
		return builder.build();
	}

	private static Collection<IMigrateableFilter> getMigrateableFilters(Collection<IFilter> filters, String favoriteId) {
		// Filters are kept in input order; a filter whose value fails to parse is logged and left
		// out while the rest still migrate.
		return filters.stream()
				.filter(it -> it.favoriteId().equals(favoriteId))
				.map(it -> {
					try {
						return createFilter(it);
					} catch (JsonProcessingException ex) {
						LOGGER.log(Level.WARNING,
								ex,
								() -> "Could not parse filter.");
						return null;
					}
				})
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * The collections may hold rows for many favourites; only rows whose favoriteId equals this
	 * favourite's id become its columns and filters.
	 */
	static IMigrateableDeviceList createFromFavorite(
			Collection<IColumnRef> columnRefs,
			Collection<ISorting> sortings,
			Collection<IFilter> filters,
			Collection<IMigrateableAssignedDevice> assignedDevices,
			boolean shouldContainAllDevices,
			IDateRange dateRange,
			IFavorite favorite
	) throws SecurityRealmException {
		final String id = favorite.id();
		return MigrateableDeviceList.builder()
				.id(id)
				.name(favorite.name())
				.createdByUserId(DataConverter.getNewUserIdByOldUserId(favorite.userId()))
				.oldParentFolderId(favorite.assignedFolderId())
				.position(favorite.positionWithinSiblings())
				.intervalStart(DataConverter.formatEpochToIso8601Utc(dateRange.startDateInUnix()))
				.intervalEnd(DataConverter.formatEpochToIso8601Utc(dateRange.endDateInUnix()))
				.relativeTimePeriod(DataConverter.transformTimePeriod(IDateRange.ETimePeriod.LAST_YEAR))
				.shouldContainAllDevices(shouldContainAllDevices)
				.assignedDevices(assignedDevices)
				.columns(getMigrateableColumns(columnRefs, sortings, id))
				.filters(getMigrateableFilters(filters, id))
				.build();
	}

}
