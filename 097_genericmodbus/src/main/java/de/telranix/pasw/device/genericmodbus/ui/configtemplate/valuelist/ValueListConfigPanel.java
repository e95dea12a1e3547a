/*
 * Lets the user edit an ordered list of register values in a table. The user can add entries,
 * remove selected ones, set each entry's value format and a column edited through the model's
 * double format, and move one selected row by one, by ten or to either end. setValueList must be
 * called before any other use: it attaches the panel to the RegisterValueList, builds a fresh
 * table model around it, and installs the cell editors and localised texts. Each table model
 * change, and each start-register or Modbus-function change reported by the list, recalculates the
 * Modbus addresses of the entries. After additions and removals the panel fires
 * PROPERTY_REGISTERCOUNT, and it passes value-format changes from the table model on to its own
 * listeners under the same name.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.application.ui.valuetree.AllNodesGenerator;
import de.telranix.pasw.application.ui.valuetree.AllNodesValueTreePanel;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The panel listens in three roles: to its own table model, to trigger address recalculation; to
 * the table's row selection, to set button states; and to property changes from both the value
 * list and the table model.
 */
public class ValueListConfigPanel extends javax.swing.JPanel implements TableModelListener, ListSelectionListener, PropertyChangeListener   {

	/**
	 * Konstante, die als Property-String für Anzahl Register für die Property-Change-Events verwendet wird.
	 */
	public static final String PROPERTY_REGISTERCOUNT = "RegisterCount";

	/**
	 * The list being edited, and the same object the table model is built around. Null until
	 * setValueList is called.
	 */
	private RegisterValueList m_ValueList;
    /**
     * Rebuilt on every setValueList call. Besides its visible columns, it answers getValueAt for
     * the column index getColumnCount() with the row's RegisterValue, which the remove and move
     * handlers rely on.
     */
    private ModbusValueListTableModel m_ValueListTableModel;

    /** Creates new form ValueListConfigPanel */
    public ValueListConfigPanel() {
        initComponents();
		tblValueList.setRowHeight(tblValueList.getRowHeight()+4);
		// One drop target is shared by the table and its scroll pane, so drops are also accepted
		// on the scroll pane and not only on the rows.
		ValuesDropTarget valuesDropTarget = new ValuesDropTarget(this);
		tblValueList.setDropTarget(valuesDropTarget);
		scrollPane1.setDropTarget(valuesDropTarget);
		// Selection changes reach valueChanged, which decides which buttons are enabled.
		tblValueList.getSelectionModel().addListSelectionListener(this);
    }

	/**
	 * Sets all button texts from the resources and fixes the width of column 0 so it fits both its
	 * header and a five-digit number. For example, a 20-pixel header and a 35-pixel "88888" give
	 * 35 + 10 = 45 pixels. setValueList also calls this method at its end, so this width replaces
	 * the 50 pixels set there.
	 */
	public void updateLanguage() {
		String resAddValues = ResourceTool.getResource("ValueListConfigPanel.AddValues");
		btnAddValues.setText( resAddValues );
		String resRemoveValues = ResourceTool.getResource("ValueListConfigPanel.RemoveValues");
		btnRemoveValue.setText(resRemoveValues);

		String resMoveToTop = ResourceTool.getResource("ValueListConfigPanel.MoveToTop");
		btnToTop.setText( resMoveToTop );
		String resMoveTenUp = ResourceTool.getResource("ValueListConfigPanel.MoveTenUp");
		btnTenUp.setText( resMoveTenUp );
		String resMoveOneUp = ResourceTool.getResource("ValueListConfigPanel.MoveOneUp");
		btnUp.setText(resMoveOneUp);
		String resMoveOneDown = ResourceTool.getResource("ValueListConfigPanel.MoveOneDown");
		btnDown.setText( resMoveOneDown );
		String resMoveTenDown = ResourceTool.getResource("ValueListConfigPanel.MoveTenDown");
		btnTenDown.setText( resMoveTenDown );
		String resMoveToBottom = ResourceTool.getResource("ValueListConfigPanel.MoveToBottom");
		btnToEnd.setText( resMoveToBottom );

		Font fontTable = tblValueList.getFont();
		FontMetrics fmTable = tblValueList.getFontMetrics(fontTable);
		int columnWidth = Math.max( fmTable.stringWidth( tblValueList.getModel().getColumnName(0) ), fmTable.stringWidth( "88888" ) ) + 10;
		TableColumn columnNumber = tblValueList.getColumnModel().getColumn(0);
		columnNumber.setMinWidth(columnWidth);
		columnNumber.setMaxWidth(columnWidth);
		// wegen neuer Namen muss neu layoutet werden
		tblValueList.revalidate();
	}

	/**
	 * Precondition: valueList is not null, because listeners are registered on it without a check.
	 * Listeners are first moved from the previous list to the new one, so only the current list
	 * drives this panel.
	 */
	public void setValueList( RegisterValueList valueList ) {
		if ( m_ValueList != null ) {
			m_ValueList.removePropertyChangeListener("StartRegister", this);
			m_ValueList.removePropertyChangeListener("ModbusFunction", this);
		}
		m_ValueList = valueList;
		m_ValueList.addPropertyChangeListener("StartRegister", this);
		m_ValueList.addPropertyChangeListener("ModbusFunction", this);

		if ( m_ValueListTableModel != null ) {
			// The old model's value-format listener is removed before the model is replaced, so
			// format events from a model no longer shown are not forwarded.
			m_ValueListTableModel.removePropertyChangeListener( "PROPERTY_VALUEFORMAT", this);
		}
		m_ValueListTableModel = new ModbusValueListTableModel( m_ValueList );
		// Setting a model makes the JTable rebuild its columns from it, which drops any editors or
		// widths set on the previous columns. That is why the widths, setCellEditors and
		// updateLanguage come after this call.
		tblValueList.setModel(m_ValueListTableModel);
		m_ValueListTableModel.addPropertyChangeListener( "PROPERTY_VALUEFORMAT", this );
		TableColumn columnNumber = tblValueList.getColumnModel().getColumn(0);
		columnNumber.setMinWidth(50);
		columnNumber.setMaxWidth(50);
		// From here on, every model change runs tableChanged and so recalculates the Modbus
		// addresses.
		tblValueList.getModel().addTableModelListener(this);
		setCellEditors();
		updateLanguage();
		setButtons();
	}

	/**
	 * Ends an active cell edit so the value still in the editor is written into the model, and an
	 * edit in progress is not lost when the list is read afterwards.
	 */
	public void finishConfig() {
		if ( tblValueList.isEditing() ) {
			tblValueList.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Remove works for any non-empty selection, but the move buttons need exactly one selected
	 * row, and its model index decides each one. With 25 rows, row 12 enables ten-down (12 < 15)
	 * while row 15 does not, and ten-up needs at least row 10.
	 */
	private void setButtons() {
		btnRemoveValue.setEnabled( tblValueList.getSelectedRowCount() > 0   );
		if ( tblValueList.getSelectedRowCount() == 1 ) {
			int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
			btnToTop.setEnabled( selectedRow >= 1 );
			btnUp.setEnabled( selectedRow >= 1 );
			btnTenUp.setEnabled( selectedRow >= 10 );
			btnToEnd.setEnabled( selectedRow < m_ValueListTableModel.getRowCount() - 1 );
			btnDown.setEnabled( selectedRow < m_ValueListTableModel.getRowCount() - 1 );
			btnTenDown.setEnabled( selectedRow < m_ValueListTableModel.getRowCount() - 10 );
		}
		else {
			btnToTop.setEnabled( false );
			btnUp.setEnabled( false );
			btnTenUp.setEnabled( false );
			btnToEnd.setEnabled( false );
			btnDown.setEnabled( false );
			btnTenDown.setEnabled( false );
		}
	}

	/**
	 * Methode wird aufgerufen, wenn sich der Inhalt der Liste ändert.
	 *
	 * Es werden die Modbus-Adressen neu berechnet
	 *
	 * @param tme
	 */
	@Override
	public void tableChanged(TableModelEvent tme) {
		// Addresses are recalculated over the whole list from its start address and Modbus
		// function, for inserts, deletes and moves alike.
		TemplateTools.calcModbusAddresses(m_ValueList.getStartAddress(), m_ValueList.getModbusFunction(), m_ValueList);
		// damit die ModbusAdressen neu gemalt werden
		tblValueList.repaint();
	}

	/**
	 * Listener, um je nach Anzahl selektierter Zeilen die Move-Buttons ein- bzw. auszuschalten
	 * @param lse
	 */
	@Override
	public void valueChanged(ListSelectionEvent lse) {
		setButtons();
	}

	/**
	 * Property names are compared with startsWith, so any name beginning with one of the three
	 * prefixes is handled. A start-register change only needs a data-changed event, which comes
	 * back to tableChanged and recalculates the addresses. A Modbus-function change first cancels
	 * any open edit, so an editor value is not written into the refreshed rows, and then relayouts
	 * the table.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent pce) {
		if ( pce.getPropertyName().startsWith( "StartRegister" ) ) {
			m_ValueListTableModel.fireTableDataChanged();
		}
		if ( pce.getPropertyName().startsWith( "ModbusFunction" ) ) {
			if ( tblValueList.isEditing() ) {
				tblValueList.getCellEditor().cancelCellEditing();
			}
			m_ValueListTableModel.fireTableDataChanged();
			tblValueList.invalidate();
			tblValueList.repaint();
		}
		// The model's value-format event is passed on unchanged to the panel's own listeners for
		// that name, so its source is still the table model and not this panel.
		if ( pce.getPropertyName().startsWith( "PROPERTY_VALUEFORMAT" ) ) {
			PropertyChangeListener[] listeners = this.getPropertyChangeListeners("PROPERTY_VALUEFORMAT");
			for( PropertyChangeListener listener:listeners ) {
				listener.propertyChange( pce );
			}
		}
	}

	/**
	 * Column 2 gets a combo box holding every ModbusValueFormat except STATUSBIT, so that format
	 * cannot be chosen here. Column 3 is edited through a formatted field that uses the model's
	 * double format. This must run after each setModel, because the rebuilt columns lose their
	 * editors, and it needs a model with at least four columns.
	 */
	private void setCellEditors() {
		TableColumn valueFormatColumn = tblValueList.getColumnModel().getColumn(2);
		JComboBox formatComboBox = new JComboBox();
		EnumSet<ModbusValueFormat> allFormats = EnumSet.allOf( ModbusValueFormat.class );
		allFormats.remove(ModbusValueFormat.STATUSBIT);
		for ( ModbusValueFormat format : allFormats ) {
			formatComboBox.addItem(format);
		}
		valueFormatColumn.setCellEditor( new DefaultCellEditor( formatComboBox ) );

		TableColumn doubleColumn = tblValueList.getColumnModel().getColumn(3);
		JFormattedTextField tfDoubleFormat = new JFormattedTextField(m_ValueListTableModel.getDoubleFormat());
		doubleColumn.setCellEditor(new DefaultCellEditor(tfDoubleFormat));

	}

	/**
	 * Appends each value and announces each insert as one new last row, then selects the rows of
	 * the added values and fires PROPERTY_REGISTERCOUNT. An empty list still clears the selection,
	 * recomputes the column width and fires the event.
	 */
	public void addValues(List<ValueType> selectedValues) {
		tblValueList.clearSelection();
		for ( ValueType value : selectedValues ) {
			m_ValueList.addValueType(value);
			m_ValueListTableModel.fireTableRowsInserted( m_ValueList.size() -1 ,m_ValueList.size() -1 );
			if ( m_ValueList.size() == 1 ) {
				setCellEditors(); // erste Zeile in Liste, evtl. müssten Zelleneditoren umgeschaltet werden
			}
		}
		Font fontTable = tblValueList.getFont();
		FontMetrics fmTable = tblValueList.getFontMetrics(fontTable);
		int columnWidth = Math.max( fmTable.stringWidth( tblValueList.getModel().getColumnName(0) ), fmTable.stringWidth( "88888" ) ) + 10;
		TableColumn columnNumber = tblValueList.getColumnModel().getColumn(0);
		columnNumber.setMinWidth(columnWidth);
		columnNumber.setMaxWidth(columnWidth);
		// Each value is searched for from the last row upward, so if it already appeared earlier
		// in the list, the newly appended copy at the end is selected rather than the older entry.
		// Null entries are skipped in this search.
		int viewRowCount = m_ValueListTableModel.getRowCount();
		for ( int x=0; x<selectedValues.size(); ++x ) {
			if ( selectedValues.get(x) != null ) {
				for ( int row=viewRowCount - 1; row>=0; --row ) {
					if ( selectedValues.get(x).equals( m_ValueListTableModel.getValueType(row) ) ) {
						tblValueList.addRowSelectionInterval(row, row);
						break;
					}
				}
			}
		}
		// The old and new values 0 and 1 always differ, so the event is delivered every time. The
		// values carry no register count.
		firePropertyChange( PROPERTY_REGISTERCOUNT, 0, 1);
	}

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane1 = new JScrollPane();
        tblValueList = new JTable();
        JPanel pnlButtons = new JPanel();
        btnRemoveValue = new JButton();
        btnAddValues = new JButton();
        btnUp = new JButton();
        btnDown = new JButton();
        btnTenDown = new JButton();
        btnToTop = new JButton();
        btnToEnd = new JButton();
        btnTenUp = new JButton();

        // Placeholder model; setValueList replaces it with the real model.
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
        scrollPane1.setViewportView(tblValueList);

        // Placeholder button texts are replaced by updateLanguage.
        btnRemoveValue.setText("jButton1");
        btnRemoveValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveValueActionPerformed(evt);
            }
        });

        btnAddValues.setText("jButton1");
        btnAddValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddValuesActionPerformed(evt);
            }
        });

        btnUp.setText("jButton2");
        btnUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });

        btnDown.setText("jButton1");
        btnDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });

        btnTenDown.setText("jButton1");
        btnTenDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTenDownActionPerformed(evt);
            }
        });

        btnToTop.setText("jButton1");
        btnToTop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnToTopActionPerformed(evt);
            }
        });

        btnToEnd.setText("jButton2");
        btnToEnd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnToEndActionPerformed(evt);
            }
        });

        btnTenUp.setText("jButton1");
        btnTenUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTenUpActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnRemoveValue, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                    .addComponent(btnAddValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(btnToTop, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addComponent(btnTenUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addComponent(btnUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addComponent(btnDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addComponent(btnTenDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addComponent(btnToEnd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                    .addContainerGap()))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddValues)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValue)
                .addContainerGap(348, Short.MAX_VALUE))
            .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                    .addGap(121, 121, 121)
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
                    .addContainerGap(122, Short.MAX_VALUE)))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlButtons, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only opens a non-modal, always-on-top dialog with the value tree beside the table and
     * returns at once; it adds nothing itself. The dialog is excluded from application-modal
     * blocking, so it stays usable while a modal dialog is open.
     */
    private void btnAddValuesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddValuesActionPerformed
        AllNodesValueTreePanel valuePanel = new AllNodesValueTreePanel(new AllNodesGenerator(false, true));
		valuePanel.setTitle(ResourceTool.getResource("SelectValueTreePanel.Title"));
		TelranixDialog valueDialog = new TelranixDialog(this, false, valuePanel);
        valueDialog.setAlwaysOnTop(true);
        valueDialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		// The scroll pane's top-left corner on screen is shifted right by the table width, which
		// puts the dialog at the table's right edge.
		Point location = scrollPane1.getLocationOnScreen();
		location.translate(tblValueList.getWidth(), 0 );
		valueDialog.setLocation(location);
        valueDialog.setVisible(true);
    }//GEN-LAST:event_btnAddValuesActionPerformed

    /**
     * Removal works by object, not by index: the RegisterValue of each selected row is collected
     * first, because indexes shift once entries are removed. Any open edit is cancelled beforehand
     * so it cannot write into a row that no longer exists.
     */
    private void btnRemoveValueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoveValueActionPerformed
		if ( tblValueList.getSelectedRowCount() == 0 ) {
			return;
		}
		if ( tblValueList.isEditing() ) {
			tblValueList.getCellEditor().cancelCellEditing();
		}
		int[] selectedRowIndexes = tblValueList.getSelectedRows();
		List<RegisterValue> selectedValues = new ArrayList<RegisterValue>( selectedRowIndexes.length );
		// One past the last visible column; the model returns the row's RegisterValue for this
		// index.
		int columnIndex = m_ValueListTableModel.getColumnCount();
		for ( int x=0; x<selectedRowIndexes.length; ++x ) {
			selectedValues.add( (RegisterValue)m_ValueListTableModel.getValueAt(selectedRowIndexes[x], columnIndex ) );
		}
		// The selection is cleared before the list shrinks, so it does not point at removed rows.
		tblValueList.clearSelection();
		m_ValueList.removeAll( selectedValues );
		m_ValueListTableModel.changeValues();
		setButtons();
		firePropertyChange( PROPERTY_REGISTERCOUNT, 0, 1);
    }//GEN-LAST:event_btnRemoveValueActionPerformed

    /**
     * Each move handler converts the single selected row to a model index, checks that the move
     * stays inside the list, fetches the row's RegisterValue and passes a signed delta to
     * moveValue. These checks mirror the ones in setButtons.
     */
    private void btnUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		if ( selectedRow >= 1 ) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			moveValue(register, -1);
		}
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		// The check >= 0 excludes -1, which getSelectedRow returns when nothing is selected; the
		// upward handlers exclude it with >= 1.
		if ( selectedRow >= 0 && selectedRow < m_ValueListTableModel.getRowCount() -1 ) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			moveValue(register, 1);
		}
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnTenDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenDownActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		// With 25 rows, index 14 may move down to 24, but index 15 may not.
		if ( selectedRow >= 0 && selectedRow < m_ValueListTableModel.getRowCount() -10 ) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			moveValue(register, 10);
		}
    }//GEN-LAST:event_btnTenDownActionPerformed

    private void btnToTopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToTopActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		if ( selectedRow  >= 1 ) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			// The delta is minus the current index, so the entry lands at index 0; from index 7
			// the delta is -7.
			moveValue(register, -selectedRow);
		}
    }//GEN-LAST:event_btnToTopActionPerformed

    private void btnToEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToEndActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		if ( selectedRow >= 0 && selectedRow < m_ValueListTableModel.getRowCount() -1) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			// The delta is the distance to the last index; with 20 rows, index 5 moves by 14 to
			// index 19.
			moveValue(register, m_ValueListTableModel.getRowCount() -1 - selectedRow);
		}
    }//GEN-LAST:event_btnToEndActionPerformed

    private void btnTenUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenUpActionPerformed
		int selectedRow = tblValueList.convertRowIndexToModel( tblValueList.getSelectedRow() );
		if ( selectedRow >= 10 ) {
			RegisterValue register = (RegisterValue) m_ValueListTableModel.getValueAt( selectedRow, m_ValueListTableModel.getColumnCount() );
			moveValue(register, -10);
		}
    }//GEN-LAST:event_btnTenUpActionPerformed

	/**
	 * Moves the entry within the list, rebuilds the table data and reselects the same entry at its
	 * new place. The row is found by identity (==), so an equal but different RegisterValue
	 * elsewhere is not selected; the loop index is a model row and is converted to a view row for
	 * the selection. setButtons then rechecks the buttons against the new position, for example
	 * disabling up once the entry reaches index 0.
	 */
	private void moveValue( RegisterValue register, int delta ) {
		m_ValueList.moveValue(register, delta);
		m_ValueListTableModel.changeValues();
		for ( int viewRow = 0; viewRow < m_ValueListTableModel.getRowCount(); ++viewRow ) {
			int tableColumn = m_ValueListTableModel.getColumnCount();
			if ( m_ValueListTableModel.getValueAt(viewRow, tableColumn) == register ) {
				int selRow = tblValueList.convertRowIndexToView(viewRow);
				tblValueList.setRowSelectionInterval(selRow, selRow);
				tblValueList.setColumnSelectionInterval( 0, m_ValueListTableModel.getColumnCount() -1 );
				break;
			}
		}
		setButtons();
	}


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddValues;
    private JButton btnDown;
    private JButton btnRemoveValue;
    private JButton btnTenDown;
    private JButton btnTenUp;
    private JButton btnToEnd;
    private JButton btnToTop;
    private JButton btnUp;
    private JScrollPane scrollPane1;
    /**
     * The panel's only table. Both its selection listener and its model listener point to this
     * panel, and updateLanguage and addValues fix the width of its column 0.
     */
    private JTable tblValueList;
    // End of variables declaration//GEN-END:variables
}
