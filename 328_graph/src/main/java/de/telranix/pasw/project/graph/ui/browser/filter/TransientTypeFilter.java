/*
 * Shows one checkbox per transient type and lets a transient pass only while the checkbox for its
 * type is selected. addTransientType registers a type and rebuilds the panel sorted by type,
 * filter reads the current checkbox state, and actionPerformed asks every registered listener to
 * re-run the filter after a toggle.
 */
package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;
import de.telranix.pasw.value.core.measure.api.TransientType;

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

public class TransientTypeFilter extends JPanel implements ITransientBrowserFilter,
    ActionListener {

	private final List<IBrowserFilter.FilterListener> m_Listener;
	private final Map<TransientType, JCheckBox> m_TransientTypeMap;

	public TransientTypeFilter() {
		m_Listener = new ArrayList<IBrowserFilter.FilterListener>();
		// HashMap iteration order is unspecified, which is why addTransientType sorts the keys
		// before laying out the boxes.
		m_TransientTypeMap = new HashMap<TransientType, JCheckBox>();
		initComponents();
	}


	private void initComponents() {
		setName("Form"); // NON-NLS
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	}

	public void addTransientType(TransientType transientType) {
		if (!m_TransientTypeMap.containsKey(transientType)) {
			// The box starts selected, so a newly added type passes the filter until the user
			// clears it.
			JCheckBox box = new JCheckBox(transientType.getTranslation(), true);
			box.addActionListener(this);
			m_TransientTypeMap.put(transientType, box);
			removeAll();

			// Ordering uses TransientType's natural ordering (Comparable), since no comparator is
			// given.
			SortedSet<TransientType> vtSet = new TreeSet<TransientType>();
			vtSet.addAll(m_TransientTypeMap.keySet());
			for (TransientType vType : vtSet) {
				add(m_TransientTypeMap.get(vType));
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
	public boolean filter(Transient trans) {
		boolean result = false;
		// A type never added has no box, so its transients are rejected.
		JCheckBox box = m_TransientTypeMap.get(trans.getType());
		if (box != null) {
			result = box.isSelected();
		}
		return result;
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("TransientTypeFilter.Title"); // NON-NLS
	}

	@Override
	public JComponent getSearchComponent() {
		return this;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any toggle notifies all listeners in the order they were added, without looking at which
		// box changed.
		for (IBrowserFilter.FilterListener listener : m_Listener) {
			listener.updateFilter();
		}
	}
}
