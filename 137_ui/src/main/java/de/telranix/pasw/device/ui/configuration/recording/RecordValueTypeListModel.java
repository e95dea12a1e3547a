package de.telranix.pasw.device.ui.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model showing the element's value types sorted by register number. They are kept in a
 * separate list, so sorting never reorders the element's own list.
 */
public class RecordValueTypeListModel extends AbstractListModel {

    private final List<RecordingValueType> m_DisplayedValueTypes = new ArrayList<>();
    private final Comparator<RecordingValueType> m_Comparator = new RecordingValueType.RegisterNumberComparator();
    private final Element<List<RecordingValueType>> m_ValueListEle;

    public RecordValueTypeListModel(Element<List<RecordingValueType>> valuelistele) {
        m_ValueListEle = valuelistele;
        // The element and its value must be non-null.
        m_DisplayedValueTypes.addAll(m_ValueListEle.getValue());
        Collections.sort(m_DisplayedValueTypes, m_Comparator);
    }

    @Override
    public int getSize() {
        return m_DisplayedValueTypes.size();
    }

    @Override
    public Object getElementAt(int index) {
        return m_DisplayedValueTypes.get(index);
    }

    public ValueType getValueType(int index) {
        return m_DisplayedValueTypes.get(index).getValueType();
    }

    /**
     * Tries to add a new value type to the model. Checks the element if this value type is already contained there.
     *
     * @param vType
     * the {@link ValueType} to be added
     * @param timebase
     * the interval to be used for the value
     */
    public void addValueType(ValueType vType, int timebase) {
        // Duplicates are detected by value type alone, against the element's list. The time base
        // is ignored, so the same type with another interval is not added.
        boolean valuecontained = false;
        for (RecordingValueType recvtype : m_ValueListEle.getValue()) {
            if (recvtype.getValueType().equals(vType)) {
                valuecontained = true;
                break;
            }
        }
        if (!valuecontained) {
            RecordingValueType valueType = new RecordingValueType(vType, timebase);
            m_DisplayedValueTypes.add(valueType);
            Collections.sort(m_DisplayedValueTypes, m_Comparator);
            Element<List<RecordingValueType>> ele = m_ValueListEle;
            List<RecordingValueType> valueset = new ArrayList<>(ele.getValue());
            valueset.add(valueType);
            // A changed copy is handed to setValue, so the element sees a new value and registers
            // the change.
            ele.setValue(valueset);
            int index = m_DisplayedValueTypes.indexOf(valueType);
            fireIntervalAdded(this, index, index);
        }
    }

    public void removeElement(RecordingValueType valueType) {
        if (m_ValueListEle.getValue().contains(valueType)) {
            int index = m_DisplayedValueTypes.indexOf(valueType);
            m_DisplayedValueTypes.remove(valueType);
            List<RecordingValueType> valueset = new ArrayList<>(m_ValueListEle.getValue());
            valueset.remove(valueType);
            m_ValueListEle.setValue(valueset);
            fireIntervalRemoved(this, index, index);
        }
    }

    /**
     * Reloads from the element and sorts like the constructor; with an empty list the range is 0
     * to -1.
     */
    public void changeValues() {
        m_DisplayedValueTypes.clear();
        m_DisplayedValueTypes.addAll(m_ValueListEle.getValue());
        Collections.sort(m_DisplayedValueTypes, m_Comparator);
        int size = m_DisplayedValueTypes.size();
        fireContentsChanged(this, 0, size - 1);
    }

}
