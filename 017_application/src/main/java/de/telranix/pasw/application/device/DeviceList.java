/*
 * Keeps device information entries in an ArrayList that also serves as a Swing ListModel, firing
 * interval events to registered ListDataListeners whenever entries are added, replaced or removed
 * through the overridden methods. For each entry that has a device, the list registers itself as a
 * property change listener on both the entry and its device, and detaches itself when the entry
 * leaves. A property change from either source becomes a CONTENTS_CHANGED event for the first row
 * it matches, so views repaint that row. Listeners added through addPropertyChangeListener are
 * kept in a separate PropertyChangeSupport.
 */
package de.telranix.pasw.application.device;

import de.telranix.pasw.database.DeviceInformation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class DeviceList extends ArrayList<DeviceInformation> implements ListModel, PropertyChangeListener
{
	/**
	 * Listeners are held in insertion order and events reach them in that order; adding one twice
	 * makes it receive each event twice.
	 */
	private final List<ListDataListener> m_Listener = new ArrayList<ListDataListener>();

	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	@Override
	public int getSize()
	{
		return size();
	}

	@Override
	public Object getElementAt(int index)
	{
		return get(index);
	}

	@Override
	public void addListDataListener(ListDataListener l)
	{
		m_Listener.add(l);
	}

	@Override
	public void removeListDataListener(ListDataListener l)
	{
		m_Listener.remove(l);
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex)
	{
		// Listeners are detached before the super call, while get(i) still returns the entries
		// being dropped.
		for (int i = fromIndex; i < toIndex; i++)
		{
			removePropertyChangeListenerFromDevice(get(i));
		}

		super.removeRange(fromIndex, toIndex);
		// toIndex is exclusive, so the event ends at toIndex - 1: removing the range 2 to 5
		// reports rows 2 to 4.
		fireIntervalRemoved(fromIndex, toIndex - 1);
	}

	@Override
	public void clear()
	{
		for (DeviceInformation deviceInfo : this)
		{
			removePropertyChangeListenerFromDevice(deviceInfo);
		}

		// The size is read before clearing because afterwards it is 0; with 4 entries the event
		// covers rows 0 to 3.
		int size = size();

		super.clear();
		fireIntervalRemoved(0, size - 1);
	}

	@Override
	public boolean removeAll(Collection<?> c)
	{
		for (DeviceInformation deviceInfo : this)
		{
			if (c.contains(deviceInfo))
			{
				removePropertyChangeListenerFromDevice(deviceInfo);
			}
		}

		// The event spans every row that existed before the call, since the removed rows may be
		// scattered through the list.
		int size = size();

		boolean result = super.removeAll(c);
		fireIntervalRemoved(0, size - 1);

		return result;
	}

	@Override
	public boolean addAll(int index, Collection<? extends DeviceInformation> c)
	{
		boolean result = super.addAll(index, c);

		for (DeviceInformation deviceInfo : c)
		{
			addPropertyChangeListenerToDevice(deviceInfo);
		}

		// Example: inserting 2 entries at index 1 reports rows 1 to 2.
		fireIntervalAdded(index, index + c.size() - 1);

		return result;
	}

	@Override
	public boolean addAll(Collection<? extends DeviceInformation> c)
	{
		// This is the first new index. For example, with 3 entries and 2 added, the event spans 3
		// to 4.
		int index = size();

		boolean result = super.addAll(c);

		for (DeviceInformation deviceInfo : c)
		{
			addPropertyChangeListenerToDevice(deviceInfo);
		}

		fireIntervalAdded(index, size() - 1);

		return result;
	}

	@Override
	public boolean remove(Object o)
	{
		// indexOf compares with equals, so the first equal entry is the one removed.
		int index = indexOf(o);
		if (index < 0)
			return false;

		// Goes through remove(int), which fires the event and detaches the listeners itself.
		boolean result = remove(index) != null;

		if (result && o instanceof DeviceInformation)
			removePropertyChangeListenerFromDevice((DeviceInformation) o);

		return result;
	}

	@Override
	public DeviceInformation remove(int index)
	{
		fireIntervalRemoved(index, index);

		DeviceInformation information = super.remove(index);

		removePropertyChangeListenerFromDevice(information);

		return information;
	}

	@Override
	public boolean add(DeviceInformation deviceInfo)
	{
		boolean result = super.add(deviceInfo);

		// The new entry is the last row, so the event names size() - 1, for example 5 once the
		// list has grown to 6.
		int index = size() - 1;
		fireIntervalAdded(index, index);

		// Attached after the listeners know of the row, so changes made while they take it in
		// (the project sets the server ID) do not report a row they do not have yet.
		if (result)
			addPropertyChangeListenerToDevice(deviceInfo);
		return result;
	}

	@Override
	public DeviceInformation set(int index, DeviceInformation element)
	{
		// Listeners move from the replaced entry to the new one, and the row is reported as
		// changed rather than as removed and added.
		DeviceInformation information = super.set(index, element);

		removePropertyChangeListenerFromDevice(information);

		addPropertyChangeListenerToDevice(element);

		fireIntervalChanged(index, index);

		return information;
	}

	@Override
	public void add(int index, DeviceInformation element)
	{
		// In this overload the listeners are attached before the row is inserted and announced.
		addPropertyChangeListenerToDevice(element);

		super.add(index, element);

		fireIntervalAdded(index, index);
	}

	/**
	 * Each fire method builds one event and hands it to every registered listener in registration
	 * order.
	 */
	private void fireIntervalAdded(int index1, int index2)
	{
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index1, index2);
		for (ListDataListener listener : m_Listener)
			listener.intervalAdded(event);
	}

	private void fireIntervalChanged(int index1, int index2)
	{
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index1, index2);

		for (ListDataListener listener : m_Listener)
			listener.contentsChanged(event);
	}

	private void fireIntervalRemoved(int index1, int index2)
	{
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index1, index2);
		for (ListDataListener listener : m_Listener)
			listener.intervalRemoved(event);
	}

	/**
	 * These listeners belong to the list's own PropertyChangeSupport and are separate from the
	 * listener the list places on devices and entries.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// Each row is matched against the event source in two ways, through its device wrapped by
		// CoreDevice.of or through the entry itself, both compared with equals; only the first
		// matching row is reported, then the loop stops.
		for (int i = 0; i < size(); i++)
		{
			if ((get(i).getDevice() != null && CoreDevice.of(get(i)).equals(event.getSource()))
			        || (get(i) != null && get(i).equals(event.getSource())))
			{
				ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, i, i);
				for (ListDataListener listener : m_Listener)
					listener.contentsChanged(e);

				break;
			}
		}
	}

	private void addPropertyChangeListenerToDevice(DeviceInformation deviceInfo)
	{
		// Entries without a device get no listener, neither on the device nor on the entry;
		// removal checks the same condition, so attaching and detaching stay paired.
		if (deviceInfo != null && deviceInfo.getDevice() != null)
		{
			deviceInfo.getDevice().addPropertyChangeListener(this);
			if (deviceInfo != null)
				deviceInfo.addPropertyChangeListener(this);
		}
	}

	private void removePropertyChangeListenerFromDevice(DeviceInformation deviceInfo)
	{
		if (deviceInfo != null && deviceInfo.getDevice() != null)
		{
			deviceInfo.getDevice().removePropertyChangeListener(this);
			deviceInfo.removePropertyChangeListener(this);
		}
	}
}
