/*
 * Read-only combo box model over the baud rates that a Modbus RTU connection supports, copied into
 * an array once when the model is built. The selection is kept apart from the list and cast to
 * Integer, so a value of another type throws ClassCastException. Listeners are ignored, so views
 * get no change events.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class SpeedComboboxModel implements ComboBoxModel
{
	private final Integer[] m_Baudrates;
    private Integer m_SelectedItem;
    
    public SpeedComboboxModel(IConnectionTypeModbusRTU conn)
    {
    	m_Baudrates = conn.getSupportedBaudrates().toArray(new Integer[0]);
    }

    @Override
    public void addListDataListener(ListDataListener l)
    {
    }

    @Override
    public Object getElementAt(int index)
    {
        return m_Baudrates[index];
    }

    @Override
    public Object getSelectedItem()
    {
        return m_SelectedItem;
    }

    @Override
    public int getSize()
    {
    	return m_Baudrates.length;
    }

    @Override
    public void removeListDataListener(ListDataListener l)
    {
    }

    @Override
    public void setSelectedItem(Object anItem)
    {
    	m_SelectedItem = (Integer)anItem;
    }

	/**
	 * Linear search by equals that returns -1 when the rate is absent; for example, 38400 in
	 * {9600, 38400} gives 1.
	 */
	public int getIndexOf(Object item)
	{
		if (item != null)
		{
			for (int i = 0; i < m_Baudrates.length; ++i)
			{
				if (item.equals(m_Baudrates[i]))
				{
					return i;
				}
			}
			return -1;
		}
		else 
		{
			// only the first entry is checked for null
			if (m_Baudrates.length > 0 && m_Baudrates[0] == null)
			{
				return 0;
			}
			return -1;
		}
	}
}
