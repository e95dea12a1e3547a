/*
 * Table editor for a part's ProfiBus value list, with one row per value, a text editor for the
 * title column and a format choice list. setPart copies the part's values into m_PBusValuesList,
 * which the part-supplied table model displays. The add and remove buttons change only that copy.
 * saveConfig reads the row objects back from the model and passes them to the part's setValueList,
 * so the part changes only on save. Selection events keep the remove button enabled only while
 * rows are selected.
 */
package de.telranix.pasw.programmingprofibus.panel;

import de.telranix.pasw.programmingprofibus.AbstractProfiBusPart;
import de.telranix.pasw.programmingprofibus.profibus.AbstractProfiBusValuesTableModel;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValue;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValueFormat;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Registers as a list selection listener on the table in its constructor. The TableModelListener
 * callback does nothing.
 */
public class ProfiBusParameterConfigPanel extends javax.swing.JPanel implements TableModelListener, ListSelectionListener {

    /**
     * Valuelist
     */
    private final List<ProfiBusValue> m_PBusValuesList = new ArrayList<>();

    /**
     * ABstract Part
     */
    private AbstractProfiBusPart m_Part;

    /**
     * Table-Model
     */
    private AbstractProfiBusValuesTableModel m_PBusValuesTableModel = null;

    /**
     * Creates new form ProfiBusParameterConfigPanel
     */
    public ProfiBusParameterConfigPanel() {
        initComponents();
        // Listens to row selection so setButtons runs whenever the selection changes.
        tblAdresses.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Aktualisiere Sprache
     */
    public void updateLanguage() {
        // Uservariables
        String resourceStr = ResourceTool.getResource("ProfiBusProgramPart.UserVariables");
        lbValueFormat.setText(resourceStr);

        // Hinzufügen
        resourceStr = ResourceTool.getResource("ProfiBusProgramPart.AddValue");
        btnAddValue.setText(resourceStr);

        // Entfernen
        resourceStr = ResourceTool.getResource("ProfiBusProgramPart.RemoveValue");
        btnRemoveValues.setText(resourceStr);
    }

    /**
     * Setze das ProfiBus-Programmteil
     *
     * @param partV
     */
    public void setPart(AbstractProfiBusPart partV) {
        m_Part = partV;

        m_PBusValuesList.clear();
        // Each value is copied, so editing the table before saving does not change the part's own
        // value objects.
        for (ProfiBusValue pBusValue : m_Part.getValueList()) {
            // kopieren
            m_PBusValuesList.add(new ProfiBusValue(pBusValue));
        }

        // Tablellenmodel initialisieren
        m_PBusValuesTableModel = m_Part.get_ValueTableModel();
        m_PBusValuesTableModel.setValueList(m_PBusValuesList);
        m_PBusValuesTableModel.addTableModelListener(this);

        tblAdresses.setModel(m_PBusValuesTableModel);

        // Replaces the placeholder model from initComponents, so column setup has to happen after
        // setModel. Column 0 is narrowed, column 1 gets a text editor and column 2 a choice of
        // every available format.
        tblAdresses.getColumnModel().getColumn(0).setPreferredWidth(20);
        TableColumn col = tblAdresses.getColumnModel().getColumn(1);
        col.setCellEditor(new DefaultCellEditor(new JTextField()));
        col = tblAdresses.getColumnModel().getColumn(2);
        JComboBox jCb = new JComboBox();
        for (ProfiBusValueFormat valueFormat : ProfiBusValueFormat.getAvailValues()) {
            jCb.addItem(valueFormat);
        }
        col.setCellEditor(new DefaultCellEditor(jCb));

        if (m_PBusValuesTableModel.getRowCount() > 0) {
            // Selects the first row only when there is one, so an empty list leaves nothing
            // selected.
            tblAdresses.setRowSelectionInterval(0, 0);
        }

        // Column selection spans columns 0 to 2.
        tblAdresses.setColumnSelectionInterval(0, 2);

        setButtons();

    }

    /**
     * Speichere die Konfiguration
     */
    public void saveConfig() {
        final TableCellEditor cellEditor = tblAdresses.getCellEditor();
        if (cellEditor != null) {
            // Commits a cell still being edited so the typed value is in the row object before it
            // is read back.
            cellEditor.stopCellEditing();
        }
        List<ProfiBusValue> values = new ArrayList<>();
        values.clear();

        final int colCount = m_PBusValuesTableModel.getColumnCount();
        for (int i = 0; i < m_PBusValuesTableModel.getRowCount(); i++) {
            // Asks for the column index equal to the column count and casts the result, taking the
            // row's whole ProfiBusValue object rather than a cell.
            values.add((ProfiBusValue) m_PBusValuesTableModel.getValueAt(i, colCount));
        }

        // Setze Parameter
        m_Part.setValueList(values);
    }

    /**
     * Liefert ob alle Eingaben auf dem Panel richtig sind
     *
     * @return
     */
    public boolean isOK() {
        // Always true, so ProfiBusConfigPanel's check passes as far as this panel is concerned.
        return true;
    }

    private void setButtons() {

        // Wenn es Ausgewählte gibt dann lösche einen anbieten
        if (tblAdresses.getSelectedRowCount() > 0) {
            // Remove is enabled only while at least one row is selected; add is always enabled.
            btnRemoveValues.setEnabled(true);
        } else {
            btnRemoveValues.setEnabled(false);
        }
        btnAddValue.setEnabled(true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbValueFormat = new javax.swing.JLabel();
        JPanel btnPanel = new javax.swing.JPanel();
        btnRemoveValues = new javax.swing.JButton();
        btnAddValue = new javax.swing.JButton();
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        tblAdresses = new javax.swing.JTable();

        lbValueFormat.setText("jLabel1");

        btnRemoveValues.setText("jButton2");
        btnRemoveValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        btnAddValue.setText("jButton1");
        btnAddValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddValueActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(btnPanel);
        btnPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btnAddValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnRemoveValues, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btnAddValue)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemoveValues)
                        .addContainerGap(28, Short.MAX_VALUE))
        );

        // Placeholder four-column model, replaced by the part's model in setPart.
        tblAdresses.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tblAdresses.setSurrendersFocusOnKeystroke(true);
        jScrollPane1.setViewportView(tblAdresses);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbValueFormat)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(btnPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lbValueFormat)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                        .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnRemoveValuesActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRemoveValuesActionPerformed
        if (tblAdresses.getSelectedRowCount() != 0) {
            if (tblAdresses.isEditing()) {
                // The edit is cancelled, not stopped, so a pending edit is dropped instead of
                // being written into a row about to be removed.
                tblAdresses.getCellEditor().cancelCellEditing();
            }

            // The row objects are collected first, because clearing the selection and removing
            // from the list would invalidate the selected indices.
            int[] selectedRows = tblAdresses.getSelectedRows();
            List<ProfiBusValue> removeValues = new ArrayList<>(selectedRows.length);
            final int colCount = m_PBusValuesTableModel.getColumnCount();
            for (int i = 0; i < selectedRows.length; i++) {
                removeValues.add((ProfiBusValue) m_PBusValuesTableModel.getValueAt(selectedRows[i], colCount));
            }

            tblAdresses.clearSelection();
            // removeAll drops every list element equal to one of the collected objects.
            m_PBusValuesList.removeAll(removeValues);

            // Called after each change to the working list.
            m_PBusValuesTableModel.changeValues();

            setButtons();

        }
        // GEN-LAST:event_btnRemoveValuesActionPerformed
    }

    private void btnAddValueActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnAddValueActionPerformed

        ProfiBusValue pBusValue = new ProfiBusValue();

        // New rows start with the HFLOAT format and no other preset fields.
        pBusValue.setValueFormat(ProfiBusValueFormat.HFLOAT);
        m_PBusValuesList.add(pBusValue);

        m_PBusValuesTableModel.changeValues();

        tblAdresses.setColumnSelectionInterval(0, 2);
        setButtons();
    }
    // GEN-LAST:event_btnAddValueActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddValue;
    private javax.swing.JButton btnRemoveValues;
    private javax.swing.JLabel lbValueFormat;
    private javax.swing.JTable tblAdresses;
    // End of variables declaration//GEN-END:variables

    @Override
    public void tableChanged(TableModelEvent e) {
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Each selection change re-evaluates whether remove is allowed.
        setButtons();
    }
}
