package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.core.api.IDevice;

public interface IServiceFactory {

        /**
         * Takes the core IDevice type, not a UMG510-specific device type.
         */
        void setupServices(IDevice device);
}
