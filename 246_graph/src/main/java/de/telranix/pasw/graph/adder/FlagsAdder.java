/*
 * Supplies a graph with a painter that draws flags as red areas against a time axis, and saves and
 * restores the flag list as an Apache Commons Configuration node tree. getPainter attaches a node
 * built from the current flags, with a Version attribute of 1 and a "Flags" child holding one
 * "flag-i" node per flag. loadFromConfig rebuilds the list from that layout, looking up each
 * device in the device manager. The project lookup is ignored and no value axis is supplied.
 */
package de.telranix.pasw.graph.adder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.FlagAreaPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class FlagsAdder implements IPainterAdder {

    /**
     * Written as 1 by getConfigurationNode; loadFromConfig does not read it.
     */
    public static final String PROP_STORAGEVERSION = "Version";
    public static final String PROP_DEVICEID = "DeviceID";
    public static final String PROP_STARTTIME = "StartTime";
    public static final String PROP_ENDTIME = "EndTime";
    public static final String PROP_FLAGTYPES = "FlagTypes";
    /**
     * Replaced as a whole by loadFromConfig. The no-argument constructor starts it as an immutable
     * empty list.
     */
    private List<Flag> m_Flags;

    public FlagsAdder() {
        m_Flags = Collections.emptyList();
    }

    public FlagsAdder(List<Flag> flags) {
        m_Flags = flags;
    }

    @Override
    public void setProjectLookup(Lookup lookup) {
    }

    @Override
    public IAxisConfig getXAxisConfig() {
        // Flags carry no value dimension, so this returns no X axis configuration.
        return null;
    }

    @Override
    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForTimeAxis();
    }

    @Override
    public IPainter getPainter() {
        FlagAreaPainter painter = new FlagAreaPainter();
        painter.setFlags(m_Flags);
        painter.setColor(Color.RED);
        painter.setLoaderClass(getClass().getName());
        painter.setConfigurationNode(getConfigurationNode());
        return painter;
    }

    @Override
    public boolean isDoubleColorAllowed() {
        return true;
    }

    private ConfigurationNode getConfigurationNode() {
        ConfigurationNode result = new HierarchicalConfiguration.Node();
        result.addAttribute(new HierarchicalConfiguration.Node(PROP_STORAGEVERSION, Integer.valueOf(1)));
        ConfigurationNode flagsnode = new HierarchicalConfiguration.Node("Flags");

        for (int i = 0; i < m_Flags.size(); i++) {
            Flag flag = m_Flags.get(i);
            ConfigurationNode flagnode = new HierarchicalConfiguration.Node("flag-" + i);
            flagnode.addAttribute(new HierarchicalConfiguration.Node(PROP_DEVICEID, Integer.valueOf(flag.getDeviceInformation().getDeviceId())));
            flagnode.addAttribute(new HierarchicalConfiguration.Node(PROP_STARTTIME, Long.valueOf(flag.getStartTime())));
            flagnode.addAttribute(new HierarchicalConfiguration.Node(PROP_ENDTIME, Long.valueOf(flag.getEndTime())));

            // Flag types are joined with commas in iteration order. For example, a flag holding
            // types A and B stores "A,B", and a flag with no types stores an empty string.
            StringBuilder sbuild = new StringBuilder(100);
            boolean first = true;
            for (FlagType fType : flag.getFlags()) {
                if (!first) {
                    sbuild.append(",");
                }
                first = false;
                sbuild.append(fType.name());
            }

            flagnode.addAttribute(new HierarchicalConfiguration.Node(PROP_FLAGTYPES, sbuild.toString()));

            flagsnode.addChild(flagnode);

        }

        result.addChild(flagsnode);

        return result;
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {
        // Stays an immutable empty list when the node has no "Flags" child.
        List<Flag> flags = Collections.emptyList();
        ConfigurationNode flagsNode = ConfigurationTools.getChildrenNode(confignode, "Flags");
        if (flagsNode != null) {
            flags = new ArrayList<>(flagsNode.getChildrenCount());
            for (int i = 0; i < flagsNode.getChildrenCount(); i++) {
                ConfigurationNode node = flagsNode.getChild(i);
                DeviceInformation devInfo = null;
                // Entries without a DeviceID read as -1 and are skipped.
                int deviceId = ConfigurationTools.getInteger(node, PROP_DEVICEID, -1);
                if (deviceId >= 0) {
                    devInfo = devMgr.getDevice(deviceId);
                    final Flag flag = new Flag(devInfo);

                    flag.setStartTime(ConfigurationTools.getLong(node, PROP_STARTTIME, 0));
                    // Missing times default to 0 and Long.MAX_VALUE, which leaves the range open
                    // on both ends.
                    flag.setEndTime(ConfigurationTools.getLong(node, PROP_ENDTIME, Long.MAX_VALUE));

                    String flagTypesString = ConfigurationTools.getString(node, PROP_FLAGTYPES, null);
                    // An empty or missing string leaves the flag with no types. Otherwise each
                    // comma-separated name must match a FlagType constant exactly, since
                    // Enum.valueOf throws IllegalArgumentException for an unknown or space-padded
                    // name.
                    if ((flagTypesString != null) && !flagTypesString.isEmpty()) {
                        String[] types = flagTypesString.split(",");
                        for (String type : types) {
                            flag.addFlag(FlagType.valueOf(type));
                        }
                    }
                    flags.add(flag);
                }
            }
        }
        // The previous list is replaced even when no flags were read.
        m_Flags = flags;
    }
}
