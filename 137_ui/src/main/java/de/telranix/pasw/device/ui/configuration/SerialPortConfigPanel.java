/*
 * Builds a vertically stacked Swing settings panel with one titled sub-panel for each device ID,
 * COM port and gateway listed in a configuration. The instance registered as a service works as a
 * factory: willCreatePanel checks whether the configuration holds any of the three items, and
 * createNewPanel builds a fresh panel and fills it on the event dispatch thread. Filling first
 * closes and clears any earlier sub-panels. It then records the new ones in three enum-keyed maps,
 * sizes the panel from their preferred sizes and refreshes their texts. close tears down the same
 * maps, while reload and commit do nothing here.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration.DeviceID;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3600)

public class SerialPortConfigPanel extends JPanel implements IConfigurationSubPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Each map holds one sub-panel per enum key. Iteration follows the enum's declaration order,
     * and that order drives sizing, language refresh and closing. The order in which sub-panels
     * are added to the layout follows the iteration of the sets read from the configuration
     * instead.
     */
    private final Map<DeviceID, SingleSerialPortDeviceIDPanel> m_DeviceIDPanelMap = new EnumMap<>(DeviceID.class);
    private final Map<ComPort, SingleSerialPortPanel> m_ComPortPanelMap = new EnumMap<>(ComPort.class);
    private final Map<GateWay, SingleGateWayConfigPanel> m_GateWayPanelMap = new EnumMap<>(GateWay.class);

    public SerialPortConfigPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        // The registered instance is never filled itself; every call returns a separate panel, and
        // the device argument is not used.
        final SerialPortConfigPanel panel = new SerialPortConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * removeAll goes through runInEDT, so when this is called off the event dispatch thread the
     * components are removed later, while the sub-panels are closed and the maps cleared at once
     * on the calling thread.
     */
    private void closeIntern() {
        final Runnable runner = new Runnable() {
            @Override
            public void run() {
                SerialPortConfigPanel.this.removeAll();
            }
        };
        runInEDT(runner);

        for (final SingleSerialPortDeviceIDPanel panel : m_DeviceIDPanelMap.values()) {
            panel.close();
        }
        m_DeviceIDPanelMap.clear();

        for (final SingleSerialPortPanel panel : m_ComPortPanelMap.values()) {
            panel.close();
        }
        m_ComPortPanelMap.clear();

        for (final SingleGateWayConfigPanel panel : m_GateWayPanelMap.values()) {
            panel.close();
        }
        m_GateWayPanelMap.clear();
    }

    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        // True if any one of the three items is present, so a single panel covers every
        // combination of device IDs, COM ports and gateways.
        return config.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class) ||
                config.hasConfigurationItem(ISerialPortConfiguration.class) ||
                config.hasConfigurationItem(IGateWayConfiguration.class);
    }

    private void initComponents() {
        setName("Form"); // NOI18N

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    private void setConfiguration(final IConfiguration config) {
        final Runnable runner = new Runnable() {
            @Override
            public void run() {
                setConfigurationInternal(config);
            }
        };
        runInEDT(runner);
    }

    /**
     * Runs the task immediately on the event dispatch thread, otherwise queues it, so
     * setConfiguration can return before the panel is filled.
     */
    private void runInEDT(final Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void setConfigurationInternal(final IConfiguration config) {
        // Clearing first keeps a repeated call from stacking a second set of sub-panels. On the
        // event dispatch thread removeAll runs synchronously here, before anything new is added.
        closeIntern();
        // A null configuration or one with none of the items leaves the panel empty, with a
        // preferred size of 0 by 0.
        if (config != null && config.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class)) {
            final ISerialPortDeviceIDConfiguration devAddrCfg = config
                    .getConfigurationItem(ISerialPortDeviceIDConfiguration.class);
            final Set<DeviceID> deviceIDs = devAddrCfg.getDeviceIDs();
            for (final DeviceID deviceID : deviceIDs) {
                addDeviceID(deviceID, config);
            }
        }

        if (config != null && config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            final ISerialPortConfiguration serPortCfg = config.getConfigurationItem(ISerialPortConfiguration.class);
            final Set<ComPort> comports = serPortCfg.getComPorts();
            for (final ComPort comport : comports) {
                addComPort(comport, config);
            }
        }

        if (config != null && config.hasConfigurationItem(IGateWayConfiguration.class)) {
            final IGateWayConfiguration gateWayConfig = config.getConfigurationItem(IGateWayConfiguration.class);
            final Set<GateWay> gateways = gateWayConfig.getGateWays();
            for (final GateWay gateway : gateways) {
                addGateWay(gateway, config);
            }
        }

        // The panel stacks its children along the Y axis, so heights add up and the widest child
        // sets the width. For example, children of 200x80 and 250x60 give 250x140. The compound +=
        // narrows each double height back to int.
        int height = 0;
        int width = 0;
        for (final SingleSerialPortDeviceIDPanel panel : m_DeviceIDPanelMap.values()) {
            panel.setEnabled(true);
            panel.setVisible(true);
            final Dimension size = panel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }

        for (final SingleSerialPortPanel panel : m_ComPortPanelMap.values()) {
            panel.setEnabled(true);
            panel.setVisible(true);
            final Dimension size = panel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }

        for (final SingleGateWayConfigPanel panel : m_GateWayPanelMap.values()) {
            panel.setEnabled(true);
            panel.setVisible(true);
            final Dimension size = panel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }

        // The preferred size is fixed at this point and is not recomputed if a sub-panel's size
        // changes later.
        setPreferredSize(new Dimension(width, height));
        updateLanguage();
    }

    private void addDeviceID(final DeviceID deviceID, final IConfiguration config) {
        final SingleSerialPortDeviceIDPanel stp = new SingleSerialPortDeviceIDPanel();
        stp.setDeviceID(deviceID);
        stp.setConfiguration(config);
        // The border title comes from a resource key built from the enum constant name; a constant
        // X gives "ComPortConfig.DeviceID.X". It is read once here, and updateLanguage does not
        // rebuild it.
        stp.setBorder(new TitledBorder(ResourceTool.getResource("ComPortConfig.DeviceID." + deviceID.name()))); // NOI18N
        m_DeviceIDPanelMap.put(deviceID, stp);
        add(stp);
    }

    private void addComPort(final ComPort comport, final IConfiguration config) {
        final SingleSerialPortPanel stp = new SingleSerialPortPanel();
        stp.setComPort(comport);
        stp.setConfiguration(config);
        // Same scheme as for device IDs, but the key has no extra segment: "ComPortConfig."
        // followed by the port constant name.
        stp.setBorder(new TitledBorder(ResourceTool.getResource("ComPortConfig." + comport.name()))); // NOI18N
        m_ComPortPanelMap.put(comport, stp);
        add(stp);
    }

    private void addGateWay(final GateWay gateway, final IConfiguration config) {
        final SingleGateWayConfigPanel stp = new SingleGateWayConfigPanel();
        stp.setGateWay(gateway);
        stp.setConfiguration(config);
        // Gateway titles use the "ComPortConfig.GateWay." prefix plus the constant name.
        stp.setBorder(new TitledBorder(ResourceTool.getResource("ComPortConfig.GateWay." + gateway.name()))); // NOI18N
        m_GateWayPanelMap.put(gateway, stp);
        add(stp);
    }

    @Override
    public void updateLanguage() {
        for (final SingleSerialPortDeviceIDPanel panel : m_DeviceIDPanelMap.values()) {
            panel.updateLanguage();
        }
        for (final SingleSerialPortPanel panel : m_ComPortPanelMap.values()) {
            panel.updateLanguage();
        }
        for (final SingleGateWayConfigPanel panel : m_GateWayPanelMap.values()) {
            panel.updateLanguage();
        }
    }

    @Override
    public String getTitle() {
        // The tab or section title is looked up on each call, so it follows the current resource
        // language.
        return ResourceTool.getResource("ComPortConfig.SerialPortPanel.Title"); // NOI18N
    }

    /**
     * Returns no action of its own; the same holds for the cancel action below.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * A fixed help ID, independent of the configuration shown.
     */
    public String getHelpID() {
        return "PASW.Config.SerialPort";
    }
}
