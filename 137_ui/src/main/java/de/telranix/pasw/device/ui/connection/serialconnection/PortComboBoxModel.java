/*
 * Typed combo box model listing the commports a serial connection type reports; getElementAt
 * returns String while the selection stays an untyped Object.
 */
package de.telranix.pasw.device.ui.connection.serialconnection;

import de.telranix.pasw.device.connectiontype.IConnectionTypeCommport;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class PortComboBoxModel implements ComboBoxModel<String> {

  private final List<String> m_Ports;
  private Object m_SelectedItem;
  
  public PortComboBoxModel(IConnectionTypeCommport connectiontype) {
    // Fetched once here; getSize and getElementAt read this list directly, and the listener
    // methods keep nothing.
    m_Ports = connectiontype.getAvailableCommports();
  }
  
  @Override
  public void addListDataListener(ListDataListener listDataListener) {
  }

  @Override
  public String getElementAt(int index) {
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
    // Any object, even one absent from the port list, is accepted as the selection.
    m_SelectedItem = obj;
  }

}
