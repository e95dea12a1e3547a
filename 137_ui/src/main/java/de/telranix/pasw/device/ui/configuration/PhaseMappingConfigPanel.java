/*
 * Shows two Swing sections, voltage and current. In each section, every input of a phase-mapping
 * configuration item gets a bold caption and a selector that picks from that same set of inputs,
 * and a current input may also get a checkbox for its connection-change element. The registered
 * instance answers willCreatePanel and createNewPanel. A new panel's setConfiguration clears old
 * rows, stores the item and builds both sections on the event dispatch thread. IMappingItem lets
 * one PanelBuilder serve both sections: VoltageMappingItem supplies voltage inputs and mappings,
 * and CurrentMappingItem supplies current inputs, mappings and invert elements. getTitle reads the
 * stored item, so it needs a configuration that is set and not yet closed.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import java.awt.Font;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

/**
 * Konfigurationspanel für Kanalzuordnung.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 300)
public class PhaseMappingConfigPanel extends JPanel implements IConfigurationSubPanel {

    private static final String MSG_EDT_NEEDED = "Must be in EDT"; // NOI18N
    /**
     * Non-null only between a setConfiguration that found the item and the next closeIntern.
     */
    private IPhaseMappingConfiguration m_PMConfig;

    /**
     * Creates new PhaseMappingConfigPanel.
     */
    public PhaseMappingConfigPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // The device argument is not passed on. Only the configuration drives this panel.
        final PhaseMappingConfigPanel panel = new PhaseMappingConfigPanel();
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

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only decides whether the panel is offered. config must be non-null here.
        return config.hasConfigurationItem(IPhaseMappingConfiguration.class);
    }

    @Override
    public void updateLanguage() {/* nothing to do */ }

    @Override
    public String getTitle() {
        // The title comes from the configuration item rather than a resource bundle, so it depends
        // on m_PMConfig being set.
        return m_PMConfig.getDisplayName();
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }
    // --------------------------------------------------------------

    private void setConfiguration(IConfiguration config) {
        // Clearing first removes the rows of any earlier configuration. If config lacks the item,
        // both sections stay empty.
        closeIntern();
        if (config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
            m_PMConfig = config.getConfigurationItem(IPhaseMappingConfiguration.class);

            // The mapping items are created when the runner executes, but they use the
            // configuration captured here, when the runner is built.
            final IPhaseMappingConfiguration pmConfig = m_PMConfig;
            // Both sections are filled by one runnable, voltage first, so they change together on
            // the EDT.
            final Runnable guiRunner = () -> {
                // Voltage ---------------------------------------------------------
                showSubPanel(pnlVoltage, new VoltageMappingItem(pmConfig));
                // Current ---------------------------------------------------------
                showSubPanel(pnlCurrent, new CurrentMappingItem(pmConfig));
            };
            runInEDT(guiRunner);
        }
    }

    /**
     * Set up sub panels (fuer Channel<->Phase Konfiguration)
     */
    private void showSubPanel(final JPanel panel, final IMappingItem mappingItem) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // A null item, or a null or empty input set, hides the section. For example, a
        // configuration with no current inputs shows only the voltage section.
        Set<IType> inputs = (mappingItem == null) ? null : mappingItem.getInputs();
        final boolean isPresent = inputs != null && !inputs.isEmpty();

        panel.setVisible(isPresent);
        if (isPresent) {
            // A new builder is made for each call, and it installs a fresh GroupLayout on the
            // panel, replacing any earlier one.
            new PanelBuilder(panel, mappingItem).buildPanel();
        }
    }

    private void closeIntern() {
        // The item is dropped at once on the calling thread, while removing the rows may be
        // queued.
        m_PMConfig = null;
        final Runnable guiRunner = () -> {
            assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
            pnlCurrent.removeAll();
            pnlVoltage.removeAll();
        };
        // Off the EDT, this removal is queued before the build queued by setConfiguration.
        // invokeLater runs tasks in order, so the new rows are not wiped.
        runInEDT(guiRunner);
    }

    private void runInEDT(final Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        setName("Form"); // NOI18N
        // Each section takes a full row of its own because its gridwidth is REMAINDER.
        setLayout(new java.awt.GridBagLayout());

        pnlVoltage.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PhaseMappingConfigPanel.class, "PASW.voltage"))); // NOI18N
        pnlVoltage.setName("pnlVoltage"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(pnlVoltage, gridBagConstraints);

        pnlCurrent.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PhaseMappingConfigPanel.class, "PASW.current"))); // NOI18N
        pnlCurrent.setName("pnlCurrent"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(pnlCurrent, gridBagConstraints);

        pnlFill.setName("pnlFill"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the filler has vertical weight, so it absorbs the spare height and keeps both
        // sections at the top.
        gridBagConstraints.weighty = 1.0;
        add(pnlFill, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final javax.swing.JPanel pnlCurrent = new javax.swing.JPanel();
    /**
     * These panels are created at declaration, so they already exist when the constructor calls
     * initComponents.
     */
    private final javax.swing.JPanel pnlFill = new javax.swing.JPanel();
    private final javax.swing.JPanel pnlVoltage = new javax.swing.JPanel();
    // End of variables declaration//GEN-END:variables

    private static class PanelBuilder {

        /**
         * The section being filled, and the source of its inputs and elements.
         */
        private final JPanel m_Panel;
        private final IMappingItem m_MappingItem;

        private PanelBuilder(JPanel panel, IMappingItem mappingItem) {
            m_Panel = panel;
            m_MappingItem = mappingItem;
        }

        /**
         * Horizontally the layout is a gap, a label column, a gap, a selection column and a gap.
         * Vertically it is a gap, then for each input a baseline row, an optional checkbox row and
         * a small gap. For example, two current inputs that both have invert elements give four
         * rows, two labels in the label column, and two selectors plus two checkboxes in the
         * selection column.
         */
        private void buildPanel() {

            final GroupLayout panelLayout = new GroupLayout(m_Panel);
            m_Panel.setLayout(panelLayout);

            final GroupLayout.SequentialGroup seqGrpHorz = panelLayout.createSequentialGroup();
            final GroupLayout.SequentialGroup seqGrpVert = panelLayout.createSequentialGroup();

            // The groups are installed before they are filled. Components added later still count,
            // because the layout holds these same group objects.
            panelLayout.setVerticalGroup(seqGrpVert);
            panelLayout.setHorizontalGroup(seqGrpHorz);

            seqGrpHorz.addContainerGap();
            seqGrpVert.addContainerGap();

            final GroupLayout.ParallelGroup parGrpLabel = panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
            final GroupLayout.ParallelGroup parGrpSelection = panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);

            seqGrpHorz.addGroup(parGrpLabel);
            seqGrpHorz.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
            seqGrpHorz.addGroup(parGrpSelection);
            seqGrpHorz.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

            final Set<IType> deviceInputs = m_MappingItem.getInputs();
            // The checkbox text is fetched once and reused for every input.
            final String txtChange = Bundle.PASW_ChangeKL();

            // Rows follow the iteration order of the set returned by getInputs.
            for (IType input : deviceInputs) {
                createCommonComponents(panelLayout, seqGrpVert, parGrpLabel, parGrpSelection, input, deviceInputs);
                createAddComps(panelLayout, seqGrpVert, parGrpSelection, input, txtChange);
                seqGrpVert.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
            }
        }

        private void createCommonComponents(GroupLayout panelLayout, final GroupLayout.SequentialGroup seqGrpVert, final GroupLayout.ParallelGroup parGrpLabel, final GroupLayout.ParallelGroup parGrpSelection, IType input, Set<IType> deviceInputs) {
            // Baseline alignment lines the caption text up with the selector's text.
            final GroupLayout.ParallelGroup grp1 = panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            seqGrpVert.addGroup(grp1);

            IValueNameFormatterFactory typeNameFac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
            // The caption is the input type's long display name, followed by a space and the
            // bundled mapped-line text.
            final String caption = typeNameFac.forType(Style.Long).format(input);
            final String lineCaption = String.format("%s %s", caption, Bundle.PhaseMapping_MappedLineCaption()); //NOI18N
            JLabel lbCaption = new JLabel(lineCaption);
            // Component names include the input name, so each row gets distinct names as long as
            // input names differ.
            lbCaption.setName(String.format("lbLine_%s", input.getName())); // NOI18N
            lbCaption.setFont(lbCaption.getFont().deriveFont(Font.BOLD));
            // Labels go in one shared column and selectors in another, so both columns stay
            // aligned across rows.
            parGrpLabel.addComponent(lbCaption);

            SetElementEditor<IType> seeInputSelect = new SetElementEditor<>();
            seeInputSelect.setName(String.format("seeConnectSelect_%s", input.getName())); //NOI18N
            // The selector offers the whole input set of this section, including the row's own
            // input.
            seeInputSelect.setElement(m_MappingItem.getMappingElement(input), deviceInputs);
            parGrpSelection.addComponent(seeInputSelect);

            grp1.addComponent(lbCaption);
            grp1.addComponent(seeInputSelect);
        }

        private void createAddComps(GroupLayout panelLayout, final GroupLayout.SequentialGroup seqGrpVert, final GroupLayout.ParallelGroup parGrpSelection, IType input, String txtChange) {

            final Element<Boolean> invertEle = m_MappingItem.getConnChgElement(input);
            // A checkbox row appears only for a non-null element. VoltageMappingItem always
            // returns null, so the voltage section has no checkboxes.
            if (invertEle != null) {
                final GroupLayout.ParallelGroup grp2 = panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
                BooleanElementEditor bee = new BooleanElementEditor();
                bee.setName(String.format("beeCurrInvert_%s", input.getName())); // NOI18N
                bee.setElement(m_MappingItem.getConnChgElement(input));
                bee.setLabel(txtChange);
                // The checkbox shares the selection column, so it sits directly under its input's
                // selector.
                parGrpSelection.addComponent(bee);
                grp2.addComponent(bee);
                seqGrpVert.addGroup(grp2);
            }
        }
    }

    /**
     * Gives PanelBuilder one view over voltage or current data. getConnChgElement may return null,
     * and then no checkbox row is built for that input.
     */
    private static interface IMappingItem {

        Set<IType> getInputs();

        Element<IType> getMappingElement(IType input);

        Element<Boolean> getConnChgElement(IType input);
    }

    private static class VoltageMappingItem implements IMappingItem {

        private final IPhaseMappingConfiguration m_PhaseMapping;

        private VoltageMappingItem(IPhaseMappingConfiguration phaseMapping) {
            m_PhaseMapping = phaseMapping;
        }

        @Override
        public Set<IType> getInputs() {
            return m_PhaseMapping.getVoltageInputs();
        }

        @Override
        public Element<IType> getMappingElement(IType input) {
            return m_PhaseMapping.getMappingU(input);
        }

        @Override
        public Element<Boolean> getConnChgElement(IType input) {
            // Voltage inputs have no connection-change setting, which suppresses the checkbox in
            // createAddComps.
            return null;
        }
    }

    /**
     * Klasse zur Ermittlung von Strom- "Adressen".
     */
    private static class CurrentMappingItem implements IMappingItem {

        private final IPhaseMappingConfiguration m_PhaseMapping;

        private CurrentMappingItem(IPhaseMappingConfiguration phaseMapping) {
            m_PhaseMapping = phaseMapping;
        }

        @Override
        public Set<IType> getInputs() {
            return m_PhaseMapping.getCurrentInputs();
        }

        @Override
        public Element<IType> getMappingElement(IType input) {
            return m_PhaseMapping.getMappingI(input);
        }

        @Override
        public Element<Boolean> getConnChgElement(IType input) {
           // The current section's checkbox edits the invert element. A null result means that
           // input shows no checkbox.
           return m_PhaseMapping.getInvertI(input);
        }
    }
}
