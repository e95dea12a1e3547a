/*
 * Reports the values the device can measure and the types available for each value by delegating
 * to the momentary sets of MeasurementInfoProvider; it keeps no state of its own beyond the device
 * passed to the base service.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.pqa.measurements.MeasurementInfoProvider;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    /**
     * Constructor
     *
     * @param device Device of this service.
     */
    public ValuesService(final IDevice device) {
        super(device);
    }

    /** {@inheritDoc} */
    @Override
    public Set<Values> getValues() {
        // Returns the provider's set as it is, with the same result for every device.
        return MeasurementInfoProvider.getValuesMomentary();
    }

    /** {@inheritDoc} */
    @Override
    public Set<Types> getTypes(final Values value) {
        return MeasurementInfoProvider.getTypesMomentary(value);
    }

}
