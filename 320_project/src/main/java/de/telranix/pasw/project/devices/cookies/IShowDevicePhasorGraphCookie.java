package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;

/**
 * Cookie for showing a phasor diagram of all measured vectors for each respective
 * phase / line in a floating window (TopComponent).
 *
 */
public interface IShowDevicePhasorGraphCookie {
	/**
	 * Returns the device for which phasor data shall be displayed.
	 *
	 * @return Device
	 */
	DeviceInformation getDevice();


	/**
	 * Default implementation of {@link IShowDevicePhasorGraphCookie}.
	 */
    final class DefaultShowDevicePhasorGraphCookie implements IShowDevicePhasorGraphCookie {

        private final DeviceDataObject m_DeviceDO;

        /**
         * Creates a new instance.
         *
         * @param dobj Device data object
         */
        public DefaultShowDevicePhasorGraphCookie(DeviceDataObject dobj) {
            m_DeviceDO = dobj;
        }

		@Override
		public DeviceInformation getDevice() {
			// Read from the lookup on every call, so this returns null when the data object holds
			// no DeviceInformation.
			return m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		}
    }

}
