/*
 * Shows one checkbox per event type and lets an event pass only while the checkbox for its type is
 * selected. addEventType registers a type and rebuilds the panel in sorted order, filter reads the
 * current checkbox state, and actionPerformed asks every registered listener to re-run the filter
 * after a toggle.
 */
package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class EventTypeFilter extends JPanel implements IEventBrowserFilter,
    ActionListener {

	private final List<IBrowserFilter.FilterListener> m_Listener;
	private final Map<EventType, JCheckBox> m_EventTypeMap;

	public EventTypeFilter() {
		m_Listener = new ArrayList<IBrowserFilter.FilterListener>();
		// EnumMap keys on the enum and rejects null keys, so addEventType(null) fails at put.
		m_EventTypeMap = new EnumMap<EventType, JCheckBox>(EventType.class);
		initComponents();
	}


	private void initComponents() {
		setName("Form"); // NON-NLS
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	}

	public void addEventType(EventType eventType) {
		if (!m_EventTypeMap.containsKey(eventType)) {
			JCheckBox box = new JCheckBox(eventType.getTranslation(), true);
			box.addActionListener(this);
			m_EventTypeMap.put(eventType, box);
			// Every box is removed and re-added so the new one lands in order; the TreeSet uses
			// the enum's declaration order, e.g. a type declared first ends up at the top.
			removeAll();

			SortedSet<EventType> vtSet = new TreeSet<EventType>();
			vtSet.addAll(m_EventTypeMap.keySet());
			for (EventType vType : vtSet) {
				add(m_EventTypeMap.get(vType));
			}
			revalidate();
		}
	}


	@Override
	public void addFilterListener(IBrowserFilter.FilterListener listener) {
		m_Listener.add(listener);
	}

	@Override
	public void removeFilterListener(IBrowserFilter.FilterListener listener) {
		m_Listener.remove(listener);
	}

	@Override
	public boolean filter(Event evt) {
		boolean result = false;
		// A type never added has no box, so its events are rejected.
		JCheckBox box = m_EventTypeMap.get(evt.getEventType());
		if (box != null) {
			result = box.isSelected();
		}

		return result;
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("EventTypeFilter.Title"); // NON-NLS
	}

	@Override
	public JComponent getSearchComponent() {
		return this;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (IBrowserFilter.FilterListener listener : m_Listener) {
			listener.updateFilter();
		}
	}
}
