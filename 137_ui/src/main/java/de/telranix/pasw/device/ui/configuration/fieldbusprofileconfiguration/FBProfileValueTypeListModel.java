/*
 * Keeps a Swing list model over a shared collection and shows a list copy of it in iteration
 * order. Additions and removals update the copy and the collection together and fire events for
 * the touched index; changeValues rebuilds the copy after outside changes.
 */
package de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;

public class FBProfileValueTypeListModel<T> extends AbstractListModel<T>
    {
    private final Collection<T> m_ValueTypes;
    private final List<T> m_DisplayedValueTypes = new ArrayList<T>();

    public FBProfileValueTypeListModel(Collection<T> valueTypes)
	{
	m_ValueTypes = valueTypes;
	m_DisplayedValueTypes.addAll(m_ValueTypes);
	}

    @Override
    public int getSize()
	{
	return m_DisplayedValueTypes.size();
	}

    @Override
    public T getElementAt(int index)
	{
	return m_DisplayedValueTypes.get(index);
	}

    public void addElement(T valueType)
	{
	// Duplicates are ignored: a value already in the backing collection is neither added nor
	// announced.
	if (!m_ValueTypes.contains(valueType))
	    {
	    m_DisplayedValueTypes.add(valueType);
	    m_ValueTypes.add(valueType);
	    // The event covers only the index of the appended entry.
	    int index = m_DisplayedValueTypes.size() - 1;
	    fireIntervalAdded(this, index, index);
	    }
	}

    public void removeElement(T valueType)
	{
	if (m_ValueTypes.contains(valueType))
	    {
	    int index = m_DisplayedValueTypes.indexOf(valueType);
	    m_DisplayedValueTypes.remove(valueType);
	    m_ValueTypes.remove(valueType);
	    // The event fires only when the value was present in the displayed copy.
	    if (index >= 0)
		{
		fireIntervalRemoved(this, index, index);
		}
	    }
	}

    public void changeValues()
	{
	m_DisplayedValueTypes.clear();
	m_DisplayedValueTypes.addAll(m_ValueTypes);
	int size = m_DisplayedValueTypes.size();
	fireContentsChanged(this, 0, size);
	}
    }
