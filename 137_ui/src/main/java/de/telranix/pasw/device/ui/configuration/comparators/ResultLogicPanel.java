/*
 * A Swing sub-panel that shows the result-logic settings of one comparator: lead time, minimum
 * activation time, result operation type, result inversion and an optional action-selection panel.
 * Call setComparator first to pick the key that every configuration getter uses, then
 * setConfiguration. setConfiguration clears the previous binding, binds the element editors to the
 * chosen configuration item and registers a property listener on it. It then schedules
 * setConfigToGUI on the event dispatch thread, which sets visibility, unit labels and the action
 * panel. setEnabled combines the panel-wide flag with whether each element exists, and the
 * listener revalidates the item on non-failure changes.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ResultLogicPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Assertion message for setEnabled and updateLanguage; these checks only run when the JVM has
     * assertions enabled.
     */
    private static final String  MSG_EDT_NEEDED       = "Must be in EDT";

    private static final long    serialVersionUID     = 1L;

    /**
     * The configuration item currently bound, or null when none is bound. It is either the
     * SubComparators or the SubComparators3 item, and instanceof checks decide whether the lead
     * and minimum time rows apply. The listener is registered on it, and closeIntern removes the
     * listener before the reference is dropped.
     */
    private IBaseComparatorConfiguration_SubComparators                 m_ComparatorConfig   = null;
    /**
     * Key passed to every configuration getter; it stays null until setComparator is called.
     */
    private Types                                        m_Comparator         = null;
    /**
     * Created by setConfigToGUI only when the comparator has selected actions; closeIntern closes
     * it and drops it.
     */
    private OutputActionPanel                            m_ActionPanel        = null;
    /**
     * One listener instance for the panel's lifetime, so every removePropertyChangeListener call
     * matches the earlier add.
     */
    private final ResultLogicPanel.PropChgLstnr m_PropChgLstnr       = new ResultLogicPanel.PropChgLstnr();
    private javax.swing.JPanel pnlSubPanel;
    private javax.swing.JLabel lbResultOperationType;
    private javax.swing.JLabel lbLeadTime;
    private javax.swing.JLabel lbMinActTime;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeMinActTime;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeLeadTime;
    private de.telranix.pasw.configurationui.BooleanElementEditor beeResultInvert;
    private de.telranix.pasw.configurationui.SetElementEditor<ResultOperationType>  seeResultOperationType;

    /**
     * Creates new form ResultLogicPanel
     */
    public ResultLogicPanel() {
        initComponents();
    }

    /**
     * Creates nothing and willCreatePanel answers false; this panel is filled through
     * setComparator and setConfiguration instead.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration generalConf) {
        return null;
    }

    @Override
    public void reload() {
        // nothing
    }

    @Override
    public void commit() {
        // nothing
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Removes the listener before nulling the reference; otherwise the old item would keep calling
     * this panel's listener. Then it unbinds the operation-type and invert editors and discards
     * the action panel.
     */
    private void closeIntern() {
        if ( null != m_ComparatorConfig ) {
            m_ComparatorConfig.removePropertyChangeListener(m_PropChgLstnr);
            m_ComparatorConfig = null;
        }
        seeResultOperationType.setElement(null, null);
        beeResultInvert.setElement(null);
        if ( null != m_ActionPanel ) {
            m_ActionPanel.close();
            m_ActionPanel = null;
        }
        // Empties the box so that the next setConfigToGUI adds a fresh action panel instead of
        // stacking a second one.
        pnlSubPanel.removeAll();
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration generalConf) {
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        lbResultOperationType = new javax.swing.JLabel();
        beeResultInvert = new de.telranix.pasw.configurationui.BooleanElementEditor();
        // SetElementEditor is created without a type argument, which is why the method suppresses
        // unchecked warnings.
        seeResultOperationType = new de.telranix.pasw.configurationui.SetElementEditor();
        lbLeadTime = new javax.swing.JLabel();
        ieeLeadTime = new de.telranix.pasw.configurationui.IntegerElementEditor();
        lbMinActTime = new javax.swing.JLabel();
        ieeMinActTime = new de.telranix.pasw.configurationui.IntegerElementEditor();
        pnlSubPanel = new javax.swing.JPanel();

        setName("Form"); // NOI18N

        // Initial texts come from NbBundle; updateLanguage later replaces them with texts from
        // ResourceTool using the same keys.
        lbResultOperationType.setText(org.openide.util.NbBundle.getMessage(ResultLogicPanel.class, "ComparatorConfigPanel.ResultOperationType")); // NOI18N
        lbResultOperationType.setName("lbResultOperationType"); // NOI18N

        beeResultInvert.setLabel(org.openide.util.NbBundle.getMessage(ResultLogicPanel.class, "ComparatorConfigPanel.ResultInvert")); // NOI18N
        beeResultInvert.setName("beeResultInvert"); // NOI18N

        seeResultOperationType.setName("seeResultOperationType"); // NOI18N

        lbLeadTime.setText(org.openide.util.NbBundle.getMessage(ResultLogicPanel.class, "ComparatorConfigPanel.Vorlaufzeit")); // NOI18N
        lbLeadTime.setName("lbLeadTime"); // NOI18N

        ieeLeadTime.setName("ieeLeadTime"); // NOI18N

        lbMinActTime.setText(org.openide.util.NbBundle.getMessage(ResultLogicPanel.class, "ComparatorConfigPanel.MinActTime")); // NOI18N
        lbMinActTime.setName("lbMinActTime"); // NOI18N

        ieeMinActTime.setName("ieeMinActTime"); // NOI18N

        pnlSubPanel.setName("pnlSubPanel"); // NOI18N
        // A vertical box, so the action panel added later fills the sub-panel from top to bottom.
        pnlSubPanel.setLayout(new javax.swing.BoxLayout(pnlSubPanel, javax.swing.BoxLayout.Y_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, labels form one column and editors a second, stretchable column. The
        // lead-time editor's preferred width of 309 sets that column's default width, the invert
        // checkbox row is indented by 10, and pnlSubPanel spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbLeadTime)
                            .addComponent(lbMinActTime)
                            .addComponent(lbResultOperationType))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ieeLeadTime, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                            .addComponent(ieeMinActTime, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(seeResultOperationType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(beeResultInvert, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(pnlSubPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, the rows are lead time, minimum time, operation type, invert, then
        // pnlSubPanel, which takes all remaining height because its maximum is Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLeadTime)
                    .addComponent(ieeLeadTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinActTime)
                    .addComponent(ieeMinActTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbResultOperationType)
                    .addComponent(seeResultOperationType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeResultInvert, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSubPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Only stores the key. It has no effect on an already bound configuration until
     * setConfiguration runs again.
     */
    public void setComparator(Types comparator) {
        m_Comparator = comparator;
    }

    /**
     * generalConf is dereferenced at once, so it must not be null.
     */
    public void setConfiguration(IConfiguration generalConf) {

        // Runs first so that the previous listener, editor bindings and action panel are gone
        // before anything is rebound.
        closeIntern();
        if ( generalConf.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) ) {
            IComparatorConfiguration_SubComparators confItem = generalConf.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            m_ComparatorConfig = confItem;
            // The lead-time row is made visible here only when its element exists, and the minimum
            // time is bound without touching visibility; setConfigToGUI later sets visibility for
            // both rows.
            if ( null != confItem.getLeadTime(m_Comparator) ) {
                lbLeadTime.setVisible(true);
                ieeLeadTime.setVisible(true);
                ieeLeadTime.setElement(confItem.getLeadTime(m_Comparator));
            }
            if ( null != confItem.getMinActTime(m_Comparator) ) {
                ieeMinActTime.setElement(confItem.getMinActTime(m_Comparator));
            }
        }
        // When both items exist, SubComparators3 replaces the earlier assignment. The lead and
        // minimum time editors stay bound, but setConfigToGUI and setEnabled skip their rows
        // unless this item also implements IComparatorConfiguration_SubComparators.
        if ( generalConf.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class) ) {
            m_ComparatorConfig = (IBaseComparatorConfiguration_SubComparators) generalConf.getConfigurationItem(IComparatorConfiguration_SubComparators3.class);
        }

        if ( null != m_ComparatorConfig ) {
            if ( null != m_ComparatorConfig.getResultOperationType(m_Comparator) ) {
                // The set editor receives both the current selection and the list of allowed
                // values for this comparator.
                seeResultOperationType.setElement(m_ComparatorConfig.getResultOperationType(m_Comparator), m_ComparatorConfig.getResultOperationTypes(m_Comparator));
            }
            if ( null != m_ComparatorConfig.getResultInvert(m_Comparator) ) {
                beeResultInvert.setElement(m_ComparatorConfig.getResultInvert(m_Comparator));
            }
            // Registered only after the editors are bound; closeIntern or removeNotify removes it
            // again.
            m_ComparatorConfig.addPropertyChangeListener(m_PropChgLstnr);
        }

        // When called off the event dispatch thread, setConfigToGUI is queued and may run after
        // this method returns. updateLanguage runs directly, and its assertion expects the caller
        // to be on that thread.
        runInEDT(this::setConfigToGUI);
        updateLanguage();
    }

    /**
     * Must run on the event dispatch thread. It creates and adds the action panel, so each call
     * needs a closeIntern before it, as setConfiguration does.
     */
    private void setConfigToGUI() {
        if ( null != m_ComparatorConfig ) {
            if ( m_ComparatorConfig instanceof IComparatorConfiguration_SubComparators ) {
                IComparatorConfiguration_SubComparators confItem = (IComparatorConfiguration_SubComparators) m_ComparatorConfig;
                // A row is visible only when its element exists; for example, a null getMinActTime
                // hides both the minimum-time label and its editor.
                boolean visi = null != confItem.getLeadTime(m_Comparator);
                lbLeadTime.setVisible(visi);
                ieeLeadTime.setVisible(visi);
                // The unit string becomes the editor's label. When it is null, any label set
                // earlier stays unchanged.
                if ( null != confItem.getLeadTimeUnit(m_Comparator) ) {
                    ieeLeadTime.setLabel(confItem.getLeadTimeUnit(m_Comparator));
                }
                visi = null != confItem.getMinActTime(m_Comparator);
                lbMinActTime.setVisible(visi);
                ieeMinActTime.setVisible(visi);
                if ( null != confItem.getMinActTimeUnit(m_Comparator) ) {
                    ieeMinActTime.setLabel(confItem.getMinActTimeUnit(m_Comparator));
                }

            }
            // The operation-type label and editor are shown and enabled together, based on the
            // same null check.
            boolean visi = null != m_ComparatorConfig.getResultOperationType(m_Comparator);
            lbResultOperationType.setVisible(visi);
            lbResultOperationType.setEnabled(visi);
            seeResultOperationType.setVisible(visi);
            seeResultOperationType.setEnabled(visi);
            visi = null != m_ComparatorConfig.getResultInvert(m_Comparator);
            beeResultInvert.setVisible(visi);
            // A non-null list of selected actions is enough to create the panel, even if the list
            // is empty.
            if ( null != m_ComparatorConfig.getSelectedActions(m_Comparator) ) {
                m_ActionPanel = new OutputActionPanel();
                m_ActionPanel.setName("pnlActionSelect");
                m_ActionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ResultLogicPanel.class, "ComparatorConfigPanel.ActionSelection")));
                pnlSubPanel.add(m_ActionPanel);
                m_ActionPanel.setConfiguration(m_ComparatorConfig, m_Comparator);
            }
            // Runs inline here because setConfigToGUI is already on the event dispatch thread.
            enableActionSelect();
        }
    }

    private void enableActionSelect() {
        Runnable runUpdateUi = (() -> {
            // This is true only when a configuration is bound and getSelectedActions is non-null.
            // With no configuration, the chain yields false and the cast unboxes it. The action
            // panel is then disabled.
            boolean enbld = (boolean) Optional.ofNullable(m_ComparatorConfig)
                                        .map(config -> config.getSelectedActions(m_Comparator))
                                        .map(ele -> true)
                                        .orElse(false);
            if ( null != m_ActionPanel ) {
                m_ActionPanel.setEnabled(enbld);
            }
        });
        runInEDT(runUpdateUi);
    }

    /**
     * Runs the task at once when already on the event dispatch thread and queues it otherwise, so
     * callers cannot rely on it having finished.
     */
    private void runInEDT( Runnable guiRunner ) {
        if ( SwingUtilities.isEventDispatchThread() ) {
            guiRunner.run();
        }else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * @see java.awt.Component#removeNotify()
     */
    @Override
    public void removeNotify() {
        // Detaches the listener but keeps the configuration reference. This class does not
        // re-register the listener on addNotify, so a panel added back to the hierarchy gets no
        // further validate calls until setConfiguration runs again.
        super.removeNotify();
        if ( null != m_ComparatorConfig ) {
            m_ComparatorConfig.removePropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {

        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        super.setEnabled(enabled);
        if ( null != m_ComparatorConfig ) {
            // Each control is enabled only when the panel is enabled and its element exists. For
            // example, enabled=true with a null getResultInvert leaves the invert checkbox
            // disabled.
            boolean enbld = null != m_ComparatorConfig.getResultOperationType(m_Comparator) && enabled;
            lbResultOperationType.setEnabled(enbld);
            seeResultOperationType.setEnabled(enbld);
            enbld = null != m_ComparatorConfig.getResultInvert(m_Comparator) && enabled;
            beeResultInvert.setEnabled(enbld);
            enbld = null != m_ComparatorConfig.getSelectedActions(m_Comparator) && enabled;
            if ( null != m_ActionPanel ) {
                m_ActionPanel.setEnabled(enbld);
            }
        }
        // instanceof is false for null, so this block needs no separate null check.
        if ( m_ComparatorConfig instanceof IComparatorConfiguration_SubComparators ) {
            IComparatorConfiguration_SubComparators confItem = (IComparatorConfiguration_SubComparators) m_ComparatorConfig;
            boolean enbld = null != confItem.getLeadTime(m_Comparator) && enabled;
            lbLeadTime.setEnabled(enbld);
            ieeLeadTime.setEnabled(enbld);
            enbld = null != confItem.getMinActTime(m_Comparator) && enabled;
            lbMinActTime.setEnabled(enbld);
            ieeMinActTime.setEnabled(enbld);
        }
    }

    @Override
    public void updateLanguage() {

        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // Rereads every label text so that a language change reaches all rows. The operation-type
        // and invert texts are set first, then those of the lead and minimum time rows.
        String mText = ResourceTool.getResource("ComparatorConfigPanel.ResultOperationType");
        lbResultOperationType.setText(mText);
        mText = ResourceTool.getResource("ComparatorConfigPanel.ResultInvert");
        beeResultInvert.setLabel(mText);

        // Language for sub items
        mText = ResourceTool.getResource("ComparatorConfigPanel.Vorlaufzeit");
        lbLeadTime.setText(mText);
        mText = ResourceTool.getResource("ComparatorConfigPanel.MinActTime");
        lbMinActTime.setText(mText);

    }

    @Override
    public String getTitle() {
        // The title is looked up on each call, so it follows the current language.
        return ResourceTool.getResource("ComparatorConfigPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * A fixed help identifier shared with the comparator configuration help.
     */
    public String getHelpID() {
        return "PASW.Config.Comparator";
    }

    /**
     * Revalidates the bound item on every property change whose name does not end with ":Failure",
     * so events of that kind do not trigger another validate. The item is read when the event
     * arrives, so after closeIntern a late event does nothing.
     */
    private class PropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // no failure events
            if ( !evt.getPropertyName().endsWith(":Failure") ) {
                if ( null != m_ComparatorConfig ) {
                    m_ComparatorConfig.validate();
                }
            }
        }
    }

}
