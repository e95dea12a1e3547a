/*
 * Typed combo box model over the baud rates a Modbus RTU connection type supports, adding a lookup
 * from a rate to its position.
 */
package de.telranix.pasw.device.ui.connection.serialconnection;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class  SpeedComboboxModel implements ComboBoxModel<Integer> {

  private final Integer[] m_Baudrates;
  private Integer m_SelectedItem;

  public SpeedComboboxModel(IConnectionTypeModbusRTU connectiontype) {
    // Copying to an array fixes the list of rates as it stood when the model was built.
    m_Baudrates = connectiontype.getSupportedBaudrates().toArray(new Integer[0]);
  }

  @Override
  public void addListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public Integer getElementAt(int index) {
    return m_Baudrates[index];
  }

  @Override
  public Object getSelectedItem() {
    return m_SelectedItem;
  }

  @Override
  public int getSize() {
    return m_Baudrates.length;
  }

  @Override
  public void removeListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public void setSelectedItem(Object obj) {
    // Non-Integer values throw ClassCastException; null clears the selection.
    m_SelectedItem = (Integer) obj;
  }

  /**
   * Linear search returning the first matching index or -1. Example: with rates [9600, 19200],
   * 19200 gives 1 and 4800 gives -1; a Long 19200 also gives -1, because Long.equals rejects an
   * Integer.
   */
  public int getIndexOf(Object item) {
    int result = -1;
    if (item != null) {
      for (int i = 0; i < m_Baudrates.length; i++) {
        if (item.equals(m_Baudrates[i])) {
          result = i;
          break;
        }
      }
    } else {
      // only the first entry is checked for null
      if (m_Baudrates.length > 0 && m_Baudrates[0] == null) {
        result = 0;
      }
    }
    return result;
  }

}
