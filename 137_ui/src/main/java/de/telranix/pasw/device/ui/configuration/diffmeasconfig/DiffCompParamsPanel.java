package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * 
 * Base Panel class for parameters of a Differential measurement.
 * 
 * The pattern is to to have a SetElementEditor where you select the type of the differential measurement.
 * 
 * Below you have a panel that can be switched in regard to the type for configuration of that
 */

public class DiffCompParamsPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    // Device and configuration we are working on
    private IDiffMeasConfig m_DiffMeasConfig = null;
    private IDevice m_Device = null;
    private IInOutChannelIndex m_Type = null;

    // Element for the select of the DiffCompMode
    private Element<IDiffCompMode> m_CompModeEle = null;

    // Current panel that is displayed for the differential measurement
    private IDiffParamPanel m_Panel = null;

    // Lookup from measurement type to the panel
    private final Map<IDiffCompMode, JPanel> m_PanelMap;

    // Set with all diff panels
    private final Set<IDiffParamPanel> m_CompPanelMap;

    // Property change listener on the compensation mode element
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    public DiffCompParamsPanel() {
        initComponents();

        m_PanelMap = new HashMap<>();
        m_CompPanelMap = new HashSet<>(10);
        updateLanguageIntern();
    }

    public void updateLanguage() {
        updateLanguageIntern();
    }

    private void updateLanguageIntern() {
        Runnable guiRunner = () -> {
            String str = ResourceTool.getResource("DiffMeasConfigPanel.DiffCalcParamsMode"); //$NON-NLS-1$
            lbCompMode.setText(str);
        };
        runInEDT(guiRunner);

        // Update the language of the displayed panel
        if (m_Panel != null) {
            m_Panel.updateLanguage();
        }
    }

    /**
     * Set the device we are working on
     * 
     * @param device device we are working on
     */
    public void setDevice(IDevice device) {
        m_Device = device;
    }

    /**
     * Set the current type we are working with
     * 
     * @param type of the channels we are working with
     */
    public void setTypes(IInOutChannelIndex type) {
        m_Type = type;
    }

    /**
     * 
     * Set the differential measurement configuration this panel works on
     * 
     * @param diffmeasconfig differential measurement configuration this panel works on
     */
    public void setConfiguration(IDiffMeasConfig diffmeasconfig) {
        // Identity check: passing the same configuration again does nothing, so its panels are not
        // rebuilt. setTypes and setDevice must be called before this, because m_Type picks the
        // channel and both are handed to every new panel.
        if (diffmeasconfig != m_DiffMeasConfig) {
            // Runs before the new configuration is stored, so the old listener, panels and
            // components are released first.
            closeIntern();
            if (diffmeasconfig != null) {
                m_DiffMeasConfig = diffmeasconfig;
                IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(m_Type);

                Set<IDiffCompMode> compmodes = channel.getDiffCompModes();
                for (IDiffCompMode compMode : compmodes) {
                    // Every selectable mode gets its panel up front, so switching modes only swaps
                    // panels. A mode without a panel is stored with a null value and is left out
                    // of m_CompPanelMap.
                    JPanel panel = DiffMeasPanelFactory.createPanel(compMode);
                    m_PanelMap.put(compMode, panel);
                    if (panel instanceof IDiffParamPanel) {
                        ((IDiffParamPanel) panel).setDevice(m_Device);
                        ((IDiffParamPanel) panel).setType(m_Type);
                        ((IDiffParamPanel) panel).setConfiguration(m_DiffMeasConfig);
                        m_CompPanelMap.add((IDiffParamPanel) panel);
                    }
                }

                m_CompModeEle = channel.getDiffCompMode();
                seeCompMode.setElement(m_CompModeEle, channel.getDiffCompModes());
                textElementDisplayer1.setElement(channel.getDiffCompModeNote());

                // The panel for the current mode is shown before the listener is attached. After
                // that, only later mode changes trigger an update.
                updatePanelEDTSafe();

                if (m_CompModeEle != null) {
                    m_CompModeEle.addPropertyChangeListener(m_PropChgLstnr);
                }
            }
        }
    }

    /**
     * Close the panels as its no longer needed
     */
    public void close() {
        closeIntern();
    }

    /**
     * Clean up and close all stuff
     */
    private void closeIntern() {
        m_DiffMeasConfig = null;
        // The listener is removed before the element reference is dropped. Otherwise it would stay
        // attached to the old element.
        if (m_CompModeEle != null) {
            m_CompModeEle.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_CompModeEle = null;
        m_Panel = null;
        m_PanelMap.clear();

        // Only panels that implement IDiffParamPanel are held here, so each of them is closed
        // exactly once.
        m_CompPanelMap.stream().forEach(IDiffParamPanel::close);
        m_CompPanelMap.clear();

        // The components are captured now because the removal may run later on the EDT.
        // invokeLater runs tasks in order, so this removal runs before the updatePanel queued by
        // setConfiguration.
        Component[] oldComponents = jPanel1.getComponents();
        Runnable guiRunner = () -> {
            for (Component component : oldComponents) {
                jPanel1.remove(component);
            }
        };
        runInEDT(guiRunner);
    }

    /**
     * Run the update of the measurement panel on the EDT
     */
    private void updatePanelEDTSafe() {
        runInEDT(this::updatePanel);
    }

    /**
     * Update the panel if the compensation mode changed
     */
    private void updatePanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT"; //$NON-NLS-1$

        jPanel1.removeAll();
        // The mode element may be missing or already released by closeIntern()
        JPanel panel = m_CompModeEle != null ? m_PanelMap.get(m_CompModeEle.getValue()) : null;

        if (panel instanceof IDiffParamPanel) {
            jPanel1.add(panel, BorderLayout.CENTER);
            m_Panel = (IDiffParamPanel) panel;
            // Device, type and configuration are pushed again each time a panel is shown, so it
            // uses the current values.
            m_Panel.setDevice(m_Device);
            m_Panel.setType(m_Type);
            m_Panel.setConfiguration(m_DiffMeasConfig);
            // Only the displayed panel gets updateLanguage from updateLanguageIntern. Every other
            // panel is brought up to date here when it is shown.
            m_Panel.updateLanguage();
        }

        // Needed after the children of jPanel1 change. Without it, the old layout stays on screen.
        revalidate();
        repaint();
    }

    /**
     * Run the runner in the EDT
     * 
     * @param guiRunner runner to execute on the EDT
     */
    private void runInEDT(Runnable guiRunner) {
        // On the EDT the runner runs at once, in the caller's order. From any other thread it runs
        // later.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Listener for a change of the compensation mode
     */
    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // This is a prefix match, so any property name that starts with this text triggers a
            // panel update.
            if (evt.getPropertyName().startsWith("PROP_DIFFCOMPMODE")) { //$NON-NLS-1$
                updatePanelEDTSafe();
            }
        }
    }

    @SuppressWarnings("nls")
    private void initComponents() {

        lbCompMode = new JLabel();
        seeCompMode = new SetElementEditor();
        textElementDisplayer1 = new TextElementDisplayer();
        jPanel1 = new JPanel();

        lbCompMode.setText("jLabel1");

        jPanel1.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(lbCompMode).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(textElementDisplayer1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(seeCompMode, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
                                .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbCompMode)
                                .addComponent(seeCompMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textElementDisplayer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));
    }

    private JPanel jPanel1;
    private JLabel lbCompMode;
    private SetElementEditor<IDiffCompMode> seeCompMode;
    private TextElementDisplayer textElementDisplayer1;
}
