/*
 * Shows the flags of one device within a time window through a single FlagAreaPainter kept for the
 * loader's life. The device and window come from a FlagsTransferable, which is either passed to
 * the constructor or built by loadFromConfig from the DeviceID, StartTime and EndTime attributes.
 * run asks the transferable whether a refresh is needed. If it is, the flags are fetched through
 * the device's IValueFetcher and handed to the painter on the Swing event thread. getPainter
 * colours the painter red and attaches a configuration node that mirrors those attributes,
 * together with a Version attribute.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.FlagAreaPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * The Class FlagListLoader loads the FlagList from the database and creates a FlagAreaPainter. The FlagList
 * is reloaded from the database whenever a refresh is needed.
 */
public class FlagListLoader implements IPainterLoader {

    /** The Painter. */
    private final FlagAreaPainter m_Painter = new FlagAreaPainter();

    /** The FlagTransferable. */
    private FlagsTransferable m_FlagTrans;

    /**
     * Instantiates a new flag list loader.
     */
    public FlagListLoader() {
    }

    /**
     * Instantiates a new flag list loader.
     * 
     * @param flagsTransferable
     *        the flags transferable
     */
    public FlagListLoader(final FlagsTransferable flagsTransferable) {
        m_FlagTrans = flagsTransferable;
        // Flags are passed to the painter only when the list is non-null and non-empty; otherwise
        // the painter keeps its initial flags until a refresh.
        if (m_FlagTrans.getFlags() != null && !m_FlagTrans.getFlags().isEmpty()) {
            m_Painter.setFlags(m_FlagTrans.getFlags());
        }
    }

    @Override
    public void setProjectLookup(final Lookup lookup) {
        // The project lookup is not used by this loader.
    }

    @Override
    public void loadFromConfig(final IDBDeviceManager devMgr, final IOnlineDataServiceManager onlineMgr, final ConfigurationNode confignode) {
        DeviceInformation devInfo = null;
        final int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
        // A missing or negative DeviceID leaves m_FlagTrans as it was.
        if (deviceId >= 0) {
            devInfo = devMgr.getDevice(deviceId);

            long starttime = ConfigurationTools.getLong(confignode, "StartTime", 0);
            long endtime = ConfigurationTools.getLong(confignode, "EndTime", Long.MAX_VALUE);
            final GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
            // Any reload type other than NO_RELOAD overrides both stored times before the
            // transferable is built.
            if (reload != GraphSetReloadType.NO_RELOAD) {
                starttime = reload.getStartTime();
                endtime = reload.getEndTime();
            }

            m_FlagTrans = new FlagsTransferable(devInfo, starttime, endtime);
        }

    }

    public IAxisConfig getXAxisConfig() {
        // Returns null: no value axis is configured for flags.
        return null;
    }

    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForTimeAxis();
    }

    @Override
    public IPainter getPainter() {
        m_Painter.setColor(Color.RED);
        m_Painter.setLoaderClass(this.getClass().getName());
        m_Painter.setConfigurationNode(getConfigurationNode());
        return m_Painter;
    }

    @Override
    public void run() {
        // The fetch runs on whatever thread calls run; only the hand-over to the painter is moved
        // to the event thread.
        if (m_FlagTrans.isRefreshNeeded()) {
            refresh();
        }
    }

    /**
     * Refresh the List of flags using the Database IValueFetcher.
     */
    private void refresh() {
        // getFlags fills this list as an output parameter; the capacity of 100 is only an initial
        // size.
        final List<Flag> flags = new ArrayList<>(100);
        final IValueFetcher vFetcher = m_FlagTrans.getDeviceInformation().getValueFetcher();
        vFetcher.getFlags(m_FlagTrans.getStartTime(), m_FlagTrans.getEndTime(), flags);

        Runnable runner = new Runnable() {
            @Override
            public void run() {
                m_Painter.setFlags(flags);
            }
        };
        // On the event thread the flags are set at once; from any other thread the update is
        // queued with invokeLater, and the list is not touched again after the fetch.
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }

    }

    public boolean isDoubleColorAllowed() {
        return true;
    }

    /**
     * Gets the configuration node.
     * 
     * @return the configuration node
     */
    private ConfigurationNode getConfigurationNode() {
        final Node confignode = new Node();
        confignode.addAttribute(new Node("Version", 1));
        // The device ID and the time window are read from the transferable, so a window replaced
        // by a reload is the one that gets saved.
        confignode.addAttribute(new Node("DeviceID", m_FlagTrans.getDeviceInformation().getDeviceId()));
        confignode.addAttribute(new Node("StartTime", m_FlagTrans.getStartTime()));
        confignode.addAttribute(new Node("EndTime", m_FlagTrans.getEndTime()));
        return confignode;
    }
}
