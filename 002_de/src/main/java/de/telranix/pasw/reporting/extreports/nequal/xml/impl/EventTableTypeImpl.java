package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventTableType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML complex type holding the "evt" elements.
 */
public class EventTableTypeImpl extends XmlComplexContentImpl implements EventTableType
{
    private static final long serialVersionUID = 1L;
    
    public EventTableTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified with the schema namespace. "evt" elements in another namespace are not counted,
     * returned or removed.
     */
    private static final QName EVT = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "evt");
    
    
    /**
     * Gets array of all "evt" elements
     */
    public EventType[] getEvtArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The returned array is a snapshot: its length does not follow later inserts or
            // removals. Each entry is still a live element of this document.
            List<EventType> targetList = new ArrayList<EventType>();
            get_store().find_all_element_users(EVT, targetList);
            EventType[] result = new EventType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "evt" element
     */
    public EventType getEvtArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventType target = null;
            target = (EventType)get_store().find_element_user(EVT, i);
            if (target == null)
            {
                // If there is no ith "evt" element, this throws rather than returning null, unlike
                // the single-element getter of the data type.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "evt" element
     */
    public int sizeOfEvtArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(EVT);
        }
    }
    
    /**
     * Sets array of all "evt" element
     */
    public void setEvtArray(EventType[] evtArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The "evt" sequence is set from the given array as a whole, not element by element
            // through the indexed setter.
            arraySetterHelper(evtArray, EVT);
        }
    }
    
    /**
     * Sets ith "evt" element
     */
    public void setEvtArray(int i, EventType ect)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventType target = null;
            // This only overwrites an existing position. Use insertNewEvt or addNewEvt to grow the
            // list.
            target = (EventType)get_store().find_element_user(EVT, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(ect);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "evt" element
     */
    public EventType insertNewEvt(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventType target = null;
            // The element formerly at i and those after it move one index up, so indexes held by
            // callers shift.
            target = (EventType)get_store().insert_element_user(EVT, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "evt" element
     */
    public EventType addNewEvt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventType target = null;
            target = (EventType)get_store().add_element_user(EVT);
            return target;
        }
    }
    
    /**
     * Removes the ith "evt" element
     */
    public void removeEvt(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later "evt" elements move one index down, so an index taken before the removal may
            // now point to a different element.
            get_store().remove_element(EVT, i);
        }
    }
}
