package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.DayType;
import de.telranix.pasw.autosync.xml.HourType;
import de.telranix.pasw.autosync.xml.MinuteType;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML schedule.
 *
 * This is a complex type.
 */
public class ScheduleImpl extends XmlComplexContentImpl implements Schedule {
	private static final long serialVersionUID = 1L;

	public ScheduleImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Elements are matched by namespace and local name together, so a schedule child in any other
	 * namespace is not found by these accessors.
	 */
	private static final QName NAME$0 = new QName("http://pasw.telranix.de/autosync/xml", "name");
	private static final QName MONTHDAYS$2 = new QName("http://pasw.telranix.de/autosync/xml", "monthdays");
	private static final QName WEEKDAYS$4 = new QName("http://pasw.telranix.de/autosync/xml", "weekdays");
	private static final QName HOURS$6 = new QName("http://pasw.telranix.de/autosync/xml", "hours");
	private static final QName MINUTE$8 = new QName("http://pasw.telranix.de/autosync/xml", "minute");
	private static final QName MINUTEREPEAT$10 = new QName("http://pasw.telranix.de/autosync/xml", "minuteRepeat");

	/**
	 * Gets the "name" element
	 */
	@Override
	public String getName() {
		// Every accessor holds the document's monitor, so threads working on one document do not
		// interleave. check_orphaned runs before get_store so that an object removed from its
		// document fails instead of reading a detached store.
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
			// A missing name reads as null, not as an empty string.
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" element
	 */
	@Override
	public Schedule.Name xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			Schedule.Name target = null;
			// Returns null when no name element exists, so callers must check before using the
			// result.
			target = (Schedule.Name) get_store().find_element_user(NAME$0, 0);
			return target;
		}
	}

	/**
	 * Sets the "name" element
	 */
	@Override
	public void setName(String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Reuses the first name element and creates one only when absent, so repeated calls
			// never add a second name.
			target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(NAME$0);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" element
	 */
	@Override
	public void xsetName(Schedule.Name name) {
		synchronized (monitor()) {
			check_orphaned();
			Schedule.Name target = null;
			target = (Schedule.Name) get_store().find_element_user(NAME$0, 0);
			if (target == null) {
				target = (Schedule.Name) get_store().add_element_user(NAME$0);
			}
			// set writes the argument's value into the stored element; the argument object itself
			// is not placed in the document.
			target.set(name);
		}
	}

	/**
	 * Gets array of all "monthdays" elements
	 */
	@Override
	public int[] getMonthdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Each call builds a new int array, so writing into the result does not change the
			// document. The result is empty when there are no monthdays.
			List targetList = new ArrayList();
			get_store().find_all_element_users(MONTHDAYS$2, targetList);
			int[] result = new int[targetList.size()];
			int len = targetList.size();
			for (int i = 0; i < len; i++)
				result[i] = ((SimpleValue) targetList.get(i)).getIntValue();
			return result;
		}
	}

	/**
	 * Gets ith "monthdays" element
	 */
	@Override
	public int getMonthdaysArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An index with no element throws IndexOutOfBoundsException here, while a missing
			// minute in getMinute reads as 0.
			target = (SimpleValue) get_store().find_element_user(MONTHDAYS$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target.getIntValue();
		}
	}

	/**
	 * Gets (as xml) array of all "monthdays" elements
	 */
	@Override
	public DayType[] xgetMonthdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			get_store().find_all_element_users(MONTHDAYS$2, targetList);
			// The array is sized from the list, so toArray fills this same array and returns it.
			DayType[] result = new DayType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets (as xml) ith "monthdays" element
	 */
	@Override
	public DayType xgetMonthdaysArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			DayType target = null;
			target = (DayType) get_store().find_element_user(MONTHDAYS$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "monthdays" element
	 */
	@Override
	public int sizeOfMonthdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Indexes accepted by the indexed accessors run from 0 to this count minus one.
			return get_store().count_elements(MONTHDAYS$2);
		}
	}

	/**
	 * Sets array of all "monthdays" element
	 */
	@Override
	public void setMonthdaysArray(int[] monthdaysArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces the whole monthdays sequence with the array's values, in array order.
			arraySetterHelper(monthdaysArray, MONTHDAYS$2);
		}
	}

	/**
	 * Sets ith "monthdays" element
	 */
	@Override
	public void setMonthdaysArray(int i, int monthdays) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(MONTHDAYS$2, i);
			// Only overwrites an existing element. Use addMonthdays or insertMonthdays to grow the
			// sequence.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.setIntValue(monthdays);
		}
	}

	/**
	 * Sets (as xml) array of all "monthdays" element
	 */
	@Override
	public void xsetMonthdaysArray(DayType[] monthdaysArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(monthdaysArray, MONTHDAYS$2);
		}
	}

	/**
	 * Sets (as xml) ith "monthdays" element
	 */
	@Override
	public void xsetMonthdaysArray(int i, DayType monthdays) {
		synchronized (monitor()) {
			check_orphaned();
			DayType target = null;
			target = (DayType) get_store().find_element_user(MONTHDAYS$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(monthdays);
		}
	}

	/**
	 * Inserts the value as the ith "monthdays" element
	 */
	@Override
	public void insertMonthdays(int i, int monthdays) {
		synchronized (monitor()) {
			check_orphaned();
			// Inserting at i moves the old ith element and all later ones up by one. For example,
			// inserting 15 at 1 into [1, 20] gives [1, 15, 20].
			SimpleValue target = (SimpleValue) get_store().insert_element_user(MONTHDAYS$2, i);
			target.setIntValue(monthdays);
		}
	}

	/**
	 * Appends the value as the last "monthdays" element
	 */
	@Override
	public void addMonthdays(int monthdays) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Appends after the existing monthdays, so values keep the order in which they were
			// added.
			target = (SimpleValue) get_store().add_element_user(MONTHDAYS$2);
			target.setIntValue(monthdays);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "monthdays"
	 * element
	 */
	@Override
	public DayType insertNewMonthdays(int i) {
		synchronized (monitor()) {
			check_orphaned();
			DayType target = null;
			// The new element holds no value until the caller sets one on the returned object.
			target = (DayType) get_store().insert_element_user(MONTHDAYS$2, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "monthdays"
	 * element
	 */
	@Override
	public DayType addNewMonthdays() {
		synchronized (monitor()) {
			check_orphaned();
			DayType target = null;
			target = (DayType) get_store().add_element_user(MONTHDAYS$2);
			return target;
		}
	}

	/**
	 * Removes the ith "monthdays" element
	 */
	@Override
	public void removeMonthdays(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later elements move down by one. A loop removing by ascending index therefore skips
			// the entry after each removed one.
			get_store().remove_element(MONTHDAYS$2, i);
		}
	}

	/**
	 * Gets array of all "weekdays" elements
	 */
	@Override
	public WeekdayType.Enum[] getWeekdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			get_store().find_all_element_users(WEEKDAYS$4, targetList);
			WeekdayType.Enum[] result = new WeekdayType.Enum[targetList.size()];
			int len = targetList.size();
			for (int i = 0; i < len; i++)
				result[i] = (WeekdayType.Enum) ((SimpleValue) targetList.get(i)).getEnumValue();
			return result;
		}
	}

	/**
	 * Gets ith "weekdays" element
	 */
	@Override
	public WeekdayType.Enum getWeekdaysArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(WEEKDAYS$4, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return (WeekdayType.Enum) target.getEnumValue();
		}
	}

	/**
	 * Gets (as xml) array of all "weekdays" elements
	 */
	@Override
	public WeekdayType[] xgetWeekdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			get_store().find_all_element_users(WEEKDAYS$4, targetList);
			WeekdayType[] result = new WeekdayType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets (as xml) ith "weekdays" element
	 */
	@Override
	public WeekdayType xgetWeekdaysArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			WeekdayType target = null;
			target = (WeekdayType) get_store().find_element_user(WEEKDAYS$4, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "weekdays" element
	 */
	@Override
	public int sizeOfWeekdaysArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(WEEKDAYS$4);
		}
	}

	/**
	 * Sets array of all "weekdays" element
	 */
	@Override
	public void setWeekdaysArray(WeekdayType.Enum[] weekdaysArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(weekdaysArray, WEEKDAYS$4);
		}
	}

	/**
	 * Sets ith "weekdays" element
	 */
	@Override
	public void setWeekdaysArray(int i, WeekdayType.Enum weekdays) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(WEEKDAYS$4, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// The ith weekdays element must already exist; this method never creates one.
			target.setEnumValue(weekdays);
		}
	}

	/**
	 * Sets (as xml) array of all "weekdays" element
	 */
	@Override
	public void xsetWeekdaysArray(WeekdayType[] weekdaysArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(weekdaysArray, WEEKDAYS$4);
		}
	}

	/**
	 * Sets (as xml) ith "weekdays" element
	 */
	@Override
	public void xsetWeekdaysArray(int i, WeekdayType weekdays) {
		synchronized (monitor()) {
			check_orphaned();
			WeekdayType target = null;
			target = (WeekdayType) get_store().find_element_user(WEEKDAYS$4, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(weekdays);
		}
	}

	/**
	 * Inserts the value as the ith "weekdays" element
	 */
	@Override
	public void insertWeekdays(int i, WeekdayType.Enum weekdays) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = (SimpleValue) get_store().insert_element_user(WEEKDAYS$4, i);
			target.setEnumValue(weekdays);
		}
	}

	/**
	 * Appends the value as the last "weekdays" element
	 */
	@Override
	public void addWeekdays(WeekdayType.Enum weekdays) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().add_element_user(WEEKDAYS$4);
			target.setEnumValue(weekdays);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "weekdays"
	 * element
	 */
	@Override
	public WeekdayType insertNewWeekdays(int i) {
		synchronized (monitor()) {
			check_orphaned();
			WeekdayType target = null;
			target = (WeekdayType) get_store().insert_element_user(WEEKDAYS$4, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "weekdays"
	 * element
	 */
	@Override
	public WeekdayType addNewWeekdays() {
		synchronized (monitor()) {
			check_orphaned();
			WeekdayType target = null;
			target = (WeekdayType) get_store().add_element_user(WEEKDAYS$4);
			return target;
		}
	}

	/**
	 * Removes the ith "weekdays" element
	 */
	@Override
	public void removeWeekdays(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(WEEKDAYS$4, i);
		}
	}

	/**
	 * Gets array of all "hours" elements
	 */
	@Override
	public int[] getHoursArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			get_store().find_all_element_users(HOURS$6, targetList);
			// Same rule as monthdays: a new int array, empty when there are no hours.
			int[] result = new int[targetList.size()];
			int len = targetList.size();
			for (int i = 0; i < len; i++)
				result[i] = ((SimpleValue) targetList.get(i)).getIntValue();
			return result;
		}
	}

	/**
	 * Gets ith "hours" element
	 */
	@Override
	public int getHoursArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(HOURS$6, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target.getIntValue();
		}
	}

	/**
	 * Gets (as xml) array of all "hours" elements
	 */
	@Override
	public HourType[] xgetHoursArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			get_store().find_all_element_users(HOURS$6, targetList);
			HourType[] result = new HourType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets (as xml) ith "hours" element
	 */
	@Override
	public HourType xgetHoursArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			HourType target = null;
			target = (HourType) get_store().find_element_user(HOURS$6, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "hours" element
	 */
	@Override
	public int sizeOfHoursArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(HOURS$6);
		}
	}

	/**
	 * Sets array of all "hours" element
	 */
	@Override
	public void setHoursArray(int[] hoursArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces the whole hours sequence with the array's values.
			arraySetterHelper(hoursArray, HOURS$6);
		}
	}

	/**
	 * Sets ith "hours" element
	 */
	@Override
	public void setHoursArray(int i, int hours) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(HOURS$6, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.setIntValue(hours);
		}
	}

	/**
	 * Sets (as xml) array of all "hours" element
	 */
	@Override
	public void xsetHoursArray(HourType[] hoursArray) {
		synchronized (monitor()) {
			check_orphaned();
			arraySetterHelper(hoursArray, HOURS$6);
		}
	}

	/**
	 * Sets (as xml) ith "hours" element
	 */
	@Override
	public void xsetHoursArray(int i, HourType hours) {
		synchronized (monitor()) {
			check_orphaned();
			HourType target = null;
			target = (HourType) get_store().find_element_user(HOURS$6, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(hours);
		}
	}

	/**
	 * Inserts the value as the ith "hours" element
	 */
	@Override
	public void insertHours(int i, int hours) {
		synchronized (monitor()) {
			check_orphaned();
			// Shifts the old ith and later hours up by one index.
			SimpleValue target = (SimpleValue) get_store().insert_element_user(HOURS$6, i);
			target.setIntValue(hours);
		}
	}

	/**
	 * Appends the value as the last "hours" element
	 */
	@Override
	public void addHours(int hours) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().add_element_user(HOURS$6);
			target.setIntValue(hours);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "hours" element
	 */
	@Override
	public HourType insertNewHours(int i) {
		synchronized (monitor()) {
			check_orphaned();
			HourType target = null;
			target = (HourType) get_store().insert_element_user(HOURS$6, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "hours"
	 * element
	 */
	@Override
	public HourType addNewHours() {
		synchronized (monitor()) {
			check_orphaned();
			HourType target = null;
			target = (HourType) get_store().add_element_user(HOURS$6);
			return target;
		}
	}

	/**
	 * Removes the ith "hours" element
	 */
	@Override
	public void removeHours(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(HOURS$6, i);
		}
	}

	/**
	 * Gets the "minute" element
	 */
	@Override
	public int getMinute() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(MINUTE$8, 0);
			if (target == null) {
				// A missing minute reads as 0, the same as a stored 0. Presence shows only through
				// xgetMinute returning null.
				return 0;
			}
			return target.getIntValue();
		}
	}

	/**
	 * Gets (as xml) the "minute" element
	 */
	@Override
	public MinuteType xgetMinute() {
		synchronized (monitor()) {
			check_orphaned();
			MinuteType target = null;
			target = (MinuteType) get_store().find_element_user(MINUTE$8, 0);
			return target;
		}
	}

	/**
	 * Sets the "minute" element
	 */
	@Override
	public void setMinute(int minute) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the minute element on first set; later calls overwrite that single element.
			target = (SimpleValue) get_store().find_element_user(MINUTE$8, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(MINUTE$8);
			}
			target.setIntValue(minute);
		}
	}

	/**
	 * Sets (as xml) the "minute" element
	 */
	@Override
	public void xsetMinute(MinuteType minute) {
		synchronized (monitor()) {
			check_orphaned();
			MinuteType target = null;
			target = (MinuteType) get_store().find_element_user(MINUTE$8, 0);
			if (target == null) {
				target = (MinuteType) get_store().add_element_user(MINUTE$8);
			}
			target.set(minute);
		}
	}

	/**
	 * Gets the "minuteRepeat" element
	 */
	@Override
	public boolean getMinuteRepeat() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(MINUTEREPEAT$10, 0);
			// A missing minuteRepeat reads as false. Use isSetMinuteRepeat to tell it apart from
			// an explicit false.
			if (target == null) {
				return false;
			}
			return target.getBooleanValue();
		}
	}

	/**
	 * Gets (as xml) the "minuteRepeat" element
	 */
	@Override
	public XmlBoolean xgetMinuteRepeat() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_element_user(MINUTEREPEAT$10, 0);
			return target;
		}
	}

	/**
	 * True if has "minuteRepeat" element
	 */
	@Override
	public boolean isSetMinuteRepeat() {
		synchronized (monitor()) {
			check_orphaned();
			// True for one or more minuteRepeat elements, not only for exactly one.
			return get_store().count_elements(MINUTEREPEAT$10) != 0;
		}
	}

	/**
	 * Sets the "minuteRepeat" element
	 */
	@Override
	public void setMinuteRepeat(boolean minuteRepeat) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(MINUTEREPEAT$10, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(MINUTEREPEAT$10);
			}
			target.setBooleanValue(minuteRepeat);
		}
	}

	/**
	 * Sets (as xml) the "minuteRepeat" element
	 */
	@Override
	public void xsetMinuteRepeat(XmlBoolean minuteRepeat) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_element_user(MINUTEREPEAT$10, 0);
			if (target == null) {
				target = (XmlBoolean) get_store().add_element_user(MINUTEREPEAT$10);
			}
			target.set(minuteRepeat);
		}
	}

	/**
	 * Unsets the "minuteRepeat" element
	 */
	@Override
	public void unsetMinuteRepeat() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first minuteRepeat element only; after this, getMinuteRepeat reads false
			// when no other one remains.
			get_store().remove_element(MINUTEREPEAT$10, 0);
		}
	}
	/**
	 * An XML name, held as a restricted string value.
	 */
	public static class NameImpl extends JavaStringHolderEx implements Schedule.Name {
		private static final long serialVersionUID = 1L;

		public NameImpl(SchemaType sType) {
			// The public constructor always passes false as the second argument; only subclasses
			// can choose it, through the protected constructor.
			super(sType, false);
		}

		protected NameImpl(SchemaType sType, boolean b) {
			super(sType, b);
		}
	}
}
