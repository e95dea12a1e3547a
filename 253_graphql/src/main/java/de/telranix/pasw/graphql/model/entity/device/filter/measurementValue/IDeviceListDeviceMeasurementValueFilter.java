/*
 * Fields a measurement-value device filter exposes beyond the primitive filter: a column
 * assignment id, a comparison type, a required threshold1 and an optional threshold2.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.IPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;

import java.util.Optional;

public interface IDeviceListDeviceMeasurementValueFilter extends IPrimitiveDeviceListDeviceFilter {		
	String deviceListColumnAssignmentId();
	
	Double threshold1();
	Optional<Double> threshold2();
	
	EMeasurementValueComparisonType comparisonType();
}
