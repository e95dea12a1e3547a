/*
 * Lists the measured values and their types that a device offers by combining fixed Modbus value
 * sets with module-dependent and scaled-input values. getValues queries the module service,
 * refreshes the scaled values when the EI1 module is active, and adds EI1, ED1 and drag-indicator
 * values as the modules and device info allow. getTypes reads the scaled values stored by the
 * latest getValues call, so types of scaled values only appear after getValues has run.
 */
package de.telranix.pasw.device.umg806.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg806.modbus.ModbusValues;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValuesService extends BaseService implements IValuesService {

    private static final Logger LOGGER = Logger.getLogger(ValuesService.class.getName());

    /**
     * Holds scaled values from the last getValues call; empty until then or when loading fails.
     */
    private Map<Values, Set<Types>> m_AdditionalValues = Collections.emptyMap();

    public ValuesService(IDevice device){
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        final Set<Types> types = ModbusValues.COMBINED.getTypes(value);
        // Types from the scaled values are merged into the set taken from the combined Modbus
        // table.
        types.addAll(m_AdditionalValues.getOrDefault(value, Collections.emptySet()));
        return types;
    }

    @Override
    public Set<Values> getValues() {

        final IModuleService moduleService = getDevice().getService(IModuleService.class);
        updateAdditionalValues(moduleService);

        final Set<Values> values = ModbusValues.MAIN_DEVICE.getValues();
        values.addAll(m_AdditionalValues.keySet());

        try {
            if(moduleService.isEI1ModuleActive()){
                values.addAll (ModbusValues.EI1.getValues());
            }
            if(moduleService.isED1ModuleActive()){
                values.addAll (ModbusValues.ED1.getValues());
            }
            if (DragIndicatorConfiguration.isFeatureCompatible(moduleService.getIDeviceInfo()))  {
                values.addAll(ModbusValues.DRAGINDICATOR.getValues());
            }
        } finally {
            // The module service is closed after every lookup, also when a check inside the try
            // throws.
            moduleService.closeService();
        }
        return values;
    }

    private void updateAdditionalValues(IModuleService moduleService) {
        // Reset first so an inactive EI1 module or a failed load leaves no stale values from an
        // earlier call.
        m_AdditionalValues = Collections.emptyMap();
        if (moduleService.isEI1ModuleActive()) {
            final IAnalogueInputScaledValuesServiceFactory scaledValuesServiceFactory = getDevice().getService(IAnalogueInputScaledValuesServiceFactory.class);
            try {
                final IAnalogueInputScaledValuesService scaledValuesService = scaledValuesServiceFactory.loadService();
                m_AdditionalValues = scaledValuesService.getScaledValues();
            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "Cannot load scaled values from device", ex);
            } finally {
                scaledValuesServiceFactory.closeService();
            }
        }
    }
}
