package de.telranix.pasw.reporting.core.api.spi;

import de.telranix.pasw.reporting.core.api.IDeviceInfoPropertyWrapper;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.util.List;

/**
 * Interface, which is to be implemented to create the IDeviceInfoPropertyWrapper class.
 * That Object is needed within the reporting module to display specific properties of a device.
 * These properties are e.g. the device type, wether the device supports flickers etc.
 * 
 */
public interface IDeviceInfoPropertyWrapperServiceProvider {
	
	/**
	 * Builds the wrapper list from a whole configuration rather than from a single device.
	 */
	List<IDeviceInfoPropertyWrapper> collect(IReportConfiguration config);

}
