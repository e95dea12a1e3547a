/*
 * Builds a Swing panel for editing a list of InlineProgValue rows in a table, with buttons to add
 * and remove rows. setList takes the caller's list and builds a working list of new
 * InlineProgValue objects from it. It hands that working list to an InlineProgValuesTableModel,
 * and every later edit, add or remove acts only on the working list. isOK checks each row's name
 * against a pattern that depends on its format and looks for duplicates, showing error dialogs;
 * getList returns the rows. setList must run before getList, getNameList, isOK or either button,
 * because the model field stays null until then.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programmingbase.InlineProgramPart;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValue;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValueFormat;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValuesTableModel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Listens to its own table model and to the table's row selection. Only the selection events do
 * any work, by enabling or disabling the remove button.
 */
public class InlineProgValueConfigPanel extends JPanel implements TableModelListener, ListSelectionListener {

   private final List<InlineProgValue> m_InlineProgValuesList = new ArrayList<InlineProgValue>();// separate (cloned) list for the table, the original list is kept
   /**
    * Instance of the part that is edited
    */
   private InlineProgramPart m_Part;
   /**
    * Holds the list passed to setList. It is read once to build the working rows and is not
    * written by this panel.
    */
   private List<InlineProgValue> m_PartValueList;
   /**
    * Replaced on every setList call. Rows are read at a column index equal to its column count,
    * which yields the whole InlineProgValue, as the casts rely on.
    */
   private InlineProgValuesTableModel m_InlineProgValuesTableModel = null;
   private JButton btnAddValue;
   private JButton btnRemoveValues;
   private JScrollPane jScrollPane1;
   private JTable tblValues;

   /**
    * Creates new form InlineProgValueConfigPanel
    */
   public InlineProgValueConfigPanel() {
      // Must come first, since it creates tblValues and the buttons that the next lines use.
      initComponents();
      // Added to the selection model rather than the table model, so it stays in place across the
      // setModel calls in setList, because JTable keeps its selection model when the model is
      // replaced.
      tblValues.getSelectionModel().addListSelectionListener(this);
      updateLanguage();
   }

   /**
    * Update language.
    */
   public void updateLanguage() {
      // Can be called again later to refresh the texts after a language change; only the two
      // button labels are touched.
      String mText = ResourceTool.getResource("InlineProgramPart.AddValue"); //$NON-NLS-1$
      btnAddValue.setText(mText);
      mText = ResourceTool.getResource("InlineProgramPart.RemoveValue"); //$NON-NLS-1$
      btnRemoveValues.setText(mText);
   }

   /**
    * Sets the list.
    *
    * @param partvaluelist
    *           the partvaluelist
    */
   public void setList(List<InlineProgValue> partvaluelist) {

      this.m_PartValueList = partvaluelist;
      // Cleared first, so a second setList call replaces the rows instead of appending to those
      // from the previous call.
      m_InlineProgValuesList.clear();

      for (InlineProgValue value : this.m_PartValueList) {
         m_InlineProgValuesList.add(new InlineProgValue(value));
      }

      // A fresh model is made on each call and the panel registers as its listener; the previous
      // model is dropped from the table.
      this.m_InlineProgValuesTableModel = new InlineProgValuesTableModel();
      this.m_InlineProgValuesTableModel.setValueList(this.m_InlineProgValuesList);
      this.m_InlineProgValuesTableModel.addTableModelListener(this);
      this.tblValues.setModel(this.m_InlineProgValuesTableModel);

      // Column settings follow setModel, because installing a model rebuilds the table's columns
      // and drops widths and editors set earlier.
      TableColumn indexColumn = tblValues.getColumnModel().getColumn(0);
      indexColumn.setPreferredWidth(20);

      TableColumn formatColumn = tblValues.getColumnModel().getColumn(1);
      JTextField textfield = new JTextField();
      formatColumn.setCellEditor(new DefaultCellEditor(textfield));

      formatColumn = tblValues.getColumnModel().getColumn(2);

      // Column 2 offers every InlineProgValueFormat constant in declaration order, so the format
      // is picked from a fixed list rather than typed.
      JComboBox comboBox = new JComboBox();
      for (InlineProgValueFormat valueformat : InlineProgValueFormat.values()) {
         comboBox.addItem(valueformat);
      }
      formatColumn.setCellEditor(new DefaultCellEditor(comboBox));

      // select the first row
      if (this.m_InlineProgValuesTableModel.getRowCount() > 0) {
         // Only done when rows exist, since selecting row 0 of an empty table throws.
         tblValues.setRowSelectionInterval(0, 0);
      }
      tblValues.setColumnSelectionInterval(0, 2);
      // Runs last so the remove button matches the selection just made: enabled when row 0 exists,
      // disabled for an empty list.
      setButtons();
   }

   /**
    * Gets the list.
    *
    * @return the list
    */
   public List<InlineProgValue> getList() {
      // stop automatic cell editing:
      TableCellEditor editor = tblValues.getCellEditor();
      // Commits a cell that is still being edited, so its typed value is in place before the rows
      // are read.
      if (editor != null) {
         editor.stopCellEditing();
      }
      // A new list is built on each call, in table row order; the list given to setList is not
      // changed here.
      List<InlineProgValue> varlist = new ArrayList<InlineProgValue>();
      varlist.clear();
      int colindex = this.m_InlineProgValuesTableModel.getColumnCount();
      for (int i = 0; i < this.m_InlineProgValuesTableModel.getRowCount(); i++) {
         InlineProgValue modbusvalue = (InlineProgValue) this.m_InlineProgValuesTableModel.getValueAt(i, colindex);
         varlist.add(modbusvalue);
      }
      return varlist;
   }

   /**
    * Unlike getList and isOK, this does not stop an active cell edit, so a name still being typed
    * is not yet in the result.
    */
   public List<String> getNameList() {
      List<String> resultlist = new ArrayList<String>(this.m_InlineProgValuesTableModel.getRowCount());
      int colindex = this.m_InlineProgValuesTableModel.getColumnCount();

      for (int i = 0; i < this.m_InlineProgValuesTableModel.getRowCount(); i++) {
         InlineProgValue inlineprogvalue = (InlineProgValue) this.m_InlineProgValuesTableModel.getValueAt(i, colindex);
         resultlist.add(inlineprogvalue.getValueName());
      }
      return resultlist;
   }

   /**
    * Checks if is ok.
    *
    * @return true, if is ok
    */
   public boolean isOK() {
      // Stays true only if no row fails its name pattern and no two rows share a name. Both checks
      // cover all rows before any dialog appears.
      boolean result = true;
      List<String> nameerror = new ArrayList<String>();
      List<String> namenotunique = new ArrayList<String>();

      // stop automatic cell editing:
      TableCellEditor editor = tblValues.getCellEditor();
      if (editor != null) {
         editor.stopCellEditing();
      }
      boolean equalnames = false;
      int colindex = this.m_InlineProgValuesTableModel.getColumnCount();
      for (int i = 0; i < this.m_InlineProgValuesTableModel.getRowCount(); i++) {
         InlineProgValue inlineprogvalue = (InlineProgValue) this.m_InlineProgValuesTableModel.getValueAt(i, colindex);

         // A name starts with a letter, goes on with letters, digits or underscores, and may have
         // one dot followed by a second such name. "var_name.structured" matches.
         // "invalid.name.point" fails on its second dot and "_invalid_variable_name" fails on its
         // leading underscore. An empty name fails because at least one letter is required.
         String varname = "[a-zA-Z][a-zA-Z0-9_]*([.]{1}[a-zA-Z][a-zA-Z0-9_]*){0,1}"; //$NON-NLS-1$
         // An optional single bracketed index whose content starts with a letter or digit, such as
         // "[0]" or "[idx_1]". "[]" and "[_a]" do not match.
         String arrayindex = "(\\[[a-zA-Z0-9][a-zA-Z0-9_]*\\]){0,1}"; //$NON-NLS-1$

         // Variable must start with a letter. A variable must have a name and an optional array index. A point must be followed by another name.
         // String variables end with '$' before the optional array index.
         //
         // VALID - Examples:
         // varname
         // Var_00
         // variable.name
         // var_name.structured[0]
         // invalid
         // invalid.name.point
         // _invalid_variable_name

         switch (inlineprogvalue.getValueFormat()) {
         case NUMERIC:
         case BOOLEAN:
            // \A and \z anchor the pattern to the whole name, so find() acts as a full match:
            // "Var_00[3]" passes, while "Var_00 x" fails on its trailing text.
            String patternstring = String.format("\\A%s%s\\z", varname, arrayindex); //$NON-NLS-1$
            Pattern pattern = Pattern.compile(patternstring);
            Matcher matcher = pattern.matcher(inlineprogvalue.getValueName());
            if (!matcher.find()) {
               result = false;
               nameerror.add(inlineprogvalue.getValueName());
            }
            break;
         case STRING:
            // String names need a '$' right after the name and before any index. "text$[2]"
            // passes, while "text" and "text[2]$" fail; a numeric or boolean name ending in '$'
            // fails the other branch.
            patternstring = String.format("\\A%s[$]%s\\z", varname, arrayindex); //$NON-NLS-1$
            pattern = Pattern.compile(patternstring);
            matcher = pattern.matcher(inlineprogvalue.getValueName());
            if (!matcher.find()) {
               result = false;
               nameerror.add(inlineprogvalue.getValueName());
            }
            break;
         // Other formats skip the name check but still take part in the duplicate check below.
         default:
            break;
         }

         // Each row is compared only with later rows, so every pair is checked once. For the names
         // a, b, a the pair (0, 2) matches; null or empty names never count as duplicates.
         for (int j = i + 1; j < this.m_InlineProgValuesTableModel.getRowCount(); j++) {
            InlineProgValue inlineprogvalue2 = (InlineProgValue) this.m_InlineProgValuesTableModel.getValueAt(j, colindex);
            String valuename = inlineprogvalue.getValueName();
            String valuename2 = inlineprogvalue2.getValueName();
            if ((valuename != null) && !valuename.isEmpty()) {

               if ((valuename2 != null) && !valuename2.isEmpty()) {
                  if (valuename.equals(valuename2)) {
                     equalnames = true;
                     // With three rows named "a", the pairs (0,1), (0,2) and (1,2) all match, but
                     // "a" is listed only once.
                     if (!namenotunique.contains(inlineprogvalue.getValueName())) {
                        namenotunique.add(inlineprogvalue.getValueName());
                     }
                  }
               }
            }
         }
      }
      // One dialog lists the naming rules and every rejected name; result was already set to false
      // in the loop.
      if (nameerror.size() > 0) {
         StringBuilder sbuild = new StringBuilder();
         String resMsg = String.format(
               "%s\n%s\n%s\n%s\n%s\n%s\n%s",
               ResourceTool.getResource("InlineProgramPart.VariableNameError"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameNotEmpty"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameConstraints"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameStringVars"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameIndexedVars"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameNumericVarsExample"), //$NON-NLS-1$
               ResourceTool.getResource("InlineProgramPart.VariableNameStringVarsExample") //$NON-NLS-1$
               );
         sbuild.append(resMsg + "\n\n"); //$NON-NLS-1$
         sbuild.append(ResourceTool.getResource("InlineProgramPart.AffectedVariables")); //$NON-NLS-1$
         sbuild.append("\n"); //$NON-NLS-1$
         for (String name : nameerror) {
            // A name made only of blanks shows as an empty entry after the dash.
            if (name.trim().isEmpty()) {
               sbuild.append(String.format(" - %s\n", "")); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
               sbuild.append(String.format(" - %s\n", name)); //$NON-NLS-1$
            }
         }
         JOptionPane.showMessageDialog(this, sbuild.toString(), ResourceTool.getResource("InlineProgramPart.Error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
      }

      // Shown after the pattern dialog when both problems occur, so one call can open two dialogs.
      if (equalnames) {
         result = false;
         StringBuilder sbuild = new StringBuilder();
         String resMsg = ResourceTool.getResource("InlineProgramPart.VariableNameConflict"); //$NON-NLS-1$
         sbuild.append(resMsg + "\n"); //$NON-NLS-1$
         sbuild.append(ResourceTool.getResource("InlineProgramPart.AffectedVariables")); //$NON-NLS-1$
         sbuild.append("\n"); //$NON-NLS-1$
         for (String name : namenotunique) {
            sbuild.append(String.format(" - %s\n", name)); //$NON-NLS-1$
         }
         JOptionPane.showMessageDialog(this, sbuild.toString(), ResourceTool.getResource("InlineProgramPart.Error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
      }
      return result;
   }

   /**
    * Sets the buttons.
    */
   private void setButtons() {

      // Remove is enabled only while at least one row is selected; nothing here disables the add
      // button.
      if (this.tblValues.getSelectedRowCount() > 0) {
         // a row or more selected
         this.btnRemoveValues.setEnabled(true);
      } else {
         this.btnRemoveValues.setEnabled(false);
      }
   }

   /**
    * Registered in setList but does nothing. Edits are only picked up when getList, getNameList or
    * isOK read the rows.
    */
   @Override
   public void tableChanged(TableModelEvent e) {
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      setButtons();
   }

   /**
    * This method is called from within the constructor to initialize the form WARNING: Do NOT modify this code. The
    * content of this method is always regenerated by the Form Editor.
    */
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {

      JPanel jPanel1 = new JPanel();
      btnRemoveValues = new JButton();
      btnAddValue = new JButton();
      jScrollPane1 = new JScrollPane();
      tblValues = new JTable();

      setBorder(BorderFactory.createTitledBorder(""));
      setName("Form");

      jPanel1.setName("jPanel1");

      btnRemoveValues.setText("jButton2");
      btnRemoveValues.setName("btnRemoveValues");
      btnRemoveValues.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnRemoveValuesActionPerformed(evt);
         }

      });

      btnAddValue.setText("jButton1");
      btnAddValue.setName("btnAddValue");
      btnAddValue.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnAddValueActionPerformed(evt);
         }

      });

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(btnAddValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(btnRemoveValues, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
            jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(btnAddValue).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnRemoveValues)
                  .addContainerGap(48, Short.MAX_VALUE))
      );

      jScrollPane1.setName("jScrollPane1");

      // Placeholder 4x4 model, shown until setList installs the real one; the button texts above
      // are likewise replaced by updateLanguage.
      tblValues.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
            new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      tblValues.setName("tblValues");
      jScrollPane1.setViewportView(tblValues);

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING).addGroup(
            Alignment.TRAILING,
            layout.createSequentialGroup().addGap(12, 12, 12).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE).addGap(18, 18, 18)
                  .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
      layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
            layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addContainerGap()));
   }// </editor-fold>

   /**
    * Btn remove values action performed.
    *
    * @param evt
    *           the evt
    */
   private void btnRemoveValuesActionPerformed(ActionEvent evt) {
      if (this.tblValues.getSelectedRowCount() != 0) {
         // Cancels rather than commits an active edit, so no value is written into a row that is
         // about to be removed.
         if (this.tblValues.isEditing()) {
            this.tblValues.getCellEditor().cancelCellEditing();
         }

         // The row objects are collected before anything is removed, because removing by index one
         // at a time would shift the later indices.
         int[] selrows = this.tblValues.getSelectedRows();
         List<InlineProgValue> values = new ArrayList<InlineProgValue>(selrows.length);
         int column = this.m_InlineProgValuesTableModel.getColumnCount();
         for (int i = 0; i < selrows.length; i++) {
            values.add((InlineProgValue) this.m_InlineProgValuesTableModel.getValueAt(selrows[i], column));
         }

         // selection is empty after remove
         this.tblValues.clearSelection();

         // The selection was already cleared, so it cannot point past the end of the shorter list.
         // Rows are removed by the objects gathered above.
         this.m_InlineProgValuesList.removeAll(values);
         // changeValues follows every direct change to the working list, here and in the add
         // handler, so the table matches the list.
         this.m_InlineProgValuesTableModel.changeValues();
         setButtons();
      }
   }

   /**
    * Btn add value action performed.
    *
    * @param evt
    *           the evt
    */
   private void btnAddValueActionPerformed(ActionEvent evt) {
      // New rows start as NUMERIC with the name the no-argument constructor gives. isOK rejects
      // the row until a valid name is entered.
      InlineProgValue inlineprogvalue = new InlineProgValue();
      inlineprogvalue.setValueFormat(InlineProgValueFormat.NUMERIC);
      this.m_InlineProgValuesList.add(inlineprogvalue);

      this.m_InlineProgValuesTableModel.changeValues();
      // Selects all three columns again. The row selection is kept, so setButtons leaves the
      // remove button as it was.
      this.tblValues.setColumnSelectionInterval(0, 2);
      setButtons();
   }
}
