/*
 * Rebuilds a device's root-device listener whenever the device it depends on changes. Construction
 * subscribes to the dependency description's settings-finished notification. On that event, the
 * current dependsOn device is compared by identity with the last one seen. On a change, the old
 * listener is unregistered, the device's connection type is set again to its current value, and a
 * new listener from the supplied function is registered.
 */
package de.telranix.pasw.device.umg801.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public class DeviceDependencyChangeHandler
{
    private final IDevice m_Device;
    private IRootDeviceListener m_RootDeviceListener;
    private final Function<IDevice, IRootDeviceListener> m_RootDeviceListenerSupplier;

    private DeviceDependencyChangeHandler(final IDevice device, final IDeviceDependencyDescription deviceDependencyDescription, final Function<IDevice, IRootDeviceListener> rootDeviceListenerSupplier) {
        m_Device = device;
        m_RootDeviceListenerSupplier = rootDeviceListenerSupplier;
        // With a null description no listener is added, so no root listener is ever created.
        if(deviceDependencyDescription != null) {
            deviceDependencyDescription.addDependencySettingsFinishedListener(new DependingStateListener());
        }
    }

    public static DeviceDependencyChangeHandler createNewInstance(final IDevice device, final IDeviceDependencyDescription deviceDependencyDescription, final Function<IDevice, IRootDeviceListener> rootDeviceListenerSupplier) {
        return new DeviceDependencyChangeHandler(device, deviceDependencyDescription, rootDeviceListenerSupplier);
    }

    private void actualizeDeviceServices() {
        if (m_RootDeviceListener != null) {
            m_RootDeviceListener.unregisterFromRootDevice();
            m_RootDeviceListener = null;
        }

        final IConnectionType connectionType = m_Device.getConnectionType();
        // The connection type is set back to its current value before the new listener is built,
        // and the function then decides from this device whether a listener is needed.
        m_Device.setConnectionType(connectionType);

        // The function may return null, in which case no root listener is held until the next
        // change.
        m_RootDeviceListener = m_RootDeviceListenerSupplier.apply(m_Device);
        if(m_RootDeviceListener != null) {
            m_RootDeviceListener.registerToRootDevice();
        }
    }

    private class DependingStateListener implements PropertyChangeListener {
        private final AtomicReference<IDevice> m_DependsOnDeviceLast = new AtomicReference<>();


		public DependingStateListener() {
		}

		@Override
        public void propertyChange(final PropertyChangeEvent evt) {

			IDeviceDependencyDescription deviceDependency = m_Device.getLookup().lookup(IDeviceDependencyDescription.class);

			// Events with any other property name are ignored.
			if(deviceDependency.getPropertyNameSettingsFinishNotification().equals(evt.getPropertyName())) {
				IDevice dependsOnActual = deviceDependency.dependsOn().orElse(null);
				if (storeParentIfItHasChanged(dependsOnActual)) {
                    actualizeDeviceServices();
                }
			}
		}

		/**
		 * The identity check and update run under one lock, so a change is reported once. Null
		 * counts as a value, so losing the parent also triggers a rebuild, and the first event
		 * with a parent returns true because the stored value starts as null.
		 */
		private boolean storeParentIfItHasChanged(IDevice dependsOnActual) {
			synchronized (m_DependsOnDeviceLast) {
				IDevice dependsOnLast = m_DependsOnDeviceLast.get();
				if(dependsOnActual != dependsOnLast ) {
					m_DependsOnDeviceLast.set(dependsOnActual);
					return true;
				}
				return false;
			}
		}
	}
}
