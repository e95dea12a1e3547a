/*
 * Extends the generic Modbus global-value service so that the global values are enriched before
 * they are returned. On a Modbus Ethernet connection it asks the device for its info and gives
 * each CurrentValueIO value a unit by position. It then renames the LoadGroup and LoadGroupState
 * values from the configured load groups and stores the changed values through the device value
 * service. Each changed value gets its calc mode set on a thread pool created per call, so that
 * work may finish after the list is returned. getWritableGlobalValues calls the same method and
 * keeps only set-point, emergency and renamed load-group values.
 */
package de.telranix.pasw.device.procont.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.service.api.services.ILoadGroupService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseGlobalValuesService;
import de.telranix.pasw.device.procont.modbus.services.DeviceVersionInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.DeviceInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.tools.CurrentValueIOSettingsHandler;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class GlobalValuesService extends BaseGlobalValuesService {

    /**
     * Exact user names that getWritableGlobalValues accepts: 32 padded set-point names plus four
     * fixed names, filled once in the static block.
     */
    static final Set<String> WRITABLE_GLOBAL_VALUES = new HashSet<>();

    static {
        // The loop starts at 1, so the names run from ChargingStationSetPoint01 to
        // ChargingStationSetPoint32, as the template pads them.
        for (int i = 1; i <= 32; i++) {
            WRITABLE_GLOBAL_VALUES.add(String.format("ChargingStationSetPoint%02d", i));
        }

        WRITABLE_GLOBAL_VALUES.add("AllChargingStationsSetPointWrite");
        WRITABLE_GLOBAL_VALUES.add("AllChargingStationsEmergencyOff");
        WRITABLE_GLOBAL_VALUES.add("LoadValueSetPoint");
        WRITABLE_GLOBAL_VALUES.add("MaxLoadValueSetPoint");
    }

    private static final Logger LOGGER = Logger.getLogger(GlobalValuesService.class.getName());

    public GlobalValuesService(IDevice device) {
        super(device);
    }

    /**
     * Yields the template wrapper registered in the device lookup, or empty when none is
     * registered.
     */
    protected Optional<ITemplateWrapper> getModbusTemplate() {
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    /**
     * Changes the superclass entries in place and returns that same list, except when the
     * load-group configuration is missing; then it returns the result of a second superclass call,
     * and the save step is skipped.
     */
    @Override
    public List<IUserValue> getGlobalValues() {
        // A new pool per call holds the calc-mode tasks; shutdown in the finally block lets queued
        // tasks finish, but this method never waits for them.
        ExecutorService executorService = Executors.newCachedThreadPool();
        final List<IUserValue> globalValues = super.getGlobalValues();
        try {
            // Only Modbus Ethernet connections get dynamic units, because the device info request
            // needs their connection string; other connection types go straight to load-group
            // naming.
            IConnectionType connectionType = getDevice().getConnectionType();
            if (connectionType instanceof IConnectionTypeModbusEthernet) {
                try {
                    if (LOGGER.isLoggable(Level.FINE)) {
                        // The new Exception is passed only so the FINE log records the calling
                        // stack.
                        LOGGER.log(Level.FINE, new Exception(), () -> "Start request device info");
                    }
                    DeviceInfo deviceInfo = DeviceVersionInfo.requestDeviceInfo(connectionType.getConnectionString());
                    // CurrentValueIO values are paired with module units by list position: the
                    // i-th such value takes the i-th entry, so both lists must be in the same
                    // order, with at least as many units as values.
                    List<String> ioModules = CurrentValueIOSettingsHandler.get(deviceInfo);
                    List<IUserValue> currentValueIO = globalValues.stream()
                            .filter(globalValue -> globalValue.getDeviceName().startsWith("CurrentValueIO"))
                            .collect(Collectors.toList());
                    for (int i = 0; i < currentValueIO.size(); i++) {
                        IUserValue globalValue = currentValueIO.get(i);
                        globalValue.setUnit(ioModules.get(i));
                        if (LOGGER.isLoggable(Level.FINE)) {
                            LOGGER.log(Level.FINE, () -> "GlobalValue:" + globalValue.getDeviceName() + " " + globalValue.getUnit());
                        }
                        // initCalcMode runs asynchronously
                        executorService.submit(() -> {
                            // The user name, not the device name, identifies the value for the
                            // calc-mode accessor.
                            initCalcMode(globalValue.getUserName());
                            if (LOGGER.isLoggable(Level.FINE)) {
                                LOGGER.log(Level.FINE, new Exception(), () -> "initCalcMode is done");
                            }
                        });
                    }
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.log(Level.FINE, () -> "End set dynamic units");
                    }
                } catch (IOException e) {
                    // A failed request skips only the unit step; load-group renaming and saving
                    // still run.
                    LOGGER.log(Level.WARNING, e, () -> "Request device info failed.");
                }
            }
            // These are device-name prefixes of the template values; the plain LoadGroup prefix is
            // also the default group name.
            final String initialLoadGroupPrefix = "LoadGroup";
            final String initialLoadGroupStatePrefix = "LoadGroupState";
            ILoadGroupService loadGroupService = getDevice().getService(ILoadGroupService.class);
            IConfigurationService configService = getDevice().getService(IConfigurationService.class);
            ILoadGroupConfiguration loadGroupConfig;
            try {
                loadGroupConfig = configService.getConfiguration().getConfigurationItem(ILoadGroupConfiguration.class);
            } catch (NoConfigurationFoundException ex) {
                Logger.getLogger(GlobalValuesService.class.getName()).log(Level.WARNING, "Configuration not Found", ex);
                // Without a configuration, no load group is renamed and nothing is saved.
                return super.getGlobalValues();
            }
            if (loadGroupConfig == null) {
                return super.getGlobalValues();
            }

            Set<ILoadGroupConfiguration.LoadGroupId> loadGroupIds = loadGroupConfig.getLoadGroupIds();
            Map<Integer, String> loadGroupNames = loadGroupService.getLoadGroupNames();
            // When the service knows no names, each configured id maps to the default name
            // LoadGroup; this writes into the map the service returned.
            if (loadGroupNames.isEmpty()) {
                // fill list with default names
                loadGroupIds.forEach(loadGroupId -> loadGroupNames.put(loadGroupId.getLoadGroupId(), initialLoadGroupPrefix));
            }

            // Gives user names made of the localized prefix, padded number, underscore and group
            // name; for example, id 0 named Hall yields the prefix followed by 01_Hall.
            String loadGroupNameFormatString = Bundle.GlobalValueService_LoadGroupNamePrefix() + "%s_%s";
            updateLoadGroupNamesInGlobalValues(globalValues, loadGroupNames, initialLoadGroupPrefix, loadGroupNameFormatString,
                    executorService);

            // State values get the same name plus an underscore and the localized suffix, so they
            // keep the prefix and underscore that getWritableGlobalValues tests for.
            String loadGroupNameStateFormatString = loadGroupNameFormatString + "_" + Bundle.GlobalValueService_LoadGroupStateNameSuffix();
            updateLoadGroupNamesInGlobalValues(globalValues, loadGroupNames, initialLoadGroupStatePrefix, loadGroupNameStateFormatString,
                    executorService);

            // Persists the changed units and names; the service is closed in finally whether
            // saving succeeds or throws.
            IDeviceValueService deviceValueService = getDevice().getService(IDeviceValueService.class);
            if (deviceValueService != null) {
                try {
                    deviceValueService.saveUserValues();
                } catch (StorageException e) {
                    LOGGER.log(Level.WARNING, e, () -> "saveUserValues failed!");
                } finally {
                    deviceValueService.closeService();
                }
            }

        } finally {
            executorService.shutdown();
        }

        // May be returned before the submitted calc-mode tasks have finished.
        return globalValues;
    }

    /**
     * Runs the whole getGlobalValues procedure, including the device request and the save, on
     * every call, then filters the result.
     */
    public List<IUserValue> getWritableGlobalValues() {
        List<IUserValue> globalValues = getGlobalValues();
        Predicate<IUserValue> containsGlobalValueName = iUserValue ->
                GlobalValuesService.WRITABLE_GLOBAL_VALUES.contains(iUserValue.getUserName());
        // Renamed load-group and load-group-state names both start with the localized prefix and
        // contain an underscore, so both pass this test.
        Predicate<IUserValue> startsWithLoadGroupPrefix = iUserValue -> iUserValue.getUserName().startsWith(Bundle.GlobalValueService_LoadGroupNamePrefix()) &&
                iUserValue.getUserName().contains("_");

        List<IUserValue> writableGlobalValues = globalValues.stream()
                .filter(containsGlobalValueName.or(startsWithLoadGroupPrefix))
                .collect(Collectors.toList());

        // The list is read-only, but the IUserValue entries in it can still be changed.
        return Collections.unmodifiableList(writableGlobalValues);
    }

    /**
     * Renames each value whose device name is the prefix plus the padded one-based group number
     * and queues its calc-mode setup; groups with no matching value are skipped.
     */
    private void updateLoadGroupNamesInGlobalValues(List<IUserValue> globalValues,
            Map<Integer, String> loadGroupNames,
            String loadGroupPrefix,
            String formatString,
            ExecutorService executorService
    ) {
        String paddingFormatString;
        // Width depends on how many names there are, not on the largest id: with under 100 names,
        // id 4 becomes 05; with 100 or more, it becomes 005.
        if (loadGroupNames.size() < 100) {
            paddingFormatString = "%02d";
        } else {
            paddingFormatString = "%03d";
        }
        loadGroupNames.keySet().forEach(
                loadGroupId -> {
                    // Ids are zero-based while device names count from one, hence the +1.
                    String paddedLoadGroupId = String.format(paddingFormatString, loadGroupId + 1);
                    Optional<IUserValue> loadGroupGlobalValue = globalValues.stream()
                            .filter(globalValue -> globalValue.getDeviceName().equals(loadGroupPrefix + paddedLoadGroupId))
                            .findFirst();
                    String loadGroupName = String.format(formatString, paddedLoadGroupId, loadGroupNames.get(loadGroupId));
                    loadGroupGlobalValue.ifPresent(
                            iUserValue -> {
                                iUserValue.setUserName(loadGroupName);
                                // Both the user name and the value type name are set, so the two
                                // stay equal.
                                iUserValue.getValueType().setName(loadGroupName);
                                // initCalcMode runs asynchronously
                                executorService.submit(() -> {
                                    initCalcMode(loadGroupName);
                                    LOGGER.log(Level.FINE, new Exception(), () -> "initCalcMode is done");
                                });
                            }
                    );
                });
    }

    /**
     * Sets the value with the given user name to averaged energy with mean averaging; does nothing
     * when no factory is registered in the device lookup.
     */
    private void initCalcMode(String loadGroupName) {
        ICalcModeAccessorFactory calcModeAccessorFactory = getDevice().getLookup().lookup(ICalcModeAccessorFactory.class);
        if (calcModeAccessorFactory != null) {
            ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> loadGroupName);
            calcModeAccessor.setEnergyCalcMode(IEnergyCalcMode.Mode.Avg);
            calcModeAccessor.setIAveragingMode(IAveragingMode.Mode.Mean);
        }
    }
}
