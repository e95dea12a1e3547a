package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.configuration.impl.Injector;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Contains factory methods to create Config items to put them in a step
 *
 */
public class ConfigItemCreator {

    private ConfigItemCreator() {
    }

    /**
     * A device is listed only if every predicate accepts it. List.of makes this list immutable, so
     * callers who want other filters pass their own list.
     */
    static final List<Predicate<DeviceInformation>> defaultDeviceFilter = List.of(
            IDataExportProperties.NO_DELETED,
            IDataExportProperties.NO_PRODATA,
            IDataExportProperties.NO_PROCONT,
            IDataExportProperties.NO_UMG801_MASTER_MODULE,
            IDataExportProperties.NO_BASE_DEVICE,
            IDataExportProperties.NO_UMG801_CT8_A_BASE_MODULE,
            IDataExportProperties.NO_UMG801_CT8_LP_BASE_MODULE,
            IDataExportProperties.NO_UMG801_CT24_LP_BASE_MODULE,
            IDataExportProperties.NO_UMG801_CT12_SVD_BASE_MODULE,
            IDataExportProperties.NO_UMG801_DI14_MODULE
    );

    /**
     * Creates a device config item
     */
    public static ConfigurationItemDeviceList createDeviceList(IReportConfiguration repCfg, boolean isSelectionOptional, int selectionMode) {
        // Delegates with useDefaultFilter false, so this applies the hierarchical-part filter, not
        // defaultDeviceFilter.
        return createDeviceList(repCfg, isSelectionOptional, selectionMode, false);
    }

    /**
     * Creates a device config item
     *
     * @param deviceFilter all of these must accept a device for it to be listed
     */
    public static ConfigurationItemDeviceList createDeviceList(IReportConfiguration repCfg, boolean isSelectionOptional, int selectionMode, List<Predicate<DeviceInformation>> deviceFilter) {
        IDBDeviceManager devMgr = repCfg.getDeviceManager();
        List<DeviceInformation> devices = devMgr.getDevices();
        // The predicates are combined with and, starting from an always-true identity. An empty
        // filter list therefore keeps every device, and evaluation stops at the first predicate
        // that rejects.
        var filteredDevices = devices.stream()
                .filter(
                        deviceFilter.stream()
                                .reduce(
                                        (d) -> true,
                                        Predicate::and
                                )
                )
                .collect(Collectors.toList());
        // The selection mode is fixed by overriding the getter in an anonymous subclass.
        ConfigurationItemDeviceList cfgDeviceList = new ConfigurationItemDeviceList(filteredDevices) {
            @Override
            public int getSelectionMode() {
                return selectionMode;
            }
        };
        cfgDeviceList.setIsSelectionOptional(isSelectionOptional);
        return cfgDeviceList;
    }

    /**
     * Creates a device config item
     *
     * @param useDefaultFilter filter the devices with {@link #defaultDeviceFilter}
     */
    public static ConfigurationItemDeviceList createDeviceList(IReportConfiguration repCfg, boolean isSelectionOptional, int selectionMode, boolean useDefaultFilter) {
        IDBDeviceManager devMgr = repCfg.getDeviceManager();
        List<DeviceInformation> devices = devMgr.getDevices();
        // The default path delegates to the predicate overload, which fetches the device list
        // again itself.
        if (useDefaultFilter) {
            return createDeviceList(repCfg, isSelectionOptional, selectionMode, defaultDeviceFilter);
        } else {
            // Only devices matching HIERARCHICAL_DEVICE_PARTS_WITHOUT_DATA are removed here.
            // defaultDeviceFilter is not applied.
            List<DeviceInformation> filtered = DeviceFilterHelper.filterOutDevicesWithUniqueName(
                    devices,
                    DeviceFilter.HIERARCHICAL_DEVICE_PARTS_WITHOUT_DATA
            );

            ConfigurationItemDeviceList cfgDeviceList = new ConfigurationItemDeviceList(filtered) {
                @Override
                public int getSelectionMode() {
                    return selectionMode;
                }
            };
            cfgDeviceList.setIsSelectionOptional(isSelectionOptional);
            return cfgDeviceList;
        }

    }

    /**
     * Creates a device config item
     *
     * @param isSelectionOptional value selection is optional or not
     * @param selectionMode values in the list can be selected once or multiple times
     * @param dataProvider to initialize the cit with
     */
    public static ConfigurationItemDeviceList createDeviceList(IReportConfiguration repCfg, boolean isSelectionOptional, int selectionMode, IDataProvider dataProvider) {
        // Builds the item with the non-default filter, then injects the data provider into the
        // finished item.
        ConfigurationItemDeviceList cfgDeviceList = createDeviceList(repCfg, isSelectionOptional, selectionMode);
        Injector.inject(dataProvider, cfgDeviceList);
        return cfgDeviceList;
    }

    /**
     * Creates a value type list
     */
    public static ConfigurationItemValueList createValueTypeList(IReportConfiguration repCfg, ConfigurationItemDeviceList cfgDevList, Predicate<ITag> valuesFilter, int selectionMode) {
        // The selection mode is fixed the same way as for device lists. The value list is tied to
        // cfgDevList and valuesFilter.
        ConfigurationItemValueList cfgItemVTypes = new ConfigurationItemValueList(cfgDevList, valuesFilter) {
            @Override
            public int getSelectionMode() {
                return selectionMode;
            }
        };
        return cfgItemVTypes;
    }

    /**
     * Creates a value type list
     *
     * @param selectionMode values in the list can be selected once or multiple times
     * @param dataProvider to initialize the cit with
     */
    public static ConfigurationItemValueList createValueTypeList(IReportConfiguration repCfg, ConfigurationItemDeviceList cfgDevList, Predicate<ITag> valuesFilter, int selectionMode, IDataProvider dataProvider) {
        ConfigurationItemValueList cfgValueTypeList = createValueTypeList(repCfg, cfgDevList, valuesFilter, selectionMode);
        // Injection runs after construction, so the injected state lands on a fully built item.
        Injector.inject(dataProvider, cfgValueTypeList);
        return cfgValueTypeList;
    }

}
