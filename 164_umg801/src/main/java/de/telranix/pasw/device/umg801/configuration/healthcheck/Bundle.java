package de.telranix.pasw.device.umg801.configuration.healthcheck;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the displayed name of the health check configuration
     */
    static String Device_HealthCheckConfiguration() {
        // Looks the key up through NbBundle in this package's Bundle resource.
        return NbBundle.getMessage(Bundle.class, "Device.HealthCheckConfiguration");
    }

    private Bundle() {
    }
}
