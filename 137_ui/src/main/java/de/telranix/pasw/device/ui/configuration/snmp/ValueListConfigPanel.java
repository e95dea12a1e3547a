/*
 * Swing panel for editing the SNMP trap value list: a value tree on the left, add and remove
 * buttons in the middle, and a table of chosen values on the right. setConfiguration first
 * detaches from any earlier configuration, then stores the ISnmpConfig item. It starts a
 * background worker to fill the tree, binds the table, and registers a listener on the trap value
 * element whose events repaint the failure or changed borders. Add and remove run on SwingWorkers
 * that change the configuration off the event dispatch thread. Selections in the tree and the
 * table decide which button is enabled.
 */
package de.telranix.pasw.device.ui.configuration.snmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.TooManySnmpValuesException;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigValuesTools;
import de.telranix.pasw.device.ui.configuration.valueexplorer.ValuesSelectionPanel;
import de.telranix.pasw.device.ui.configuration.valuelist.ValueListSwingWorker;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ValueListConfigGUITool;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.util.WeakListeners;

public class ValueListConfigPanel extends JPanel {

    /**
     * Kept as a field because the explorer manager only gets a weak wrapper of it; without this
     * strong reference the listener could be garbage collected and the add button would stop
     * following the tree selection.
     */
    private final ValueTreeSelectionListener m_ValueTreeSelectionListener = new ValueTreeSelectionListener();
    /**
     * Null while no configuration with an SNMP item is attached; closeIntern resets it, and
     * showValueListStateEDTSafe treats null as the no-element case.
     */
    private ISnmpConfig m_SnmpConfig = null;
    /**
     * Empty until the first configuration with an SNMP item arrives; closeIntern uses it to remove
     * the listener from the previous element before a new one is registered.
     */
    private Optional<ValueListPropChgLstnr> m_ValuesListPropChgLstnr = Optional.empty();
    /**
     * Captured in the constructor after initComponents so showValueListStateEDTSafe can restore
     * the look of the scroll pane when the element is neither failed nor changed.
     */
    private final Border m_ScrPaneStandardBorder;
    private final Border m_ValueListTableStandardBorder;

    /**
     * Passed to ValueListSwingWorker.startNewInstance on every initValueListGUI call; this class
     * never reads it itself.
     */
    private final AtomicReference<ValueListSwingWorker> m_RunningValueListWorker = new AtomicReference<>();

    /**
     * initComponents must run first, because every component field used below is created there.
     */
    public ValueListConfigPanel() {
        initComponents();
        // The excluded values are set before any configuration can trigger initValueTree, so the
        // tree never shows them.
        pnlValuesExplorer.setExcludedValues(SnmpConfigValuesTools.getExcludedValues());
        final ExplorerManager explorerMngr = pnlValuesExplorer.getExplorerManager();
        // WeakListeners wraps the listener so the explorer manager does not keep this panel alive;
        // the strong reference lives in m_ValueTreeSelectionListener.
        final PropertyChangeListener valueSelectionLstnr = WeakListeners.propertyChange(m_ValueTreeSelectionListener, explorerMngr);
        explorerMngr.addPropertyChangeListener(valueSelectionLstnr);
        // Table selection changes re-evaluate the remove button through setButtons.
        tblValueList.getSelectionModel().addListSelectionListener(new MyListSelLstnr());
        m_ScrPaneStandardBorder = scrPaneValueList.getBorder();
        m_ValueListTableStandardBorder = tblValueList.getBorder();
    }

    /**
     * Always detaches first, so passing null, or a configuration without an ISnmpConfig item,
     * leaves the panel empty with standard borders.
     */
    public void setConfiguration(IConfiguration config) {
        closeIntern();
        if (config != null && config.hasConfigurationItem(ISnmpConfig.class)) {
            m_SnmpConfig = config.getConfigurationItem(ISnmpConfig.class);
            // The GUI part goes through runInEDT, but the listener below is registered on the
            // caller's thread; from the EDT the GUI init finishes first, and from another thread
            // it runs later.
            runInEDT(this::initValueListGUI);
            // Listens on the trap value element itself, so failure or change flags set elsewhere
            // update the borders here.
            createAndRegisterValueChangeListener(m_SnmpConfig.getSnmpTrapValues());
        }
    }

    /**
     * Remembers the listener in the Optional so the next closeIntern can detach it from exactly
     * this element.
     */
    private void createAndRegisterValueChangeListener(Element<?> ele) {
        final ValueListPropChgLstnr valueListPropChgLstnr = new ValueListPropChgLstnr(this, ele);
        ele.addPropertyChangeListener(valueListPropChgLstnr);
        m_ValuesListPropChgLstnr = Optional.of(valueListPropChgLstnr);
    }

    /**
     * Fills the tree in the background through the worker, binds the table to the same config, and
     * then sets the remove button from the current table selection.
     */
    private void initValueListGUI() {
        ValueListSwingWorker.startNewInstance(m_SnmpConfig, pnlValuesExplorer::initValueTree, m_RunningValueListWorker);
        tblValueList.setSnmpConfig(m_SnmpConfig);
        setButtons();
    }

    /**
     * Runs synchronously when already on the EDT, otherwise queues the work, so callers on any
     * thread can use it.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    public void closeConfig() {
        closeIntern();
    }

    /**
     * The table and the listener are released before m_SnmpConfig is cleared. The null config then
     * makes showValueListState restore the standard borders.
     */
    private void closeIntern() {
        tblValueList.closeConfig();
        m_ValuesListPropChgLstnr.ifPresent(ValueListPropChgLstnr::detach);
        m_SnmpConfig = null;
        showValueListState();
    }

    /**
     * Only the remove button is handled here; the add button follows the tree selection in
     * ValueTreeSelectionListener.
     */
    private void setButtons() {
        btnRemoveValueType.setEnabled(tblValueList.getSelectedRowCount() > 0);
    }

    private void showValueListState() {
        // Property change events may come from background threads, so border updates are always
        // routed through runInEDT.
        runInEDT(this::showValueListStateEDTSafe);
    }

    /**
     * Failure wins over changed. For example, an element that has both a failure and a change gets
     * the failure colour; with neither, or with no config, the standard borders come back.
     */
    private void showValueListStateEDTSafe() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        final Element<ISnmpTrapValueList> valueListEle = m_SnmpConfig == null ? null : m_SnmpConfig.getSnmpTrapValues();
        final Optional<Color> borderColorOpt;
        if (valueListEle != null && valueListEle.hasFailure()) {
            borderColorOpt = Optional.of(ValueListConfigGUITool.getEleFailureColor());
        } else if (valueListEle != null && valueListEle.hasChanged()) {
            borderColorOpt = Optional.of(ValueListConfigGUITool.getEleChangedColor());
        } else {
            borderColorOpt = Optional.empty();
        }
        // The same Optional is mapped twice so the table and the scroll pane each get their own
        // line border object.
        tblValueList.setBorder(borderColorOpt.map(BorderFactory::createLineBorder).orElse(m_ValueListTableStandardBorder));
        scrPaneValueList.setBorder(borderColorOpt.map(BorderFactory::createLineBorder).orElse(m_ScrPaneStandardBorder));
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

        pnlValuesExplorer = new ValuesSelectionPanel();
        final javax.swing.JPanel pnlButtons = new javax.swing.JPanel();
        final javax.swing.JPanel pnlButtonsTop = new javax.swing.JPanel();
        final javax.swing.JPanel pnlButtonsMiddle = new javax.swing.JPanel();
        btnRemoveValueType = new javax.swing.JButton();
        btnAddValueType = new javax.swing.JButton();
        final javax.swing.JPanel pnlButtonsBottom = new javax.swing.JPanel();
        final javax.swing.JPanel pnlFiller = new javax.swing.JPanel();
        scrPaneValueList = new javax.swing.JScrollPane();
        tblValueList = new de.telranix.pasw.device.ui.configuration.snmp.valuelist.ValueListTable();

        // Three grid cells in a row: the explorer (weightx 1.0), the button column (weightx 0,
        // fixed width), and the table area (weightx 2.0), so the table gets two thirds of any
        // extra width.
        setLayout(new java.awt.GridBagLayout());

        pnlValuesExplorer.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlValuesExplorer.setPreferredSize(new java.awt.Dimension(300, 320));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(pnlValuesExplorer, gridBagConstraints);

        // The empty top and bottom panels, each 188 high and growable, pad the middle panel so the
        // two buttons sit near the vertical middle of the column.
        pnlButtons.setPreferredSize(new java.awt.Dimension(160, 454));
        pnlButtons.setLayout(new javax.swing.BoxLayout(pnlButtons, javax.swing.BoxLayout.PAGE_AXIS));

        final javax.swing.GroupLayout pnlButtonsTopLayout = new javax.swing.GroupLayout(pnlButtonsTop);
        pnlButtonsTop.setLayout(pnlButtonsTopLayout);
        pnlButtonsTopLayout.setHorizontalGroup(
            pnlButtonsTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pnlButtonsTopLayout.setVerticalGroup(
            pnlButtonsTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 188, Short.MAX_VALUE)
        );

        pnlButtons.add(pnlButtonsTop);

        pnlButtonsMiddle.setMinimumSize(new java.awt.Dimension(160, 0));

        // The arrows point from the table back to the tree for removal and from the tree to the
        // table for adding.
        org.openide.awt.Mnemonics.setLocalizedText(btnRemoveValueType, "<");
        btnRemoveValueType.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ValueListConfigPanel.this.btnRemoveValueTypeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(btnAddValueType, ">");
        btnAddValueType.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ValueListConfigPanel.this.btnAddValueTypeActionPerformed(evt);
            }
        });

        final javax.swing.GroupLayout pnlButtonsMiddleLayout = new javax.swing.GroupLayout(pnlButtonsMiddle);
        pnlButtonsMiddle.setLayout(pnlButtonsMiddleLayout);
        pnlButtonsMiddleLayout.setHorizontalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnRemoveValueType, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(btnAddValueType, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlButtonsMiddleLayout.setVerticalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsMiddleLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(btnAddValueType)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValueType)
                .addContainerGap(118, Short.MAX_VALUE))
        );

        pnlButtons.add(pnlButtonsMiddle);

        final javax.swing.GroupLayout pnlButtonsBottomLayout = new javax.swing.GroupLayout(pnlButtonsBottom);
        pnlButtonsBottom.setLayout(pnlButtonsBottomLayout);
        pnlButtonsBottomLayout.setHorizontalGroup(
            pnlButtonsBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pnlButtonsBottomLayout.setVerticalGroup(
            pnlButtonsBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 188, Short.MAX_VALUE)
        );

        pnlButtons.add(pnlButtonsBottom);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        add(pnlButtons, gridBagConstraints);

        pnlFiller.setPreferredSize(new java.awt.Dimension(300, 320));

        // Designer placeholder model shown in the form editor; the real contents depend on
        // setSnmpConfig.
        tblValueList.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrPaneValueList.setViewportView(tblValueList);

        final javax.swing.GroupLayout pnlFillerLayout = new javax.swing.GroupLayout(pnlFiller);
        pnlFiller.setLayout(pnlFillerLayout);
        pnlFillerLayout.setHorizontalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 388, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addComponent(scrPaneValueList, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        pnlFillerLayout.setVerticalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 564, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrPaneValueList, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        add(pnlFiller, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Does nothing without a selection. An open cell editor is cancelled first so it cannot write
     * into a row that is about to be removed.
     */
    private void btnRemoveValueTypeActionPerformed(ActionEvent evt) {
        if (tblValueList.getSelectedRowCount() != 0) {
            if (tblValueList.isEditing()) {
                tblValueList.getCellEditor().cancelCellEditing();
            }

            final int[] selRows = tblValueList.getSelectedRows();
            final int[] selRowsModel = new int[selRows.length];
            for (int i = 0; i < selRows.length; i++) {
                // View rows are converted to model rows because the table may be sorted or
                // filtered; for example, view rows 0 and 2 might map to model rows 5 and 1.
                selRowsModel[i] = tblValueList.convertRowIndexToModel(selRows[i]);
            }

            new ValueRemoveWorker(m_SnmpConfig, selRowsModel).execute();
        }
    }

    private void btnAddValueTypeActionPerformed(ActionEvent evt) {
        final List<ValueType> vTypes = pnlValuesExplorer.getSelected();
        // Clearing the selection fires MyListSelLstnr, which disables the remove button while the
        // add runs.
        tblValueList.clearSelection();
        new ValueAdderWorker(m_SnmpConfig, vTypes).execute();
    }

// CHECKSTYLE:OFF
    private javax.swing.JButton btnAddValueType;
    private javax.swing.JButton btnRemoveValueType;
    private de.telranix.pasw.device.ui.configuration.valueexplorer.ValuesSelectionPanel pnlValuesExplorer;
    private javax.swing.JScrollPane scrPaneValueList;
    private de.telranix.pasw.device.ui.configuration.snmp.valuelist.ValueListTable tblValueList;
    // </editor-fold>
// CHECKSTYLE:ON

    private class MyListSelLstnr implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent lstselevt) {
            setButtons();
        }
    }

    private class ValueTreeSelectionListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            btnAddValueType.setEnabled(!pnlValuesExplorer.getSelected().isEmpty());
        }

    }

    /**
     * Adds the chosen value types one by one in the background. If TooManySnmpValuesException is
     * thrown, the loop stops, and types added before it stay in the configuration.
     */
    private static class ValueAdderWorker extends SwingWorker<Void, Void> {

        private final ISnmpConfig m_SnmpConfig;
        private final List<ValueType> m_ValueTypes;

        private ValueAdderWorker(ISnmpConfig snmpConfig, List<ValueType> valueTypes) {
            m_SnmpConfig = snmpConfig;
            // Copied so later changes to the list returned by the tree selection cannot affect the
            // background loop.
            m_ValueTypes = new ArrayList<>(valueTypes);
        }

        @Override
        protected Void doInBackground() throws TooManySnmpValuesException {
            for (final ValueType vType : m_ValueTypes) {
                m_SnmpConfig.addValueType(vType);
            }
            return null;
        }

        /**
         * Runs on the EDT after doInBackground, so the dialog can be shown directly from here.
         */
        @Override
        protected void done() {
            super.done();
            try {
                get();
            } catch (InterruptedException ex) {
                Logger.getLogger(ValueAdderWorker.class.getName()).log(
                        Level.WARNING,
                        "adding values to snmp failed",
                        ex);
            } catch (ExecutionException ex) {
                // The limit exception reaches done wrapped in ExecutionException; only that cause
                // is shown to the user as an error dialog, and every other failure is just logged.
                if (ex.getCause() instanceof TooManySnmpValuesException) {
                    final NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getCause().getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE);
                    nd.setTitle(ResourceTool.getResource("PASW.Error"));
                    DialogDisplayer.getDefault().notify(nd);
                } else {
                    Logger.getLogger(ValueAdderWorker.class.getName()).log(
                            Level.WARNING,
                            "adding values to snmp failed",
                            ex);
                }
            }
        }
    }

    /**
     * Removes rows by model index in the background; failures are only logged.
     */
    private static class ValueRemoveWorker extends SwingWorker<Void, Void> {

        private final ISnmpConfig m_SnmpConfig;
        private final int[] m_RemoveIndizes;

        private ValueRemoveWorker(ISnmpConfig snmpConfig, int[] removeIndizes) {
            m_SnmpConfig = snmpConfig;
            // Copied because doInBackground sorts the array in place, which must not reorder the
            // caller's array.
            m_RemoveIndizes = Arrays.copyOf(removeIndizes, removeIndizes.length);
        }

        @Override
        protected Void doInBackground() {
            // For example, the indices {1, 5, 3} become {1, 3, 5} and are removed as 5, 3, 1;
            // removing 1 first would shift 3 and 5 to 2 and 4.
            Arrays.sort(m_RemoveIndizes);
            // remove from the highest index down so the remaining indices stay valid
            for (int i = m_RemoveIndizes.length - 1; i >= 0; i--) {
                m_SnmpConfig.remove(m_RemoveIndizes[i]);
            }
            return null;
        }

        @Override
        protected void done() {
            try {
                get();
            } catch (ExecutionException | InterruptedException e) {
                Logger.getLogger(ValueRemoveWorker.class.getName()).log(
                        Level.WARNING,
                        "ValueRemoveWorker execution failed",
                        e);
            }
        }
    }

    /**
     * Static class with an explicit panel reference, so the element's listener list holds the
     * panel until detach is called.
     */
    private static class ValueListPropChgLstnr implements PropertyChangeListener {

        private final ValueListConfigPanel m_Panel;
        private final Element<?> m_Element;

        private ValueListPropChgLstnr(ValueListConfigPanel panel, Element<?> element) {
            m_Panel = panel;
            m_Element = element;
        }

        /**
         * Removes itself from the same element it was added to in
         * createAndRegisterValueChangeListener.
         */
        private void detach() {
            m_Element.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any property of the element triggers a full border re-evaluation, whatever the
            // property name.
            m_Panel.showValueListState();
        }

    }
}
