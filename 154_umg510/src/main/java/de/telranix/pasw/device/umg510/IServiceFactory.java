package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IDevice;

public interface IServiceFactory {

        /**
         * Takes the general IDevice type, not a UMG510-specific device type.
         */
        void setupServices(IDevice device);
}
