/*
 * Offers a fixed, optionally filtered copy of a DeviceList as the data of a Swing combo box, with
 * the entry marked as default preselected, or else the first entry. The copy is taken once in the
 * constructor, so later changes to the DeviceList do not reach this model.
 */
package de.telranix.pasw.application.device;

import de.telranix.pasw.database.DeviceInformation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class DeviceComboBoxModel implements ComboBoxModel
{
	private final List<DeviceInformation> m_DeviceList;

	private Object m_SelectedObject;

	public DeviceComboBoxModel(DeviceList deviceList)
	{
		this(deviceList, null);
	}

	public DeviceComboBoxModel(DeviceList deviceList, IDeviceFilter deviceFilter)
	{
		// Sized to the full list because the filter can only drop entries.
		m_DeviceList = new ArrayList<DeviceInformation>(deviceList.size());

		for (DeviceInformation deviceInfo : deviceList)
		{
			boolean addToList = true;
			// A null filter keeps every entry; otherwise each entry is wrapped through
			// CoreDevice.of before the filter sees it.
			if (deviceFilter != null)
				addToList = deviceFilter.accept(CoreDevice.of(deviceInfo));

			if (!addToList)
				continue;

			m_DeviceList.add(deviceInfo);

			// If several accepted entries are marked default, the last one wins, since each
			// overwrites the selection.
			if (deviceInfo.isDefault())
				m_SelectedObject = deviceInfo;
		}

		// Example: accepted entries A and B with neither marked default select A; an empty result
		// leaves the selection null.
		if (m_SelectedObject == null && getSize() > 0)
			m_SelectedObject = getElementAt(0);
	}

	@Override
	public void addListDataListener(ListDataListener listener)
	{
		// do nothing
	}

	@Override
	public Object getElementAt(int index)
	{
		return m_DeviceList.get(index);
	}

	@Override
	public int getSize()
	{
		return m_DeviceList.size();
	}

	@Override
	public Object getSelectedItem()
	{
		return m_SelectedObject;
	}

	@Override
	public void removeListDataListener(ListDataListener listener)
	{
		// do nothing
	}

	@Override
	public void setSelectedItem(Object item)
	{
		// The object is stored as given, including null or one not in the list; nothing is checked
		// or reported.
		m_SelectedObject = item;
	}
}
