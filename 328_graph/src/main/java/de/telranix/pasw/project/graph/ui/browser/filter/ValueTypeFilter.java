package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Diese Klasse implementiert einen {@link IBrowserFilter} mit dem sich {@link ValueType}
 * auswählen lassen.
 */
public class ValueTypeFilter extends JPanel implements ITransientBrowserFilter,
    IEventBrowserFilter, ActionListener {

	/**
	 * Listeners are notified on every checkbox click; duplicates are not prevented.
	 */
	private final List<FilterListener> m_Listener;
	/**
	 * One checkbox per value type. It is shared by the transient and the event filter, so one
	 * click affects both.
	 */
	private final Map<ValueType, JCheckBox> m_ValueTypeMap;

	/**
	 * Dieser Konstruktor erzeugt eine neue Instanz von {@link ValueTypeFilter}.
	 */
	public ValueTypeFilter() {
		m_Listener = new ArrayList<FilterListener>();
		m_ValueTypeMap = new HashMap<ValueType, JCheckBox>();
		initComponents();
	}

	private void initComponents() {
		setName("Form"); // NON-NLS
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	}

	/**
	 * Es wird ein Messgrößentyp zur Filterung hinzugefügt.
	 * @param valueType Messgrößentyp der hinzugefügt werden soll.
	 */
	public void addValueType(ValueType valueType) {
		// A value type already present, by equals/hashCode, is ignored and its box keeps its
		// selection.
		if (!m_ValueTypeMap.containsKey(valueType)) {
			// Labelled with the type's name and initially selected, so a new type passes until the
			// user unchecks it.
			JCheckBox box = new JCheckBox(valueType.getName(), true);
			box.addActionListener(this);
			m_ValueTypeMap.put(valueType, box);
			// All boxes are removed and re-added in sorted order, reusing the existing boxes so
			// selections survive.
			removeAll();

			// Sorted by register number, not by name. Types the comparator ranks equal collapse to
			// one entry, and only one of their boxes is shown.
			SortedSet<ValueType> vtSet = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
			vtSet.addAll(m_ValueTypeMap.keySet());
			for (ValueType vType : vtSet) {
				add(m_ValueTypeMap.get(vType));
			}
			revalidate();
		}
	}

	/**
	 * Dieser Methode kann abgefragt werden, ob der angegebene Messwerttyp enabled ist.
	 *
	 * @param valueType Der abzufragende Messgrößentyp.
	 * @return ein boolscher Wert, der angibt, ob der angegebene Messwerttyp enabled ist.
	 */
	public boolean isEnabled(final ValueType valueType) {
		// A value type never added has no box and is rejected.
		boolean result = false;
		JCheckBox box = m_ValueTypeMap.get(valueType);
		if (box != null) {
			result = box.isSelected();
		}
		return result;
	}

	/**
	 * Filtert eine {@link Transient}.
	 *
	 * @return <CODE>true</CODE>, wenn die {@link Transient} durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	@Override
	public boolean filter(final Transient trans) {
		// Transients are filtered only by their value type.
		return isEnabled(trans.getValueType());
	}

	/**
	 * Ein {@link FilterListener} wird hinzugefügt, der informiert werden soll, sobald ein Filter
	 * geändert wird.
	 *
	 * @param listener Ein {@link FilterListener}.
	 */
	@Override
	public void addFilterListener(final FilterListener listener) {
		m_Listener.add(listener);
	}

	/**
	 * Ein {@link FilterListener} wird entfernt, der zuvor informiert wurde, sobald ein Filter
	 * geändert wurde.
	 *
	 * @param listener Ein {@link FilterListener}.
	 */
	@Override
	public void removeFilterListener(final FilterListener listener) {
		m_Listener.remove(listener);
	}

	/**
	 * Liefert den Titel dieses Filters.
	 *
	 * @return der Titel.
	 */
	@Override
	public String getTitle() {
		return ResourceTool.getResource("ValueTypeFilter.Title"); // NON-NLS
	}

	/**
	 * Liefert die Komponente zur Eingabe von Suchkriterien.
	 *
	 * @return die Sucheleiste.
	 */
	@Override
	public JComponent getSearchComponent() {
		return this;
	}

	/**
	 * Filtert ein Event.
	 *
	 * @return <CODE>true</CODE>, wenn das Event durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	@Override
	public boolean filter(Event evt) {
		// Events use the same value-type boxes as transients.
		return isEnabled(evt.getValueType());
	}

	/**
	 * Hier wird ein Ereignis behandelt, welches durch das Betätigen einer interaktiven {@link
	 * JCheckBox} generiert wird.
	 *
	 * @param e Ein {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Every click notifies all listeners, whichever box changed.
		for (FilterListener listener : m_Listener) {
			listener.updateFilter();
		}
	}
}
