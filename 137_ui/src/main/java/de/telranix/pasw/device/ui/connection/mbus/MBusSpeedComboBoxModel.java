/*
 * Combo box model over the baud rates an M-Bus connection type supports, copied into an array when
 * the model is built.
 */
package de.telranix.pasw.device.ui.connection.mbus;

import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class MBusSpeedComboBoxModel implements ComboBoxModel {

  private final Integer[] m_Baudrates;
  private Integer m_SelectedItem;

  public MBusSpeedComboBoxModel(IConnectionTypeMBus connectiontype) {
    // toArray copies the rates into a new array, so later changes to the source collection do not
    // show in this model.
    m_Baudrates = connectiontype.getSupportedBaudrates().toArray(new Integer[0]);
  }

  @Override
  public void addListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public Object getElementAt(int index) {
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
    // Anything other than an Integer or null throws ClassCastException, so callers must pass rates
    // taken from this model.
    m_SelectedItem = (Integer) obj;
  }

}
