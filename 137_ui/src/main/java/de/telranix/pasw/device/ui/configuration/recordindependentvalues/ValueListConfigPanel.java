/*
 * Lets the user pick value types in an explorer tree and move them into a record value list table
 * with the ">" and "<" buttons. setConfiguration binds the panel to a configuration's
 * IRecordIndependentValuesConfig item, fills the tree and table, and listens to the item's record
 * value list; closeConfig, or the next setConfiguration, unhooks it again. The buttons do not
 * touch the table; they call addRecordValue and removeValues on the config. The list listener only
 * recomputes the border colour, while button enablement follows the tree and table selections. GUI
 * work goes through runInEDT so that it lands on the event dispatch thread.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools.RecordConfigValuesTools;
import de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist.ValueListTable;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.util.WeakListeners;

public class ValueListConfigPanel extends javax.swing.JPanel {

	/**
	 * Kept in a field because the explorer manager only gets a weak wrapper of this listener;
	 * without this strong reference it could be garbage collected and the add button would stop
	 * updating.
	 */
	private final ValueTreeSelectionListener m_ValueTreeSelectionListener = new ValueTreeSelectionListener();
	private final ValuesToTableAdder m_ValuesToTableAdder = new ValuesToTableAdder();
	/**
	 * Null while no record config is bound; it is set in setConfiguration and cleared in
	 * closeIntern.
	 */
	private IRecordIndependentValuesConfig m_RecConfig = null;
	private final ValueListPropChgLstnr m_ValuesListPropChgLstnr = new ValueListPropChgLstnr();
	/**
	 * Both standard borders are captured in the constructor after initComponents and are restored
	 * whenever the table reports no border colour.
	 */
	private final Border m_ScrPaneStandardBorder;
	private final Border m_ValueListTableStandardBorder;

	/**
	 * Creates new form ValueListConfigPanel
	 */
	public ValueListConfigPanel() {
		initComponents();
		
		// The excluded values are set before any configuration is bound, so they never show up in
		// the tree.
		pnlValuesExplorer.setExcludedValues(RecordConfigValuesTools.getExcludedValues());

		ExplorerManager explorerMngr = pnlValuesExplorer.getExplorerManager();
		// The weak wrapper is keyed on explorerMngr, so it can detach itself from that manager
		// once the wrapped listener is collected.
		PropertyChangeListener valueSelectionLstnr = WeakListeners.propertyChange(m_ValueTreeSelectionListener, explorerMngr);
		explorerMngr.addPropertyChangeListener(valueSelectionLstnr);

		// Keeps the remove button in step with the table selection.
		tblValueList.getSelectionModel().addListSelectionListener(new MyListSelLstnr());
		
		// Read before showValueListState runs for the first time, because that method replaces
		// these borders with line borders.
		m_ScrPaneStandardBorder = scrPaneValueList.getBorder();
		m_ValueListTableStandardBorder = tblValueList.getBorder();
	}

	public void setConfiguration(IConfiguration config) {
		// Always unbinds the previous config first, so calling this twice never leaves the old
		// list listener attached; passing null just leaves the panel unbound.
		closeIntern();

		if (config != null) {
			// A configuration without this item leaves m_RecConfig null, so the tree and table
			// stay empty.
			if(config.hasConfigurationItem(IRecordIndependentValuesConfig.class)) {
				m_RecConfig = config.getConfigurationItem(IRecordIndependentValuesConfig.class);
				// When called off the event dispatch thread, the GUI setup is only queued, while
				// the listener below is added at once, so a list change can arrive before the tree
				// and table are filled.
				runInEDT(this::initValueListGUI);
				m_RecConfig.getRecordValueList().addPropertyChangeListener(m_ValuesListPropChgLstnr);
			}
		}
	}

	private void initValueListGUI() {
		// m_RecConfig is read when this runs, not when it was queued; if the config was cleared in
		// the meantime, the tree gets an empty map.
		final Map<Values, Set<Types>> valuesMap
				= Optional.ofNullable(m_RecConfig)
						.map((config) -> config.getAvailValueTypes())
						.orElseGet(() -> Collections.emptyMap());

		pnlValuesExplorer.initValueTree(valuesMap);
		tblValueList.setRecordConfig(m_RecConfig);
		setButtons();
	}

	/**
	 * Runs the task at once on the event dispatch thread and otherwise queues it, so callers on
	 * other threads may return before the GUI has changed.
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

	private void closeIntern() {
		// The table is released even when no config is bound.
		tblValueList.closeConfig();

		if (m_RecConfig != null) {
			m_RecConfig.getRecordValueList().removePropertyChangeListener(m_ValuesListPropChgLstnr);
			m_RecConfig = null;
		}
		// The scroll pane keeps the old state's border until it is recomputed.
		runInEDT(this::showValueListState);
	}
	
	private void setButtons() {
		// The remove button is enabled only while at least one row is selected; the add button is
		// driven by ValueTreeSelectionListener instead.
		btnRemoveValueType.setEnabled(tblValueList.getSelectedRowCount() > 0);
	}
	
	/**
	 * Shows the state of the value list. If the table provides a border color, table and
	 * scroll pane get a line border in that color, otherwise their standard borders.
	 */
	private void showValueListState() {
		final Color borderColor = tblValueList.findTableBorderColor(m_RecConfig).orElse(null);
	
		if(borderColor != null) {
			tblValueList.setBorder(BorderFactory.createLineBorder(borderColor));
			scrPaneValueList.setBorder(BorderFactory.createLineBorder(borderColor));
		} else {
			tblValueList.setBorder(m_ValueListTableStandardBorder);
			scrPaneValueList.setBorder(m_ScrPaneStandardBorder);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

        pnlValuesExplorer = new de.telranix.pasw.device.ui.configuration.recordindependentvalues.ValuesExplorerPanel();
        JPanel pnlButtons = new JPanel();
        JPanel pnlButtonsTop = new JPanel();
        JPanel pnlButtonsMiddle = new JPanel();
        btnRemoveValueType = new JButton();
        btnAddValueType = new JButton();
        JPanel pnlButtonsBottom = new JPanel();
        JPanel pnlFiller = new JPanel();
        scrPaneValueList = new JScrollPane();
        tblValueList = new ValueListTable();

        setLayout(new GridBagLayout());

        pnlValuesExplorer.setBorder(BorderFactory.createTitledBorder(""));
        pnlValuesExplorer.setPreferredSize(new Dimension(300, 320));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Uses the default relative grid position, so the explorer takes the first cell of row 0.
        add(pnlValuesExplorer, gridBagConstraints);

        // The 160-pixel button column stacks an empty top spacer, the two buttons and an empty
        // bottom spacer along the page axis.
        pnlButtons.setPreferredSize(new Dimension(160, 454));
        pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.PAGE_AXIS));

        // The top and bottom spacers are 188 pixels high and can grow, which keeps the buttons in
        // the middle of the column.
        GroupLayout pnlButtonsTopLayout = new GroupLayout(pnlButtonsTop);
        pnlButtonsTop.setLayout(pnlButtonsTopLayout);
        pnlButtonsTopLayout.setHorizontalGroup(
            pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pnlButtonsTopLayout.setVerticalGroup(
            pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 188, Short.MAX_VALUE)
        );

        pnlButtons.add(pnlButtonsTop);

        pnlButtonsMiddle.setMinimumSize(new Dimension(160, 0));

        Mnemonics.setLocalizedText(btnRemoveValueType, "<");
        btnRemoveValueType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveValueTypeActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(btnAddValueType, ">");
        btnAddValueType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddValueTypeActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonsMiddleLayout = new GroupLayout(pnlButtonsMiddle);
        pnlButtonsMiddle.setLayout(pnlButtonsMiddleLayout);
        pnlButtonsMiddleLayout.setHorizontalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsMiddleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsMiddleLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnRemoveValueType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(btnAddValueType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The add button sits 18 pixels below the top of the middle panel, with the remove button
        // directly beneath it.
        pnlButtonsMiddleLayout.setVerticalGroup(
            pnlButtonsMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsMiddleLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(btnAddValueType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValueType)
                .addContainerGap(118, Short.MAX_VALUE))
        );

        pnlButtons.add(pnlButtonsMiddle);

        GroupLayout pnlButtonsBottomLayout = new GroupLayout(pnlButtonsBottom);
        pnlButtonsBottom.setLayout(pnlButtonsBottomLayout);
        pnlButtonsBottomLayout.setHorizontalGroup(
            pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pnlButtonsBottomLayout.setVerticalGroup(
            pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 188, Short.MAX_VALUE)
        );

        pnlButtons.add(pnlButtonsBottom);

        gridBagConstraints = new GridBagConstraints();
        // Places the button column in cell (1, 0), next to the explorer.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        add(pnlButtons, gridBagConstraints);

        pnlFiller.setPreferredSize(new Dimension(300, 320));

        // The form editor's model has four empty rows and generic column titles.
        tblValueList.setModel(new DefaultTableModel(
            new Object[][] {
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

        GroupLayout pnlFillerLayout = new GroupLayout(pnlFiller);
        pnlFiller.setLayout(pnlFillerLayout);
        // The 18-pixel gap on the left separates the list from the button column.
        pnlFillerLayout.setHorizontalGroup(
            pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 388, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addComponent(scrPaneValueList, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );
        pnlFillerLayout.setVerticalGroup(
            pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 564, Short.MAX_VALUE)
            .addGroup(pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlFillerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrPaneValueList, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The filler is added after the button column and so lands in column 2 of row 0. Extra
        // width is split 2.0 to 1.0 against the explorer, so 300 extra pixels give the list 200
        // and the explorer 100.
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        add(pnlFiller, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

	private void btnRemoveValueTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoveValueTypeActionPerformed
		// Does nothing when no row is selected; the button is disabled in that case anyway.
		if (tblValueList.getSelectedRowCount() != 0) {
			// The pending edit is thrown away so that the editor is not left open on a row that is
			// about to be removed.
			if (tblValueList.isEditing()) {
				tblValueList.getCellEditor().cancelCellEditing();
			}

			// View and model indexes differ when the table is sorted or filtered; with five rows
			// sorted in reverse, view rows [0, 1] map to model rows [4, 3].
			int[] selRows = tblValueList.getSelectedRows();//row indexes in view not in model, as the selected order
			Integer[] selRowsModel = new Integer[selRows.length];

			for (int i = 0; i < selRows.length; i++)
				selRowsModel[i] = tblValueList.convertRowIndexToModel(selRows[i]);

			// The indexes reach removeValues in selection order and are not sorted.
			final List<Integer> removeIndezes = Arrays.asList(selRowsModel);//row indexes link to model
			m_RecConfig.removeValues(removeIndezes);
		}
	}//GEN-LAST:event_btnRemoveValueTypeActionPerformed

	private void btnAddValueTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddValueTypeActionPerformed
		// Takes whatever is currently selected in the tree; the button is enabled only while that
		// selection is non-empty.
		final List<IValue> vTypes = pnlValuesExplorer.getSelected();
		m_ValuesToTableAdder.addValueTypes(vTypes);
	}//GEN-LAST:event_btnAddValueTypeActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddValueType;
    private JButton btnRemoveValueType;
    private ValuesExplorerPanel pnlValuesExplorer;
    private JScrollPane scrPaneValueList;
    private ValueListTable tblValueList;
    // End of variables declaration//GEN-END:variables

	//////////////////////// private classes /////////////////////////////////
	private class MyListSelLstnr implements ListSelectionListener {
		/**
		 * Runs on every selection change, including adjusting events during a drag, so the remove
		 * button follows the selection live.
		 */
		@Override
		public void valueChanged(ListSelectionEvent lstselevt) {
			setButtons();
		}
	}

	private class ValueTreeSelectionListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The add button is enabled only while the tree has a selection.
			btnAddValueType.setEnabled(!pnlValuesExplorer.getSelected().isEmpty());
		}
	}

	/**
	 * Adds the selected value types of the values tree to the table of the
	 * record config.
	 */
	private class ValuesToTableAdder {
		/**
		 * Adds the given value types to the table of the record config.
		 *
		 * @param valuetypes Given value types
		 */
		public void addValueTypes(List<IValue> valuetypes) {
			// Clearing the selection fires MyListSelLstnr, which disables the remove button even
			// when no config is bound.
			tblValueList.clearSelection();
			if (m_RecConfig == null) {
				return;
			}
			// Makes one addRecordValue call per value, in list order; the table is not updated
			// here.
			valuetypes.stream().forEach(m_RecConfig::addRecordValue);
		}
	}
	
	/**
	 * Registered on the record value list in setConfiguration and removed in closeIntern.
	 */
	private class ValueListPropChgLstnr implements PropertyChangeListener {
    
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// List events may arrive on any thread, so the border refresh is routed to the event
			// dispatch thread; nothing but the border state is recomputed here.
			runInEDT(ValueListConfigPanel.this::showValueListState);
		}
		
	}
}
