/*
 * Supplies an averaging value list over live online data for one device value. Device and value
 * come from the constructor or from loadFromConfig; run() wraps an OnlineValueList in an
 * AveragingValueList and passes it to setValueList. While restoring, a saved PowerReactive value
 * is replaced by PowerReactivefund when the connected device's values service does not offer it.
 * The configuration holds three attributes: device id and the two enum names of the value type.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.graph.values.online.OnlineValueList;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Loads a value from online-connection and adds an averaging
 * value list upon it
 * 
 * uses {@link OnlineValueList} and {@link AveragingValueList}
 * 
 */
public class OnlineValueLoader extends AbstractValueListLoader {

    /**
     * These keys are shared by getConfigurationNode and loadFromConfig, so both sides always use
     * the same names.
     */
    private static final String SAVEKEY_DEVICEID = "DeviceID";
    private static final String SAVEKEY_VTYPE_VALUE = "VType.Value";
    private static final String SAVEKEY_VTYPE_TYPE = "VType.Type";

    private DeviceInformation m_DeviceInfo;
    private IOnlineDataServiceManager m_OnlineManager;

    public OnlineValueLoader() {
        m_DeviceInfo = null;
        m_OnlineManager = null;
    }

    public OnlineValueLoader(DeviceInformation devInfo, ValueType vType,
            IOnlineDataServiceManager manager) {
        setValue(ValueHelper.valueTypeToIValueWithDevice(vType, devInfo));
        m_DeviceInfo = devInfo;
        m_OnlineManager = manager;
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr,
            ConfigurationNode confignode) {
        m_OnlineManager = onlineMgr;
        int deviceId = ConfigurationTools.getInteger(confignode, SAVEKEY_DEVICEID, -1);
        if (deviceId >= 0) {
            m_DeviceInfo = devMgr.getDevice(deviceId);
        }
        final Values value = ConfigurationTools.getEnumValue(confignode, SAVEKEY_VTYPE_VALUE,
                Values.class);
        final Types type = ConfigurationTools.getEnumValue(confignode, SAVEKEY_VTYPE_TYPE,
                Types.class);
        // vTypeTemp is null when either enum attribute is missing.
        final ValueType vTypeTemp = (value != null && type != null)
                ? ValueType.valueOf(value, type)
                : null;

        // Unlike the other loaders, this dereferences m_DeviceInfo during restore, so a device
        // must be known from DeviceID or an earlier state.
        final IDevice device = m_DeviceInfo.getDevice();
        // Patching happens only when the device object is available; otherwise the saved type is
        // used as is.
        final ValueType vType = device != null
                ? patchValueType(device, value, vTypeTemp)
                : vTypeTemp;

        setValue(ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo));
    }

    /**
     * Patch some special case of old ValueTypes
     * 
     * @param device
     *            the device to check
     * @param value
     *            the value to check
     * @param vType
     *            the ValueType to replace by returning it
     * @return the ValueType or a replaced ValueType
     */
    private ValueType patchValueType(IDevice device, Values value, ValueType vType) {
        ValueType result = vType;
        // Only PowerReactive is checked; every other value is returned unchanged. For example, a
        // saved PowerReactive whose device service lacks that value becomes PowerReactivefund with
        // the same Type.
        if (Values.PowerReactive.equals(value)) {
            final IValuesService valuesService = device.getService(IValuesService.class);
            // patch to PowerReactivefund if PowerReactive is not available
            if (valuesService != null) {
                try {
                    if (!valuesService.getValues().contains(value)) {
                        result = ValueType.valueOf(Values.PowerReactivefund, vType.getType());
                    }
                } finally {
                    // Prevent resource leak
                    valuesService.closeService();
                }
            }
        }
        return result;
    }

    @Override
    protected ConfigurationNode getConfigurationNode() {
        final ConfigurationNode confignode = new HierarchicalConfiguration.Node();
        // The value type is read back from the base class value set in the constructor or
        // loadFromConfig.
        addAttrToNode(confignode, SAVEKEY_DEVICEID, m_DeviceInfo.getDeviceId());
        addAttrToNode(confignode, SAVEKEY_VTYPE_VALUE, getValueType().getValue().name());
        addAttrToNode(confignode, SAVEKEY_VTYPE_TYPE, getValueType().getType().name());
        return confignode;
    }

    @Override
    public void run() {
        final OnlineValueList onlineValueList = new OnlineValueList(m_DeviceInfo, getValueType(), m_OnlineManager);
        // The online list is not set directly; averaging is always layered on top of it.
        setValueList(new AveragingValueList(onlineValueList));
    }

    /**
     * This loader reports false, while OnlineWaveformLoader reports true.
     */
    public boolean isDoubleColorAllowed() {
        return false;
    }

    private void addAttrToNode(ConfigurationNode node, String attrName, Object attrValue) {
        node.addAttribute(new HierarchicalConfiguration.Node(attrName, attrValue));
    }

}
