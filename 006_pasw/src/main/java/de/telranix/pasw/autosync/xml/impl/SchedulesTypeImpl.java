/*
 * Exposes the repeated "schedule" child elements of an XMLBeans complex type as an indexed list,
 * with reading, counting, replacing, inserting, appending and removing. Each accessor locks the
 * object's monitor, calls check_orphaned, and then hands the work to the backing XML store keyed
 * by SCHEDULE_QNAME. The methods that read or set by index turn the store's null result for a
 * missing position into an IndexOutOfBoundsException.
 */
package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.SchedulesType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class SchedulesTypeImpl extends XmlComplexContentImpl implements SchedulesType
{
    private static final long serialVersionUID = 1L;
    
    public SchedulesTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Namespace plus local name that picks out the schedule children in the store; every accessor
     * below finds its elements through this one key.
     */
    private static final QName SCHEDULE_QNAME = new QName("http://pasw.telranix.de/autosync/xml","schedule");
    
    /**
     * Gets array of all "schedule" elements
     */
    @Override
	public de.telranix.pasw.autosync.xml.Schedule[] getScheduleArray()
    {
        // Holding the XMLBeans monitor serializes this read against other reads and edits of the
        // same document.
        synchronized (monitor())
        {
            // XMLBeans raises an exception here if this object has been detached from its
            // document, before any store access.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The store fills the list in document order; with no schedule children the result is
            // a zero-length array, not null.
            get_store().find_all_element_users(SCHEDULE_QNAME, targetList);
            de.telranix.pasw.autosync.xml.Schedule[] result = new de.telranix.pasw.autosync.xml.Schedule[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "schedule" element
     */
    @Override
	public de.telranix.pasw.autosync.xml.Schedule getScheduleArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.autosync.xml.Schedule target = null;
            // The store returns null when i is negative or past the last schedule element, which
            // becomes IndexOutOfBoundsException below.
            target = (de.telranix.pasw.autosync.xml.Schedule)get_store().find_element_user(SCHEDULE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "schedule" element
     */
    @Override
	public int sizeOfScheduleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SCHEDULE_QNAME);
        }
    }
    
    /**
     * Sets array of all "schedule" element
     */
    @Override
	public void setScheduleArray(de.telranix.pasw.autosync.xml.Schedule[] scheduleArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole run of schedule children with the entries of the given array.
            arraySetterHelper(scheduleArray, SCHEDULE_QNAME);
        }
    }
    
    /**
     * Sets ith "schedule" element
     */
    @Override
	public void setScheduleArray(int i, de.telranix.pasw.autosync.xml.Schedule schedule)
    {
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.autosync.xml.Schedule target = null;
            target = (de.telranix.pasw.autosync.xml.Schedule)get_store().find_element_user(SCHEDULE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing i-th element with that of the argument, so
            // the element keeps its position in the list.
            target.set(schedule);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "schedule" element
     */
    @Override
	public de.telranix.pasw.autosync.xml.Schedule insertNewSchedule(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.autosync.xml.Schedule target = null;
            // Elements formerly at i and after move up one position, so their indexes grow by one.
            target = (de.telranix.pasw.autosync.xml.Schedule)get_store().insert_element_user(SCHEDULE_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "schedule" element
     */
    @Override
	public de.telranix.pasw.autosync.xml.Schedule addNewSchedule()
    {
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.autosync.xml.Schedule target = null;
            // The new, empty element goes after the current last schedule, so its index equals the
            // size before the call.
            target = (de.telranix.pasw.autosync.xml.Schedule)get_store().add_element_user(SCHEDULE_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "schedule" element
     */
    @Override
	public void removeSchedule(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later schedule elements shift down one index after removal.
            get_store().remove_element(SCHEDULE_QNAME, i);
        }
    }
}
