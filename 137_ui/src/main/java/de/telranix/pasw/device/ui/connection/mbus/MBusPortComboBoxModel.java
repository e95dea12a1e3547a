/*
 * Combo box model listing the commports an M-Bus connection type reports, with a selection that
 * may be any object.
 */
package de.telranix.pasw.device.ui.connection.mbus;

import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class MBusPortComboBoxModel implements ComboBoxModel {

  private final List<String> m_Ports;
  private Object m_SelectedItem;
  
  public MBusPortComboBoxModel(IConnectionTypeMBus connectiontype) {
    // Fetched once here; getSize and getElementAt read this list directly, and the listener
    // methods keep nothing.
    m_Ports = connectiontype.getAvailableCommports();
  }
  
  @Override
  public void addListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public Object getElementAt(int index) {
    return m_Ports.get(index);
  }

  @Override
  public Object getSelectedItem() {
    return m_SelectedItem;
  }

  @Override
  public int getSize() {
    return m_Ports.size();
  }

  @Override
  public void removeListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public void setSelectedItem(Object obj) {
    // The selection is not checked against the port list.
    m_SelectedItem = obj;
  }

}
