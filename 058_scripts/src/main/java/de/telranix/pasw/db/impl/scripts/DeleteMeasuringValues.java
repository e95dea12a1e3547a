/*
 * Offers a database action that deletes the stored history of chosen values for chosen devices
 * over a chosen period. createConfigurationItems first lets the provider inject the device list
 * and data manager through the requestor setters. It then builds a device-list item and a
 * value-period item created on top of it. execute reads both items back and, for each selected
 * device and each value with its period, tags the value with the device and converts it to a
 * ValueDescription. It then finds the matching entry in the device's cache and deletes that time
 * range; a StorageException from any deletion is carried out of the stream lambdas, logged and
 * rethrown, which ends the run.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceListWithSubModules;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class DeleteMeasuringValues implements IDatabaseActionScript, IAllDevicesRequestor, IDataManagerRequestor {

    /**
     * Filled through setDevices when the provider calls back; createConfigurationItems reads it
     * right after provider.provide(this), so it must be set by then.
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Set through setDataManager; execute uses it for every deletion, so it must be injected
     * before execute runs.
     */
    private IDataManager m_DataManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(final IDataProvider provider) {
        provider.provide(this);
        final List<IConfigurationItem> items = new ArrayList<>();
        // Measurement groups are removed from the module list before the devices are offered, so
        // they cannot be selected.
        final ConfigurationItemDeviceListWithSubModules configurationItemDeviceList = new ConfigurationItemDeviceListWithSubModules(
                DeviceFilterHelper.filterOutMeasurementGroupsFromModules(m_Devices));
        items.add(configurationItemDeviceList);

        // The factory comes from the global lookup and must be registered there; the period item
        // is created on top of the device-list item rather than on its own.
        final IConfigurationItemValuePeriod.Factory fac = Lookup.getDefault().lookup(IConfigurationItemValuePeriod.Factory.class);
        final IConfigurationItemValuePeriod configurationItemValuePeriod = fac.create(configurationItemDeviceList);
        // The period item is set to offer the value descriptions owned by the devices.
        configurationItemValuePeriod.setValuesModeType(EValuesModeType.DeviceOwnedValueDescriptions);
        items.add(configurationItemValuePeriod);

        return items;
    }

    @Override
    public void execute(final IDatabaseActionConfiguration conf) throws Exception {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, ">>> Start of execute");
        }
        final ConfigurationItemDeviceListWithSubModules devList = conf.getConfigurationItem(ConfigurationItemDeviceListWithSubModules.class);
        final IConfigurationItemValuePeriod ci = conf.getConfigurationItem(IConfigurationItemValuePeriod.class);
        // Every StorageException raised inside the nested lambdas arrives here wrapped in
        // LambdaStorageException; deletions done before the failure are not undone.
        try {
            devList.getSelectedDevices().stream()
                    .forEach((dev) -> {
                        if (LOGGER.isLoggable(Level.FINE)) {
                            LOGGER.log(Level.FINE, String.format(">>> Deleting values for Device: %s", dev));
                        }
                        // The same value-to-period map is applied to every selected device, so 2
                        // devices and 3 values give up to 6 deletions.
                        ci.getPeriodInformationPerIValue().entrySet().stream().forEach((entry) -> {
                            // Values chosen in the period item may lack a device tag; tagging
                            // binds each one to the current device before the conversion below.
                            final IValue iVal = getDeviceTaggedIValue(dev, entry.getKey());
                            final IPeriodInformation delInfo = entry.getValue();
                            final TimeRange timeRange = delInfo.getTimeRange();
                            // The bridge is looked up again for each value; a value it cannot
                            // convert is skipped with only a FINE log.
                            final IBridgeIValueToValueDescription bridge = Lookup.getDefault()
                                    .lookup(IBridgeIValueToValueDescription.class);
                            final Optional<ValueDescription> vd = bridge.convert(iVal);
                            if (!vd.isPresent() && LOGGER.isLoggable(Level.FINE)) {
                                LOGGER.log(Level.FINE, String.format(">>> IValue not converted to ValueDescription! %s", iVal));
                            }
                            vd.ifPresent((vdesc) -> {
                                // Map the value type to one the device actually provides, so the cache lookup matches
                                vdesc.setValueType(ITypeMappingService.mapToAvailableType(vdesc.getValueType(), dev.getDevice()));
                                // Deletion uses the device's own cached description rather than
                                // the converted one; if no cached entry is equal, the value is
                                // skipped for this device.
                                final Optional<ValueDescription> findAny = dev.getValueDescCache().getValueDescriptions().stream()
                                        .filter((vdFromDev) -> {
                                            return vdFromDev.equals(vdesc);
                                        })
                                        .findAny();
                                if (!findAny.isPresent() && LOGGER.isLoggable(Level.FINE)) {
                                    LOGGER.log(Level.FINE, String.format(">>> ValueDescription not found in Cache! %s", vdesc));
                                }
                                findAny.ifPresent((vdToDel) -> {
                                    try {
                                        m_DataManager.deleteValueTimeRange(dev, vdToDel, timeRange);
                                        if (LOGGER.isLoggable(Level.FINE)) {
                                            LOGGER.log(Level.FINE, ">>> Timerange deleted!");
                                        }
                                    } catch (final de.telranix.pasw.device.core.api.storage.StorageException ex) {
                                        // forEach lambdas cannot throw a checked exception, so the
                                        // StorageException is wrapped in an unchecked one and
                                        // unwrapped in the outer catch.
                                        throw new LambdaStorageException(ex);
                                    }
                                });
                            });
                        });
                    });
        } catch (final LambdaStorageException ex) {
            // getCause is narrowed to StorageException, so the original checked exception is what
            // the caller of execute receives.
            logAndThrow(ex.getCause());
        }
    }

    private static final Logger LOGGER = Logger.getLogger(DeleteMeasuringValues.class.getName());

    /**
     * Returns the value unchanged when it already carries a device tag; otherwise builds a value
     * tagged with the tag the factory gives for this device.
     */
    private IValue getDeviceTaggedIValue(final DeviceInformation devInfo, final IValue iValue) {
        final Optional<IDeviceTag> optDevTag = iValue.lookup(IDeviceTag.class);
        final IDevice device = devInfo.getDevice();
        final IValue iValWithDevTag;
        if (optDevTag.isPresent()) {
            // Checked only when assertions are enabled; without them a value tagged with another
            // device is passed on as it is.
            assert optDevTag.get().getDevice().equals(device) : "Device of value type does not match device of device information";
            iValWithDevTag = iValue;
        } else {
            final IDeviceTagFactory devTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            final IDeviceTag devtag = devTagFactory.getInstance(device);
            final IValueBuilder tag = ValueBuilder.of(iValue).tagged(devtag);
            iValWithDevTag = tag.build();
        }
        return iValWithDevTag;
    }

    @Override
    public int getSortIndex() {
        // Ordering key among the database action scripts; the other scripts here use 7 and 0.
        return 6;
    }

    /**
     * Unchecked carrier for a StorageException thrown inside a lambda; DeleteValuesPerDevice has
     * the same helper.
     */
    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        @Override
        public StorageException getCause() {
            // The cast holds because the only constructor takes a StorageException as the cause.
            return (StorageException) super.getCause();
        }
    }

    /**
     * Always ends by throwing the exception it was given, so the caller sees the original
     * StorageException after it is logged at WARNING.
     */
    private static void logAndThrow(StorageException ex) throws StorageException {
        LOGGER.log(Level.WARNING, "Error deleting measuring values", ex);
        throw ex;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteMeasuringValues_DisplayName();
    }

    @Override
    public String getUniqueName() {
        // Fixed identifier, unlike the localized display name and description.
        return "DeleteMeasuringValues";
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteMeasuringValues_Description();
    }

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setDataManager(final IDataManager dataManager) {
        m_DataManager = dataManager;

    }
}
