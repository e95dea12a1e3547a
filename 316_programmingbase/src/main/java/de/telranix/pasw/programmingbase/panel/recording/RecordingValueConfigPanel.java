/*
 * Lets the user edit a list of recording values in a two-column table of name and unit, add new
 * values by name, and remove the selected rows. setValueList copies each given value and keeps the
 * copies in a list that it hands to a ValueTableModel by reference. It also remembers which
 * original each copy came from, so edits in the table change only the copies. isOK commits any
 * open cell edit and checks the names for format, length and uniqueness, and checks that the table
 * is not empty, with one error dialog for each failed check. getList then writes names and units
 * back into the originals and returns them, together with copies of rows that were added in the
 * panel. setValueList must run before isOK, getList or the buttons, because they all use the model
 * it creates.
 */
package de.telranix.pasw.programmingbase.panel.recording;

import de.telranix.pasw.programmingbase.RecordingValue;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * In diesem Panel koennen Werte fuer
 * {@link de.telranix.pasw.programmingbase.parts.RecordingProgramPart} konfiguriert werden.
 * 
 */
public class RecordingValueConfigPanel extends JPanel {
  /**
   * Die bearbeiteten Kopien der Werte.
   */
  private final List<RecordingValue> m_RecordingValuesList = new ArrayList<RecordingValue>();

  /**
   * Null until the first setValueList call, which creates a new one each time. It shares
   * m_RecordingValuesList by reference, so adding to or removing from that list shows in the table
   * only after changeValues.
   */
  private ValueTableModel m_ValueTableModel = null;

  /**
   * Ordnet jeder bearbeiteten Kopie ihren Originalwert zu.
   */
  private final Map<RecordingValue, RecordingValue> m_WorkValue2OrigValue = new HashMap<RecordingValue, RecordingValue>();

  /**
   * Zeichnet die Tabelle bei Aenderungen am Model neu.
   */
  private final TableModelListener m_ValueTableLstnr;

  /**
   * Zeigt diesen String bei Fehlermeldungen an.
   */
  private static final String ERRORSTRING = ResourceTool.getResource("RecordingProgramPart.Error"); //$NON-NLS-1$

  /**
   * Erzeugt ein neues RecordingValueConfigPanel.
   */
  public RecordingValueConfigPanel() {
    super();
    initComponents();

    // Enables the remove button only while at least one row is selected.
    tblValues.getSelectionModel().addListSelectionListener(evt -> 
      setButtons()
    );
    updateLanguageInt();

    // Assigned after initComponents because it uses tblValues. setValueList attaches it to each
    // new model and removes it from the previous one.
    m_ValueTableLstnr = evt -> {
      tblValues.revalidate();
      tblValues.repaint();
    };
  }

  /**
   * Public entry for refreshing the texts after a language change. Only the button texts are set
   * again here.
   */
  public void updateLanguage() {
    updateLanguageInt();
  }

  /**
   * Setzt die Texte der Buttons.
   */
  private void updateLanguageInt() {
    btnAddValues.setText(ResourceTool.getResource("RecordingConfigPanel.Add")); //$NON-NLS-1$
    btnRemoveValues.setText(ResourceTool.getResource("RecordingConfigPanel.Remove")); //$NON-NLS-1$
  }

  /**
   * Waehlt die zu konfigurieren Werte aus. Da diese Werte auch editiert werden koennen,
   * wird eine Kopie der Liste benutzt.
   * 
   * @param origPartValueList
   */
  public void setValueList(List<RecordingValue> origPartValueList) {
    // Detaches the repaint listener from the model being replaced, so that model no longer
    // repaints this table.
    if(m_ValueTableModel != null) {
      m_ValueTableModel.removeTableModelListener(m_ValueTableLstnr);
    }

    // Drops the copies from an earlier call. Each original gets its own copy through the copy
    // constructor, and the map records copy to original so that getList can write the edits back.
    m_RecordingValuesList.clear();
    Iterator<RecordingValue> valueiter = origPartValueList.iterator();
    while (valueiter.hasNext()) {
      RecordingValue origValue = valueiter.next();
      RecordingValue workValue = new RecordingValue(origValue);

      m_RecordingValuesList.add(workValue);
      m_WorkValue2OrigValue.put(workValue, origValue);
    }

    // The new model fills its displayed rows from the shared list, in the same order.
    m_ValueTableModel = new ValueTableModel();
    m_ValueTableModel.setValueList(m_RecordingValuesList);
    m_ValueTableModel.addTableModelListener(m_ValueTableLstnr);
    tblValues.setModel(m_ValueTableModel);

    //mit diesem TableEditor kann man den alten Wert ueberschreiben. Ansonsten muss der
    //alte Wert erst enrfernst werden.
    TableColumn namecolumn = tblValues.getColumnModel().getColumn(0);
    namecolumn.setCellEditor(new DefaultCellEditor(new JTextField()));

    TableColumn unitcolumn = tblValues.getColumnModel().getColumn(1);
    unitcolumn.setCellEditor(new DefaultCellEditor(new JTextField()));

    // Selects the first row only when there is one, because an empty table has no row 0.
    if (m_ValueTableModel.getRowCount() > 0) {
      tblValues.setRowSelectionInterval(0, 0);
    }

    tblValues.setColumnSelectionInterval(0, 1);

    // Runs setButtons again so the remove button matches the new model, even when no row was
    // selected.
    setButtons();
  }

  /**
   * Liefert die geaenderten Werte.
   * 
   * @return Die geaenderten Werte.
   */
  public List<RecordingValue> getList() {
    // Walks the table rows in display order. A row that came from setValueList has an original in
    // the map: its edited name and unit are copied into that original, and the original is
    // returned, so callers keep their own object references. Rows added through the add button are
    // not in the map and come back as fresh copies. Example: originals A and B, with B removed and
    // C added, give [A updated, copy of C].
    List<RecordingValue> varlist = new ArrayList<RecordingValue>(m_ValueTableModel.getRowCount());
    for (int i = 0; i < m_ValueTableModel.getRowCount(); ++i) {
      RecordingValue workvalue = m_ValueTableModel.getRecordingValue(i);
      RecordingValue origValue = m_WorkValue2OrigValue.get(workvalue);

      if (origValue != null) {
        varlist.add(origValue);

        origValue.setInternalName(workvalue.getInternalName());
        origValue.setUnit(workvalue.getUnit());
      } else {
        varlist.add(new RecordingValue(workvalue));
      }
    }
    return varlist;
  }

  /**
   * Liefert <code>true</code> bei korrekten Benutzereingaben.
   * 
   * @return <code>true</code> bei korrekten Benutzereingaben.
   */
  public boolean isOK() {
    //Tabelle verlassen um den Edit-Mode zu beenden!
    TableCellEditor editor = tblValues.getCellEditor();
    // Stopping the editor commits the text being typed into the model through setValueAt, so the
    // checks below see it. Without this step an open edit would be left out of the check.
    if (editor != null) {
      editor.stopCellEditing();
    }

    // The &= form still runs the uniqueness check after a failed name check, so both problems can
    // be reported, each in its own dialog.
    boolean result = validateVarNames();
    result &= checkIfNamesAreUnique();

    // An empty table is rejected with its own message. It can be the third dialog shown by one
    // call.
    if (m_ValueTableModel.getRowCount() <= 0) {
      JOptionPane.showMessageDialog(this,
                                    ResourceTool.getResource("PrintProgramPart.ValueListNotConfigured"),
                                    ERRORSTRING,
                                    JOptionPane.ERROR_MESSAGE);

      result = false;
    }

    return result;
  }

  /**
   * Validiert die Variablennamen.
   * 
   * @return <code>true</code>, wenn die Namen stimmen.
   */
  private boolean validateVarNames() {
    // Collects every row whose name fails validateVarname, then shows one dialog with the name
    // rules followed by each failing name in quotes, one per line.
    List<String> nameerror = new ArrayList<String>();
    for (int i = 0; i < m_ValueTableModel.getRowCount(); ++i) {
      RecordingValue recordingvalue = m_ValueTableModel.getRecordingValue(i);
      if (!validateVarname(recordingvalue.getInternalName())) {
        nameerror.add(recordingvalue.getInternalName());
      }
    }

    if (!nameerror.isEmpty()) {
      StringBuilder sbuild = new StringBuilder();
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameError")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameNotEmpty")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameLengthConstriction")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameConstraints")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameNumericVarsExample2")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.AffectedVariables")); //$NON-NLS-1$
      sbuild.append('\n');
      Iterator<String> niter = nameerror.iterator();

      while (niter.hasNext()) {
        String name = niter.next();
        if (name.isEmpty()) {
          sbuild.append(String.format(" - \"%s\"\n", ""));
        } else {
          sbuild.append(String.format(" - \"%s\"\n", name)); //$NON-NLS-1$
        }
      }
      JOptionPane.showMessageDialog(this, sbuild.toString(), ERRORSTRING, JOptionPane.ERROR_MESSAGE);
    }
    // True only when no row failed.
    return nameerror.isEmpty();
  }

  /**
   * Prueft, ob die Variablennamen eindeutig sind.
   * 
   * @return <code>true</code>, wenn kein Name mehrfach vorkommt.
   */
  private boolean checkIfNamesAreUnique() {
    // Compares each row with every later row, so n rows take n(n-1)/2 comparisons. Empty names
    // never count as duplicates; they fail validateVarNames instead. The contains check lists each
    // duplicate only once: names a, b, a, a give the single entry "a". The comparison is exact and
    // case-sensitive, so "Temp" and "temp" are different names.
    List<String> namesNotUnique = new ArrayList<String>();
    for (int i = 0; i < m_ValueTableModel.getRowCount(); ++i) {
      RecordingValue recordingvalue = m_ValueTableModel.getRecordingValue(i);

      for (int j = i + 1; j < m_ValueTableModel.getRowCount(); ++j) {
        RecordingValue recordingvalue2 = m_ValueTableModel.getRecordingValue(j);
        String varname = recordingvalue.getInternalName();
        String varname2 = recordingvalue2.getInternalName();
        if (!varname.isEmpty() && !varname2.isEmpty() && varname.equals(varname2) && !namesNotUnique.contains(varname)) {
          namesNotUnique.add(varname);
        }
      }
    }

    if (!namesNotUnique.isEmpty()) {
      StringBuilder sbuild = new StringBuilder();
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameConflict")); //$NON-NLS-1$
      sbuild.append('\n');
      sbuild.append(ResourceTool.getResource("RecordingProgramPart.AffectedVariables")); //$NON-NLS-1$
      sbuild.append('\n');
      Iterator<String> niter = namesNotUnique.iterator();
      while (niter.hasNext()) {
        String name = niter.next();
        sbuild.append(String.format(" - \"%s\"\n", name)); //$NON-NLS-1$
      }
      JOptionPane.showMessageDialog(this, sbuild.toString(), ERRORSTRING, JOptionPane.ERROR_MESSAGE);
    }

    return namesNotUnique.isEmpty();
  }

  /**
   * 
   * @param name Name welcher zu Pruefen ist
   * @return true wenn er OK ist
   */
  private boolean validateVarname(String name) {
    // Both checks run, and the name is accepted only if both pass.
    boolean result = validateFormat(name);
    result &= validateLength(name);
    return result;
  }

  /**
   * Ueberprueft die erlaubten Zeichen fuer den Variablennamen.
   * 
   * @param name Zu pruefende Zeichenkette
   * @return <code>true</code>, wenn die Zeichenkette korrekt ist.
   */
  private static boolean validateFormat(String name) {
    // matches requires the whole string to fit the pattern: a letter or underscore first, then
    // letters, digits or underscores, ASCII only. "temp_1" and "_x" pass; "1temp", "a-b" and the
    // empty string fail.
    String regExp = "[a-zA-Z_]+[a-zA-Z0-9_]*";
    return name.matches(regExp);
  }

  /**
   * 
   * @param name Name welcher zu Pruefen ist
   * @return true wenn er OK ist
   */
  private static boolean validateLength(String name) {
    // A 21-character name passes and a 22-character name fails. The empty string passes this check
    // but fails validateFormat.
    return name.length() <= 21;
  }

  /**
   * @param valueName Zu suchender Name.
   * @return <code>true</code>, wenn ein Wert mit diesem Namen in der Tabelle steht.
   */
  private boolean activeListContains(String valueName) {
    // Checks the displayed rows, which match m_RecordingValuesList after each changeValues. The
    // match is exact and case-sensitive, and the loop visits every row even after a hit.
    boolean result = false;
    for (int i = 0; i < m_ValueTableModel.getRowCount(); ++i) {
      RecordingValue rValue = m_ValueTableModel.getRecordingValue(i);
      result |= rValue.getInternalName().equals(valueName);
    }

    return result;
  }

  /**
   * Bereitet die Buttons auf.
   */
  private void setButtons() {
    if (tblValues.getSelectedRowCount() > 0) {
      btnRemoveValues.setEnabled(true);
    } else {
      btnRemoveValues.setEnabled(false);
    }
  }

  /**
   * Erzeugt die Komponenten des Panels.
   */
  private void initComponents() {
    // Builds a table in a scroll pane with a small panel to its right, where the add and remove
    // buttons are stacked one above the other. The placeholder four-column model is replaced in
    // setValueList, and the button texts are replaced in updateLanguageInt.
    JPanel jPanel3 = new JPanel();
    btnAddValues = new JButton();
    btnRemoveValues = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    tblValues = new JTable();

    setName("Form"); // NOI18N

    jPanel3.setName("jPanel3"); // NOI18N

    btnAddValues.setText("jButton1");
    btnAddValues.setName("btnAddValues"); // NOI18N
    btnAddValues.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnAddValuesActionPerformed(evt);
      }
    });

    btnRemoveValues.setText("jButton2");
    btnRemoveValues.setName("btnRemoveValues"); // NOI18N
    btnRemoveValues.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnRemoveValuesActionPerformed(evt);
      }
    });

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false).addComponent(btnRemoveValues, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(btnAddValues, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(btnAddValues).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRemoveValues).addContainerGap(61, Short.MAX_VALUE)));

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    tblValues.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
    tblValues.setName("tblValues"); // NOI18N
    jScrollPane1.setViewportView(tblValues);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE).addContainerGap()));
  }

  /**
   * Fuegt einen neuen Wert zum Liste hinzu.
   * 
   * @param evt Wird nicht benutzt.
   */
  private void btnAddValuesActionPerformed(ActionEvent evt) {
    // name keeps the last entry, so after an error the input dialog opens with that text again and
    // the user can correct it.
    String name = null;
    final String title = ResourceTool.getResource("PASW.Question"); //$NON-NLS-1$
    final String error = ResourceTool.getResource("PASW.Error"); //$NON-NLS-1$
    final String msg = ResourceTool.getResource("RecordingConfigPanel.AddValueQuestion"); //$NON-NLS-1$

    boolean finished = false;
    do {
      //MessageDialog mit Texteingabe anzeigen
      name = (String) JOptionPane.showInputDialog(this, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, name);

      //wenn Abbruch gedrueckt
      if (name == null) {
        // continue goes to the loop condition, where a null name ends the loop, so cancelling adds
        // nothing.
        continue;
      }

      // Checks run in this order: empty, already in the table, then format and length. Only the
      // first failure is reported. Unlike isOK, this dialog does not list the affected names.
      if (name.isEmpty()) {
        JOptionPane.showMessageDialog(this, ResourceTool.getResource("RecordingConfigPanel.NameEmpty"), error, JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
      } else if (activeListContains(name)) {
        JOptionPane.showMessageDialog(this, ResourceTool.getResource("RecordingConfigPanel.NameGiven"), error, JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
      } else if (!validateVarname(name)) {
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameError")); //$NON-NLS-1$
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameNotEmpty")); //$NON-NLS-1$
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameLengthConstriction")); //$NON-NLS-1$
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameConstraints")); //$NON-NLS-1$
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("RecordingProgramPart.VariableNameNumericVarsExample2")); //$NON-NLS-1$
        sbuild.append('\n');
        JOptionPane.showMessageDialog(this, sbuild.toString(), ERRORSTRING, JOptionPane.ERROR_MESSAGE);
      } else {
        // The new value goes into the shared list but not into the map, so getList returns a copy
        // of it. changeValues must follow the add, because it rebuilds the displayed rows from the
        // shared list.
        RecordingValue recValue = new RecordingValue(name);
        m_RecordingValuesList.add(recValue);
        finished = true;
        // A full data change makes JTable clear its selection. The column selection is therefore
        // set again, and setButtons disables remove until a row is picked.
        m_ValueTableModel.changeValues();
        tblValues.setColumnSelectionInterval(0, 1);
        setButtons();
      }
    } while (name != null && !finished);
  }

  /**
   * Entfernt den Wert von der Wert-Liste.
   * 
   * @param evt Wird nicht benutzt.
   */
  private void btnRemoveValuesActionPerformed(ActionEvent evt) {
    if (tblValues.getSelectedRowCount() == 0) {
      return;
    }

    // Cancels the open edit rather than committing it, so pending text is not written into a row
    // that is about to be removed.
    if (tblValues.isEditing()) {
      tblValues.getCellEditor().cancelCellEditing();
    }

    // Turns view indexes into model indexes before the rows are looked up. Without a row sorter
    // the two are equal.
    int[] selrows = tblValues.getSelectedRows();
    for (int i = 0; i < selrows.length; ++i) {
      selrows[i] = tblValues.convertRowIndexToModel(selrows[i]);
    }

    // Collects the values before anything is removed, because removing a row shifts the indexes of
    // the rows after it. removeAll then finds them in the shared list by equals.
    List<RecordingValue> values = new ArrayList<RecordingValue>(selrows.length);
    for (int i = 0; i < selrows.length; ++i) {
      values.add(m_ValueTableModel.getRecordingValue(selrows[i]));
    }
    // The selection is cleared before the rows go away; changeValues then refreshes the table from
    // the shortened list.
    tblValues.clearSelection();
    m_RecordingValuesList.removeAll(values);
    m_ValueTableModel.changeValues();
    setButtons();
  }

  private class ValueTableModelLstnr implements TableModelListener {
    @Override
    public void tableChanged(TableModelEvent evt) {
    }
  }

  /** Fuegt einen Wert zur Wert-Liste hinzu. */
  private JButton btnAddValues;

  /** Entfernt einen Wert aus der Wert-Liste. */
  private JButton btnRemoveValues;

  /** Tabelle mit den Werten. */
  private JTable tblValues;

}//end: RecordingValueConfigPanel
