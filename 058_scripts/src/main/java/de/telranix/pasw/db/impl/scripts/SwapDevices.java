/*
 * Offers a database action that swaps the stored data of one device with another. The user picks
 * one source and one target in two single-selection lists. A weakly registered listener on the
 * source selection re-filters the target list, so the source itself is hidden and UMG801 devices
 * can only be paired with UMG801 devices. For ordinary devices execute swaps the pair directly
 * through IDataManager. For UMG801 devices it climbs to each modular parent, pairs the children by
 * base-module role or serial number, swaps their sub-modules in ascending device-id order and then
 * the modules themselves, and restores both parents in the file system. After every swap the id
 * mapping is passed to all registered IDevIdConverter services, and StorageException is wrapped to
 * cross lambdas and is unwrapped, logged and rethrown at the end of execute.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.device.filter.DeviceListFilterHelper;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.tools.IApplicationNameService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class SwapDevices implements IDatabaseActionScript, IDevicesRequestor, IDataManagerRequestor {
    /**
     * Injected by setDevices; the source list and the target list are both built from this same
     * list.
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Injected by setDataManager; every individual swap goes through it.
     */
    private IDataManager m_DataManager;
    private SingleSelectionDeviceListSource m_SourceDevices;
    private SingleSelectionDeviceListTarget m_TargetDevices;
    /**
     * Held strongly in a field because WeakListeners only keeps a weak reference; without this
     * field the listener could be garbage-collected and target filtering would stop.
     */
    private final PropertyChangeListener m_SourceSelectionListener = new SourceSelectionPrpChgListener();
    private static final String SOURCE_UNIQUE_NAME = "ConfigurationItemSourceDevices";
    private static final String TARGET_UNIQUE_NAME = "ConfigurationItemTargetDevices";
    /**
     * Static, so it is shared by all instances. It starts with the virtual-device filters and is
     * extended in createConfigurationItems; because it is a Set, repeated calls add no duplicates.
     */
    private static Set<DeviceFilter> m_Forbidden_Devices = new HashSet<>(DeviceFilter.VIRTUALS);
    /**
     * Set in execute from the first selected source device. swapDeviceModular and
     * replaceDeviceIdForSwappedDevice read it, so they only work after that assignment.
     */
    private Project m_Project;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        provider.provide(this);

        // This must happen before the source list is built, because the source constructor passes
        // this set to addFilters.
        m_Forbidden_Devices.addAll(DeviceFilter.UMG801_SUBMODULES_AND_MEASUREGROUPS_WITHOUT_BASEMODULE);

        // The source list applies the forbidden filters right away; the target list starts
        // unfiltered until the source selection changes.
        m_SourceDevices = new SingleSelectionDeviceListSource(m_Devices,
                                                              SOURCE_UNIQUE_NAME,
                                                              Bundle.SwapDevices_DisplayName_Device_Source());
        m_TargetDevices = new SingleSelectionDeviceListTarget(m_Devices,
                                                              TARGET_UNIQUE_NAME,
                                                              Bundle.SwapDevices_DisplayName_Device_Target());

        // The WeakListeners wrapper gets the selected-elements list as its source so it can
        // unregister itself once the real listener has been collected.
        m_SourceDevices.getSelectedElementsList().addPropertyChangeListener(WeakListeners
                .propertyChange(m_SourceSelectionListener, m_SourceDevices.getSelectedElementsList()));
        return Arrays.asList(m_SourceDevices, m_TargetDevices);
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        try {
            // Relies on at least one selected source device; the project found in that device's
            // lookup is used for all later file-system restores and id conversions.
            m_Project = m_SourceDevices.getSelectedDevices().get(0).getLookup().lookup(Project.class);
            // The nested loops pair every selected source with every selected target; with single
            // selection in both lists this is at most one pair.
            m_SourceDevices.getSelectedElementsList().getValue().stream()
                    .map(DeviceInformationListItem::getDeviceInformation).forEach(dis -> {
                        m_TargetDevices.getSelectedElementsList().getValue().stream()
                                .map(DeviceInformationListItem::getDeviceInformation).forEach(dit -> {
                                    try {
                                        // The swap path is chosen by the source type only; the
                                        // listener has already restricted the target to the same
                                        // family.
                                        if (isUMG801(dis)) {
                                            swapDeviceModular(dis, dit);
                                        } else {
                                            // The data is swapped first; the id replacement
                                            // afterwards tells the converters that the source id
                                            // now maps to the target id.
                                            m_DataManager.swapDevices(dis, dit);
                                            replaceDeviceIdForSwappedDevice(dis, dit);
                                        }
                                    } catch (StorageException ex) {
                                        // forEach lambdas cannot throw checked exceptions, so
                                        // StorageException travels out wrapped in this unchecked
                                        // type.
                                        throw new LambdaStorageException(ex);
                                    }
                                });
                    });
        } catch (LambdaStorageException ex) {
            // Unwraps the original StorageException, so callers see the checked type; other
            // runtime exceptions pass through without this log entry.
            logAndThrow(ex.getCause());
        }
    }

    public static boolean isUMG801(DeviceInformation devInfo) {
        // A plain, case-sensitive substring test on the type string.
        return devInfo.getType().contains("UMG801");
    }

    private void swapDeviceModular(DeviceInformation source, DeviceInformation dest) throws StorageException {
        //get (modular) parents for source & target
        IDevice parentDeviceSource = getMasterForMeasurementGroup(source);
        IDevice parentDeviceTarget = getMasterForMeasurementGroup(dest);
        // Both parents' DeviceInformation are captured before any swap, for the file-system
        // restore at the end.
        DeviceInformation parentDeviceTargetInformation = (DeviceInformation) parentDeviceTarget.getLookup()
                .lookup(DeviceInformation.class);
        DeviceInformation parentDeviceSourceInformation = (DeviceInformation) parentDeviceSource.getLookup()
                .lookup(DeviceInformation.class);
        //get children for parent connection of source & target
        //get all children and compare serial number
        List<IDevice> dependingDevicesSource = parentDeviceSource.getDependingDevices();
        List<IDevice> dependingDevicesTarget = parentDeviceTarget.getDependingDevices();
        // For each child of the source parent, the first child of the target parent that matches
        // is taken. A base module matches a base module; any other child needs a non-null, equal
        // serial number. Children without a match are skipped.
        dependingDevicesSource.forEach(new Consumer<IDevice>() {
            @Override
            public void accept(IDevice dis) {
                try {
                    try {
                        Optional<IDevice> findFirst = dependingDevicesTarget.stream().filter(dit -> {
                            if (isBaseModule(dis)) {
                                return isBaseModule(dit);
                            }
                            return getSerialNumber(dit) != null && getSerialNumber(dit).equals(getSerialNumber(dis));
                        }).findFirst();
                        if (findFirst.isPresent()) {
                            swapDeviceParent(dis, findFirst.get());
                        }
                    } catch (NoSuchElementException e) {
                        Logger.getLogger(SwapDevices.class.toString())
                                .log(Level.WARNING, Bundle.SwapDevices_ErrorMessage_NoOppositeDevice(), e);
                    }
                } catch (StorageException ex) {
                    // Propagates through forEach and out of swapDeviceModular as an unchecked
                    // exception until execute unwraps it.
                    throw new LambdaStorageException(ex);
                }
            }
        });
        //restore both parents in the project's file system
        IProjectDeviceManager projectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
        // Both parents are restored only after all child swaps have finished.
        projectDeviceManager.restoreDevicesInFS(new ArrayList<>(Arrays.asList(parentDeviceSourceInformation,
                                                                              parentDeviceTargetInformation)));
    }

    public static boolean isBaseModule(IDevice device) {
        IConnectionType childConnectionType = device.getConnectionType();
        // A base module has a parent-device connection type that is not also a parent-and-module
        // type. Parent-and-module types and any other types return false.
        if (childConnectionType instanceof IConnectionTypeParentDevice) {
            return !(childConnectionType instanceof IConnectionTypeParentAndModule);
        }
        return false;
    }

    private String getSerialNumber(IDevice di) {
        // Assumes that every device's lookup holds a DeviceInformation; a missing one causes a
        // NullPointerException here.
        return ((DeviceInformation) di.getLookup().lookup(DeviceInformation.class)).getSerialNumber();
    }

    private void swapDeviceParent(IDevice dis, IDevice dit) throws StorageException {
        //get all depending (submodules) devices ordered, assuming that Ids are assigned on installation
        //order by id and assign swap start with the lowest id on each module
        List<DeviceInformation> disDevices = dis.getDependingDevices().stream()
                .map(dis0 -> (DeviceInformation) dis0.getLookup().lookup(DeviceInformation.class))
                .sorted((dis1, dis2) -> Integer.compare(dis1.getDeviceId(), dis2.getDeviceId())).toList();
        List<DeviceInformation> ditDevices = dit.getDependingDevices().stream()
                .map(dit0 -> (DeviceInformation) dit0.getLookup().lookup(DeviceInformation.class))
                .sorted((dit1, dit2) -> Integer.compare(dit1.getDeviceId(), dit2.getDeviceId())).toList();
        // Sub-modules are paired by their position after sorting. Example: source ids [12, 10, 11]
        // sort to [10, 11, 12] and target ids [22, 20, 21] sort to [20, 21, 22], giving the pairs
        // 10↔20, 11↔21 and 12↔22. If the counts differ, no sub-module is swapped.
        if (disDevices.size() == ditDevices.size()) {
            for (int i = 0; i < disDevices.size(); i++) {
                try {
                    DeviceInformation diDis = disDevices.get(i);
                    DeviceInformation diDit = ditDevices.get(i);
                    m_DataManager.swapDevices(diDis, diDit);
                    replaceDeviceIdForSwappedDevice(diDis, diDit);
                } catch (StorageException ex) {
                    throw new LambdaStorageException(ex);
                }
            }

        }
        // The module itself is swapped after its sub-modules, even when the sub-module counts
        // differed.
        DeviceInformation source = (DeviceInformation) dis.getLookup().lookup(DeviceInformation.class);
        DeviceInformation target = (DeviceInformation) dit.getLookup().lookup(DeviceInformation.class);
        //Swap master device
        m_DataManager.swapDevices(source, target);
        replaceDeviceIdForSwappedDevice(source, target);
    }

    /**
     * Helper to replace the deviceId of one device with the deviceId of another device
     * using all registered device id converters.
     *
     * @param source device whose deviceId is replaced
     * @param dest device whose deviceId replaces the one of the source
     */
    private void replaceDeviceIdForSwappedDevice(DeviceInformation source, DeviceInformation dest) {
        // A one-entry map from source id to destination id, for example {10=20}; every
        // IDevIdConverter in the default lookup receives it together with m_Project.
        Map<Integer, Integer> singletonMap = Collections.singletonMap(source.getDeviceId(), dest.getDeviceId());
        Lookup.getDefault()
                .lookupAll(IDevIdConverter.class)
                .stream()
                .forEach(converter -> {
                    converter.finishImport(m_Project, singletonMap);
                });
    }

    /**
     * Climbs at most two dependency levels. A device without a parent is returned itself; a device
     * whose parent has no parent returns that parent; otherwise, as with a measurement group under
     * a module under a base device, the grandparent is returned.
     */
    public static IDevice getMasterForMeasurementGroup(DeviceInformation measurementGroupDi) {
        if (measurementGroupDi.getDevice().dependsOn() == null) {
            //device is base device
            return measurementGroupDi.getDevice();
        }
        if (measurementGroupDi.getDevice().dependsOn().dependsOn() == null) {
            //device is measuring module with a base device dependency
            return measurementGroupDi.getDevice().dependsOn();
        }
        return measurementGroupDi.getDevice().dependsOn().dependsOn();
    }

    @Override
    public int getSortIndex() {
        return 1;
    }

    /**
     * Exception to propagate the checked {@link StorageException} within lambda streams.
     */
    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        @Override
        public StorageException getCause() {
            // The cast always succeeds because the only constructor accepts nothing but a
            // StorageException.
            return (StorageException) super.getCause();
        }
    }

    private static void logAndThrow(StorageException ex) throws StorageException {
        Logger.getLogger(SwapDevices.class.getName()).log(Level.WARNING, "Error swapping devices", ex);
        throw ex;
    }

    @Override
    public String getDisplayName() {
        return Bundle.SwapDevices_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "SwapDevices";
    }

    @Override
    public String getDescription() {
        IApplicationNameService service = Lookup.getDefault().lookup(IApplicationNameService.class);
        // Inserts the application title into the localized description; this needs an
        // IApplicationNameService in the default lookup.
        return Bundle.SwapDevices_Description(service.getApplicationTitle());
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setDataManager(IDataManager dataManager) {
        m_DataManager = dataManager;
    }

    /**
     * Can be used for single-selection so the user can select one item and get another list filtered by this item.
     */
    private static class SingleSelectionDeviceList extends ConfigurationItemDeviceList {

        private final String m_UniqueName;
        private final String m_DisplayName;

        /**
         * Applies the given filters when the list is created; the other constructor leaves the
         * list unfiltered.
         */
        public SingleSelectionDeviceList(List<DeviceInformation> devices, String uniqueName, String displayName, Set<DeviceFilter> filters) {
            super(devices);
            addFilters(filters);
            m_UniqueName = uniqueName;
            m_DisplayName = displayName;
        }

        public SingleSelectionDeviceList(List<DeviceInformation> devices, String uniqueName, String displayName) {
            super(devices);
            m_UniqueName = uniqueName;
            m_DisplayName = displayName;
        }

        @Override
        public int getSelectionMode() {
            // Single selection is why execute and the listener only ever look at element 0.
            return ListSelectionModel.SINGLE_SELECTION;
        }

        @Override
        public String getName() {
            return m_UniqueName;
        }

        @Override
        public String getDisplayName() {
            return m_DisplayName;
        }

    }

    private class SingleSelectionDeviceListSource extends SingleSelectionDeviceList {

        public SingleSelectionDeviceListSource(List<DeviceInformation> devices, String uniqueName, String displayName) {
            // The source list is always built with the shared forbidden-device filters.
            super(devices, uniqueName, displayName, m_Forbidden_Devices);
        }

    }

    private class SingleSelectionDeviceListTarget extends SingleSelectionDeviceList {

        public SingleSelectionDeviceListTarget(List<DeviceInformation> devices, String uniqueName, String displayName) {
            super(devices, uniqueName, displayName);
        }

        @Override
        public boolean isValid() {
            // super.isValid is still evaluated. An empty item list overrides its result with a
            // failure message, and otherwise any earlier failure is cleared and super's result is
            // returned.
            boolean valid = super.isValid();
            if (getListItems().isEmpty()) {
                getSelectedElementsList().setFailure(true, Bundle.SwapDevices_ErrorMessage_NoSuitableDevice());
                return false;
            }
            getSelectedElementsList().resetFailure();
            return valid;
        }

    }

    /**
     * Listener class that updates the item list of the target device configuration
     * after a selection has been performed in the source device configuration.
     */
    private class SourceSelectionPrpChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Reads the current selection from the list rather than from the event's old or new
            // value.
            List<DeviceInformationListItem> value = m_SourceDevices.getSelectedElementsList().getValue();

            //Part of filter logic: base filter shared between source and target device configuration
            Predicate deviceFilters = DeviceListFilterHelper.getFilterOutByUniqueNamePredicate(m_Forbidden_Devices);

            if (value.isEmpty()) {
                //Nothing selected as source: apply the forbidden device filters to the target.
                m_TargetDevices.addFilters(m_Forbidden_Devices);
            } else if (isUMG801(value.get(0).getDeviceInformation())) {
                //filter out the selected device and allow only umg801
                Predicate<DeviceInformationListItem> umg801 = di -> isUMG801(di.getDeviceInformation());
                // Keeps items that pass the forbidden filters, are not the source and are UMG801.
                // Example: with source A and items A, B (UMG801) and C (not UMG801), only B
                // remains.
                m_TargetDevices.setFilter(deviceFilters.and(excludeSourceDevicePredicate(value.get(0)).and(umg801)));
            } else {
                //filter out the selected device and any umg801
                Predicate<DeviceInformationListItem> noUmg801 = di -> !isUMG801(di.getDeviceInformation());
                // The grouping of the and calls differs from the UMG801 branch, but the result is
                // the same because and is associative; here only items that are not UMG801 pass.
                m_TargetDevices.setFilter(deviceFilters.and(excludeSourceDevicePredicate(value.get(0))).and(noUmg801));
            }
        }

        /**
         * The selected source device must not be selectable as target,
         * so it is filtered out of the target list.
         *
         * @param sourceSel the selected source device which has to be filtered out.
         *
         * @return the filter for the item so that the selected source device can't be selected in the target list.
         */
        private Predicate<DeviceInformationListItem> excludeSourceDevicePredicate(DeviceInformationListItem sourceSel) {
            // List items are compared with equals, so every item except the one equal to the
            // selected source passes the negated predicate.
            return ((Predicate<DeviceInformationListItem>) sourceSel::equals)
                    .negate();
        }
    }
}
