/*
 * Builds one comparator for each stored sorting of a device list, over map entries that pair a
 * device assignment with its device information. getSortingComparators loads the list's sortings,
 * orders them by descending position and dispatches on each column's type. Primitive columns
 * delegate to PrimitivePropertyComparatorHelper by the column's property. Measurement value
 * columns build a calculator once and compare entries by the Double it yields per device. The
 * column and sorting services are shared static instances used by all three methods.
 */
package de.telranix.pasw.graphql.service.deviceList.sorting;

import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculator;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.MeasurementValueDeviceListColumnService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Helper for creating device list sorting comparators.
 */
public class SortingComparatorHelper {
   
    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(SortingComparatorHelper.class.getName());
    
    /** Device list column service. */
    private static final DeviceListColumnService COLUMN_SERVICE = new DeviceListColumnService();
    
    /**
     * Service for sorting of device list.
     */
    private static final DeviceListSortingService SORTING_SERVICE = new DeviceListSortingService();
    
    
    /**
     * Gets a comparator for a primitive device list column.
     * 
     * @param column the column
     * @param locale the current locale
     * @param isReversed the order
     * @return the comparator
     */
    public static Comparator<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> 
    	getComparatorForPrimitiveColumn(
    		final IPersistedDeviceListColumn column,
    		final Optional<Locale> locale,
    		final boolean isReversed) {
    	
    	// The column's primitive meta supplies the property that picks which device attribute the
    	// comparator reads.
    	final EPrimitiveDeviceListColumnProperty property = COLUMN_SERVICE.getMetaForPrimitiveColumn(column).property();
    	
    	return PrimitivePropertyComparatorHelper.getComparatorForProperty(property, locale, isReversed);
    }
    
    
    /**
     * Gets a comparator for a measurement value column.
     * 
     * @param column the column
     * @param deviceListId the device list id
     * @param currentDateTime the current date and time
     * @param locale the current locale
     * @param isReversed the order
     * @param cacheKey the cache key
     * @return the comparator
     */
    public static Comparator<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> 
    	getComparatorForMeasurementValueColumn(
    		final IPersistedDeviceListColumn column,
    		final String deviceListId,
    		final Optional<LocalDateTime> currentDateTime,
    		final Optional<Locale> locale,
    		final Optional<ZoneId> zoneId,
    		final boolean isReversed,
    		final String cacheKey) {
    	
    	
		// The column meta is resolved once here so that the calculator and both log messages use
		// the same value and type ids.
		final IPersistedMeasurementValueDeviceListColumnMeta columnMeta = 
			COLUMN_SERVICE.getMetaForMeasurementValueColumn(column);
		
		// The calculator is created once per comparator and captured by the lambda below, so every
		// comparison reuses it instead of rebuilding it per device.
		final MeasurementValueCalculator calculator = 
			MeasurementValueDeviceListColumnService.getMeasurementValueCalculator(
				deviceListId,
				columnMeta,
				currentDateTime,
				locale,
				zoneId);
		
		LOGGER.log(Level.FINE, String.format("Building comparator of measurement value column %s (%s).",
			column.id(),
			MeasurementValueTypeIdHelper.getIdByValueTypeId(
				columnMeta.valueId(),
				columnMeta.typeId())));
				
		// The key extractor runs for both entries on every comparison, so the measurement lookup
		// repeats for each pair compared; the resulting Doubles are then ordered by
		// DoubleNaNLastComparator with the reversed flag.
		return Comparator.<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>, Double>comparing(e -> {
			
			final DeviceInformationFacade di = e.getValue();
			
			try {
				
				LOGGER.log(Level.FINE, String.format("Comparing measurement value of device %d for column %s (%s).",
					di.getDeviceId(),
					column.id(),
					MeasurementValueTypeIdHelper.getIdByValueTypeId(
						columnMeta.valueId(),
						columnMeta.typeId())));
				
				// The cache key is passed through unchanged with the calculator and the device
				// information.
				return 
					MeasurementValueDeviceListColumnService.getMeasurementValueByCalculatorAndDeviceInformation(
						calculator,
						di,
						cacheKey);
				
			} catch (final StorageException ex) {
	
				// A StorageException is logged only at FINE, so a failed lookup does not abort the
				// sort.
				LOGGER.log(Level.FINE, "Unable to sort by measurement value.", ex);
				
				// NaN marks a device whose value could not be read and hands its placement to the
				// NaN-aware comparator.
				return Double.NaN;
			}
            }, new DoubleNaNLastComparator(isReversed));
    }
    
    
    /**
     * Gets all sorting comparators for the given input map.
     * 
     * @param input the input for which to get all sorting comparators
     * @param currentDateTime the current date and time
     * @param locale the current locale
     * @param cacheKey the cache key
     * @return the sorting comparators
     */
    public static List<Comparator<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>>> 
    	getSortingComparators(
    		final Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> input,
    		final Optional<LocalDateTime> currentDateTime,
    		final Optional<Locale> locale,
    		final Optional<ZoneId> zoneId,
    		final String cacheKey) {
    	
	    // An empty map yields no comparators, which also avoids calling next() on an empty key
	    // iterator below.
	    if (input.isEmpty()) {
	    	
	    	return Collections.emptyList();
	    }
	    
	    // The device list id comes from the first key only, so the sortings loaded below are those
	    // of that key's list.
	    final String deviceListId = input.keySet().iterator().next().deviceListId();
	    	
    	// Sortings are ordered by descending position, so sortings at positions 0, 1 and 2 produce
    	// comparators in the order 2, 1, 0.
    	return SORTING_SERVICE
    		.getAllByDeviceListId(deviceListId).stream()
    		.sorted(Comparator.comparing(IPersistedDeviceListSorting::position).reversed())
    		.map(s -> {
    	    	
		    	final IPersistedDeviceListColumn column = COLUMN_SERVICE.getBySorting(s);
	
		    	final EDeviceListSortingOrder order = s.order();
		    	// Only DESC reverses the order; every other order value sorts ascending.
		    	final boolean isReversedOrder = order == EDeviceListSortingOrder.DESC;
		    	
		    	switch (column.type()) {
		    		case PRIMITIVE:
		    			
		    			return SortingComparatorHelper.getComparatorForPrimitiveColumn(
		    				column,
		    				locale,
		    				isReversedOrder);
		    			
		    		case MEASUREMENT_VALUE:
		    			
		    			return SortingComparatorHelper.getComparatorForMeasurementValueColumn(
		    				column,
		    				deviceListId,
		    				currentDateTime,
		    				locale,
		    				zoneId,
		    				isReversedOrder,
		    				cacheKey);
		    			
		    		// Any column type other than PRIMITIVE or MEASUREMENT_VALUE fails the whole
		    		// collection with an IllegalArgumentException instead of being skipped.
		    		default:
		    			
		    			throw new IllegalArgumentException("Unknown column type " + column.type());
		    	}
		    })
    		.collect(Collectors.toList());
    }
}
