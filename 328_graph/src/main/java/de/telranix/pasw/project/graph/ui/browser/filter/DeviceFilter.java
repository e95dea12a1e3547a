package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Diese Klasse implementiert einen {@link IBrowserFilter} mit dem sich Geräte auswählen lassen.
 */
public class DeviceFilter extends JPanel implements ITransientBrowserFilter,
    IEventBrowserFilter, IFlagBrowserFilter, ActionListener {

	/**
	 * Listeners are told on every checkbox click; the list is not checked for duplicates, so a
	 * listener added twice is notified twice.
	 */
	private final List<FilterListener> m_Listener;
	/**
	 * One checkbox per device. Only devices passed to addDevice get a box, and the box's selection
	 * is the filter state.
	 */
	private final Map<DeviceInformation, JCheckBox> m_DeviceMap;

	public DeviceFilter() {
		m_Listener = new ArrayList<FilterListener>();
		m_DeviceMap = new HashMap<DeviceInformation, JCheckBox>(5);
		initComponents();
		validate();
	}

	private void initComponents() {
		setBorder(null);
		setMinimumSize(new Dimension(20, 30));
		setName("Form"); // NON-NLS
		setPreferredSize(new Dimension(20, 30));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	}

	/**
	 * Es wird ein Gerät zur Filterung hinzugefügt.
	 * @param devInfo Gerät die hinzugefügt werden soll.
	 */
	public void addDevice(DeviceInformation devInfo) {
		// A device already present is ignored, so its existing box and selection stay unchanged.
		if (!m_DeviceMap.containsKey(devInfo)) {
			devInfo.getDevice().getDeviceInformation();
			// New boxes start selected, so a newly added device passes the filter until the user
			// unchecks it.
			JCheckBox box = new JCheckBox(devInfo.getDisplayName(), true);
			box.addActionListener(this);
			// Boxes are appended in the order devices were added, unlike the type filters, which
			// re-sort.
			add(box);
			m_DeviceMap.put(devInfo, box);
			revalidate();
		}
	}

	/**
	 * Dieser Methode kann abgefragt werden, ob ein Gerät enabled ist.
	 *
	 * @param devInfo Das Gerät.
	 * @return ein boolscher Wert, der angibt, ob ein Gerät enabled ist.
	 */
	public boolean isEnabled(final DeviceInformation devInfo) {
		// A device never passed to addDevice has no box and is rejected, so its records are
		// hidden.
		boolean result = false;

		JCheckBox box = m_DeviceMap.get(devInfo);
		if (box != null) {
			result = box.isSelected();
		}

		return result;
	}

	/**
	 * Liefert den Titel dieses Filters.
	 *
	 * @return der Titel.
	 */
	@Override
	public String getTitle() {
		return ResourceTool.getResource("DeviceFilter.Title"); // NON-NLS
	}

	/**
	 * Liefert die Komponente zur Eingabe von Suchkriterien.
	 *
	 * @return die Sucheleiste.
	 */
	@Override
	public JComponent getSearchComponent() {
		// The panel itself is the search component, showing one checkbox per device.
		return this;
	}

	/**
	 * Filtert eine {@link Transient}.
	 *
	 * @return <CODE>true</CODE>, wenn die {@link Transient} durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	@Override
	public boolean filter(final Transient trans) {
		return isEnabled(trans.getDeviceInformation());
	}

	/**
	 * Filtert ein Event.
	 *
	 * @return <CODE>true</CODE>, wenn das Event durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	@Override
	public boolean filter(Event evt) {
		return isEnabled(evt.getDeviceInformation());
	}

	/**
	 * Filtert ein Flag.
	 *
	 * @return <CODE>true</CODE>, wenn das Flag durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	@Override
	public boolean filter(Flag flag) {
		return isEnabled(flag.getDeviceInformation());
	}

	/**
	 * Ein {@link FilterListener} wird hinzugefügt, der informiert werden soll, sobald ein Filter
	 * geändert wird.
	 *
	 * @param listener Ein {@link FilterListener}.
	 */
	@Override
	public void addFilterListener(FilterListener listener) {
		m_Listener.add(listener);
	}

	/**
	 * Ein {@link FilterListener} wird entfernt, der zuvor informiert wurde, sobald ein Filter
	 * geändert wurde.
	 *
	 * @param listener Ein {@link FilterListener}.
	 */
	@Override
	public void removeFilterListener(FilterListener listener) {
		m_Listener.remove(listener);
	}

	/**
	 * Hier wird ein Ereignis behandelt, welches durch das Betätigen einer interaktiven {@link
	 * JCheckBox} generiert wird.
	 *
	 * @param e Ein {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any box change notifies all listeners without saying which box changed, so listeners
		// must query filter again.
		for (FilterListener listener : m_Listener) {
			listener.updateFilter();
		}
	}
}
