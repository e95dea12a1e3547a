package de.telranix.pasw.device.ui.values;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Shows value types sorted by register number and applies additions and removals to the collection
 * passed in as well.
 */
public class ValueTypeListModel extends AbstractListModel<ValueType> {

    private final List<ValueType> m_DisplayedValueTypes = new ArrayList<>();
    private final Comparator<ValueType> m_Comparator = new ValueType.RegisterNumberComparator();

    private final Collection<ValueType> m_ValueTypes;

    public ValueTypeListModel(Collection<ValueType> valueTypes) {
        super();
        // Kept by reference, not copied; the displayed list is a separate sorted copy.
        m_ValueTypes = valueTypes;
        m_DisplayedValueTypes.addAll(m_ValueTypes);
        Collections.sort(m_DisplayedValueTypes, m_Comparator);
    }

    @Override
    public int getSize() {
        return m_DisplayedValueTypes.size();
    }

    @Override
    public ValueType getElementAt(int index) {
        return m_DisplayedValueTypes.get(index);
    }

    /**
     * A type already in the backing collection is ignored. The new element is reported at its
     * sorted position.
     */
    public void addElement(ValueType valueType) {
        if (!m_ValueTypes.contains(valueType)) {
            m_DisplayedValueTypes.add(valueType);
            Collections.sort(m_DisplayedValueTypes, m_Comparator);
            m_ValueTypes.add(valueType);

            int index = m_DisplayedValueTypes.indexOf(valueType);
            fireIntervalAdded(this, index, index);
        }
    }

    /**
     * A type not in the backing collection is ignored. The element is reported at the position it
     * had before removal.
     */
    public void removeElement(ValueType valueType) {
        if (m_ValueTypes.contains(valueType)) {
            int index = m_DisplayedValueTypes.indexOf(valueType);
            m_DisplayedValueTypes.remove(valueType);
            m_ValueTypes.remove(valueType);

            fireIntervalRemoved(this, index, index);
        }
    }
}
