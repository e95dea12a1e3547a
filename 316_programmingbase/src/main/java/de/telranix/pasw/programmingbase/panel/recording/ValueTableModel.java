package de.telranix.pasw.programmingbase.panel.recording;

import de.telranix.pasw.programmingbase.RecordingValue;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * DataModel fuer {@link RecordingValue} Objekte.
 *
 */
public class ValueTableModel extends AbstractTableModel implements ListDataListener {
  /**
   * Die angezeigten Werte.
   */
  private List<RecordingValue> m_DisplayedRecordingValueList;

  /**
   * Die zugrunde liegende Werte-Liste.
   */
  private List<RecordingValue> m_RecordingValuesList;

  /**
   * Erzeugt einen neuen TableModel fuer die RecordingValues.
   * 
   */
  public ValueTableModel() {
    // Holds the displayed rows. m_RecordingValuesList is the caller's list and is shared by
    // reference, not copied; changes to it only appear after changeValues.
    m_DisplayedRecordingValueList = new ArrayList<RecordingValue>();
  }

  /**
   * @param recordingvalueslist
   */
  public void setValueList(List<RecordingValue> recordingvalueslist) {
    // Appends to the displayed rows instead of replacing them, and fires no event. The panel calls
    // this on a new model before passing it to the table.
    m_RecordingValuesList = recordingvalueslist;
    m_DisplayedRecordingValueList.addAll(recordingvalueslist);
  }

  @Override
  public int getRowCount() {
    return m_DisplayedRecordingValueList.size();
  }//end: getRowCount

  @Override
  public int getColumnCount() {
    // 0 -> Name , 1-> Unit
    return 2;
  }//end: getColumnCount

  /**
   * @param rowIndex
   * @param columnIndex
   * @return
   */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    RecordingValue value = m_DisplayedRecordingValueList.get(rowIndex);
    Object result = null;

    switch (columnIndex) {
      case 0:
        result = value.getInternalName();
        break;
      case 1:
        result = value.getUnit();
        break;
      // Only reachable through a direct call, since getColumnCount reports 2. The missing break
      // only falls into the empty default.
      case 2:
        //falls der Wert noch benoetigt wird
        result = value;
      default:
    }

    return result;
  }//end: getValueAt

  /**
   * Liefert den RecordingValue an der Position <code>index</code>.
   * 
   * @param index Index des zu liefernden RecordingValue.
   * @return Der RecordingValue an der Position <code>index</code>.
   */
  public RecordingValue getRecordingValue(int index) {
    // An index past the end returns null instead of throwing; a negative index still throws from
    // List.get.
    return (index < m_DisplayedRecordingValueList.size()) ? m_DisplayedRecordingValueList.get(index) : null;
  }

  /**
   * Fuegt der Liste einen neuen Wert hinzu.
   * 
   * @param value
   */
  public void addValue(RecordingValue value) {
    // Changes only the displayed rows and not the underlying list, so the next changeValues drops
    // this value again.
    int oldsize = m_DisplayedRecordingValueList.size();
    if (m_DisplayedRecordingValueList.add(value)) {
      fireTableRowsInserted(oldsize, m_DisplayedRecordingValueList.size() - 1);
    }
  }//end: addValue

  /**
   * Entfernt den RecordingValue von der Liste.
   * 
   * @param value Zu entfernende Definition.
   */
  public void removeValue(RecordingValue value) {
    // Removes only the first matching entry, and only from the displayed rows.
    int selrow = m_DisplayedRecordingValueList.indexOf(value);
    if (selrow >= 0) {
      m_DisplayedRecordingValueList.remove(selrow);
      fireTableRowsDeleted(selrow, selrow);
    }
  }//end: removeValue

  /**
   * Uebernimmt die aktuellen Werte in die Anzeige.
   */
  public void changeValues() {
    m_DisplayedRecordingValueList.clear();
    m_DisplayedRecordingValueList.addAll(m_RecordingValuesList);
    this.fireTableDataChanged();
  }

  /**
   * @param aValue
   * @param rowIndex
   * @param columnIndex
   */
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // Writes straight into the shared object, so the edit is also visible through the underlying
    // list and survives changeValues. The cast expects the String values from the text field
    // editors.
    RecordingValue value = m_DisplayedRecordingValueList.get(rowIndex);
    switch (columnIndex) {
      case 0:
        value.setInternalName((String) aValue);
        break;
      case 1:
        value.setUnit((String) aValue);
        break;
      default:
    }
  }//end: setValueAt

  /**
   * Macht die Zellen der Namens- und der Einheiten-Spalte editierbar.
   * 
   * @param rowIndex Index des Datensatzes.
   * @param columnIndex Index der Spalte.
   * @return <code>true</code>, wenn die Spalten editierbar sein muessen.
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return (columnIndex == 1 || columnIndex == 0);
  }//end: isCellEditable

  /**
   * Liefert fuer jede Spalte einen Name.
   * 
   * @param column Index der Spalte, zu der der Name geliefert werden soll.
   * @return Name der Spalte.
   */
  @Override
  public String getColumnName(int column) {
    // Any other column index gets an empty header.
    String result = "";
    switch (column) {
      case 0:
        result = ResourceTool.getResource("Recording.EntryName");
        break;
      case 1:
        result = ResourceTool.getResource("Recording.EntryUnit");
        break;
      default:
      //nichts
    }
    return result;
  }//end: getColumnName

  /**
   * Wird beim Hinzufuegen eines Elements ausgefuehrt.
   * 
   * @param evt Event-Objekt.
   */
  @Override
  public void intervalAdded(ListDataEvent evt) {
    // The list indices are passed on unchanged; they must already match the displayed rows.
    fireTableRowsInserted(evt.getIndex0(), evt.getIndex1());
  }//end: intervalAdded

  /**
   * Wird beim Entfernen eines Elements ausgefuehrt.
   * 
   * @param evt Event-Objekt.
   */
  @Override
  public void intervalRemoved(ListDataEvent evt) {
    fireTableRowsDeleted(evt.getIndex0(), evt.getIndex1());
  }//end: intervalRemoved

  /**
   * Wird benutzt wenn einer der Eintrage veraendert wurde.
   * 
   * @param evt Event-Objekt.
   */
  @Override
  public void contentsChanged(ListDataEvent evt) {
    fireTableRowsUpdated(evt.getIndex0(), evt.getIndex1());
  }//end: contentsChanged

}//end: ValueTableModel
