/*
 * A Swing configuration sub-panel that edits the drag-indicator section of a device configuration,
 * with rows for interval length, a predefined interval length drop-down, sync mode and boundary
 * time. createNewPanel builds a fresh instance and calls setConfiguration, which first resets the
 * panel through closeIntern and then binds each element that exists to its editor. It then
 * refreshes visibility and the hint on the event dispatch thread and attaches listeners that keep
 * caption labels in step with each element's enabled flag. The Optional config field and the
 * listener set are the shared state, and closeIntern empties both. A row is shown only when its
 * element exists, and it is enabled only when both the panel and the element are enabled.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * The instance registered in the lookup acts as a factory through createNewPanel, and position
 * sets where it sorts among other registered sub-panels.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5200)
public class DragIndicatorPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

    /**
     * Stays empty until setConfiguration finds an IDragIndicatorConfig item. While it is empty,
     * every map over it yields empty, so the enable and visibility helpers treat every row as
     * absent and disabled.
     */
    private Optional<IDragIndicatorConfig> m_DragIndicatorConfig = Optional.empty();
    /**
     * Holds the listeners attached in setConfiguration so closeIntern can remove them again.
     * Without that, the elements would keep notifying this panel's labels after close.
     */
    private final Set<ElementEnabledLstnr> m_EnbldLstnrs = new HashSet<>(5);

    public DragIndicatorPanel() {
        initComponents();
    }

    /**
     * The receiving instance is only a factory: the new panel gets config, and device is not used.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        final DragIndicatorPanel panel = new DragIndicatorPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * The panel is offered only when the configuration holds a drag-indicator item; the device
     * plays no part in the decision.
     */
    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        return config.hasConfigurationItem(IDragIndicatorConfig.class);
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public String getTitle() {
        return Bundle.DragIndicatorPanel_Title();
    }

    /**
     * Both dialog actions are null, so this panel contributes no OK or Cancel handling of its own.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * A fixed help key, independent of which rows the configuration actually provides.
     */
    public String getHelpID() {
        return "PASW.Config.DragIndicator";
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    /**
     * Shares closeIntern with setConfiguration, so closing and rebinding reset the panel the same
     * way.
     */
    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Listeners are detached before the config is dropped and each editor is handed null, so no
     * element keeps a listener into this panel.
     */
    private void closeIntern() {
        removeElementEnabledListeners();
        m_DragIndicatorConfig = Optional.empty();
        ieeIntervalLength.setElement(null);
        seeIntervalLengthDropDown.setElement(null, null);
        seeSyncMode.setElement(null, null);
        ieeBoundaryTime.setElement(null);
    }

    /**
     * super.setEnabled must run first because enableComponents reads isEnabled(). Only enabled
     * state changes here, not visibility. For example, with the panel enabled and the sync-mode
     * element reporting isEnabled false, only the sync-mode label and editor are disabled, and
     * each other row follows its own element. The helper asserts it runs on the event dispatch
     * thread.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        enableComponents(lbIntervalLength, ieeIntervalLength, m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLength));
        enableComponents(lbIntervalLengthDropDown, seeIntervalLengthDropDown, m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLengthForPredefinedOptions));
        enableComponents(lbSyncMode, seeSyncMode, m_DragIndicatorConfig.map(IDragIndicatorConfig::getSyncMode));
        enableComponents(lbBoundaryTime, ieeBoundaryTime, m_DragIndicatorConfig.map(IDragIndicatorConfig::getBoundaryTime));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        lbIntervalLength = new javax.swing.JLabel();
        lbSyncMode = new javax.swing.JLabel();
        lbBoundaryTime = new javax.swing.JLabel();
        ieeIntervalLength = new de.telranix.pasw.configurationui.IntegerElementEditor();
        ieeBoundaryTime = new de.telranix.pasw.configurationui.IntegerElementEditor();
        seeSyncMode = new de.telranix.pasw.configurationui.SetElementEditor();
        lbIntervalLengthDropDown = new javax.swing.JLabel();
        seeIntervalLengthDropDown = new de.telranix.pasw.configurationui.SetElementEditor();
        lbHintText = new javax.swing.JLabel();

        // Component names are set so each control can be located by name.
        setName("Form"); // NOI18N

        Mnemonics.setLocalizedText(lbIntervalLength, NbBundle.getMessage(DragIndicatorPanel.class, "DragIndicatorPanel.IntervalLength")); // NOI18N
        lbIntervalLength.setName("lbIntervalLength"); // NOI18N

        Mnemonics.setLocalizedText(lbSyncMode, NbBundle.getMessage(DragIndicatorPanel.class, "DragIndicatorPanel.SyncMode")); // NOI18N
        lbSyncMode.setName("lbSyncMode"); // NOI18N

        Mnemonics.setLocalizedText(lbBoundaryTime, NbBundle.getMessage(DragIndicatorPanel.class, "DragIndicatorPanel.BoundaryTime")); // NOI18N
        lbBoundaryTime.setName("lbBoundaryTime"); // NOI18N

        ieeIntervalLength.setName("ieeIntervalLength"); // NOI18N

        ieeBoundaryTime.setName("ieeBoundaryTime"); // NOI18N

        seeSyncMode.setName("seeSyncMode"); // NOI18N

        // The placeholder text is replaced in setConfigToPanel only when the configuration
        // supplies a non-empty hint; otherwise the label is hidden.
        Mnemonics.setLocalizedText(lbHintText, "jLabel1"); // NOI18N
        lbHintText.setName("lbHintText"); // NOI18N

        // Uses the same bundle key as the free interval-length label, so both interval rows carry
        // the same caption. setConfigToPanel hides whichever row has no element.
        Mnemonics.setLocalizedText(lbIntervalLengthDropDown, NbBundle.getMessage(DragIndicatorPanel.class, "DragIndicatorPanel.IntervalLength")); // NOI18N
        lbIntervalLengthDropDown.setName("lbIntervalLengthDropDown"); // NOI18N

        seeIntervalLengthDropDown.setName("seeIntervalLengthDropDown"); // NOI18N

        // Horizontally, the labels form one column and the editors a second column that stretches
        // to fill the width, while the hint label spans its own row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbSyncMode)
                            .addComponent(lbBoundaryTime)
                            .addComponent(lbIntervalLengthDropDown)
                            .addComponent(lbIntervalLength))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ieeIntervalLength, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(seeIntervalLengthDropDown, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(seeSyncMode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeBoundaryTime, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbHintText)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the hint comes first, followed by the interval length, drop-down, sync mode
        // and boundary time rows, each baseline-aligned. The bottom gap is at least 29 and can
        // grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHintText)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbIntervalLength)
                    .addComponent(ieeIntervalLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbIntervalLengthDropDown)
                    .addComponent(seeIntervalLengthDropDown, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSyncMode)
                    .addComponent(seeSyncMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbBoundaryTime)
                    .addComponent(ieeBoundaryTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(29, Short.MAX_VALUE))
        );
    }


    private de.telranix.pasw.configurationui.IntegerElementEditor ieeBoundaryTime;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeIntervalLength;
    private javax.swing.JLabel lbBoundaryTime;
    private javax.swing.JLabel lbHintText;
    private javax.swing.JLabel lbIntervalLength;
    private javax.swing.JLabel lbIntervalLengthDropDown;
    private javax.swing.JLabel lbSyncMode;
    private de.telranix.pasw.configurationui.SetElementEditor seeIntervalLengthDropDown;
    private de.telranix.pasw.configurationui.SetElementEditor seeSyncMode;

    /**
     * m_DragIndicatorConfig is assigned before setConfigToGUI and the listener calls because both
     * read it. If a getter returns null, map yields empty, so that row gets no editor binding,
     * stays hidden and gets no listener. setConfigToGUI may be queued to the event dispatch
     * thread, while the listeners are attached at once on the calling thread.
     */
    private void setConfiguration(final IConfiguration config) {
        closeIntern();
        if (config != null && config.hasConfigurationItem(IDragIndicatorConfig.class)) {
            final IDragIndicatorConfig dragIndicator = config.getConfigurationItem(IDragIndicatorConfig.class);
            m_DragIndicatorConfig = Optional.ofNullable(dragIndicator);
            setIntegerElementEditor(ieeIntervalLength, dragIndicator.getPeriodLength());
            setSetElementEditor(seeIntervalLengthDropDown, dragIndicator.getPeriodLengthForPredefinedOptions(), () -> {
                // The supported timebases are copied into a LinkedHashSet, which keeps their
                // iteration order as the drop-down choices.
                return new LinkedHashSet<>(dragIndicator.getSupportedTimebases());
            });
            setSetElementEditor(seeSyncMode, dragIndicator.getSyncMode(), () -> {
                return dragIndicator.getSyncModeSelection();
            });
            setIntegerElementEditor(ieeBoundaryTime, dragIndicator.getBoundaryTime());
            setConfigToGUI();
            addElementEnabledListener(m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLength), lbIntervalLength);
            addElementEnabledListener(m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLengthForPredefinedOptions), lbIntervalLengthDropDown);
            addElementEnabledListener(m_DragIndicatorConfig.map(IDragIndicatorConfig::getSyncMode), lbSyncMode);
            addElementEnabledListener(m_DragIndicatorConfig.map(IDragIndicatorConfig::getBoundaryTime), lbBoundaryTime);
        }
    }

    /**
     * Only existing elements get a listener. The listener changes only the caption label, not the
     * editor.
     */
    private void addElementEnabledListener(final Optional<Element<?>> element, final JLabel label) {
        if (element.isPresent()) {
            final ElementEnabledLstnr lstnr = new ElementEnabledLstnr(element.get(), label);
            element.get().addPropertyChangeListener(lstnr);
            m_EnbldLstnrs.add(lstnr);
        }
    }

    /**
     * Each listener is detached and the set is then cleared, so a second call finds nothing to do.
     */
    private void removeElementEnabledListeners() {
        m_EnbldLstnrs.stream().filter(Objects::nonNull).forEach(ElementEnabledLstnr::detach);
        m_EnbldLstnrs.clear();
    }

    /**
     * A null element leaves the editor as it is, which after closeIntern means it stays unbound.
     */
    private void setIntegerElementEditor(final IntegerElementEditor edit, final Element<Integer> ele) {
        if (ele != null) {
            edit.setElement(ele);
        }
    }

    /**
     * The supplier is evaluated only when the element exists, so choice sets are never computed
     * for absent rows.
     */
    private <T> void setSetElementEditor(final SetElementEditor<T> edit, final Element<T> ele, final Supplier<Set<T>> selectables) {
        if (ele != null) {
            edit.setElement(ele, selectables.get());
        }
    }

    /**
     * Runs at once when already on the event dispatch thread, and is queued otherwise.
     */
    private void setConfigToGUI() {
        runInEDT(this::setConfigToPanel);
    }

    /**
     * The hint is shown only when present and non-empty. Its text is set only then, so a hidden
     * label keeps whatever text it had before.
     */
    private void setConfigToPanel() {
        assert SwingUtilities.isEventDispatchThread()
                : "EDT needed";
        Optional<String> hintText = m_DragIndicatorConfig.flatMap(IDragIndicatorConfig::getOverallHint)
                .filter(hint -> !Strings.isNullOrEmpty(hint));
        lbHintText.setVisible(hintText.isPresent());
        hintText.ifPresent(lbHintText::setText);
        enableOptionalIntegerElementEdit(ieeIntervalLength, lbIntervalLength, m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLength));
        // The visibility just set by enableOptionalIntegerElementEdit decides whether a unit is
        // applied, so this must follow that call. A missing unit becomes an empty label.
        boolean hasIntervalLength = ieeIntervalLength.isVisible();
        if (hasIntervalLength) {
            ieeIntervalLength.setLabel(m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLengthUnit).orElse(""));
        }
        enableOptionalSetElementEdit(seeIntervalLengthDropDown, lbIntervalLengthDropDown, m_DragIndicatorConfig.map(IDragIndicatorConfig::getPeriodLengthForPredefinedOptions));
        enableOptionalSetElementEdit(seeSyncMode, lbSyncMode, m_DragIndicatorConfig.map(IDragIndicatorConfig::getSyncMode));
        enableOptionalIntegerElementEdit(ieeBoundaryTime, lbBoundaryTime, m_DragIndicatorConfig.map(IDragIndicatorConfig::getBoundaryTime));
        boolean hasBoundaryTime = ieeBoundaryTime.isVisible();
        if (hasBoundaryTime) {
            ieeBoundaryTime.setLabel(m_DragIndicatorConfig.map(IDragIndicatorConfig::getBoundaryTimeUnit).orElse(""));
        }
    }

    /**
     * Visibility follows whether the element exists. Enabling also requires the panel to be
     * enabled. The element's own enabled flag is consulted as well, as in enableComponents.
     */
    private <T> void enableOptionalSetElementEdit(final SetElementEditor<T> edit, final JLabel label, final Optional<Element<T>> eleOpt) {
        boolean hasSetting = eleOpt.isPresent();
        label.setVisible(hasSetting);
        edit.setVisible(hasSetting);
        // With no element, orElse(false) gives disabled, and the row is hidden anyway.
        final boolean enabled = hasSetting && isEnabled() && eleOpt.map(this::isElementEnabled).orElse(false);
        label.setEnabled(enabled);
        edit.setEnabled(enabled);
    }

    /**
     * Applies the same rule as the set variant for integer editors. For example, an element that
     * is present but disabled yields a visible, greyed-out row.
     */
    private void enableOptionalIntegerElementEdit(final IntegerElementEditor edit, final JLabel label, final Optional<Element<Integer>> eleOpt) {
        boolean hasSetting = eleOpt.isPresent();
        label.setVisible(hasSetting);
        edit.setVisible(hasSetting);
        final boolean enabled = hasSetting && isEnabled() && eleOpt.map(this::isElementEnabled).orElse(false);
        label.setEnabled(enabled);
        edit.setEnabled(enabled);
    }

    /**
     * Unlike the enableOptional helpers, this one leaves visibility untouched and only recomputes
     * enabled state, which is why setEnabled uses it.
     */
    private <T> void enableComponents(final JLabel label, final JComponent edit, final Optional<Element<T>> eleOpt) {
        assert SwingUtilities.isEventDispatchThread()
                : "EDT needed";
        boolean enabled = isEnabled() && eleOpt.map(this::isElementEnabled).orElse(false);
        label.setEnabled(enabled);
        edit.setEnabled(enabled);
    }

    /**
     * A null element counts as disabled, so callers never need their own null check.
     */
    private boolean isElementEnabled(final Element<?> ele) {
        return Optional.ofNullable(ele)
                .map(Element::isEnabled)
                .orElse(false);
    }

    /**
     * Only the caption label is updated here; the editor's enabled state is not touched.
     */
    private void setEditLabelEnabled(final Element<?> element, final JLabel captionLabel) {
        assert SwingUtilities.isEventDispatchThread()
                : "EDT needed";
        final boolean enabled = isEnabled() && Optional.ofNullable(element).map(this::isElementEnabled).orElse(false);
        captionLabel.setEnabled(enabled);
    }

    /**
     * Running synchronously on the event dispatch thread lets callers already on it see the result
     * immediately, whereas other threads get a deferred update.
     */
    private void runInEDT(final Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Ties one element to one caption label. It uses identity equality, so each instance is a
     * distinct entry in m_EnbldLstnrs.
     */
    private class ElementEnabledLstnr implements PropertyChangeListener {

        private final Element<?> m_Element;
        private final JLabel m_Label;

        private ElementEnabledLstnr(final Element<?> element, final JLabel label) {
            m_Element = element;
            m_Label = label;
        }

        private void detach() {
            m_Element.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Only property names ending in ":Enabled" trigger an update, and all other property
            // changes are ignored. The update is routed to the event dispatch thread because the
            // event may arrive on any thread.
            if (evt.getPropertyName().endsWith(":Enabled")) {
                runInEDT(() -> setEditLabelEnabled(m_Element, m_Label));
            }
        }
    }
}
