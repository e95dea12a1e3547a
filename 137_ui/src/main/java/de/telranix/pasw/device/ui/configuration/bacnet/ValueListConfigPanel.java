/*
 * Swing panel for editing the BACnet value list: the user picks value types in an explorer tree on
 * the left and moves them into the table on the right, or removes table rows. setConfiguration
 * first detaches from any earlier configuration. It then starts a ValueListSwingWorker on the EDT
 * that fills the explorer tree and binds the table, and it listens on the config's value list
 * element so that a failure or change recolors the table and scroll pane borders. The add and
 * remove buttons pass the selected types or model row indices to SwingWorkers, which change the
 * config off the EDT. Selection listeners on the explorer and on the table keep each button's
 * enabled state in step.
 */
package de.telranix.pasw.device.ui.configuration.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.TooManyBacnetValuesException;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigValuesTools;
import de.telranix.pasw.device.ui.configuration.bacnet.valuelist.ValueListTable;
import de.telranix.pasw.device.ui.configuration.valuelist.ValueListSwingWorker;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ValueListConfigGUITool;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.util.WeakListeners;

public class ValueListConfigPanel extends javax.swing.JPanel
{
    /**
     * Kept in a field because the explorer manager gets only a WeakListeners wrapper of it.
     * Without this strong reference the listener could be garbage collected, and the add button
     * would stop reacting to tree selection.
     */
    private final ValueTreeSelectionListener m_ValueTreeSelectionListener = new ValueTreeSelectionListener();
    /**
     * Null until setConfiguration finds an IBacnetExtConfig. The add and remove workers receive
     * whatever value it holds when a button is pressed.
     */
    private IBacnetExtConfig m_BNConfig = null;
    /**
     * Empty until the first successful setConfiguration. It holds the listener on the current
     * value list element so closeIntern can remove it from that same element.
     */
    private Optional<ValueListPropChgLstnr> m_ValuesListPropChgLstnr = Optional.empty();
    /**
     * Captured in the constructor right after initComponents, so these are the look-and-feel
     * defaults. They are restored whenever the value list has neither a failure nor a change.
     */
    private final Border m_ScrPaneStandardBorder;
    private final Border m_ValueListTableStandardBorder;

    /**
     * One holder shared by every call to ValueListSwingWorker.startNewInstance, so each
     * reinitialization uses the same reference across configurations.
     */
    private final AtomicReference<ValueListSwingWorker> m_RunningValueListWorker = new AtomicReference<>();

    public ValueListConfigPanel()
    {
        // Must run first, because it creates the explorer, table and scroll pane that the
        // following lines use.
        initComponents();
        // Exclusions must be set before initValueTree runs, because the explorer filters the value
        // map only when the tree is built.
        this.pnlValuesExplorer.setExcludedValues(BacnetConfigValuesTools.getExcludedValues());
        final ExplorerManager explorerMngr = this.pnlValuesExplorer.getExplorerManager();
        final PropertyChangeListener valueSelectionLstnr = WeakListeners.propertyChange(m_ValueTreeSelectionListener, explorerMngr);
        explorerMngr.addPropertyChangeListener(valueSelectionLstnr);
        this.tblValueList.getSelectionModel().addListSelectionListener(new MyListSelLstnr());
        // Read after initComponents so that showValueListStateEDTSafe can restore the original
        // borders later.
        m_ScrPaneStandardBorder = scrPaneValueList.getBorder();
        m_ValueListTableStandardBorder = tblValueList.getBorder();
    }

    /**
     * With a null config, or one without an IBacnetExtConfig item, the panel is only detached and
     * nothing new is attached.
     */
    public void setConfiguration(IConfiguration config)
    {
        closeIntern();
        if(config != null && config.hasConfigurationItem(IBacnetExtConfig.class))
        {
            this.m_BNConfig = config.getConfigurationItem(IBacnetExtConfig.class);
            // The GUI setup is queued onto the EDT when called from another thread. The listener
            // registration on the next line runs at once on the calling thread.
            runInEDT(this::initValueListGUI);
            createAndRegisterValueChangeListener(this.m_BNConfig.getBacnetValues());
        }
    }

    /**
     * Records the new listener in m_ValuesListPropChgLstnr, replacing the previous one, so that
     * closeIntern detaches the listener of the current configuration.
     */
    private void createAndRegisterValueChangeListener(Element<?> ele)
    {
        final ValueListPropChgLstnr valueListPropChgLstnr = new ValueListPropChgLstnr(this, ele);
        ele.addPropertyChangeListener(valueListPropChgLstnr);
        m_ValuesListPropChgLstnr = Optional.of(valueListPropChgLstnr);
    }

    /**
     * Runs only on the EDT through runInEDT. The background worker fills the explorer tree through
     * initValueTree, and setButtons then syncs the remove button with the table selection.
     */
    private void initValueListGUI()
    {
        ValueListSwingWorker.startNewInstance(this.m_BNConfig, this.pnlValuesExplorer::initValueTree, m_RunningValueListWorker);
        this.tblValueList.setBacnetConfig(this.m_BNConfig);

        setButtons();
    }

    /**
     * On the EDT the runner executes synchronously, so the caller sees its effects at once. From
     * any other thread it is queued with invokeLater.
     */
    private void runInEDT(final Runnable guiRunner)
    {
        if(SwingUtilities.isEventDispatchThread())
            guiRunner.run();
        else
            SwingUtilities.invokeLater(guiRunner);
    }

    public void closeConfig()
    {
        closeIntern();
    }

    /**
     * Shared by setConfiguration and closeConfig. It calls the table's closeConfig and removes the
     * value list listener, if one was registered.
     */
    private void closeIntern()
    {
        this.tblValueList.closeConfig();
        m_ValuesListPropChgLstnr.ifPresent(ValueListPropChgLstnr::detach);
    }

    private void setButtons()
    {
        // Only the remove button depends on the table selection. The add button is driven by
        // ValueTreeSelectionListener.
        this.btnRemoveValueType.setEnabled(this.tblValueList.getSelectedRowCount() > 0);
    }

    private void showValueListState()
    {
        // Element property changes can arrive on any thread, so the border update is routed to the
        // EDT.
        runInEDT(this::showValueListStateEDTSafe);
    }

    private void showValueListStateEDTSafe()
    {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";

        // A failure takes precedence over a change: an element with both gets the failure color.
        // With no config or no element, both borders revert to their defaults.
        final Element<List<Element<IBacnetItem>>> valueListEle = m_BNConfig == null ? null : m_BNConfig.getBacnetValues();
        Optional<Color> borderColorOpt;
        if(valueListEle != null && valueListEle.hasFailure())
            borderColorOpt = Optional.of(ValueListConfigGUITool.getEleFailureColor());
        else if(valueListEle != null && valueListEle.hasChanged())
            borderColorOpt = Optional.of(ValueListConfigGUITool.getEleChangedColor());
        else
            borderColorOpt = Optional.empty();

        // The same optional color drives both borders. If it is empty, the borders saved in the
        // constructor are put back.
        this.tblValueList.setBorder(borderColorOpt.map(BorderFactory::createLineBorder).orElse(m_ValueListTableStandardBorder));
        this.scrPaneValueList.setBorder(borderColorOpt.map(BorderFactory::createLineBorder).orElse(m_ScrPaneStandardBorder));
    }
    /**
     * Lays out three grid cells: the explorer on the left (weightx 1), a button column of fixed
     * 160 width, and the table in a scroll pane on the right (weightx 2).
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        this.pnlValuesExplorer = new ValuesExplorerPanel();
        javax.swing.JPanel pnlButtons = new javax.swing.JPanel();
        javax.swing.JPanel pnlButtonsTop = new javax.swing.JPanel();
        javax.swing.JPanel pnlButtonsMiddle = new javax.swing.JPanel();
        this.btnRemoveValueType = new javax.swing.JButton();
        this.btnAddValueType = new javax.swing.JButton();
        javax.swing.JPanel pnlButtonsBottom = new javax.swing.JPanel();
        javax.swing.JPanel pnlFiller = new javax.swing.JPanel();
        this.scrPaneValueList = new javax.swing.JScrollPane();
        this.tblValueList = new ValueListTable();

        setLayout(new java.awt.GridBagLayout());

        this.pnlValuesExplorer.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        this.pnlValuesExplorer.setPreferredSize(new java.awt.Dimension(300, 320));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(this.pnlValuesExplorer, gridBagConstraints);

        pnlButtons.setPreferredSize(new java.awt.Dimension(160, 454));
        pnlButtons.setLayout(new javax.swing.BoxLayout(pnlButtons, javax.swing.BoxLayout.PAGE_AXIS));

        javax.swing.GroupLayout pnlButtonsTopLayout = new javax.swing.GroupLayout(pnlButtonsTop);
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

        // "<" removes the selected table rows and ">" adds the selected tree types, which matches
        // the explorer-left, table-right layout.
        org.openide.awt.Mnemonics.setLocalizedText(this.btnRemoveValueType, "<");
        this.btnRemoveValueType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ValueListConfigPanel.this.btnRemoveValueTypeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(this.btnAddValueType, ">");
        this.btnAddValueType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ValueListConfigPanel.this.btnAddValueTypeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsMiddleLayout = new javax.swing.GroupLayout(pnlButtonsMiddle);
        pnlButtonsMiddle.setLayout(pnlButtonsMiddleLayout);
        pnlButtonsMiddleLayout.setHorizontalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(this.btnRemoveValueType, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(this.btnAddValueType, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlButtonsMiddleLayout.setVerticalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsMiddleLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(this.btnAddValueType)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.btnRemoveValueType)
                .addContainerGap(118, Short.MAX_VALUE))
        );

        pnlButtons.add(pnlButtonsMiddle);

        javax.swing.GroupLayout pnlButtonsBottomLayout = new javax.swing.GroupLayout(pnlButtonsBottom);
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

        // A four-row placeholder model assigned during construction.
        this.tblValueList.setModel(new javax.swing.table.DefaultTableModel(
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
        // The table is hosted by scrPaneValueList, whose border showValueListStateEDTSafe colors
        // along with the table's.
        this.scrPaneValueList.setViewportView(this.tblValueList);

        javax.swing.GroupLayout pnlFillerLayout = new javax.swing.GroupLayout(pnlFiller);
        pnlFiller.setLayout(pnlFillerLayout);
        pnlFillerLayout.setHorizontalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 388, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addComponent(this.scrPaneValueList, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        pnlFillerLayout.setVerticalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 564, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.scrPaneValueList, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        add(pnlFiller, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Does nothing without a selection. An open cell editor is cancelled first, so no pending edit
     * is left on a row the worker is about to delete.
     */
    private void btnRemoveValueTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoveValueTypeActionPerformed
        if(this.tblValueList.getSelectedRowCount() == 0)
            return;
        if(this.tblValueList.isEditing())
            this.tblValueList.getCellEditor().cancelCellEditing();

        // View indices are converted to model indices because the table may be sorted or filtered.
        // For example, with a sort applied, view row 0 may be model row 3, and row 3 is what the
        // config must remove.
        final int[] selRows = this.tblValueList.getSelectedRows();
        final int[] selRowsModel = new int[selRows.length];
        for(int i=0; i < selRows.length; ++i)
            selRowsModel[i] = this.tblValueList.convertRowIndexToModel(selRows[i]);
        // The removal runs on a background thread, so this handler returns before the config
        // changes.
        new ValueRemoveWorker(this.m_BNConfig, selRowsModel).execute();
    }//GEN-LAST:event_btnRemoveValueTypeActionPerformed

    private void btnAddValueTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddValueTypeActionPerformed
        // Only ValueTypeNode selections count. An empty list makes the worker add nothing.
        final List<ValueType> vTypes = this.pnlValuesExplorer.getSelected();
        // Clearing the table selection also disables the remove button through MyListSelLstnr.
        this.tblValueList.clearSelection();
        new ValueAdderWorker(this.m_BNConfig, vTypes).execute();
    }//GEN-LAST:event_btnAddValueTypeActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddValueType;
    private javax.swing.JButton btnRemoveValueType;
    private de.telranix.pasw.device.ui.configuration.bacnet.ValuesExplorerPanel pnlValuesExplorer;
    private javax.swing.JScrollPane scrPaneValueList;
    private de.telranix.pasw.device.ui.configuration.bacnet.valuelist.ValueListTable tblValueList;
    // End of variables declaration//GEN-END:variables

    
    private class MyListSelLstnr implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent lstselevt)
        {
            // Fires for every selection change in the table, including intermediate adjusting
            // events.
            ValueListConfigPanel.this.setButtons();
        }
    }

    private class ValueTreeSelectionListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Reacts to every explorer manager property change. The button is enabled only when
            // the selection holds at least one ValueTypeNode.
            btnAddValueType.setEnabled(!pnlValuesExplorer.getSelected().isEmpty());
        }
    }

    /**
     * Adds each type in list order on a background thread. If addValueType throws
     * TooManyBacnetValuesException, the loop stops and types added before it stay in the config.
     * done runs on the EDT and reports the outcome.
     */
    private static class ValueAdderWorker extends SwingWorker<Void, Void>
    {
        private final IBacnetExtConfig m_BNConfig;
        private final List<ValueType> m_ValueTypes;

        private ValueAdderWorker(IBacnetExtConfig bnConfig, List<ValueType> valueTypes)
        {
            this.m_BNConfig = bnConfig;
            // Copied so that later changes to the caller's list cannot affect the background loop.
            this.m_ValueTypes = new ArrayList<>(valueTypes);
        }

        @Override
        protected Void doInBackground() throws TooManyBacnetValuesException
        {
            for(ValueType vType : m_ValueTypes)
                m_BNConfig.addValueType(vType);
            return null;
        }

        @Override
        protected void done()
        {
            super.done();
            try
            {
               get();
            }
            catch(InterruptedException ex)
            {
                Logger.getLogger(ValueAdderWorker.class.getName()).log(Level.WARNING, "adding values to bacnet failed", ex);
            }
            catch(ExecutionException ex)
            {
                // Only the too-many-values case is shown to the user, as an error dialog with the
                // exception's localized message. Any other failure is just logged.
                if(ex.getCause() instanceof TooManyBacnetValuesException)
                {
                    final NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getCause().getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE);
                    nd.setTitle(ResourceTool.getResource("PASW.Error"));
                    DialogDisplayer.getDefault().notify(nd);
                }
                else
                Logger.getLogger(ValueAdderWorker.class.getName()).log(Level.WARNING, "adding values to bacnet failed", ex);
            }
        }
    }

    /**
     * Removes config entries by model index on a background thread. Failures are only logged in
     * done.
     */
    private static class ValueRemoveWorker extends SwingWorker<Void, Void>
    {
        private final IBacnetExtConfig m_BNConfig;
        private final int[] m_RemoveIndizes;

        private ValueRemoveWorker(IBacnetExtConfig bnConfig, int[] removeIndizes)
        {
            this.m_BNConfig = bnConfig;
            // The copy is sorted in place, so the caller's array keeps its order.
            this.m_RemoveIndizes = Arrays.copyOf(removeIndizes, removeIndizes.length);
        }

        @Override
        protected Void doInBackground()
        {
            // Removes from the highest index down, so each removal cannot shift an index still
            // waiting. With {3, 1}, sorting gives {1, 3}, and 3 is removed first; removing 1 first
            // would move old entry 3 to index 2.
            Arrays.sort(m_RemoveIndizes);
            for(int i=m_RemoveIndizes.length-1; i >= 0; --i)
                m_BNConfig.remove(m_RemoveIndizes[i]);
            return null;
        }

        @Override
        protected void done()
        {
            try
            {
               get();
            }
            catch(ExecutionException | InterruptedException e)
            {
                Logger.getLogger(ValueRemoveWorker.class.getName()).log(Level.WARNING, "ValueRemoveWorker execution failed", e);
            }
        }

    }

    /**
     * Ties one panel to the element the listener was added to, so detach removes it from exactly
     * that element. Any property change on the element triggers a border refresh.
     */
    private static class ValueListPropChgLstnr implements PropertyChangeListener
    {
        private final ValueListConfigPanel m_Panel;
        private final Element<?> m_Element;

        private ValueListPropChgLstnr(ValueListConfigPanel panel, Element<?> element)
        {
            m_Panel = panel;
            m_Element = element;
        }

        private void detach()
        {
            m_Element.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // May be called off the EDT; showValueListState handles the thread switch.
            m_Panel.showValueListState();
        }
    }
}
