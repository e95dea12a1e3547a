/*
 * Supplies a graph with a painter for one measured sequence, plotted as values against time. It
 * stores the information needed to fetch that sequence again rather than the sequence data itself.
 * getPainter attaches a node whose attributes hold the device id, time range, the two value type
 * parts and the sequence type. loadFromConfig reads those attributes, looks up the device and asks
 * its value fetcher for the sequence again. The axis and painter methods all read the sequence, so
 * it must first be set by the constructor or by a load that finds a device.
 */
package de.telranix.pasw.graph.adder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.DefaultGraphColorManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.SequencePainter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.awt.Color;
import java.util.Optional;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class SequenceAdder implements IPainterAdder {

    public static final String PROP_DEVICEID = "DeviceID";
    public static final String PROP_STARTTIME = "Starttime";
    public static final String PROP_ENDTIME = "Endtime";
    /**
     * The value type is stored as its two enum parts and rebuilt with ValueType.valueOf on load.
     */
    public static final String PROP_VTYPEVALUE = "VType.Value";
    public static final String PROP_VTYPETYPE = "VType.Type";
    public static final String PROP_SEQUENCETYPE = "SequenceType";

    private Lookup m_Lookup = Lookup.EMPTY;
    /**
     * Null after the no-argument constructor, and left unchanged by loadFromConfig when no device
     * is found.
     */
    private Sequence m_Value;

    public SequenceAdder() {
        m_Value = null;
    }

    public SequenceAdder(Sequence value) {
        m_Value = value;
    }

    @Override
    public void setProjectLookup(Lookup lookup) {
        m_Lookup = lookup;
    }

    @Override
    public IAxisConfig getXAxisConfig() {
        IValue value = m_Value.getValue();
        return AxisConfigFactory.createConfigForValueAxis(value, m_Lookup);
    }

    @Override
    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForTimeAxis();
    }

    @Override
    public IPainter getPainter() {
        SequencePainter painter = new SequencePainter(m_Value, m_Lookup);

        IGraphColorManager colorManager = Optional.ofNullable( m_Lookup.lookup( IGraphColorManager.class ))
                                                  .orElse( DefaultGraphColorManager.singleton() );

        ValueType vType = m_Value.getValueType();
        // The colour is the manager's value colour for the sequence's value type.
        Color color = colorManager.getValueColor( vType );

        painter.setColor(color);
        painter.setLoaderClass(getClass().getName());
        painter.setConfigurationNode(getConfigurationNode());

        return painter;
    }

    @Override
    public boolean isDoubleColorAllowed() {
        return true;
    }

    private ConfigurationNode getConfigurationNode() {
        // Attributes sit directly on the returned root node with no child element, since one adder
        // holds exactly one sequence.
        ConfigurationNode result = new HierarchicalConfiguration.Node();
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_DEVICEID, m_Value.getDeviceInformation().getDeviceId()));
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_STARTTIME, m_Value.getStartTime()));
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_ENDTIME, m_Value.getEndTime()));
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_VTYPEVALUE, m_Value.getValueType().getValue().name()));
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_VTYPETYPE, m_Value.getValueType().getType().name()));
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_SEQUENCETYPE, m_Value.getType().name()));

        return result;
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {

        DeviceInformation devInfo = null;
        // -1 means no device; devInfo then stays null and the fetch below is skipped.
        int deviceId = ConfigurationTools.getInteger(confignode, PROP_DEVICEID, -1);
        if (deviceId >= 0) {
            devInfo = devMgr.getDevice( deviceId );
        }

        // Missing times read as -1 and are passed to the fetcher as they are.
        long startTime = ConfigurationTools.getLong(confignode, PROP_STARTTIME,-1);
        long endTime = ConfigurationTools.getLong(confignode, PROP_ENDTIME, -1);

        Values value = ConfigurationTools.getEnumValue(confignode, PROP_VTYPEVALUE, Values.class);
        Types type = ConfigurationTools.getEnumValue( confignode, PROP_VTYPETYPE, Types.class);

        SequenceType sType = ConfigurationTools.getEnumValue(confignode, PROP_SEQUENCETYPE, SequenceType.class);

        ValueType vType = null;
        // Both parts are needed. If either is missing, vType stays null and the fetcher receives
        // null.
        if ((value != null) && (type != null)) {
            vType = ValueType.valueOf(value, type);
        }

        if (devInfo != null) {
            // The sequence is fetched again from the device rather than rebuilt from stored
            // samples, so the painter shows whatever the device's value fetcher returns for this
            // range at load time.
            m_Value = devInfo.getValueFetcher().getSequence(startTime, endTime, sType, vType);
        }

    }
}
