package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.EnumSet;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public interface IDataManager {
	
	public void deleteDevice (DeviceInformation device) throws StorageException;
        
        public void deleteDeviceTimeRange(DeviceInformation device, TimeRange times) throws StorageException;

        public void deleteValueTimeRange( DeviceInformation device, ValueDescription desc, TimeRange timeRange) throws StorageException ;
                        
	/**
	 * Takes no device, unlike the other time range deletes, so it applies to the whole time range.
	 */
	public void deleteTimeRange(TimeRange timeRange) throws StorageException ;
	
	public void deleteTooLongData(long months) throws StorageException ;
	
	public void deleteScatteredDataTimeRange(DeviceInformation device, TimeRange times,
					EnumSet<EScatteredData> dataTypes) throws StorageException ;
	
	/**
	 * An enumeration of data manager functions and purposes
	 */
	public static enum DataManagerFunction {
		/**
		 * Selects a specific device.
		 */
		SELECTION_DEVICE,
		/**
		 * Selects devices and time range.
		 */
		SELECTION_DEVICES_TIMESPAN,
		/**
		 * Selects a device and a time range.
		 */
		SELECTION_DEVICE_TIMESPAN,
		/**
		 * Selects a value type and a time range.
		 */
		SELECTION_VALUE_TIMESPAN,
		/**
		 * Selects too long data.
		 */
		SELECTION_TOO_LONG_DATA,
		/**
		 * Selects scattered data.
		 */
		SELECTION_SCATTERED_DATA;

		/**
		 * Looks up "DataManagerFunction." plus the constant name in the bundle of IDataManager. A
		 * missing key makes getString throw MissingResourceException, so each new constant needs
		 * an entry in that bundle.
		 */
		public String getDisplayName() {
			ResourceBundle bundle = NbBundle.getBundle(IDataManager.class);
			return bundle.getString("DataManagerFunction." + this.name());
		}

	}
}
