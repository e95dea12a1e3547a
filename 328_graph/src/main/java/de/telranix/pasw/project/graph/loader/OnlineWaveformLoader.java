/*
 * Provides an OnlineWaveformPainter and its axis configurations for one device value, implementing
 * IPainterLoader directly rather than extending a value-list loader. State comes from the
 * constructor or loadFromConfig. setProjectLookup should be called before getPainter or
 * getXAxisConfig, since the painter, the colour manager and the x axis all read m_ProjLookup. The
 * painter is created once and reused; each getPainter call reapplies its colour, loader class name
 * and a fresh configuration node. run() does nothing because there is no data to load in advance.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.OnlineWaveformPainter;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Loads the Waveform data for Online graphs and provides the painter
 * and the Axis configuration for it
 * 
 * uses {@link OnlineWaveformPainter} 
 * 
 */
public class OnlineWaveformLoader implements IPainterLoader {

    private static final String SAVEKEY_DEVICEID = "DeviceID";
    private static final String SAVEKEY_VTYPE_VALUE = "VType.Value";
    private static final String SAVEKEY_VTYPE_TYPE = "VType.Type";
    /**
     * The bridge is looked up once per class from the default Lookup and converts the stored
     * IValue back to a legacy ValueType.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_VALUETYPE
            = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    /**
     * This holds the single painter instance; the AtomicReference lets concurrent getPainter calls
     * agree on one instance.
     */
    private final AtomicReference<OnlineWaveformPainter> m_PainterRef
            = new AtomicReference<>(null);
    /**
     * The field starts as Lookup.EMPTY until setProjectLookup replaces it; initOrGetPainter
     * asserts that this has happened.
     */
    private Lookup m_ProjLookup = Lookup.EMPTY;

    private DeviceInformation m_DeviceInfo;
    private IOnlineDataServiceManager m_OnlineManager;
    private IValue m_Value;

    public OnlineWaveformLoader() {
    }

    public OnlineWaveformLoader(DeviceInformation devInfo, ValueType vType,
            IOnlineDataServiceManager manager) {
        m_DeviceInfo = devInfo;
        m_OnlineManager = manager;
        m_Value = ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo);
    }

    @Override
    public void setProjectLookup(Lookup lookup) {
        m_ProjLookup = lookup;
    }

    // TODO having a value that might not have a corresponding ValueType might lead to
    // problems using those ValueTypes in here
    private ValueType getValueType() {
        // This returns null when the bridge finds no legacy ValueType for m_Value.
        return BRIDGE_VALUETYPE.getValueType(m_Value).orElse(null);
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr,
            ConfigurationNode confignode) {

        m_OnlineManager = onlineMgr;
        final int deviceId = ConfigurationTools.getInteger(confignode, SAVEKEY_DEVICEID, -1);
        if (deviceId >= 0) {
            m_DeviceInfo = devMgr.getDevice(deviceId);
        }
        final Values value = ConfigurationTools.getEnumValue(confignode, SAVEKEY_VTYPE_VALUE,
                Values.class);
        final Types type = ConfigurationTools.getEnumValue(confignode, SAVEKEY_VTYPE_TYPE,
                Types.class);
        final ValueType vType = (value != null && type != null)
                ? ValueType.valueOf(value, type)
                : null;

        m_Value = ValueHelper.valueTypeToIValueWithDevice(vType, m_DeviceInfo);
    }

    public IAxisConfig getXAxisConfig() {
        // The x axis is a value axis centred on zero, while getYAxisConfig supplies a seconds
        // axis.
        final IAxisConfig result = AxisConfigFactory.createConfigForValueAxis(m_Value, m_ProjLookup);
        result.isCenterZero(true);
        return result;
    }

    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForSecondsAxis();
    }

    @Override
    public IPainter getPainter() {
        final OnlineWaveformPainter painter = initOrGetPainter();
        final IGraphColorManager graphColorManager
                = m_ProjLookup.lookup(IGraphColorManager.class);
        // The colour comes from the project's IGraphColorManager and is reapplied on every call,
        // not only when the painter is created.
        painter.setColor(graphColorManager.getValueColor(m_Value));
        painter.setLoaderClass(getClass().getName());
        // A new configuration node is built from the current state on each call and attached to
        // the painter together with this loader's class name.
        painter.setConfigurationNode(getConfigurationNode());
        return painter;
    }

    /**
     * Inits the painter if it has not been set already in a thread safe manner and returns it in
     * any case.
     * 
     * @return the painter
     */
    private OnlineWaveformPainter initOrGetPainter() {
        // Only the first caller's compareAndSet succeeds. Later calls still construct a painter
        // argument, which is then discarded. The assertion runs only on a successful creation and
        // only when assertions are enabled.
        if (m_PainterRef.compareAndSet(null, new OnlineWaveformPainter(m_DeviceInfo, getValueType(),
                m_OnlineManager, m_ProjLookup))) {
            assert !m_ProjLookup.equals(Lookup.EMPTY) : "Lookup is not set!";
        }
        // The reference is read again so that a caller losing the race gets the painter the winner
        // stored.
        return m_PainterRef.get();
    }

    // nothing to load in advance
    @Override
    public void run() {
    }

    /**
     * Waveforms allow double colour, unlike OnlineValueLoader.
     */
    public boolean isDoubleColorAllowed() {
        return true;
    }

    /**
     * These are the same keys loadFromConfig reads. The value type comes through the bridge from
     * m_Value.
     */
    private ConfigurationNode getConfigurationNode() {
        final ConfigurationNode configNode = new HierarchicalConfiguration.Node();
        addAttrToNode(configNode, SAVEKEY_DEVICEID, m_DeviceInfo.getDeviceId());
        final ValueType vType = getValueType();
        addAttrToNode(configNode, SAVEKEY_VTYPE_VALUE, vType.getValue().name());
        addAttrToNode(configNode, SAVEKEY_VTYPE_TYPE, vType.getType().name());
        return configNode;
    }

    private void addAttrToNode(ConfigurationNode node, String attrName, Object attrValue) {
        node.addAttribute(new HierarchicalConfiguration.Node(attrName, attrValue));
    }

}
