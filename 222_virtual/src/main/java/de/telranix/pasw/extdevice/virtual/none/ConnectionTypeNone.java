/*
 * Connection type for a virtual device that has no physical link. It reports itself connectable
 * and always connected, keeps no connection string and ignores listeners. It also acts as the
 * service factory that registers the virtual device's services. The two nested services read
 * ProgramService's device description: one reports the devices the program requires so they are
 * synced along with this one, and the other builds the description once at startup.
 */
package de.telranix.pasw.extdevice.virtual.none;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.ConnectionTypes;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStartUpService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtual.services.ConfigurationService;
import de.telranix.pasw.extdevice.virtual.services.OnlineValueService;
import de.telranix.pasw.extdevice.virtual.services.ProgramService;
import de.telranix.pasw.extdevice.virtual.services.ValuesService;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.None;
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    /**
     * Always Connected, because there is no link that could drop.
     */
    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.Connected;
    }

    /**
     * Listeners are not stored, and since no state here ever changes, no events are ever fired.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listr) {
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listr) {
    }

    /**
     * Always empty; setConnectionString discards its input, so nothing can change this.
     */
    @Override
    public String getConnectionString() {
        return "";
    }

    @Override
    public void setConnectionString(String connString) {
    }

    /**
     * Instead of a connection string, it shows the not-configured text in bold as HTML.
     */
    @Override
    public String getDisplayConnectionString() {
        final StringBuilder res = new StringBuilder();
        res.append("<html><b>");
        res.append(Bundle.VirtualDevice_ConnectionNotConfigured());
        res.append("</b>");

        return res.toString();
    }

    @Override
    public void close() {
    }

    /**
     * Maps each service interface to its implementation class. ProgramService is registered under
     * its own class, which is the key the other services here use to fetch it with getService.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IConfigurationService.class,         ConfigurationService.class);
        device.registerService(ProgramService.class,                ProgramService.class);
        device.registerService(IValuesService.class,                ValuesService.class);
        device.registerService(IOnlineDataService.class,            OnlineValueService.class);
        device.registerService(IDeviceSyncAdditionalDevicesHint.class, DeviceSyncAdditionalDevicesHintImpl.class);
        device.registerService(IStartUpService.class, StartUpServiceImpl.class);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public String getSortKey(int index) {
        return "";
    }

    public static class DeviceSyncAdditionalDevicesHintImpl extends BaseService implements IDeviceSyncAdditionalDevicesHint {

        public DeviceSyncAdditionalDevicesHintImpl(IDevice device) {
            super(device);
        }

        /**
         * Returns the devices named by the program's device description, or an empty list when
         * ProgramService yields no description.
         */
        @Override
        public Collection<DeviceInformation> getAdditionalDevices() {
            final ProgramService service = (ProgramService) getDevice().getService(ProgramService.class);
            final VirtualDeviceDescription deviceDescription = service.getDeviceDescription();
            final Collection<DeviceInformation> requiredDevices;
            if (deviceDescription != null) {
                requiredDevices = deviceDescription.getRequiredDevices();
            } else {
                requiredDevices = Collections.emptyList();
            }
            return requiredDevices;
        }
    }
    
    public static class StartUpServiceImpl extends BaseService implements IStartUpService {
        public StartUpServiceImpl(IDevice device) {
            super(device);
        }

        /**
         * Builds the device description eagerly at startup. The finally block pairs the getService
         * call with closeService, even when building the description throws.
         */
        @Override
        public void onStartup() {
            final ProgramService service = (ProgramService) getDevice().getService(ProgramService.class);
            if (service != null) {
                try {
                    service.getDeviceDescription();
                } finally {
                    service.closeService();
                }
            }
        }
    }
}
