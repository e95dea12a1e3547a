package de.telranix.pasw.energy.wars.rest.onlinerecorder.group;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.TMHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.energy.wars.rest.values.CategoryType;
import de.telranix.pasw.energy.wars.rest.values.CommonValueDataHelper;
import de.telranix.pasw.energy.wars.rest.values.ProviderType;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.jobs.ResetHelper;
import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

/**
 * Keeps one group item per device in the plugin configuration named CONFIG_NAME, keyed by device
 * id, and adds or removes the device's online recorder values through OnlineValueConfig.
 */
public class GroupManager {

    private final IProject m_Project;
    private final OnlineValueConfig m_OnlineValueConf;
    private IPluginConfiguration m_PluginConfig;
    /**
     * Every read and write in this class uses this name, so changing it leaves all items stored
     * under the old name unreachable.
     */
    private static final String CONFIG_NAME = "GVE-ONLINE-RECORDING-GROUPS";

    public GroupManager(IProject proj) {
        m_Project = proj;
        m_OnlineValueConf = m_Project.getLookup().lookup(OnlineValueConfig.class);
        // Uses the proj argument directly; m_PluginConfig is assigned only here.
        setupPluginConfig(proj);
    }

    /**
     * Removes every active online value of the device from the recorder. The stored group item is
     * not touched, and a device without active values is a no-op.
     */
    private void deleteAllOnlineValues(int deviceId) throws StorageException {
        DeviceInformation devInfo = BaseRestServiceAdapter.getDeviceInfo(m_Project, deviceId);
        List<ActiveOnlineValue> activeOnlineValues = CommonHelper
            .loadIDb(m_Project)
            .getActiveOnlineValues();
        List<ActiveOnlineValue> filterByDevId = ValueHelper.filterByDevId(activeOnlineValues, deviceId);
        filterByDevId
            .stream()
            .forEach(i -> m_OnlineValueConf.removeOnlineValue(devInfo, i.getValueType(), i.getTimebase()));
    }

    /**
     * Returns all onliner able values of a device.
     *
     * @param devId
     * @return
     */
    private Set<IValue> getIvals(int devId) {
        List<DeviceInformation> filteredDevices = CommonValueDataHelper
            .getDeviceInfoByDevId(m_Project, devId);
        return CommonValueDataHelper.loadIvalsByType(filteredDevices, ProviderType.ONLINE, CategoryType.ALL.getCategoryType());
    }

    /**
     * Copies every onlinerecorder value of the source device to the target
     * device, as long as the target device provides a similar value.
     *
     * @param devIdFrom
     * @param devIdTo
     * @throws StorageException
     */
    private void copyValidValues(int devIdFrom, int devIdTo) throws StorageException {
        DeviceInformation devInfoTo = BaseRestServiceAdapter.getDeviceInfo(m_Project, devIdTo);
        DeviceInformation devInfoFrom = BaseRestServiceAdapter.getDeviceInfo(m_Project, devIdFrom);
        List<ActiveOnlineValue> activeOnlineValues = CommonHelper
            .loadIDb(m_Project)
            .getActiveOnlineValues();
        List<ActiveOnlineValue> onlineValuesFrom = ValueHelper.filterByDevId(activeOnlineValues, devIdFrom);
        // Target values are loaded once and reused for every source value.
        Set<IValue> ivals = getIvals(devIdTo);
        onlineValuesFrom
            .stream()
            .filter(ov -> {
                // The source value type is tagged with the source device, because the conversion
                // to IValue only works correctly with a device set.
                IValue ival = ValueHelper.valueTypeToTaggedIValue(ov.getValueType(), devInfoFrom);
                // True if any target value is similar to the source value. Every target value is
                // tested, and an empty target set drops every source value.
                return ivals
                    .stream()
                    .reduce(false,
                        (res, ival2) -> RelationService.similarTo(ival2).test(ival) || res, (b1, b2) -> b1 || b2);

            })
            .forEach(ov -> m_OnlineValueConf.addOnlineValue(devInfoTo, ov.getValueType(), ov.getTimebase()));
    }

    /**
     * Copies onliner configuration from source to target and stores the copy as
     * config of the target. The existing onliner values of the target are
     * removed first.
     *
     * @param deviceId
     * @param deviceIdTarget
     * @param errLimit
     * @param tmGrpId
     * @throws IllegalStateException
     * @throws TimeManagementException
     * @throws StorageException
     * @throws JAXBException
     */
    public void copy(int deviceId, int deviceIdTarget, int errLimit, String tmGrpId) throws IllegalStateException, TimeManagementException, StorageException, JAXBException {
        String id = TMHelper.getDefaultTmGrpId();
        String name = TMHelper.getDefaultTmGrpName();
        // tmGrpId must not be null. The default id takes its name from the bundle without any time
        // management lookup.
        if (!tmGrpId.equals(id)) {
            // An unknown id still yields a details object here (TimeInstantDetailsNA), so the name
            // comes from that object.
            ITimeInstantDetails details = TMHelper.loadDetailsById(m_Project, tmGrpId);
            name = details.getGroupName();
        }
        // TODO: Decide if we want to delete the TARGET values or not!
        deleteAllOnlineValues(deviceIdTarget);
        // Must run after the deletion; in the other order the freshly copied values would be
        // removed again, and the target would keep values that were not copied.
        copyValidValues(deviceId, deviceIdTarget);
        // errLimit is stored as the threshold. The target's existing item is overwritten.
        save(deviceIdTarget, errLimit, tmGrpId, name);
    }

    /**
     * Removes the configuration of a device and removes it from the recorder.
     *
     * @param deviceId
     * @throws StorageException
     */
    public void delete(int deviceId) throws StorageException {
        deleteAllOnlineValues(deviceId);
        // The recorder values are removed before the device's configuration entry is written with
        // null.
        m_PluginConfig.writeConfiguration(CONFIG_NAME, deviceId, null);
    }

    /**
     * Creates the configuration item that is stored for a device.
     *
     * @param devId
     * @param threshold
     * @param tmGrpId
     * @param tmGrpName
     * @return
     */
    GroupItemJaxb createGroupItemJaxb(int devId, int threshold, String tmGrpId, String tmGrpName) {
        GroupItemJaxb gi = new GroupItemJaxb();
        gi.setTMGroupId(tmGrpId);
        gi.setTMGroupName(tmGrpName);
        gi.setThreshold(threshold);
        gi.setDeviceId(devId);
        return gi;
    }

    /**
     * Saves a configuration item of a device with a threshold value of an
     * configuration. If the device already has this kind of configuration it
     * will be overwritten.
     *
     * @param devId
     * @param threshold
     * @param tmGrpId
     * @param tmGrpName
     * @throws StorageException
     * @throws JAXBException
     */
    public void save(int devId, int threshold, String tmGrpId, String tmGrpName) throws StorageException, JAXBException {
        GroupItemJaxb gi = createGroupItemJaxb(devId, threshold, tmGrpId, tmGrpName);
        save(gi);
    }

    public void save(GroupItemJaxb gi) throws JAXBException, StorageException {
        // Keyed by the item's own device id, so a second save for the same device replaces the
        // first.
        m_PluginConfig.writeConfiguration(CONFIG_NAME, gi.getDeviceId(), ResetHelper.marshalGroupItem(gi));
    }

    /**
     * Saves the configuration, resolving the name of the TM group by its id.
     *
     * @param deviceId
     * @param threshold
     * @param tmGrpId
     * @throws IllegalStateException
     * @throws TimeManagementException
     * @throws StorageException
     * @throws JAXBException
     */
    public void save(int deviceId, int threshold, String tmGrpId) throws IllegalStateException, TimeManagementException, StorageException, JAXBException {
        // Same name resolution as in copy; a null tmGrpId throws NullPointerException.
        String name;
        String id = TMHelper.getDefaultTmGrpId();
        name = TMHelper.getDefaultTmGrpName();
        if (!tmGrpId.equals(id)) {
            ITimeInstantDetails details = TMHelper.loadDetailsById(m_Project, tmGrpId);
            name = details.getGroupName();
        }
        save(deviceId, threshold, tmGrpId, name);
    }

    /**
     * Returns if device has onliner values saved.
     *
     * @param devId
     * @return
     * @throws StorageException
     * @throws JAXBException
     * @throws TimeManagementException
     */
    public boolean isSaved(int devId) throws StorageException, JAXBException, TimeManagementException {
        String saved = m_PluginConfig.getConfiguration(CONFIG_NAME, devId);
        // Only checks presence. The content is not parsed, so an item that cannot be unmarshalled
        // still counts as saved.
        return saved != null;
    }

    public Optional<GroupItemJaxb> loadConfig(int devId) throws StorageException, JAXBException, XMLStreamException {
        String jaxbStr = m_PluginConfig.getConfiguration(CONFIG_NAME, devId);
        // Empty only when nothing is stored for the device; unmarshalling errors propagate.
        return jaxbStr == null ? Optional.empty() : Optional.of(ResetHelper.unmarshalGroupItem(jaxbStr));
    }

    public Set<DeviceInformation> loadInfo() throws StorageException {
        // Entries whose item cannot be unmarshalled, or whose device cannot be resolved, come back
        // empty and are skipped in the stream. Those failures surface in throwExceptionIfNeeded
        // below.
        ExceptionCatcher catcher = new ExceptionCatcher();
        Set<DeviceInformation> infos = m_PluginConfig.getDevicesWithConfiguration(CONFIG_NAME).entrySet().stream()
            .map(catcher
                .saveExceptions((CheckedExceptionFunction<Map.Entry<Integer, String>, DeviceInformation>) (mapEntry) -> {
                    GroupItemJaxb item = ResetHelper.unmarshalGroupItem(mapEntry.getValue());
                    // The device id comes from the unmarshalled item, not from the map key. The
                    // set merges duplicates.
                    return BaseRestServiceAdapter.getDeviceInfo(m_Project, item.getDeviceId());
                }))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toSet());
        catcher.throwExceptionIfNeeded("Could not load buckets!", StorageException::new);
        return infos;
    }

    private void setupPluginConfig(IProject proj) {
        IDatabaseManager dbMgr = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase dbMan = dbMgr.getLookup().lookup(IDatabase.class);
        m_PluginConfig = dbMan.getPluginConfiguration(CONFIG_NAME);
    }

    @Override
    public String toString() {
        return "GroupManager{" + "m_Project=" + m_Project + ", m_OnlineValueConf=" + m_OnlineValueConf + ", m_PluginConfig=" + m_PluginConfig + '}';
    }

    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        /**
         * The constructor only accepts a StorageException, so this cast cannot fail.
         */
        @Override
        public StorageException getCause() {
            return (StorageException) super.getCause();
        }
    }
}
