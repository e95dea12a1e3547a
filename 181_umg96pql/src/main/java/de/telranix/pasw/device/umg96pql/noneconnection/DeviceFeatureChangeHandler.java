/*
 * Wires a listener onto a connection type's selected-features config so the activatable feature
 * container is refreshed when that selection changes. The refresh runs only while the currently
 * active connection type, re-read from the supplier at event time, is a ConnectionTypeNone.
 */
package de.telranix.pasw.device.umg96pql.noneconnection;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IDeviceFeatureSelection;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;

import java.beans.PropertyChangeEvent;
import java.util.function.Supplier;

public final class DeviceFeatureChangeHandler {

    private DeviceFeatureChangeHandler() {
        // Only static declarations
    }

    public static void addChangeListener(final Supplier<IConnectionType> supplierActualConnType,
                                         final IConnectionType connType,
                                         final ActivatableFeatureContainer activatableFeatures) {
        final IDeviceFeatureSelection deviceFeaturePreselect = connType.getLookup()
                .lookup(IDeviceFeatureSelection.class);

        // Connection types without a feature selection in their lookup get no listener at all.
        if (deviceFeaturePreselect == null) {
            // kein preselect => keine änderungen möglich
            return;
        }

        deviceFeaturePreselect.getSelectedFeaturesConfig()
                .addPropertyChangeListener(new AbstractValueChangeListener() {
                    protected void doValueChangeEvent(final PropertyChangeEvent pce) {
                        // The supplier is queried per event, so a listener added earlier stops
                        // refreshing once the device switches to another connection type.
                        if (supplierActualConnType.get() instanceof ConnectionTypeNone) {
                            activatableFeatures.refresh();
                        }
                    }
                });
    }

}
