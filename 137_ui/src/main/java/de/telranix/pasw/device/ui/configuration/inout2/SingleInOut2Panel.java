/*
 * Hosts the settings panels of one in/out channel. For every connection usage the channel offers,
 * it creates one IInOutPanel per sub-channel up front, then shows only the panels of the usage
 * currently selected. The caller sets the device and channel index, then calls setConfiguration.
 * That reads the channel, builds the panel map, binds the usage selector, shows the panels and
 * starts listening for usage changes, which rebuild the visible set. Three fields share the state:
 * m_PanelMap holds all panels by usage and sub-channel, m_InOutPanels every created panel for
 * closing, and m_ActualPanels the ones on screen.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class SingleInOut2Panel extends javax.swing.JPanel implements IConfigurationSubPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Element holding the selected usage; m_ConnUsageChgLstnr is registered on it while it is
     * present.
     */
    private Optional<Element<IConnUsage>> m_InOutTypeEle = Optional.empty();
    /**
     * Only these displayed panels receive updateLanguage.
     */
    private Optional<Set<IInOutPanel>> m_ActualPanels = Optional.empty();
    /**
     * Usage to (sub-channel to panel); an inner value is null where the factory gave no panel.
     */
    private Optional<Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>>> m_PanelMap = Optional.empty();
    /**
     * Every non-null panel created for the current configuration; closeIntern closes each one.
     */
    private Optional<Set<IInOutPanel>> m_InOutPanels = Optional.empty();
    private IInOut2ConfigChannel m_InOutChannel = null;
    private IInOutChannelIndex m_ChannelIndex = null;
    private IDevice m_Device = null;
    /**
     * One listener instance, so closeIntern removes the same object that setConfiguration added.
     */
    private final IOTypeChgLstnr m_ConnUsageChgLstnr = new IOTypeChgLstnr(this);

    /**
     * Always returns null; willCreatePanel below always returns false.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        return null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return false;
    }

    /** Creates new form SingleInOut2Panel */
    public SingleInOut2Panel() {
        initComponents();
    }

    public void setDevice(IDevice device) {
        m_Device = device;
    }

    /**
     * Must be set before setConfiguration: it selects the channel and marks the sub-channel whose
     * panel gets no titled border.
     */
    public void setInOut(IInOutChannelIndex conn) {
        m_ChannelIndex = conn;
    }

    public void setConfiguration(IConfiguration config) {
        // Tears down first, so a repeated call leaves no listener on the old element; a null
        // config or one without IInOutConfig2 leaves the panel empty.
        closeIntern();
        if ((config != null) && config.hasConfigurationItem(IInOutConfig2.class)) {
            IInOutConfig2 inoutConfig = config.getConfigurationItem(IInOutConfig2.class);
            m_InOutChannel = inoutConfig.getIOConfig(m_ChannelIndex);
            final boolean supportsSelectionOfConnUsage = m_InOutChannel.supportsSelectionOfConnUsage();
            // The flag is captured before queueing, so the selector's visibility follows the
            // channel read here.
            runInEDT(() -> {
                seeConnType.setVisible(supportsSelectionOfConnUsage);
                lbConnType.setVisible(supportsSelectionOfConnUsage);
            });
            // The map is built before the element is read, so updatePanel finds panels for the
            // selected usage.
            buildPanelMap();
            m_InOutTypeEle = Optional.ofNullable(m_InOutChannel.getConnUsage());
            m_InOutTypeEle.ifPresent(ele -> seeConnType.setElement(ele, m_InOutChannel.getConnUsages()));
            updatePanel();
            // The listener is registered only after the map and the first display exist, so any
            // event it delivers finds a built map.
            m_InOutTypeEle.ifPresent(ele -> ele.addPropertyChangeListener(m_ConnUsageChgLstnr));
        }
    }

    private void buildPanelMap() {
        Set<IConnUsage> inouttypes = m_InOutChannel.getConnUsages();
        // Capacity is usages times sub-channels, e.g. 2 usages and 3 sub-channels give 6.
        Set<IInOutPanel> panelSet = new HashSet<>(inouttypes.size() * m_InOutChannel.getSubChannels().size());
        Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>> panelMap = new HashMap<>();
        // One inner map per usage; panelSet is filled as a side effect.
        inouttypes.stream().forEach(inouttype -> panelMap.put(inouttype, createSubChannelToPanelMap(inouttype, panelSet)));
        m_PanelMap = Optional.of(panelMap);
        m_InOutPanels = Optional.of(panelSet);
    }

    /**
     * The LinkedHashMap keeps getSubChannels order, which later sets the stacking order; a null
     * panel from the factory is still stored under its sub-channel.
     */
    private Map<IInOutChannelIndex, IInOutPanel> createSubChannelToPanelMap(IConnUsage inouttype, Set<IInOutPanel> panelSet) {
        Map<IInOutChannelIndex, IInOutPanel> subChannelPanels = new LinkedHashMap<>(m_InOutChannel.getSubChannels().size());
        for (IInOutChannelIndex subChannel : m_InOutChannel.getSubChannels()) {
            IInOutPanel inoutPanel = InOutPanelFactory.createPanel(inouttype);
            JPanel panel = Optional.ofNullable(inoutPanel).map(IInOutPanel::getPanel).orElse(null);
            subChannelPanels.put(subChannel, inoutPanel);
            // Only sub-channels other than m_ChannelIndex are titled: with index A and
            // sub-channels A and B, just B's panel gets a border.
            if (!Objects.equals(subChannel, m_ChannelIndex) && (panel != null)) {
                panel.setBorder(BorderFactory.createTitledBorder(subChannel.getDisplayString()));
            }
            if (inoutPanel != null) {
                // Sub-channel before configuration matters: InOutTempMeasPanel reads its
                // sub-channel inside setConfiguration.
                inoutPanel.setDevice(m_Device);
                inoutPanel.setSubChannel(subChannel);
                inoutPanel.setConfiguration(m_InOutChannel);
                panelSet.add(inoutPanel);
            }
        }
        return subChannelPanels;
    }

    @Override
    public void updateLanguage() {
        runInEDT(this::updateLanguageIntern);
    }

    private void updateLanguageIntern() {
        // Only panels currently shown are updated; hidden ones are skipped.
        m_ActualPanels.ifPresent(panelSet -> panelSet.stream().forEach(IInOutPanel::updateLanguage));
    }

    @Override
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.InOutConfig";
    }

    private void updatePanel() {
        runInEDT(this::updatePanelEDTSafe);
    }

    /**
     * The inner map is chosen by the element's current value; no map, no element or an unknown
     * usage leaves pnlInner empty and m_ActualPanels empty.
     */
    private void updatePanelEDTSafe() {
        pnlInner.removeAll();
        Optional<Map<IInOutChannelIndex, IInOutPanel>> panelMap = m_PanelMap.map(
                panelMapIntern -> m_InOutTypeEle.map(Element::getValue).map(connUsage -> panelMapIntern.get(connUsage)).orElse(null));
        if (panelMap.isPresent()) {
            Set<IInOutPanel> panelSet = new HashSet<>();
            for (java.util.Map.Entry<IInOutChannelIndex, IInOutPanel> panelEntry : panelMap.get().entrySet()) {
                IInOutPanel panelInOut = panelEntry.getValue();
                if (panelInOut != null) {
                    // pnlInner has a vertical BoxLayout, so the panels stack top to bottom in
                    // sub-channel order.
                    pnlInner.add(panelInOut.getPanel(), BorderLayout.CENTER);
                    panelInOut.setDevice(m_Device);
                    // Panels already got this channel when created; InOutTempMeasPanel returns
                    // without change when given the same channel again.
                    panelInOut.setConfiguration(m_InOutChannel);
                    panelInOut.updateLanguage();
                    panelSet.add(panelInOut);
                }
            }
            m_ActualPanels = Optional.of(panelSet);
        } else {
            m_ActualPanels = Optional.empty();
        }
        // Needed after removeAll and add so the new children are laid out and drawn.
        this.revalidate();
        this.repaint();
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbConnType = new javax.swing.JLabel();
        seeConnType = new SetElementEditor();
        pnlInner = new javax.swing.JPanel();

        setName("pnlSingleInOut"); // NOI18N

        lbConnType.setText(NbBundle.getMessage(SingleInOut2Panel.class, "InOutConfig2Panel.ConnType")); // NOI18N
        lbConnType.setName("lbConnType"); // NOI18N

        seeConnType.setName("seeConnType"); // NOI18N

        pnlInner.setName("pnlInner"); // NOI18N
        // Stacks the sub-channel panels vertically.
        pnlInner.setLayout(new BoxLayout(pnlInner, BoxLayout.Y_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The selector row sits on top, and pnlInner below takes the remaining height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlInner, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbConnType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(seeConnType, javax.swing.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbConnType)
                    .addComponent(seeConnType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlInner, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbConnType;
    private javax.swing.JPanel pnlInner;
    private SetElementEditor<IConnUsage> seeConnType;
    // End of variables declaration//GEN-END:variables

    @Override
    public void reload() {
        // nichts zu tun
    }

    @Override
    public void commit() {
        // nichts zu tun
    }

    @Override
    public void close() {
        closeIntern();
    }

    private void closeIntern() {
        // The listener must come off before the reference is dropped, or the old element would
        // keep triggering updatePanel.
        m_InOutTypeEle.ifPresent(ele -> ele.removePropertyChangeListener(m_ConnUsageChgLstnr));
        seeConnType.setElement(null, null);
        m_InOutTypeEle = Optional.empty();
        m_InOutChannel = null;
        // The old collections are cleared on the EDT, after any update already queued there.
        final Optional<Set<IInOutPanel>> oldActualPanels = m_ActualPanels;
        final Optional<Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>>> oldPanelMap = m_PanelMap;
        final Optional<Set<IInOutPanel>> oldInOutPanels = m_InOutPanels;
        m_ActualPanels = Optional.empty();
        m_PanelMap = Optional.empty();
        m_InOutPanels = Optional.empty();
        // Capturing the old collections lets the fields reset at once, so panels built by a
        // following setConfiguration are not cleared by this queued task.
        runInEDT(() -> {
            oldActualPanels.ifPresent(Set::clear);
            oldPanelMap.ifPresent(panelMap -> {
                panelMap.entrySet().stream().map(Map.Entry::getValue).forEach(Map::clear);
                panelMap.clear();
            });
            oldInOutPanels.ifPresent(panelSet -> {
                // Each sub-panel is closed, which unbinds its editors, before the set is emptied.
                panelSet.stream().forEach(IInOutPanel::close);
                panelSet.clear();
            });
        });
        // Queued after the clearing task, so the old panels leave pnlInner only after they are
        // closed.
        runInEDT(pnlInner::removeAll);
    }

    private void runInEDT(Runnable guiRunner) {
        // Runs at once on the event thread; otherwise it queues with invokeLater in call order.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Static nested listener holding an explicit reference to its panel.
     */
    private static class IOTypeChgLstnr implements PropertyChangeListener {

        private final SingleInOut2Panel m_InOutPanel;

        private IOTypeChgLstnr(SingleInOut2Panel inOutPanel) {
            m_InOutPanel = inOutPanel;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            // Reacts to names starting with "ConnUsage" unless they end in ":Failure", ":Enabled"
            // or ":HintText". For example, "ConnUsage" rebuilds the display, while
            // "ConnUsage:Enabled" is ignored.
            if (propertyName.startsWith("ConnUsage") && isValueChangeEvent(propertyName)) {
                // This may be called off the event thread; updatePanel queues the rebuild there.
                m_InOutPanel.updatePanel();
            }
        }

        private boolean isValueChangeEvent(String propertyName) {
            return !isNotValueChangeEvent(propertyName);
        }

        private boolean isNotValueChangeEvent(String propertyName) {
            return propertyName.endsWith(":Failure") || propertyName.endsWith(":Enabled") || propertyName.endsWith(":HintText");
        }
    }
}
