/*
 * Database action script that lets the user pick devices and rewrite their stored type and serial
 * number. createConfigurationItems first receives all devices through setDevices. It then offers
 * those whose type contains TELRANIX_UMG508 in a device list, and adds a change-devices item built
 * on that list plus a hint item. execute later reads the requested changes back from the
 * configuration and applies each one to the matching device record in the list item. When at least
 * one record changed, it marks the application for restart and exits.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevices;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevicesHint;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.LifecycleManager;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Offers devices whose type contains TELRANIX_UMG508 for a type change, and restarts the
 * application once any device was changed.
 */
@ServiceProvider(service = IDatabaseActionScript.class)
public class ChangeDevices implements IDatabaseActionScript, IAllDevicesRequestor {

    private static final Logger LOGGER = Logger.getLogger(ChangeDevices.class.getName());
    /**
     * Matched two ways: a substring test when building the offered list, but an exact equality
     * test in execute, so only devices whose type is exactly this value get changed.
     */
    private static final String TELRANIX_UMG508 = "JanitzaUMG508";

    /**
     * Filled by setDevices when provider.provide(this) runs in createConfigurationItems; it stays
     * null until that call and is kept as given, not copied.
     */
    private List<DeviceInformation> m_Devices;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        //collect necessary data
        provider.provide(this);
        List<IConfigurationItem> items = new ArrayList<>();
        // build Device List and filter m_Devices for TELRANIX_UMG508
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(m_Devices.stream().filter(d -> d.getType().contains(TELRANIX_UMG508)).collect(Collectors.toList())) {
            // The empty buildSummary body leaves this list item without whatever summary the base
            // class would build.
            @Override
            protected void buildSummary() {
                //do nothing
            }
        };
        items.add(configurationItemDeviceList);

        // create IConfigurationItemChangeDevices
        IConfigurationItemChangeDevices.Factory fac = Lookup.getDefault().lookup(IConfigurationItemChangeDevices.Factory.class);
        // The change-devices item is given the filtered list item, so its entries refer to the
        // devices offered there.
        IConfigurationItemChangeDevices configurationItemChangeDevice = fac.create(configurationItemDeviceList);
        items.add(configurationItemChangeDevice);

        // create IConfigurationItemChangeDevicesHint
        IConfigurationItemChangeDevicesHint.Factory facHint = Lookup.getDefault().lookup(IConfigurationItemChangeDevicesHint.Factory.class);
        IConfigurationItemChangeDevicesHint configurationItemChangeDeviceHint = facHint.create();
        items.add(configurationItemChangeDeviceHint);

        // Items come back in order: device list, change-devices item, hint.
        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        // get Device List
        ConfigurationItemDeviceList devList = conf.getConfigurationItem(ConfigurationItemDeviceList.class);
        // get ItemChangeDevices
        IConfigurationItemChangeDevices ciChangeDevices = conf.getConfigurationItem(IConfigurationItemChangeDevices.class);

        // A local boolean could not be set from inside the lambdas below, because captured locals
        // must be effectively final; this flag records whether any device was altered.
        AtomicBoolean isUpdated = new AtomicBoolean(false);
        // Each requested change is handled on its own; a change whose device id matches no entry
        // in the list is skipped without a message.
        ciChangeDevices.getChangeDeviceList().stream().forEach(chgDev -> {
            LOGGER.log(Level.FINEST, "Measurement Device from Type {0} with DeviceId {1} will be changed to Type {2} with SerialNumber {3}",
                    new Object[]{chgDev.getChangeDeviceFrom(), chgDev.getDeviceId(), chgDev.getChangeDeviceTo(), chgDev.getSerialNumber()});
            // find DeviceId from ChangeDeviceList in deviceList
            Optional<DeviceInformation> deviceInfoOpt = devList.getListItems().stream().map(DeviceInformationListItem::getDeviceInformation)
                    .filter(devInfo -> chgDev.getDeviceId() == devInfo.getDeviceId())
                    .findFirst();
            deviceInfoOpt.ifPresent(devInfo -> {
                // A device whose type only contains the constant was offered in the list but is
                // left unchanged here.
                if (TELRANIX_UMG508.equals(devInfo.getType())) {
                    // The record is disabled while type and serial number are rewritten and
                    // enabled again afterwards; if a setter throws, the device stays disabled and
                    // the exception leaves execute.
                    devInfo.setEnabled(false);
                    devInfo.setType(chgDev.getChangeDeviceTo());
                    devInfo.setSerialNumber(chgDev.getSerialNumber());
                    devInfo.setEnabled(true);
                    isUpdated.set(true);
                }
            });
        });

        // must restart gridVis
        if (isUpdated.get()) {
            // markForRestart has to come before exit so that the platform relaunches the
            // application when it shuts down.
            LifecycleManager.getDefault().markForRestart();
            LifecycleManager.getDefault().exit();
        }
    }

    @Override
    public int getSortIndex() {
        // Lowest sort index among these scripts.
        return 1;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ChangeDevices_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "ChangeDevices";
    }

    @Override
    public String getDescription() {
        return Bundle.ChangeDevices_Description();
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

}
