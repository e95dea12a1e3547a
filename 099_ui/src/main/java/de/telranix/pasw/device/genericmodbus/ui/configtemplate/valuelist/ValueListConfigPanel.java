/*
 * Builds a Swing editor for a list of Modbus register values. A value tree on the left offers
 * value types, add and remove buttons sit beside it, a table in the middle shows the list, and
 * buttons on the right reorder the selected row. setValueList binds a RegisterValueList through a
 * ModbusValueListTableModel and attaches listeners; closeConfig detaches them from the previous
 * list first. Every table model event recomputes the Modbus addresses of the whole list. Adding or
 * removing rows fires a "RegisterCount" property change, and value-format changes reported by the
 * table model are passed on to this panel's listeners for that property.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.openide.explorer.ExplorerManager;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class ValueListConfigPanel extends javax.swing.JPanel {

	/**
	 * Property fired after values are added or removed; getPropertyNameRegisterCount exposes it so
	 * outside code can subscribe without hard-coding the string.
	 */
	private static final String PROPERTY_REGISTERCOUNT = "RegisterCount";
	private static final String MSG_EDT_NEEDED = "Must be in " + " DT"; // NOI18N
	/**
	 * Values hidden from the value tree, filled once in the static block below: the six waveform
	 * entries plus all compound and interval values. The constructor passes the set to the
	 * explorer before the tree is initialized.
	 */
	private static final Set<Values> EXCLUDE_VALUES;
	static {
		// An EnumSet over the Values enum, so a value returned by both the compound and the
		// interval collection is stored only once.
		final Set<Values> values = EnumSet.noneOf(Values.class);
		values.add(Values.waveform_I);
		values.add(Values.waveform_U);
		values.add(Values.FullWaveU);
		values.add(Values.FullWaveI);
		values.add(Values.FullWaveP);
		values.add(Values.FullWaveQ);
		Values.getCompoundValues().stream().forEach(value -> values.add(value));
		Values.getIntervalValues().stream().forEach(value -> values.add(value));
		EXCLUDE_VALUES = values;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * List being edited; null until setValueList runs. The move, add and remove handlers
	 * dereference it directly, so a list must be set before the user can act on the panel.
	 */
	private RegisterValueList m_ValueList = null;
	/**
	 * Wraps m_ValueList for the table; a new instance is created on every setValueList call.
	 */
	private ModbusValueListTableModel m_ValueListTableModel = null;
	/**
	 * One shared listener instance is used so closeConfig can unregister it by the same reference
	 * it was registered with.
	 */
	private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();
	private final transient MyTblModelLstnr m_TableModelLstnr = new MyTblModelLstnr();
	/**
	 * Held in a field because WeakListeners keeps only a weak reference to it; this field keeps
	 * the listener alive for as long as the panel exists.
	 */
	private final ValueTreeSelectionListener m_ValueTreeSelectionListener = new ValueTreeSelectionListener();
	private final ValuesToTableAdder m_ValuesToTableAdder = new ValuesToTableAdder();

	/**
	 * Creates new form ValueListConfigPanel
	 */
	public ValueListConfigPanel() {
		// Must run first because it creates pnlValuesExplorer, tblValueList and the buttons used
		// below.
		initComponents();
		// The exclusion set is applied before initValueTree so the tree is initialized with it
		// already in place.
		pnlValuesExplorer.setExcludedValues(EXCLUDE_VALUES);
		ExplorerManager explorerManager = pnlValuesExplorer.getExplorerManager();
		// Wrapped weakly so the explorer manager does not keep this panel reachable through the
		// listener.
		explorerManager.addPropertyChangeListener(WeakListeners.propertyChange(m_ValueTreeSelectionListener, explorerManager));
		pnlValuesExplorer.initValueTree();
		// Rows are made 4 pixels taller than the table's default height.
		tblValueList.setRowHeight(tblValueList.getRowHeight() + 4);
		// Every selection change re-evaluates which move and remove buttons are enabled.
		tblValueList.getSelectionModel().addListSelectionListener(new MyListSelLstnr());
	}

	public static String getPropertyNameRegisterCount() {
		return PROPERTY_REGISTERCOUNT;
	}

	/**
	 * The register column's width depends on its header text, which can change with the language,
	 * so the width is recalculated and the table laid out again.
	 */
	public void updateLanguage() {
		assert SwingUtilities.isEventDispatchThread() :
			MSG_EDT_NEEDED;
		resizeRegisterColumn();
		tblValueList.revalidate();

	}

	/**
	 * Replaces the edited list. The order matters: setModel lets the JTable rebuild its columns
	 * from the new model, which discards editors installed on the old columns, so setCellEditors
	 * must follow setModel. The table model listener is attached only after setModel, which is
	 * also the model closeConfig later detaches it from.
	 */
	public void setValueList(final RegisterValueList valuelist) {
		closeConfig();
		m_ValueList = valuelist;
		// Only start-register and Modbus-function changes of the list are observed; both make the
		// table redisplay its data.
		m_ValueList.addPropertyChangeListener("StartRegister", m_PropChgLstnr);
		m_ValueList.addPropertyChangeListener("ModbusFunction", m_PropChgLstnr);
		m_ValueListTableModel = new ModbusValueListTableModel(m_ValueList);
		tblValueList.setModel(m_ValueListTableModel);
		// The table model reports format changes under this name; MyPropChgLstnr forwards them to
		// the panel's own listeners.
		m_ValueListTableModel.addPropertyChangeListener(ModbusValueFormat.getPropNameValueFormat(), m_PropChgLstnr);
		resizeRegisterColumn();
		tblValueList.getModel().addTableModelListener(m_TableModelLstnr);
		setCellEditors();
		resizeRegisterColumn();
		tblValueList.revalidate();
		setButtons();
	}

	/**
	 * Unregisters the shared listeners from the table's current model, the current list and the
	 * current table model. On the first call the table still holds the placeholder
	 * DefaultTableModel, and removing a listener that was never added to it has no effect.
	 */
	private void closeConfig() {
		if (tblValueList.getModel() != null) {
			tblValueList.getModel().removeTableModelListener(m_TableModelLstnr);
		}
		if (m_ValueList != null) {
			m_ValueList.removePropertyChangeListener("StartRegister", m_PropChgLstnr);
			m_ValueList.removePropertyChangeListener("ModbusFunction", m_PropChgLstnr);
		}
		if (m_ValueListTableModel != null) {
			m_ValueListTableModel.removePropertyChangeListener(ModbusValueFormat.getPropNameValueFormat(), m_PropChgLstnr);
		}
		m_ValueList = null;
	}

	/**
	 * Commits a cell edit still in progress so a typed but unconfirmed value reaches the model
	 * before the configuration is read.
	 */
	public void finishConfig() {
		if (tblValueList.isEditing()) {
			tblValueList.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Remove is enabled for any selection; move buttons only for exactly one selected row. Example
	 * with 15 rows and model row 3 selected: Top and Up on, Ten Up off (3 < 10), Down and End on
	 * (3 < 14), Ten Down on (3 < 15 - 10 = 5). With row 5 selected, Ten Down goes off because 5 +
	 * 10 would be past the last row.
	 */
	private void setButtons() {
		assert SwingUtilities.isEventDispatchThread();
		btnRemoveValueType.setEnabled(tblValueList.getSelectedRowCount() > 0);
		if (tblValueList.getSelectedRowCount() == 1) {
			// Converted to a model index because the moves operate on the order of the underlying
			// list.
			int modelrowindex = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
			btnToTop.setEnabled(modelrowindex >= 1);
			btnUp.setEnabled(modelrowindex >= 1);
			btnTenUp.setEnabled(modelrowindex >= 10);
			btnToEnd.setEnabled(modelrowindex < m_ValueListTableModel.getRowCount() - 1);
			btnDown.setEnabled(modelrowindex < m_ValueListTableModel.getRowCount() - 1);
			btnTenDown.setEnabled(modelrowindex < m_ValueListTableModel.getRowCount() - 10);
		} else {
			btnToTop.setEnabled(false);
			btnUp.setEnabled(false);
			btnTenUp.setEnabled(false);
			btnToEnd.setEnabled(false);
			btnDown.setEnabled(false);
			btnTenDown.setEnabled(false);
		}
	}

	/**
	 * Installs the editors by column position: column 2 holds the Modbus format, column 3 the
	 * scaling factor.
	 */
	private void setCellEditors() {
		assert SwingUtilities.isEventDispatchThread() :
			MSG_EDT_NEEDED;
		// Cell-Editor für die Modbusformat-Spalte
		final TableColumn formatColumn = tblValueList.getColumnModel().getColumn(2);
		final JComboBox<ModbusValueFormat> comboBox = new javax.swing.JComboBox<>();
		final Set<ModbusValueFormat> valueformats = EnumSet.allOf(ModbusValueFormat.class);
		// STATUSBIT is left out, so it cannot be chosen in this column.
		valueformats.remove(ModbusValueFormat.STATUSBIT);
		valueformats.stream().forEach((valueformat) -> {
			comboBox.addItem(valueformat);
		});
		formatColumn.setCellEditor(new DefaultCellEditor(comboBox));

		// Cell-Editor für die Scaling-Spalte
		final TableColumn scalingColumn = tblValueList.getColumnModel().getColumn(3);
		// The editor uses the table model's double format, so text is parsed with the same format
		// the model supplies.
		final JFormattedTextField textfield = new javax.swing.JFormattedTextField(m_ValueListTableModel.getDoubleFormat());
		scalingColumn.setCellEditor(new DefaultCellEditor(textfield));

	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Builds one GridBag row of four parts: the value explorer, the add/remove button column,
		// the table panel and the right-hand move buttons.
		pnlValuesExplorer = new ValuesExplorerPanel();
		JPanel pnlButtons = new JPanel();
		JPanel pnlButtonsTop = new JPanel();
		pnlButtonsMiddle = new JPanel();
		btnRemoveValueType = new JButton();
		JButton btnAddUserValue = new JButton();
		btnAddValueType = new JButton();
		JPanel pnlButtonsBottom = new JPanel();
		pnlFiller = new JPanel();
		JScrollPane scrollPane1 = new JScrollPane();
		tblValueList = new JTable();
		JPanel pnlButtonsRight = new JPanel();
		btnUp = new JButton();
		btnDown = new JButton();
		btnTenDown = new JButton();
		btnToTop = new JButton();
		btnToEnd = new JButton();
		btnTenUp = new JButton();

		setName("Form"); // NOIN18N
		setPreferredSize(new Dimension(1300, 465));
		setLayout(new GridBagLayout());

		pnlValuesExplorer.setName("pnlValuesExplorer"); // NOIN18N
		pnlValuesExplorer.setPreferredSize(new Dimension(300, 320));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// With weightx 1.0 here and 2.0 for the table panel, extra horizontal space is split
		// between the explorer and the table in a 1:2 ratio.
		gridBagConstraints.weightx = 1.0;
		add(pnlValuesExplorer, gridBagConstraints);

		pnlButtons.setMinimumSize(new Dimension(160, 0));
		pnlButtons.setName("pnlButtons"); // NOIN18N
		pnlButtons.setPreferredSize(new Dimension(160, 454));
		pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.PAGE_AXIS));

		pnlButtonsTop.setName("pnlButtonsTop"); // NOIN18N

		GroupLayout pnlButtonsTopLayout = new GroupLayout(pnlButtonsTop);
		pnlButtonsTop.setLayout(pnlButtonsTopLayout);
		pnlButtonsTopLayout.setHorizontalGroup(
			pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 160, Short.MAX_VALUE)
		);
		pnlButtonsTopLayout.setVerticalGroup(
			pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);

		// The top and bottom panels have no preferred height but can grow without limit, so in the
		// vertical BoxLayout they take up the spare height around the middle buttons.
		pnlButtons.add(pnlButtonsTop);

		pnlButtonsMiddle.setMinimumSize(new Dimension(160, 0));
		pnlButtonsMiddle.setName("pnlButtonsMiddle"); // NOIN18N
		pnlButtonsMiddle.setPreferredSize(new Dimension(160, 0));

		// The arrow labels are not taken from the bundle, unlike the other button texts.
		btnRemoveValueType.setText("<");
		btnRemoveValueType.setName("btnRemoveValueType"); // NOIN18N
		btnRemoveValueType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnRemoveValueTypeActionPerformed(evt);
			}
		});

		btnAddUserValue.setText(NbBundle.getMessage(ValueListConfigPanel.class, "GenericModbusConfigPanel.btnAddUserValue.text")); // NOIN18N
		btnAddUserValue.setName("btnAddUserValue"); // NOIN18N
		btnAddUserValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAddUserValueActionPerformed(evt);
			}
		});

		btnAddValueType.setText(">");
		btnAddValueType.setName("btnAddValueType"); // NOIN18N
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
					.addComponent(btnAddUserValue, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
					.addComponent(btnRemoveValueType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnAddValueType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		pnlButtonsMiddleLayout.setVerticalGroup(
			pnlButtonsMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlButtonsMiddleLayout.createSequentialGroup()
				.addGap(18, 18, 18)
				.addComponent(btnAddValueType)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnRemoveValueType)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnAddUserValue)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlButtons.add(pnlButtonsMiddle);

		pnlButtonsBottom.setName("pnlButtonsBottom"); // NOIN18N

		GroupLayout pnlButtonsBottomLayout = new GroupLayout(pnlButtonsBottom);
		pnlButtonsBottom.setLayout(pnlButtonsBottomLayout);
		pnlButtonsBottomLayout.setHorizontalGroup(
			pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 160, Short.MAX_VALUE)
		);
		pnlButtonsBottomLayout.setVerticalGroup(
			pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);

		pnlButtons.add(pnlButtonsBottom);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		add(pnlButtons, gridBagConstraints);

		pnlFiller.setName("pnlFiller"); // NOIN18N
		pnlFiller.setPreferredSize(new Dimension(300, 320));

		scrollPane1.setName("scrollPane1"); // NOIN18N

		// Placeholder 4 x 4 model that setValueList replaces with the real
		// ModbusValueListTableModel.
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
		tblValueList.setName("tblValueList"); // NOIN18N
		scrollPane1.setViewportView(tblValueList);

		GroupLayout pnlFillerLayout = new GroupLayout(pnlFiller);
		pnlFiller.setLayout(pnlFillerLayout);
		pnlFillerLayout.setHorizontalGroup(
			pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 526, Short.MAX_VALUE)
			.addGroup(pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, pnlFillerLayout.createSequentialGroup()
					.addGap(18, 18, 18)
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
					.addGap(18, 18, 18)))
		);
		pnlFillerLayout.setVerticalGroup(
			pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 465, Short.MAX_VALUE)
			.addGroup(pnlFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlFillerLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
					.addContainerGap()))
		);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.weighty = 1.0;
		add(pnlFiller, gridBagConstraints);

		pnlButtonsRight.setName("pnlButtonsRight"); // NOIN18N
		pnlButtonsRight.setPreferredSize(new Dimension(200, 465));

		btnUp.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveOneUp")); // NOIN18N
		btnUp.setName("btnUp"); // NOIN18N
		btnUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnUpActionPerformed(evt);
			}
		});

		btnDown.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveOneDown")); // NOIN18N
		btnDown.setName("btnDown"); // NOIN18N
		btnDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnDownActionPerformed(evt);
			}
		});

		btnTenDown.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveTenDown")); // NOIN18N
		btnTenDown.setName("btnTenDown"); // NOIN18N
		btnTenDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTenDownActionPerformed(evt);
			}
		});

		btnToTop.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveToTop")); // NOIN18N
		btnToTop.setActionCommand(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveToTop")); // NOIN18N
		btnToTop.setName("btnToTop"); // NOIN18N
		btnToTop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnToTopActionPerformed(evt);
			}
		});

		btnToEnd.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveToBottom")); // NOIN18N
		btnToEnd.setName("btnToEnd"); // NOIN18N
		btnToEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnToEndActionPerformed(evt);
			}
		});

		btnTenUp.setText(NbBundle.getMessage(ValueListConfigPanel.class, "ValueListConfigPanel.MoveTenUp")); // NOIN18N
		btnTenUp.setName("btnTenUp"); // NOIN18N
		btnTenUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTenUpActionPerformed(evt);
			}
		});

		GroupLayout pnlButtonsRightLayout = new GroupLayout(pnlButtonsRight);
		pnlButtonsRight.setLayout(pnlButtonsRightLayout);
		pnlButtonsRightLayout.setHorizontalGroup(
			pnlButtonsRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlButtonsRightLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlButtonsRightLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(btnToTop, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnTenUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnTenDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnToEnd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		pnlButtonsRightLayout.setVerticalGroup(
			pnlButtonsRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlButtonsRightLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(btnToTop)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnTenUp)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnUp)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnDown)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnTenDown)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnToEnd)
				.addContainerGap())
		);

		// No fill is set, so the move buttons keep their preferred size and stay at the top of
		// their cell.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		add(pnlButtonsRight, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Moves the selected row up by one; the row must not already be the first, matching the enable
	 * rule in setButtons.
	 */
	private void btnUpActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnUpActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		if (selrow >= 1) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			moveValue(value, -1);
		}
	}// GEN-LAST:event_btnUpActionPerformed

	private void btnDownActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnDownActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		// selrow >= 0 rejects the -1 of an empty selection; the upper bound keeps the last row
		// from moving down.
		if (selrow >= 0 && selrow < m_ValueListTableModel.getRowCount() - 1) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			moveValue(value, 1);
		}
	}// GEN-LAST:event_btnDownActionPerformed

	private void btnTenDownActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnTenDownActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		// Example with 20 rows: allowed only while selrow < 10, so row 9 can move to 19 but row 10
		// cannot.
		if (selrow >= 0 && selrow < m_ValueListTableModel.getRowCount() - 10) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			moveValue(value, 10);
		}
	}// GEN-LAST:event_btnTenDownActionPerformed

	private void btnToTopActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnToTopActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		// Moves the selected row to index 0.
		if (selrow >= 1) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			// The offset equals minus the current index; row 7 gets offset -7 and ends at 0.
			moveValue(value, -selrow);
		}
	}// GEN-LAST:event_btnToTopActionPerformed

	private void btnToEndActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnToEndActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		int lastRow = m_ValueListTableModel.getRowCount() - 1;
		if (selrow >= 0 && selrow < lastRow) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			// Distance to the last row; with 12 rows (last index 11) and row 4 selected the offset
			// is 7.
			int offset = lastRow - selrow;
			moveValue(value, offset);
		}
	}// GEN-LAST:event_btnToEndActionPerformed

	private void btnTenUpActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnTenUpActionPerformed
		int selrow = tblValueList.convertRowIndexToModel(tblValueList.getSelectedRow());
		// Allowed only from row 10 on, so the move by -10 cannot go past index 0.
		if (selrow >= 10) {
			RegisterValue value = m_ValueListTableModel.getRegisterValue(selrow);
			moveValue(value, -10);
		}
	}// GEN-LAST:event_btnTenUpActionPerformed

	/**
	 * Reorders the list, refreshes the model, then finds the moved entry again to reselect it at
	 * its new place and refreshes the buttons for that position.
	 */
	private void moveValue(final RegisterValue value, int offset) {
		m_ValueList.moveValue(value, offset);
		m_ValueListTableModel.changeValues();
		int selRow = -1;
		for (int i = 0; i < m_ValueListTableModel.getRowCount(); i++) {
			// Compared by identity so that another entry that is equal but distinct is not
			// selected instead.
			if (m_ValueListTableModel.getRegisterValue(i) == value) {
				selRow = tblValueList.convertRowIndexToView(i);
				break;
			}
		}
		if (selRow >= 0) {
			// Selecting columns 0 to the last one highlights the whole row.
			int lastColumn = m_ValueListTableModel.getColumnCount() - 1;
			tblValueList.setRowSelectionInterval(selRow, selRow);
			tblValueList.setColumnSelectionInterval(0, lastColumn);
		}
		setButtons();
	}

	private void btnAddValueTypeActionPerformed(ActionEvent evt) {
		// The adder skips types already in the list, except Unknown.
		List<ValueType> vTypes = pnlValuesExplorer.getSelected();
		m_ValuesToTableAdder.addValueTypes(vTypes);
	}

	/**
	 * Removes every selected row and notifies "RegisterCount" listeners.
	 */
	private void btnRemoveValueTypeActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnRemoveValueTypeActionPerformed
		if (tblValueList.getSelectedRowCount() != 0) {
			// Wenn gerade editiert wird, besser ohne neue Werte (ein evtl. noch unbestätigter Modbuswert wird wieder restauriert!)
			if (tblValueList.isEditing()) {
				tblValueList.getCellEditor().cancelCellEditing();
			}
			// The entries are collected before anything is removed, because removing shifts the
			// indices of later rows.
			int[] selrows = tblValueList.getSelectedRows();
			List<RegisterValue> values = new ArrayList<>(selrows.length);
			for (int i = 0; i < selrows.length; i++) {
				values.add(m_ValueListTableModel.getRegisterValue(selrows[i]));
			}
			// Selection is cleared before the list shrinks, so the selection listener does not see
			// rows that are about to vanish.
			tblValueList.clearSelection();
			m_ValueList.removeAll(values);
			m_ValueListTableModel.changeValues();
			setButtons();
			// Old and new values differ (0 and 1) because firePropertyChange drops events whose
			// old and new values are equal; this way the event is always delivered.
			this.firePropertyChange(ValueListConfigPanel.PROPERTY_REGISTERCOUNT, 0, 1);
		}
	}// GEN-LAST:event_btnRemoveValueTypeActionPerformed

	private void btnAddUserValueActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnAddUserValueActionPerformed
		// Proceeds only when showDialog returns a non-null result; name and unit are read from the
		// editor afterwards.
		UserDefValNameEditor action = new UserDefValNameEditor(";");
		if (action.showDialog() != null) {
			final String valName = action.getValueName();
			final String valUnit = action.getValueUnit();
			m_ValuesToTableAdder.addGlobalValue(valName, valUnit);
			setButtons();
		}
	}// GEN-LAST:event_btnAddUserValueActionPerformed


	/**
	 * Fixes the register column width to the wider of its header and the sample text "88888 / 16",
	 * plus 10 pixels. Example: header 60 px and sample 70 px give 80 px. Min and max are set to
	 * the same value, so the column neither stretches with the table nor can be resized by the
	 * user.
	 */
	private void resizeRegisterColumn() {
		final Font font = tblValueList.getFont();
		final FontMetrics fontmetrics = tblValueList.getFontMetrics(font);
		String colheader = tblValueList.getModel().getColumnName(0);
		int stringwidth = Math.max(fontmetrics.stringWidth(colheader), fontmetrics.stringWidth("88888 / 16")) + 10;
		final javax.swing.table.TableColumn column = tblValueList.getColumnModel().getColumn(0);
		column.setMinWidth(stringwidth);
		column.setMaxWidth(stringwidth);
	}

	private JButton btnAddValueType;
	private JButton btnDown;
	private JButton btnRemoveValueType;
	private JButton btnTenDown;
	private JButton btnTenUp;
	private JButton btnToEnd;
	private JButton btnToTop;
	private JButton btnUp;
	private JPanel pnlButtonsMiddle;
	private JPanel pnlFiller;
	private ValuesExplorerPanel pnlValuesExplorer;
	private JTable tblValueList;
	// End of variables declaration//GEN-END:variables

	private class MyPropChgLstnr implements PropertyChangeListener {

		/**
		 * Names are matched with startsWith, so any property whose name begins with these strings
		 * is handled too.
		 */
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			if (evtPropName.startsWith("StartRegister")) {
				// Besides repainting, fireTableDataChanged reaches MyTblModelLstnr, which
				// recomputes the addresses from the new start register.
				m_ValueListTableModel.fireTableDataChanged();
			}
			if (evtPropName.startsWith("ModbusFunction")) {
				// wenn gerade editiert wird, muss der Edit-Vorgang gestorniert werden (keine wegen Einträgen außerhalb gültigem Bereich)
				if (tblValueList.isEditing()) {
					tblValueList.getCellEditor().cancelCellEditing();
				}
				m_ValueListTableModel.fireTableDataChanged();
				// die Spalten sollen neu gemalt werden:
				tblValueList.invalidate();
				tblValueList.repaint();
			}
			if (evtPropName.startsWith(ModbusValueFormat.getPropNameValueFormat())) {
				// im Valuelist-TableModel wird dieses Event erzeugt, sobald sich das Modbusformat verändert hat, so dass weitere Listener
				// dieses Panels verständigt werden können
				PropertyChangeListener aListener[] = ValueListConfigPanel.this.getPropertyChangeListeners(ModbusValueFormat.getPropNameValueFormat());
				for (PropertyChangeListener listener : aListener) {
					listener.propertyChange(evt);
				}
			}
		}
	}

	/**
	 * Keeps the button states in step with the table selection.
	 */
	private class MyListSelLstnr implements ListSelectionListener {

		@Override
		public void valueChanged(final ListSelectionEvent lstselevt) {
			setButtons();
		}
	}

	/**
	 * Reacts to every property change of the explorer manager and enables the add button only
	 * while the tree has a selection.
	 */
	private class ValueTreeSelectionListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			btnAddValueType.setEnabled(!pnlValuesExplorer.getSelected().isEmpty());
		}
	}

	/**
	 * On any table model event the Modbus addresses of the whole list are recalculated from its
	 * start address and Modbus function, then the table is repainted to show them.
	 */
	private class MyTblModelLstnr implements TableModelListener {

		@Override
		public void tableChanged(final TableModelEvent evt) {
			ValuePacketTools.calcModbusAddresses(m_ValueList.getStartAddress(), m_ValueList.getModbusFunction(), m_ValueList);
			tblValueList.repaint();
		}
	}

	/**
	 * Adds rows to m_ValueList, tells the table model which rows are new, selects the added types
	 * and fires the register-count event.
	 */
	private class ValuesToTableAdder {

		private void addValueTypes(final List<ValueType> valuetypes) {
			tblValueList.clearSelection();
			final int sizeBeforeInsert = m_ValueList.size();
			// Snapshot of the types already in the list, taken before any insert.
			final List<ValueType> valueTypesPresent = m_ValueList.stream().map(regValue -> regValue.getValueType()).collect(Collectors.toList());
			boolean hasChanged = false;
			for (ValueType vtype : valuetypes) {
				// A type is added only if it is absent, but Unknown is always added, so several
				// Unknown rows can exist side by side.
				if (!valueTypesPresent.contains(vtype) || vtype.getValue().equals(Values.Unknown)) {
					m_ValueList.addValueType(vtype, "", "");
					hasChanged = true;
				}
			}
			if (hasChanged) {
				afterValueInsert(sizeBeforeInsert);
			}
			resizeRegisterColumn();
			// Selects rows for all requested types, including those skipped because they were
			// already present.
			setSelection(valuetypes);
			// Fired even when nothing was added.
			ValueListConfigPanel.this.firePropertyChange(PROPERTY_REGISTERCOUNT, 0, 1);
		}

		private void addGlobalValue(final String name, final String unit) {
			tblValueList.clearSelection();
			final int sizeBeforeInsert = m_ValueList.size();
			// Probe entry used only for the contains check, which relies on how RegisterValue
			// defines equality; the list builds its own entry from the type, name and unit.
			RegisterValue regVal = new RegisterValue(0);
			regVal.setValueType(RegisterValue.GLOBAL_VALUE);
			regVal.setGlobalValuesName(name);
			regVal.setGlobalValuesUnit(unit);
			if (!m_ValueList.contains(regVal)) {
				m_ValueList.addValueType(regVal.getValueType(), name, unit);
				afterValueInsert(sizeBeforeInsert);
			}
			resizeRegisterColumn();
			// findRowToSelect searches from the bottom, so the last row of the global value type
			// is selected.
			setSelection(Lists.newArrayList(regVal.getValueType()));
			ValueListConfigPanel.this.firePropertyChange(PROPERTY_REGISTERCOUNT, 0, 1);
		}

		private void afterValueInsert(final int sizeBeforeInsert) {
			// The inserted rows are the indices from the old size to the new last index; growing
			// from 5 to 8 entries reports rows 5 to 7.
			m_ValueListTableModel.fireTableRowsInserted(sizeBeforeInsert, m_ValueList.size() - 1);
			// A size of 1 means the list was empty before this insert; in that case the cell
			// editors are installed again.
			if (m_ValueList.size() == 1) {
				setCellEditors();
			}
		}

		/**
		 * Adds one row per type to the selection; the callers clear the selection first, so only
		 * these rows end up selected.
		 */
		private void setSelection(final List<ValueType> valuetypes) {
			int rowcount = m_ValueListTableModel.getRowCount();
			for (ValueType valuetype : valuetypes) {
				if (valuetype != null) {
					final int selRow = findRowToSelect(rowcount, valuetype);
					if (selRow >= 0) {
						tblValueList.addRowSelectionInterval(selRow, selRow);
					}
				}
			}
		}

		/**
		 * Searches from the last row upward, so the most recently appended row of the type wins;
		 * returns -1 when no row has it.
		 */
		private int findRowToSelect(int rowcount, final ValueType valuetype) {
			int selRow = -1;
			for (int rowIndex = rowcount - 1; rowIndex >= 0; rowIndex--) {
				if (valuetype.equals(m_ValueListTableModel.getValueType(rowIndex))) {
					selRow = rowIndex;
					break;
				}
			}
			return selRow;
		}
	}

}
