package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.SchedulesDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one schedules element.
 *
 * This is a complex type.
 */
public class SchedulesDocumentImpl extends XmlComplexContentImpl implements SchedulesDocument {
	private static final long serialVersionUID = 1L;

	public SchedulesDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * The root element is looked up by this namespace and local name, so a schedules element in
	 * another namespace is not found.
	 */
	private static final QName SCHEDULES$0 = new QName("http://pasw.telranix.de/autosync/xml", "schedules");

	/**
	 * Gets the "schedules" element
	 */
	@Override
	public SchedulesDocument.Schedules getSchedules() {
		synchronized (monitor()) {
			check_orphaned();
			SchedulesDocument.Schedules target = null;
			target = (SchedulesDocument.Schedules) get_store().find_element_user(SCHEDULES$0, 0);
			// Returns null while the document has no schedules element; call addNewSchedules or
			// setSchedules first.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "schedules" element
	 */
	@Override
	public void setSchedules(SchedulesDocument.Schedules schedules) {
		synchronized (monitor()) {
			check_orphaned();
			SchedulesDocument.Schedules target = null;
			// Reuses the first schedules element and creates one only when absent, then writes the
			// argument's content into it.
			target = (SchedulesDocument.Schedules) get_store().find_element_user(SCHEDULES$0, 0);
			if (target == null) {
				target = (SchedulesDocument.Schedules) get_store().add_element_user(SCHEDULES$0);
			}
			target.set(schedules);
		}
	}

	/**
	 * Appends and returns a new empty "schedules" element
	 */
	@Override
	public SchedulesDocument.Schedules addNewSchedules() {
		synchronized (monitor()) {
			check_orphaned();
			SchedulesDocument.Schedules target = null;
			// Always appends a new empty element without checking for an existing one.
			// getSchedules and setSchedules use only the first.
			target = (SchedulesDocument.Schedules) get_store().add_element_user(SCHEDULES$0);
			return target;
		}
	}
	/**
	 * An XML schedules.
	 *
	 * This is a complex type.
	 */
	public static class SchedulesImpl extends XmlComplexContentImpl implements SchedulesDocument.Schedules {
		private static final long serialVersionUID = 1L;

		public SchedulesImpl(SchemaType sType) {
			super(sType);
		}

		private static final QName SCHEDULE$0 = new QName("http://pasw.telranix.de/autosync/xml", "schedule");

		/**
		 * Gets array of all "schedule" elements
		 */
		@Override
		public Schedule[] getScheduleArray() {
			synchronized (monitor()) {
				check_orphaned();
				List targetList = new ArrayList();
				get_store().find_all_element_users(SCHEDULE$0, targetList);
				// Sized from the list so toArray fills this array; it is empty when there are no
				// schedules.
				Schedule[] result = new Schedule[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Gets ith "schedule" element
		 */
		@Override
		public Schedule getScheduleArray(int i) {
			synchronized (monitor()) {
				check_orphaned();
				Schedule target = null;
				target = (Schedule) get_store().find_element_user(SCHEDULE$0, i);
				// Any index without a schedule element throws, so stay below sizeOfScheduleArray.
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Returns number of "schedule" element
		 */
		@Override
		public int sizeOfScheduleArray() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().count_elements(SCHEDULE$0);
			}
		}

		/**
		 * Sets array of all "schedule" element
		 */
		@Override
		public void setScheduleArray(Schedule[] scheduleArray) {
			synchronized (monitor()) {
				check_orphaned();
				arraySetterHelper(scheduleArray, SCHEDULE$0);
			}
		}

		/**
		 * Sets ith "schedule" element
		 */
		@Override
		public void setScheduleArray(int i, Schedule schedule) {
			synchronized (monitor()) {
				check_orphaned();
				Schedule target = null;
				target = (Schedule) get_store().find_element_user(SCHEDULE$0, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				target.set(schedule);
			}
		}

		/**
		 * Inserts and returns a new empty value (as xml) as the ith "schedule"
		 * element
		 */
		@Override
		public Schedule insertNewSchedule(int i) {
			synchronized (monitor()) {
				check_orphaned();
				Schedule target = null;
				// Existing schedules from index i onward shift up by one, and the new schedule
				// starts empty.
				target = (Schedule) get_store().insert_element_user(SCHEDULE$0, i);
				return target;
			}
		}

		/**
		 * Appends and returns a new empty value (as xml) as the last "schedule"
		 * element
		 */
		@Override
		public Schedule addNewSchedule() {
			synchronized (monitor()) {
				check_orphaned();
				Schedule target = null;
				target = (Schedule) get_store().add_element_user(SCHEDULE$0);
				return target;
			}
		}

		/**
		 * Removes the ith "schedule" element
		 */
		@Override
		public void removeSchedule(int i) {
			synchronized (monitor()) {
				check_orphaned();
				// Later schedules move down by one index.
				get_store().remove_element(SCHEDULE$0, i);
			}
		}
	}
}
