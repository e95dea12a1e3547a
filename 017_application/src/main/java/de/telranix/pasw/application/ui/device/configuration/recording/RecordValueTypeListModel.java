package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Keeps a sorted copy of the element's list for display, and hands additions and removals to the
 * element as a changed copy of that list.
 */
public class RecordValueTypeListModel extends AbstractListModel{

	private final List<RecordingValueType> m_DisplayedValueTypes = new ArrayList<RecordingValueType>();
	private final Element<List<RecordingValueType>> m_ValueListEle;

	private final Comparator<RecordingValueType> m_Comparator = new RecordingValueType.RegisterNumberComparator();

	public RecordValueTypeListModel(Element<List<RecordingValueType>> valueListEle) {
		m_ValueListEle = valueListEle;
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

	public void addElement(RecordingValueType e) {
		// Membership is checked against the backing list, so an entry already present is ignored
		// rather than added twice.
		if(!m_ValueListEle.getValue().contains(e)){
			m_DisplayedValueTypes.add(e);
			Collections.sort(m_DisplayedValueTypes, m_Comparator);

			Element<List<RecordingValueType>> element = m_ValueListEle;
			List<RecordingValueType> value = new ArrayList<RecordingValueType>(element.getValue());
			value.add(e);
			// A changed copy is handed to setValue, so the element sees a new value and registers
			// the change; the same list changed in place would compare equal and fire nothing.
			element.setValue(value);

			int index = m_DisplayedValueTypes.indexOf(e);
			fireIntervalAdded(this, index, index);
		}
	}

	public void removeElement(RecordingValueType e) {
		if(m_ValueListEle.getValue().contains(e)){
			int index = m_DisplayedValueTypes.indexOf(e);
			m_DisplayedValueTypes.remove(e);
			List<RecordingValueType> value = new ArrayList<RecordingValueType>(m_ValueListEle.getValue());
			value.remove(e);
			m_ValueListEle.setValue(value);
			fireIntervalRemoved(this, index, index);
		}
	}

	public void changeValues() {
		m_DisplayedValueTypes.clear();
		// Reloads the display copy from the backing list, for use after the element's list has
		// changed elsewhere.
		m_DisplayedValueTypes.addAll(m_ValueListEle.getValue());
		Collections.sort(m_DisplayedValueTypes, m_Comparator);
		fireContentsChanged(this, 0, m_DisplayedValueTypes.size() -1);
	}

}
