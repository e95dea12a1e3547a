/*
 * Lists the reset actions offered for the device and answers whether it has residual current
 * monitoring. The offered set depends on allowsSeparateResetDragIndicator from the base class:
 * when that is true, drag indicators get their own reset item, otherwise that item is left out.
 * RCM support is taken from the extension module reported by the device module provider service.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractResetValuesService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;

import java.io.IOException;
import java.util.Set;

public class ResetValuesService extends AbstractResetValuesService {

    /**
     * Immutable and shared by all instances; Guava's ImmutableSet keeps the insertion order shown
     * here when iterating.
     */
    private static final Set<IResetItem> RESETITEMS = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_MINIMA_MAXIMA)
            .add(ResetItems.RESET_ENERGY)
            .add(ResetItems.RESET_RUNTIMESCOMP)
            .add(ResetItems.RESET_HISTORICALDATA)
            .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
            .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
            .build();

    /**
     * The same six items plus RESET_DRAG_INDICATORS placed second, seven in total.
     */
    private static final Set<IResetItem> RESETITEMS_WITH_SEPARATE_DRAG_INDICATORS = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_MINIMA_MAXIMA)
            .add(ResetItems.RESET_DRAG_INDICATORS)
            .add(ResetItems.RESET_ENERGY)
            .add(ResetItems.RESET_RUNTIMESCOMP)
            .add(ResetItems.RESET_HISTORICALDATA)
            .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
            .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
            .build();

    public ResetValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        if (allowsSeparateResetDragIndicator()) {
            return RESETITEMS_WITH_SEPARATE_DRAG_INDICATORS;
        }

        return RESETITEMS;
    }

    @Override
    protected boolean supportsRCM() throws IOException {
        IDeviceModuleProviderService moduleService = getDevice().getService(IDeviceModuleProviderService.class);
        try {
            return moduleService.retrieveDeviceModule()
                .map(module -> module.supportsFeature(ExtensionModuleFeature.RCM))
                .orElse(false);
        } finally {
            moduleService.closeService();
        }
    }
}
