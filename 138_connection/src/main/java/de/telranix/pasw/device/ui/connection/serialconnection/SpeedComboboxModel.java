package de.telranix.pasw.device.ui.connection.serialconnection;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * A simple Model for a combobox that only has to display a list of values that are stored inside an integer array (Baudrates). 
 * Internally the model stores the currently selected item.
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class SpeedComboboxModel implements ComboBoxModel<Integer> {
	private final Integer[] m_Baudrates;
	private Integer m_SelectedItem;

	public SpeedComboboxModel(IConnectionTypeModbusRTU connectiontype) {
		// The supported baud rates are read once into an array, so the list shown is fixed at
		// construction.
		this.m_Baudrates = connectiontype.getSupportedBaudrates().toArray(new Integer[0]);
	}

	/**
	 * Listeners are not kept, so no view is ever notified of changes.
	 */
	@Override
	public void addListDataListener(ListDataListener listDataListener) {}

	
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
	public void removeListDataListener(ListDataListener listDataListener) {}

	@Override
	public void setSelectedItem(Object obj) {
		// Only an Integer or null is accepted; any other object raises ClassCastException.
		m_SelectedItem = (Integer)obj;
	}

	
	/**
	 * Returns the first matching index, or -1; a null item matches only a null entry.
	 */
	public int getIndexOf(Object item) {
		int result = -1;
		if(item == null){
			for(int i = 0; i < m_Baudrates.length;i++){
				if(m_Baudrates[i] == null){
					result = i;
					break;
				}
			}
		}else {
			for(int i = 0; i < m_Baudrates.length;i++)
				if(item.equals(m_Baudrates[i])){
					result = i;
					break;
				}
		}
		

		return result;
	}

}
