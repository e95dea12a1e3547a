/*
 * Swing panel that edits a formatted print part: where it prints, which line ending it uses and a
 * table of values to print. The constructor fills both combo boxes from enums, registers for table
 * selection changes and sets localized texts. setPart then loads the part's destination and line
 * end into the combos and hands the panel's own value list, filled with new PrintValue objects, to
 * the table model. The add and remove buttons change that list and then call changeValues on the
 * model. saveConfig commits any open edit, validates through isOK and only then writes everything
 * back to the part, so setPart must have been called before saving.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.FormattedPrintProgramPart;
import de.telranix.pasw.programmingbase.printpart.PrintDestination;
import de.telranix.pasw.programmingbase.printpart.PrintLineEnd;
import de.telranix.pasw.programmingbase.printpart.PrintValue;
import de.telranix.pasw.programmingbase.printpart.PrintValuesTableModel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Panel for configuration of a formatted print part
 */
public class FormattedPrintConfigPanel extends ConfigPanel implements TableModelListener, ListSelectionListener
{
    /**
     * Every instance has the same serialization id.
     */
    private static final long serialVersionUID = 1L;
    
    /* Local instance of the formatted print part */
    private FormattedPrintProgramPart m_Part = null;
    /* Print destination */
    private PrintDestination m_PrintDestination = null;
    /* Line end */
    private PrintLineEnd m_PrintLineEnd = null;
    /* List of values to print */
    private final List<PrintValue> m_PrintValuesList = new ArrayList<PrintValue>();
    /* Table model */
    private final PrintValuesTableModel m_PrintValuesTableModel = new PrintValuesTableModel();
    
    /**
     * Creates new form FormattedPrintConfigPanel
     */
    public FormattedPrintConfigPanel()
    {
        // The generated components must exist before the code below replaces their placeholder
        // models and texts.
        initComponents();

        // The generated placeholder strings are replaced by enum constants, so saveConfig and
        // setPart can cast the combo items straight to PrintDestination and PrintLineEnd.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        // Only three destinations are offered. An EnumSet iterates in the enum's declaration
        // order, not in the order the arguments are given to of().
        Set<PrintDestination> destset = EnumSet.of(PrintDestination.LogFile, PrintDestination.RS232, PrintDestination.Debug);
        for (PrintDestination dest : destset)
        {
            // DefaultComboBoxModel selects the first element added when nothing is selected yet,
            // so the combo starts with a valid selection.
            dcbm.addElement(dest);
        }
        cbPrintDestination.setModel(dcbm);

        dcbm = new DefaultComboBoxModel();
        // Unlike the destination list, every line end constant is offered.
        for (PrintLineEnd lineend : PrintLineEnd.values())
        {
            dcbm.addElement(lineend);
        }
        cbLineEnd.setModel(dcbm);
        
        // The panel listens on the table's selection model so the remove button follows the row
        // selection through valueChanged.
        tblPrintValues.getSelectionModel().addListSelectionListener(this);

        // This replaces the generated "jLabel1"/"jButton" placeholder texts with resource strings.
        updateLanguage();
    }

    /**
     * Updates the language
     */
    public void updateLanguage()
    {
        /* Read the label text from resource bundle */
        String mText = ResourceTool.getResource("PrintProgramPart.PrintDestination");
        // Each label and button text comes from a PrintProgramPart key in the resource bundle, so
        // calling this again relabels the panel.
        lbDestination.setText(mText);
        
        mText = ResourceTool.getResource("PrintProgramPart.PrintLineEnd");
        lbLineEnd.setText(mText);
        
        mText = ResourceTool.getResource("PrintProgramPart.InputVariables");
        lbInputValues.setText(mText);
        
        mText = ResourceTool.getResource("PrintProgramPart.AddValue");
        btnAddValue.setText(mText);
        
        mText = ResourceTool.getResource("PrintProgramPart.RemoveValue");
        btnRemoveValues.setText(mText);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components below are created with placeholder content: the table model, combo items
        // and texts set here are replaced later by the constructor, setPart and updateLanguage.
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrintValues = new javax.swing.JTable();
        lbInputValues = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnRemoveValues = new javax.swing.JButton();
        btnAddValue = new javax.swing.JButton();
        lbDestination = new javax.swing.JLabel();
        cbPrintDestination = new javax.swing.JComboBox();
        lbLineEnd = new javax.swing.JLabel();
        cbLineEnd = new javax.swing.JComboBox();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // This four-by-four dummy model is only visible until setPart installs
        // m_PrintValuesTableModel.
        tblPrintValues.setModel(new javax.swing.table.DefaultTableModel(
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
        tblPrintValues.setName("tblPrintValues"); // NOI18N
        jScrollPane1.setViewportView(tblPrintValues);

        lbInputValues.setText("jLabel1");
        lbInputValues.setName("lbInputValues"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        btnRemoveValues.setText("jButton2");
        btnRemoveValues.setName("btnRemoveValues"); // NOI18N
        // Both buttons delegate to private handlers further down, which keep the value list and
        // the remove button state in step.
        btnRemoveValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        btnAddValue.setText("jButton1");
        btnAddValue.setName("btnAddValue"); // NOI18N
        btnAddValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddValueActionPerformed(evt);
            }
        });

        // The two buttons are stacked in their own panel and stretched to the same width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnAddValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnRemoveValues, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValues)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lbDestination.setText("jLabel1");
        lbDestination.setName("lbDestination"); // NOI18N

        cbPrintDestination.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbPrintDestination.setName("cbPrintDestination"); // NOI18N

        lbLineEnd.setText("jLabel1");
        lbLineEnd.setName("lbLineEnd"); // NOI18N

        cbLineEnd.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbLineEnd.setName("cbLineEnd"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The labels form one column, and the table and combos share a second column that grows
        // with the panel, with the button panel at the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbDestination)
                    .addComponent(lbLineEnd)
                    .addComponent(lbInputValues))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                    .addComponent(cbPrintDestination, 0, 245, Short.MAX_VALUE)
                    .addComponent(cbLineEnd, 0, 245, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Each label sits on the baseline of its combo. The table row is the one that takes extra
        // height, from a minimum of 90.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDestination)
                    .addComponent(cbPrintDestination, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLineEnd)
                    .addComponent(cbLineEnd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbInputValues)
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnAddValueActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAddValueActionPerformed
    {//GEN-HEADEREND:event_btnAddValueActionPerformed
        // The new value is appended to the end of the working list. Its name starts as whatever
        // PrintValue's default constructor gives, so isOK may report it empty until it is edited.
        PrintValue printvalue = new PrintValue();
        m_PrintValuesList.add(printvalue);
        
        // The model is told about the list change before the selection and button state are
        // updated.
        m_PrintValuesTableModel.changeValues();

        // This selects both table columns, matching the column selection that setPart makes.
        tblPrintValues.setColumnSelectionInterval(0, 1);
        
        setButtons();
    }//GEN-LAST:event_btnAddValueActionPerformed

    private void btnRemoveValuesActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnRemoveValuesActionPerformed
    {//GEN-HEADEREND:event_btnRemoveValuesActionPerformed
        // Nothing happens without a selected row, which also matches the button being disabled in
        // that case.
        if (tblPrintValues.getSelectedRowCount() != 0)
        {
            // An open editor is cancelled first, so an edit pending in a row that is about to
            // disappear is not written into the model.
            if (tblPrintValues.isEditing())
            {
                tblPrintValues.getCellEditor().cancelCellEditing();
            }
            // The selected rows are turned into PrintValue objects first and removed by object
            // afterwards, because removing by index one at a time would shift the remaining
            // indices. The code reads the column equal to getColumnCount(), one past the displayed
            // columns, to get the row's PrintValue.
            int[] selrows = tblPrintValues.getSelectedRows();
            List<PrintValue> values = new ArrayList<PrintValue>(selrows.length);
            int column = m_PrintValuesTableModel.getColumnCount();
            for (int i = 0; i < selrows.length; i++)
            {
                PrintValue prnValue = (PrintValue)m_PrintValuesTableModel.getValueAt(selrows[i], column);
                values.add(prnValue);
            }

            // The selection is cleared before the list shrinks, so it cannot point at rows that no
            // longer exist. Clearing it also fires valueChanged.
            tblPrintValues.clearSelection();

            // removeAll matches by equals on PrintValue, then the model is refreshed to show the
            // shorter list.
            m_PrintValuesList.removeAll(values);
            m_PrintValuesTableModel.changeValues();

            setButtons();
        }
        
    }//GEN-LAST:event_btnRemoveValuesActionPerformed

    /**
     * Validates the configuration
     * @return A boolean that is false if the configuration has not been validated
     */
    public boolean validateConfig()
    {
        // Validation alone does not commit an open cell edit, unlike saveConfig. Any problem is
        // reported to the user in a dialog from isOK.
        return isOK();
    }

    /**
     * Saves the configuration
     * @return A boolean that is false if the configuration has not been saved
     */
    public boolean saveConfig()
    {
        // Stopping the editor commits text still being typed, so isOK and the saved list see it.
        TableCellEditor editor = tblPrintValues.getCellEditor();
        if (editor != null)
        {
            editor.stopCellEditing();
        }
        boolean result = isOK();

        // On failure nothing is written to the part, and the dialogs shown by isOK have already
        // told the user why.
        if (result)
        {
            ComboBoxModel model = cbPrintDestination.getModel();
            // The casts hold because the constructor filled both combo models with enum constants
            // only.
            m_PrintDestination = (PrintDestination)model.getSelectedItem();
            m_Part.setPrintDestination(m_PrintDestination);
            
            model = cbLineEnd.getModel();
            m_PrintLineEnd = (PrintLineEnd)model.getSelectedItem();
            m_Part.setPrintLineEnd(m_PrintLineEnd);

            // The part receives a fresh list built from the model's rows in table order, not the
            // panel's working list itself.
            List<PrintValue> varlist = new ArrayList<PrintValue>(m_PrintValuesTableModel.getRowCount());
            varlist.clear();
            
            // As in isOK and the remove handler, the index one past the displayed columns yields
            // the whole PrintValue of a row.
            int colindex = m_PrintValuesTableModel.getColumnCount();
            for (int i = 0; i < m_PrintValuesTableModel.getRowCount(); i++)
            {       
                PrintValue printvalue = (PrintValue)m_PrintValuesTableModel.getValueAt(i, colindex);
                varlist.add(printvalue);
            }
            m_Part.setValueList(varlist);

            // The part refreshes its language and validates itself only after all three settings
            // have been set.
            m_Part.updateLanguage();
            m_Part.validate();
        }

        return result;
    }

    /**
     * Sets the formatted print part and fill the configuration panel
     * @param part Formatted print part
     */
    public void setPart(FormattedPrintProgramPart part)
    {
        // m_Part is used later by saveConfig, which needs this call to have happened first.
        this.m_Part = part;

        // print destination configuration
        m_PrintDestination = m_Part.getPrintDestination();
        ComboBoxModel cbm = cbPrintDestination.getModel();
        // Enum constants are compared by identity. If the part's destination is not one of the
        // three offered, for example any value outside LogFile, RS232 and Debug, no index is set
        // and the combo keeps its previous selection.
        for (int i=0; i<cbm.getSize(); i++)
        {
            if ((PrintDestination)cbm.getElementAt(i) == this.m_PrintDestination)
            {
                cbPrintDestination.setSelectedIndex(i);
                break;
            }
        }
        
        // print lineend configuration
        m_PrintLineEnd = m_Part.getPrintLineEnd();
        cbm = cbLineEnd.getModel();
        // The same identity search selects the line end. All PrintLineEnd values are in this
        // model, so a non-null value is always found.
        for (int i=0; i<cbm.getSize(); i++)
        {
            if ((PrintLineEnd)cbm.getElementAt(i) == this.m_PrintLineEnd)
            {
                cbLineEnd.setSelectedIndex(i);
                break;
            }
        }

        // value list configuration
        m_PrintValuesList.clear();
        // Each value is wrapped in a new PrintValue. Edits in the table work on these objects, and
        // the part only gets a list back in saveConfig.
        for (PrintValue value : m_Part.getValueList())
        {
            m_PrintValuesList.add(new PrintValue(value));
        }

        m_PrintValuesTableModel.setValueList(m_PrintValuesList);
        // The panel registers as a model listener, although tableChanged does nothing with the
        // events.
        m_PrintValuesTableModel.addTableModelListener(this);

        // Installing the real model creates the table's columns from it, so the column lookups
        // below must come after this line.
        tblPrintValues.setModel(m_PrintValuesTableModel);

        // Column 0 is narrowed to a preferred width of 20.
        TableColumn indexColumn = tblPrintValues.getColumnModel().getColumn(0);
        indexColumn.setPreferredWidth(20);

        TableColumn formatColumn = tblPrintValues.getColumnModel().getColumn(1);

        // Cells in column 1 are edited through a plain text field.
        JTextField textfield = new JTextField();
        formatColumn.setCellEditor(new DefaultCellEditor(textfield));

        // On a non-empty list the first row is preselected so the remove button starts enabled. On
        // an empty list no row is selected and the button stays disabled.
        if (m_PrintValuesTableModel.getRowCount() > 0)
        {
            tblPrintValues.setRowSelectionInterval(0, 0);
        }
        tblPrintValues.setColumnSelectionInterval(0, 1);

        setButtons();
    }

    /**
     * Enables and disables the button for removing values
     */
    private void setButtons()
    {
        // The remove button is enabled while at least one row is selected, for example after
        // setPart selects row 0, and disabled when the selection is cleared.
        if (tblPrintValues.getSelectedRowCount() > 0)
        {
            btnRemoveValues.setEnabled(true);
        }
        else
        {
            btnRemoveValues.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    @Override
    public void tableChanged(TableModelEvent evt)
    {
        // empty methode, but is used in setPart
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent evt)
    {
        // This runs on every selection change, including intermediate adjusting events, so the
        // button state always matches the current selection.
        setButtons();
    }

    /**
     * This checks that every value has a non-blank name, that no two non-blank names are equal and
     * that the list is not empty. It shows at most two error dialogs and returns false if any
     * check fails.
     */
    private boolean isOK()
    {
        boolean result = true;

        boolean equalnames = false;
        boolean emptynames = false;
        int colindex = m_PrintValuesTableModel.getColumnCount();
        // Every pair i < j is compared once, which is quadratic in the row count. A name counts as
        // empty when it is null or only whitespace.
        for (int i = 0; i < m_PrintValuesTableModel.getRowCount(); i++)
        {
            PrintValue printvalue = (PrintValue)m_PrintValuesTableModel.getValueAt(i, colindex);
            String valueName = printvalue.getValueName();
            if ((valueName == null) || (valueName.trim().isEmpty()))
            {
                emptynames = true;
            }
            
            for (int j = i + 1; j < m_PrintValuesTableModel.getRowCount(); j++)
            {
                PrintValue printvalue2 = (PrintValue)m_PrintValuesTableModel.getValueAt(j, colindex);
                String valueName2 = printvalue2.getValueName();
                if ((valueName != null) && !valueName.trim().isEmpty()
                    && (valueName2 != null) && !valueName2.trim().isEmpty())
                {
                    // Names are compared untrimmed and case-sensitively, so "x" and "x " or "X" do
                    // not conflict. Blank names are excluded here because the empty check already
                    // reports them.
                    if (valueName.equals(valueName2))
                    {
                        equalnames = true;
                    }
                }
            }
        }
        // Both problems share one dialog. For the names ["x", "", "x"], both flags are true and
        // the message is the conflict text, a newline, then the empty-name text.
        if (equalnames || emptynames)
        {
            result = false;
            String resMsg = "";
            boolean first = true;
            if (equalnames)
            {
                resMsg = ResourceTool.getResource("PrintProgramPart.VariableNameConflict");
                first = false;
            }
            if (emptynames)
            {
                String resMsg2 = ResourceTool.getResource("PrintProgramPart.EmptyName");
                if (!first)
                {
                    StringBuilder sbuild = new StringBuilder();
                    sbuild.append(resMsg);
                    sbuild.append("\n");
                    sbuild.append(resMsg2);
                    resMsg = sbuild.toString();
                }
                else
                {
                    resMsg = resMsg2;
                }
            }
            JOptionPane.showMessageDialog(this, resMsg, 
                    ResourceTool.getResource("PrintProgramPart.Error"), 
                    JOptionPane.ERROR_MESSAGE);
        }

        // An empty list skips the loop with both flags false and is reported in its own dialog,
        // which uses a different resource key for the title.
        if (m_PrintValuesTableModel.getRowCount() <= 0)
        {
            JOptionPane.showMessageDialog(this, 
                    ResourceTool.getResource("PrintProgramPart.ValueListNotConfigured"), 
                    ResourceTool.getResource("RecordingProgramPart.Error"), 
                    JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        
        return result;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddValue;
    /**
     * Generated component fields, assigned in initComponents and used throughout the panel.
     */
    private javax.swing.JButton btnRemoveValues;
    private javax.swing.JComboBox cbLineEnd;
    private javax.swing.JComboBox cbPrintDestination;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbDestination;
    private javax.swing.JLabel lbInputValues;
    private javax.swing.JLabel lbLineEnd;
    private javax.swing.JTable tblPrintValues;
    // End of variables declaration//GEN-END:variables
}
