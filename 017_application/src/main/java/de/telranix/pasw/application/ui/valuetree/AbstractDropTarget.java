package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the text payload of a drag from the value tree into calls to addValue and addOnlineValue.
 * Subclasses decide what those calls do.
 */
public abstract class AbstractDropTarget extends DropTargetAdapter {
	private final Project m_Project;
	private final DeviceList m_DeviceList;

	public AbstractDropTarget(Project project) {
		m_Project = project;
		// The device list reference is taken once at construction, and findDevice always iterates
		// this reference.
		m_DeviceList = m_Project.getDeviceList();
	}

	/**
	 * Fügt einen Wert zur Lese- und Aktualliste hinzu
	 * 
	 * @param valueDropProperties
	 *            {@link ValueDropProperty} die Liste der Werte
	 * @param deviceIdentification
	 *            {@link DeviceInformation} das Gerät
	 */
	public abstract void addValue(List<ValueDropProperty> valueDropProperties, DeviceInformation deviceIdentification);

	/**
	 * Fügt einen Wert zur Online Liste hinzu
	 * 
	 * @param deviceIdentification
	 *            {@link DeviceInformation} das Gerät
	 * @param valueType
	 *            {@link ValueType} der Wert
	 */
	public abstract void addOnlineValue(DeviceInformation deviceIdentification, ValueType valueType);

	protected Project getProject() {
		return m_Project;
	}

	/**
	 * Diese Methode verarbeitet den Drop abhängig der Datenherkunft. Wird ein
	 * Baum aus dem Geräteelementbaum fallen gelassen, verwirde die Importfunktion für die Zeit- und der
	 * für Onlinewerte aufgerufen.
	 * 
	 * @param dtde
	 *            {@link DropTargetDropEvent}
	 */
	@Override
	public void drop(DropTargetDropEvent dtde) {
		// Any exception from the transfer or from parsing ends the drop as failed.
		// A failure in the time import also skips the online import.
		try {
			dtde.acceptDrop(dtde.getDropAction());
			// Both flavors are checked independently. A transferable offering both runs the time
			// import first and then the online import.
			if (dtde.getTransferable().isDataFlavorSupported(new DataFlavor("values/time"))) {
				String xml = "";
				importValuesTime(dtde.getTransferable().getTransferData(new DataFlavor("values/time")).toString());
			}
			if (dtde.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
				String xml = "";
				importOnlineValues(dtde.getTransferable().getTransferData(new DataFlavor("values/online")).toString());
			}
			dtde.dropComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
			dtde.dropComplete(false);
		}
	}

	/**
	 * Durchsucht die DeviceList nach dem entsprechenden Gerät.
	 * 
	 * @param DeviceID
	 *            {@link Long} die ID des Gerätes
	 * @return {@link DeviceInformation}
	 */
	private DeviceInformation findDevice(long DeviceID) {
		// Returns the first device whose ID matches, or null when none does.
		DeviceInformation deviceInfoResult = null;
		for (DeviceInformation deviceInfo : m_DeviceList) {
			if (deviceInfo.getDeviceId() == DeviceID) {
				deviceInfoResult = deviceInfo;
				break;
			}
		}
		return deviceInfoResult;
	}

	/**
	 * Die datenträgerbasierte Liste der importierten Zeitwerte wird hier zu
	 * einem gelesenen Satz von Werten umgewandelt
	 * 
	 * @param line
	 *            {@link String} eine Text-Zeile
	 * @return {@link ValueDropProperty}
	 */
	private ValueDropProperty parseValueTimeLine(String line) {
		ValueDropProperty valueDropProperty = null;
		// A line reads valueID|timeBase|online[|year[|month[|day]]] and fields after the sixth are
		// ignored. The field count picks the range: three fields mean unbounded, four a year, five
		// a month and six or more a day.
		String[] data = line.split("\\|");
		if (data.length > 2) {
			int valueID = Integer.parseInt(data[0]);
			int timeBase = Integer.parseInt(data[1]);
            // Only the exact text "1" marks the value as online.
            boolean online = "1".equals(data[2]);
			valueDropProperty = new ValueDropProperty(ValueType.valueOf(valueID), timeBase);
			valueDropProperty.setOnline(online);
		}

		if (data.length < 4) {
			valueDropProperty.setStartDate(Long.MIN_VALUE);
			valueDropProperty.setEndDate(Long.MAX_VALUE);
		}

		if (data.length == 4) {
			int year = Integer.parseInt(data[3]);
			Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
			// Setting the time to 0 first leaves milliseconds at zero, because the later set call
			// does not touch MILLISECOND.
			startDate.setTimeInMillis(0);
			startDate.set(year, Calendar.JANUARY, 1, 0, 0, 0);
			// Ranges are kept in nanoseconds, so 1 ms becomes 1,000,000.
			long startTime = startDate.getTimeInMillis() * 1000000L;
			// Hour 24 on 31 December rolls over to midnight of 1 January of the next year. The end
			// therefore equals the next year's start, which lets optimizeValueList join
			// neighbouring years.
			startDate.set(year, Calendar.DECEMBER, 31, 24, 0, 0);
			long endTime = startDate.getTimeInMillis() * 1000000L;
			valueDropProperty.setStartDate(startTime);
			valueDropProperty.setEndDate(endTime);
		}

		if (data.length == 5) {
			int year = Integer.parseInt(data[3]);
			// The month is 0-based, as Calendar expects, so 0 is January.
			int month = Integer.parseInt(data[4]);
			Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
			startDate.setTimeInMillis(0);
			startDate.set(year, month, 1, 0, 0, 0);
			long startTime = startDate.getTimeInMillis() * 1000000L;
			// getActualMaximum is evaluated while the calendar still holds the first of the month,
			// so it yields that month's length. Hour 24 then rolls to the first of the next month.
			startDate.set(year, month, startDate.getActualMaximum(Calendar.DAY_OF_MONTH), 24, 0, 0);
			long endTime = startDate.getTimeInMillis() * 1000000L;
			valueDropProperty.setStartDate(startTime);
			valueDropProperty.setEndDate(endTime);
		}
		if (data.length > 5) {
			int year = Integer.parseInt(data[3]);
			int month = Integer.parseInt(data[4]);
			int day = Integer.parseInt(data[5]);
			Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
			startDate.setTimeInMillis(0);
			startDate.set(year, month, day, 0, 0, 0);
			long startTime = startDate.getTimeInMillis() * 1000000L;
			// Hour 24 gives midnight of the following day, so consecutive days share a boundary.
			startDate.set(year, month, day, 24, 0, 0);
			long endTime = startDate.getTimeInMillis() * 1000000L;
			valueDropProperty.setStartDate(startTime);
			valueDropProperty.setEndDate(endTime);
		}
		return valueDropProperty;
	}

	/**
	 * Verarbeitet die einen Zeilenweise übertragenen Datenbestand und wandelt
	 * diesen in eine {@link ValueDropProperty}-List um. Optimiert diese Liste
	 * anschließend und prüft dabei, ob sich Zeit-Regionen von derselben Größe
	 * und dem selben {@link ValueType} verbinden lassen. Ruft anschließend die
	 * Methode {@link #addValue(List, DeviceInformation)} auf, um die
	 * optimierte Liste der {@link ValueDropProperty}(s) zu übertragen.
	 * 
	 * @param dropData
	 */
	private void importValuesTime(String dropData) {
		// The first line is the device ID and each further line is one value. A payload of only
		// the ID line imports nothing.
		String[] values = dropData.split("\\n");
		if (values.length > 1) {
			// With an unknown device ID the lines are still parsed, but addValue is not called.
			DeviceInformation deviceId = findDevice(Long.parseLong(values[0]));
			List<ValueDropProperty> valuePropertyList = new ArrayList<ValueDropProperty>(values.length);
			for (int i = 1; i < values.length; i++) {
				ValueDropProperty valueDropProperty = parseValueTimeLine(values[i]);
				valuePropertyList.add(valueDropProperty);
			}
			// Merging only flags absorbed entries. They are removed afterwards through the
			// iterator, so the list is not modified inside the nested loops.
			optimizeValueList(valuePropertyList);
			Iterator<ValueDropProperty> iterator = valuePropertyList.iterator();
			while (iterator.hasNext()) {
				ValueDropProperty valueDropProperty = iterator.next();
				if (valueDropProperty.isRemoved())
					iterator.remove();
			}

			if (deviceId != null)
				addValue(valuePropertyList, deviceId);
		}
	}

	/**
	 * Optimiert die Einträge in der Liste
	 * 
	 * @param valuePropertyList
	 *            List<{@link ValueDropProperty}>
	 */
	private void optimizeValueList(List<ValueDropProperty> valuePropertyList) {
		// Entries with the same type, time base and online flag whose ranges touch exactly are
		// merged into the outer entry. For example, January [1 Jan, 1 Feb) and February [1 Feb, 1
		// Mar) become [1 Jan, 1 Mar). Because the outer bounds grow inside the inner loop, one
		// outer pass can absorb a chain of neighbours.
		for (ValueDropProperty valueDropProperty : valuePropertyList) {
			if (valueDropProperty.isRemoved())
				continue;
			for (ValueDropProperty testProperty : valuePropertyList) {
				if (testProperty.isRemoved())
					continue;
				if (valueDropProperty.isSameType(testProperty)) {
					if (valueDropProperty.getStartDate() == testProperty.getEndDate()) {
						valueDropProperty.setStartDate(testProperty.getStartDate());
						testProperty.isRemoved(true);
					}
					if (valueDropProperty.getEndDate() == testProperty.getStartDate()) {
						valueDropProperty.setEndDate(testProperty.getEndDate());
						testProperty.isRemoved(true);
					}
				}
			}
		}
	}

	/**
	 * In dieser Methode wird der Drag&Drop Vorgang findet bei den aktuellen Werten statt. 
	 * @param dropData {@link String} Die Daten, die aus dem Drop gekommen sind
	 */
	private void importOnlineValues(String dropData) {
		// The layout matches the time import: device ID, then one value ID per line.
		String[] values = dropData.split("\\n");
		if (values.length > 1) {
			DeviceInformation deviceInformation = null;  
			// Unlike importValuesTime, addOnlineValue is called even when no device matches and
			// this stays null.
			deviceInformation = findDevice(Long.parseLong(values[0]));
			for (int i = 1; i < values.length; i++)
				addOnlineValue(deviceInformation, ValueType.valueOf(Integer.parseInt(values[i])));
		}
	}

	/**
	 * Hilfsklasse zum übertragen der Eigenschaften
	 * 
	 */
	public static class ValueDropProperty {
		private final ValueType m_ValueType;
		private final int m_Timebase;
		/**
		 * These defaults give an empty range, with start after end, until both bounds are set.
		 */
		private long m_StartDate = Long.MAX_VALUE;
		private long m_EndDate = 0;
		private boolean m_Removed = false;
		private boolean m_Online = false;

		public ValueDropProperty(ValueType valueType, int timebase) {
			m_ValueType = valueType;
			m_Timebase = timebase;
		}

		public ValueType getValueType() {
			return m_ValueType;
		}

		public int getTimeBase() {
			return m_Timebase;
		}

		public long getStartDate() {
			return m_StartDate;
		}

		public void setStartDate(long startDate) {
			m_StartDate = startDate;
		}

		public long getEndDate() {
			return m_EndDate;
		}

		public void setEndDate(long endDate) {
			m_EndDate = endDate;
		}

		public boolean isRemoved() {
			return m_Removed;
		}

		/**
		 * This setter shares the getter's name, and the boolean overload sets the flag.
		 */
		public void isRemoved(boolean removed) {
			m_Removed = removed;
		}

		public void setOnline(boolean online) {
			m_Online = online;
		}

		public boolean isOnline() {
			return m_Online;
		}

		/**
		 * Überprüft ob sich die Werte in einer Eigenschaft Gleichen
		 * 
		 * @param other
		 *            {@link ValueDropProperty} die zu überprüfende Eigenschaft
		 * @return {@code true} wenn sich die Eigenschaften Gleichen
		 */
		public boolean isSameType(ValueDropProperty other) {
			// Compares register numbers rather than ValueType objects, so two types with the same
			// register number count as equal.
			return (getValueType().getRegisterNumber() == other.getValueType().getRegisterNumber()
				&& getTimeBase() == other.getTimeBase() && isOnline() == other.isOnline());
		}

		/**
		 * Vergleicht Werte nach der Reihenfolge des Typs ihres {@link ValueType}
		 * 
		 */
		public static class TypeComparator implements Comparator<ValueDropProperty> {
			@Override
			public int compare(ValueDropProperty o1, ValueDropProperty o2) {
				// Orders by declaration order of the type enum. Ordinals are small and
				// non-negative, so the subtraction cannot overflow.
				return o1.getValueType().getType().ordinal() - o2.getValueType().getType().ordinal();
			}
		}

		public static class TimeComparator implements Comparator<ValueDropProperty> {
			@Override
			public int compare(ValueDropProperty o1, ValueDropProperty o2) {
				// Only start dates are compared. Entries with equal starts compare as equal
				// whatever their ends.
				int result = 0;
				if (o1.getStartDate() < o2.getStartDate())
					result = -1;
				if (o1.getStartDate() > o2.getStartDate())
					result = 1;
				return result;
			}
		}
	}
}
