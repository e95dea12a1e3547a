/*
 * Presents a caller's collection of value types to a Swing list in register-number order. The
 * display list is a sorted copy; addElement and removeElement change both it and the given
 * collection, then fire list events at the entry's display position. Changes made to the
 * collection elsewhere are not shown.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.device.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

public class ValueTypeListModel extends AbstractListModel
{
    /**
     * Shared with the caller and written through by add and remove; it decides whether an entry
     * already exists.
     */
    private final Collection<ValueType> m_ValueTypes;
    private final List<ValueType> m_DisplayedValueTypes = new ArrayList<ValueType>();
    private final Comparator<ValueType> m_Comparator = new ValueType.RegisterNumberComparator();

    public ValueTypeListModel(final Collection<ValueType> valueTypes)
    {
        m_ValueTypes = valueTypes;

        m_DisplayedValueTypes.addAll(m_ValueTypes);
        Collections.sort(m_DisplayedValueTypes, m_Comparator);
    }

    @Override
    public int getSize()
    {
        return m_DisplayedValueTypes.size();
    }

    @Override
    public Object getElementAt(final int index)
    {
        return m_DisplayedValueTypes.get(index);
    }

    /**
     * A value already in the collection is ignored and fires no event.
     */
    public void addElement(final ValueType valueType)
    {
        if (!m_ValueTypes.contains(valueType))
        {
            m_DisplayedValueTypes.add(valueType);
            Collections.sort(m_DisplayedValueTypes, m_Comparator);

            m_ValueTypes.add(valueType);
            // Sorting may place the new entry anywhere, so the event uses its index after sorting.
            final int index = m_DisplayedValueTypes.indexOf(valueType);
            fireIntervalAdded(this, index, index);
        }
    }

    /**
     * A value not in the collection is ignored and fires no event.
     */
    public void removeElement(final ValueType valueType)
    {
        if (m_ValueTypes.contains(valueType))
        {
            final int index = m_DisplayedValueTypes.indexOf(valueType);
            m_DisplayedValueTypes.remove(valueType);

            m_ValueTypes.remove(valueType);
            // Fired after removal, with the index the entry had before it was removed.
            fireIntervalRemoved(this, index, index);
        }
    }
}
