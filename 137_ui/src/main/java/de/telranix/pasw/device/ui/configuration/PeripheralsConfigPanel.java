/*
 * Builds a Swing sub-panel that shows an S0 pulse-width editor and one titled channel panel for
 * each connector of a peripherals configuration item. The service-registered instance only answers
 * willCreatePanel and createNewPanel, and each panel it creates gets its device first and then its
 * configuration, because the channel panels need both. setConfiguration first clears any previous
 * content through closeIntern, then reads the configuration on the calling thread into m_PanelMap
 * and hands the Swing changes to the event dispatch thread. close runs the same teardown, which
 * closes every channel panel and empties the map.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.ui.configuration.inout2.SinglePeripheralsChannelPanel;
import de.telranix.pasw.ui.DialogAction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Configuration Subpanel for In- and Output configurations.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6000)
public class PeripheralsConfigPanel extends JPanel implements IConfigurationSubPanel {
	private static final String MSG_EDT_NEEDED = "Must be in EDT"; // NOI18N
	private static final long	serialVersionUID = 1L;

    private IConfiguration m_Configuration;
	private IDevice m_Device;
	/**
	 * Insertion order is kept, so the channel panels reach pnlChannels in the order getConnectors
	 * returned them.
	 */
	private final Map<IInOutChannelIndex, SinglePeripheralsChannelPanel> m_PanelMap = new LinkedHashMap<>();
    private IntegerElementEditor ieeS0PulseWidth;
    private JLabel lbS0PulseWidth;
    private JPanel pnlChannels;
    private JPanel pnlS0PulseWidth;

    /**
     * Creates new and initializes 'PeripheralsConfigPanel'.
     */
    public PeripheralsConfigPanel() {
        initComponents();
    }

	/**
	 * <i>Factory</i>method to get new instance of this class.
	 *
	 * @param device underlying {@linkplain IDevice}.
	 * @param config configuration for this device
	 * @return new instance
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		// Order matters: the device must be set before the configuration, because
		// addConnectionToMap passes m_Device to every channel panel and setConfiguration asserts
		// that it is set.
		PeripheralsConfigPanel panel = new PeripheralsConfigPanel();
		panel.setDevice(device);
        panel.setConfiguration(config);
		return panel;
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		// Only decides whether the panel is offered at all. Here config must be non-null, whereas
		// setConfiguration accepts null.
		return config.hasConfigurationItem(IPeripheralsConfig.class);
    }

	private void setDevice(IDevice device) {
		m_Device = device;
	}

	/**
	 * (Re)load Configuration to gui.
	 */
	private void setConfiguration(final IConfiguration config) {
		// Clearing first means that a null configuration, or one without the item, leaves the
		// panel empty rather than showing stale channels.
		closeIntern();

		if (config != null && config.hasConfigurationItem(IPeripheralsConfig.class)) {
			assert m_Device != null : "Device must be set";
			// This must be assigned before the connector loop, because addConnectionToMap hands
			// m_Configuration to each channel panel.
			m_Configuration = config;

            // read values from configuration
            final IPeripheralsConfig inOutConfig =
                    config.getConfigurationItem(IPeripheralsConfig.class);

            // The pulse width is read once for the overall index, not per channel.
            final IInOutChannelIndex s0OutOverall = InOutChannelIndexFactory.createInOutIndexForOverall();
            // The editor is bound inside the map step, as a side effect. A null element yields
            // false and leaves the editor unbound, since closeIntern already set it to null.
            final boolean hasS0PulseWidth = Optional.ofNullable(inOutConfig.getS0PulseWidth(s0OutOverall))
                    .map(ele -> {ieeS0PulseWidth.setElement(ele); return true;})
                    .orElse(false);
            // A missing unit becomes an empty string. It is applied only when a pulse width
            // exists.
            final String s0PulseWidthUnit = Optional.ofNullable(inOutConfig.getS0PulseWidthUnit(s0OutOverall))
                    .orElse("");

            // Channel panels are created here on the calling thread, but they are added to the
            // container only later, in updateConfigToGUI.
            inOutConfig.getConnectors().stream()
                    .forEach(this::addConnectionToMap);

            // The flag and unit are captured as final values, while the channel panels are read
            // from m_PanelMap when the runnable actually runs.
            runInEDT(() -> {
                updateConfigToGUI(hasS0PulseWidth, s0PulseWidthUnit);
            });
        }
    }

    private void updateConfigToGUI(final boolean hasSoPulseWidth, final String s0PulseWidthUnit) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // Hiding and disabling together removes the S0 section when the configuration has no pulse
        // width for the overall index.
        pnlS0PulseWidth.setVisible(hasSoPulseWidth);
        pnlS0PulseWidth.setEnabled(hasSoPulseWidth);
        if (hasSoPulseWidth) {
            // Replaces the default label text set in initComponents with the configured unit.
            ieeS0PulseWidth.setLabel(s0PulseWidthUnit);
        }

        // pnlChannels uses a one-column grid, so each channel panel becomes one row, in map order.
        m_PanelMap.entrySet().stream()
                .forEach(entry -> {
                    entry.getValue().setVisible(true);
                    pnlChannels.add(entry.getValue());
                });
    }

    private void addConnectionToMap(final IInOutChannelIndex ioChnlIdx) {
        final SinglePeripheralsChannelPanel sdop = new SinglePeripheralsChannelPanel();
        sdop.setDevice(m_Device);
        sdop.setInOut(ioChnlIdx);
        sdop.setConfiguration(m_Configuration);
        sdop.setBorder(BorderFactory.createTitledBorder(ioChnlIdx.getDisplayString()));

        m_PanelMap.put(ioChnlIdx, sdop);
    }

    @Override
    public void updateLanguage() {
        // Only the channel panels are refreshed. The S0 caption and unit keep their current texts.
        m_PanelMap.values().stream().forEach(SinglePeripheralsChannelPanel::updateLanguage);
    }

    @Override
    public String getTitle() {
		return Bundle.PeripheralsConfigPanel_Title();
	}

    public DialogAction getOKAction() {
		return null;
	}

    public DialogAction getCancelAction() {
		return null;
	}

    public String getHelpID() {
        return "PASW.Config.PeripheralsConfig";
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        pnlS0PulseWidth = new javax.swing.JPanel();
        lbS0PulseWidth = new javax.swing.JLabel();
        ieeS0PulseWidth = new IntegerElementEditor();
        pnlChannels = new javax.swing.JPanel();

        // The pulse-width section sits at the top, and the channel list takes the remaining centre
        // area.
        setLayout(new java.awt.BorderLayout());

        pnlS0PulseWidth.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PeripheralsConfigPanel.class, "InOutConfig2Panel.S0OutputConfig.Title"))); // NOI18N

        lbS0PulseWidth.setText(org.openide.util.NbBundle.getMessage(PeripheralsConfigPanel.class, "InOutConfig2Panel.S0OutputConfig.PulseWidth")); // NOI18N

        // This default stays visible until updateConfigToGUI sets the configured unit.
        ieeS0PulseWidth.setLabel("Millisekunden");

        javax.swing.GroupLayout pnlS0PulseWidthLayout = new javax.swing.GroupLayout(pnlS0PulseWidth);
        pnlS0PulseWidth.setLayout(pnlS0PulseWidthLayout);
        pnlS0PulseWidthLayout.setHorizontalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbS0PulseWidth)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlS0PulseWidthLayout.setVerticalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbS0PulseWidth)
                    .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlS0PulseWidth, java.awt.BorderLayout.PAGE_START);

        // Zero rows with one column lets the grid grow by one row per added channel panel.
        pnlChannels.setLayout(new java.awt.GridLayout(0, 1));
        add(pnlChannels, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * reload and commit are both empty, so this panel neither re-reads nor writes back when they
     * are called.
     */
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

    private void closeIntern() {
        // The editor is unbound right away on the calling thread, while removing the channel
        // panels is routed through the EDT.
        ieeS0PulseWidth.setElement(null);
        runInEDT(pnlChannels::removeAll);

        // Closing and clearing here lets the next setConfiguration start from an empty map, even
        // if the queued removeAll has not run yet.
        m_PanelMap.values().stream()
                .forEach(SinglePeripheralsChannelPanel::close);
        m_PanelMap.clear();

        m_Configuration = null;
    }

    /**
     * When already on the EDT the work runs inline and takes effect at once. Otherwise it is
     * queued with invokeLater, and this method returns before it runs.
     */
    private void runInEDT(final Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }
}
