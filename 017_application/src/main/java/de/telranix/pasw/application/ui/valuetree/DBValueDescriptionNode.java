package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.Calendar;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Der DBValueDescriptionNode ist ein Knoten zur Repräsentation einer
 * Verschachtelbarkeit der {@link ValueType}. Dieser Knoten beinhaltet
 * {@link DBValueYearNode}.
 * 
 * 
 */
public class DBValueDescriptionNode extends DefaultMutableTreeNode implements IDeviceValueTreeNode {
	/**
	 * Fehler-Protokollierung
	 */
	private static final Log LOG = LogFactory.getLog(DBValueDescriptionNode.class);

	protected final ValueDescription m_ValueDescription;
	private final DeviceInformation m_DeviceInformation;
	/**
	 * Guards the lazy load so year nodes are created at most once.
	 */
	private boolean m_YearsAdded = false;

	/**
	 * Erzeugt einen neuen Knoten mit den erhaltenen Parametern.
	 * 
	 * @param valueDescription
	 *            {@link ValueDescription}
	 * @param deviceInfo
	 *            {@link DeviceInformation}
	 */
	public DBValueDescriptionNode(ValueDescription valueDescription, DeviceInformation deviceInfo) {
		super();
		m_ValueDescription = valueDescription;
		m_DeviceInformation = deviceInfo;
	}

	/**
	 * Diese Methode liefert den Knoten, der sich Hinter der ausgewählten
	 * zweigen befindet in einem {@link ValueDescription} Objekt
	 * 
	 * @return {@link ValueDescription}
	 */
	@Override
	public ValueDescription getValueDescription() {
		return m_ValueDescription;
	}

	@Override
	public DeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}

	/**
	 * Liefert zur Repräsentation auf der Oberfläche am JTree
	 */
	@Override
	public String toString() {
		ValueType valueType = ValueModelConverter.toDevice(m_ValueDescription.getValueType());
		int timeBase = m_ValueDescription.getTimeBase();
		String strTimeBase = "";
		switch (timeBase) {
		case 0:
			strTimeBase = "";
			break;
		default:
			strTimeBase = String.format("[%d]", timeBase);
		}
		String strOnline = "";
		if (m_ValueDescription.isOnline()) {
			strOnline = "(" + ResourceTool.getResource("Values.Online") + ")";
		}

		return String.format("%s %s%s", valueType.toString(), strTimeBase, strOnline);
	}

	/**
	 * Der Knoten ist kein Endzweig
	 */
	@Override
	public boolean isLeaf() {
		// Always false, so the tree shows an expander before the years are loaded.
		return false;
	}

	/**
	 * Fügt vor der Anzeige der Anzahl der Kinder markierter Knoten die
	 * erforderlichen Kind-Elemente an.
	 */
	@Override
	public int getChildCount() {
		// Years are loaded on the first child-count request, which the tree makes when the node is
		// shown or expanded.
		if (!m_YearsAdded) {
			updateNode();
		}
		return super.getChildCount();
	}

	/**
	 * Die Methode erstellt die Kinder-Knoten für die Jahres-Zahlen
	 */
	private void updateNode() {
		try {
			// The flag is set before the query, so after a StorageException the node stays empty and
			// is not retried.
			m_YearsAdded = true;
			ValueTimeCache timeCache = m_DeviceInformation.getValueDescCache().getValueTimeCache(
				m_ValueDescription.getValueID());
			long startTime = timeCache.getStartTime();
			long endTime = timeCache.getEndTime();
			Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
			// Cache times are nanoseconds, and dividing by 1,000,000 gives the milliseconds
			// Calendar takes.
			startDate.setTimeInMillis(startTime / 1000000L);
			Calendar endDate = Calendar.getInstance(Global.getDisplayTimeZone());
			endDate.setTimeInMillis(endTime / 1000000L);
			int startYear = startDate.get(Calendar.YEAR);
			int endYear = endDate.get(Calendar.YEAR);
			// clear() zeroes every field, so set(year, JANUARY, 1) yields exactly midnight.
			startDate.clear();
			endDate.clear();
			// Each year from first to last gets a node only if the cache has data between 1
			// January of that year and 1 January of the next. Years without data are skipped.
			for (int year = startYear; year <= endYear; year++) {
				startDate.set(year, Calendar.JANUARY, 1);
				endDate.set(year + 1, Calendar.JANUARY, 1);
				if (timeCache.hasTimeInTimeRange(new TimeRange(startDate.getTimeInMillis() * 1000000L, endDate
					.getTimeInMillis() * 1000000L)))
					add(new DBValueYearNode(year, timeCache));
			}
		} catch (StorageException e) {
			LOG.warn("Laden des Caches fehlgeschlagen", e);
		}
	}
}
