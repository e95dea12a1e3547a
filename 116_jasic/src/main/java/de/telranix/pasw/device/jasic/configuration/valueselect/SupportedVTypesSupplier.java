/*
 * Supplies the set of value types a device reports. The set is read once through the device's
 * values service, and that first result is cached for all later calls. A missing service or a
 * failed load gives an empty set.
 */
package de.telranix.pasw.device.jasic.configuration.valueselect;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.services.IValuesDeviceInternService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

public class SupportedVTypesSupplier implements Supplier<Set<ValueType>> {

    private final LazyInitializer<Set<ValueType>> m_Loader;

    public SupportedVTypesSupplier(final IDevice device) {
        // The initializer runs on the first get() and its result is cached, so an empty set from a
        // missing service stays for this supplier's lifetime.
        this.m_Loader = new LazyInitializer<Set<ValueType>>() {

            @Override
            protected Set<ValueType> initialize() {
                final IValuesDeviceInternService valService = device.getService(IValuesDeviceInternService.class);
                if (valService != null) {
                    try {
                        return valService.getValueTypes();
                    } finally {
                        // The service is closed after the read, even when getValueTypes throws.
                        valService.closeService();
                    }
                }
                return Collections.emptySet();
            }
        };

    }

    @Override
    public Set<ValueType> get() {
        try {
            return this.m_Loader.get();
        } catch (ConcurrentException concurExc) {
            // The exception is only logged, and the caller falls through to an empty set instead
            // of an exception.
            Logger.getLogger(SupportedVTypesSupplier.class.getName()).log(Level.INFO, "unexpected Eception occurred", concurExc);

        }
        return Collections.emptySet();
    }

}
