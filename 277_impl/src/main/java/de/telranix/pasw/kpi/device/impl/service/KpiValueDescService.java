/*
 * Attaches the inherited value-description service to a KPI device without adding any behavior.
 */
package de.telranix.pasw.kpi.device.impl.service;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.services.ValueDescService;

public class KpiValueDescService extends ValueDescService {

    public KpiValueDescService(IDevice device) {
        super(device);
    }

}
