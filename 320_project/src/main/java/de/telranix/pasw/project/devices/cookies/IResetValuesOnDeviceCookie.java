package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.util.function.Predicate;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie for device reset.
 */
public interface IResetValuesOnDeviceCookie extends Node.Cookie {

	/**
	 * Performs a reset of the corresponding device.
	 */
	void reset();

	/**
	 * Default implementation of {@link IResetValuesOnDeviceCookie}.
	 */
	public static class DefaultResetValuesCookie implements IResetValuesOnDeviceCookie {

		private final DeviceDataObject   m_DeviceDO;
		/**
		 * Decides which reset items the service resets; the single-argument constructor passes one
		 * accepting every item.
		 */
		private final Predicate<IResetItem> m_ResetItemFilter;

		/**
		 * Creates a new instance.
		 *
		 * @param ddo Data object for device to reset
		 */
		public DefaultResetValuesCookie(DeviceDataObject ddo) {
			// An accept-all filter, so this constructor resets every item.
			this(ddo, item -> true);
		}


		/**
		 * Creates a new instance.
		 *
		 * @param ddo        Data object for device to reset
		 * @param itemFilter Filter for items to reset
		 */
		public DefaultResetValuesCookie(DeviceDataObject ddo, Predicate<IResetItem> itemFilter) {
			m_DeviceDO = ddo;
			m_ResetItemFilter = itemFilter;
		}

		@Override
		public void reset() {
			IResetValuesOnDeviceService service = Lookup.getDefault().lookup(IResetValuesOnDeviceService.class);
			if (service != null) {
				// Always uses the filtered overload, even for the accept-all case; with no service
				// registered nothing is reset.
				service.resetValues(m_DeviceDO, m_ResetItemFilter);
			}
		}

	}


	/**
	 * Interface used to plug the actual device reset functionality.
	 */
	interface IResetValuesOnDeviceService {
		/**
		 * Resets the given device data object.
		 *
		 * @param device device object
		 */
		void resetValues(DeviceDataObject device);


		/**
		 * Resets the given device data object.
		 *
		 * @param device       Device to reset
		 * @param itemsfilter  Filter for items to reset
		 */
		void resetValues(DeviceDataObject device, Predicate<IResetItem> itemsfilter);
	}

}
