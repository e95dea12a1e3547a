/*
 * Manages a repeating list of namespaced messintervall child elements, each a DataIntervallType.
 * Callers can read the whole list as a new array, read or replace one element by zero-based
 * position, count the elements, replace the whole list at once, or insert, append and remove
 * single elements. All positions refer to the document order of the messintervall children. Every
 * operation holds the store's monitor and first checks that this object is still attached.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType;
import de.telranix.pasw.reporting.extreports.nequal.xml.MeasDataType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML measDataType.
 *
 * This is a complex type.
 */
public class MeasDataTypeImpl extends XmlComplexContentImpl implements MeasDataType
{
    private static final long serialVersionUID = 1L;
    
    public MeasDataTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Unlike unqualified attribute names, this element name carries the schema namespace URI, so
     * only messintervall children in that namespace are found.
     */
    private static final QName MESSINTERVALL$0 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messintervall");
    
    
    /**
     * Gets array of all "messintervall" elements
     */
    public DataIntervallType[] getMessintervallArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills a fresh list, which is copied into a new array: the array is a
            // snapshot, so later inserts or removals do not change it, though its entries are the
            // live element objects.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(MESSINTERVALL$0, targetList);
            DataIntervallType[] result = new DataIntervallType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "messintervall" element
     */
    public DataIntervallType getMessintervallArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DataIntervallType target = null;
            target = (DataIntervallType)get_store().find_element_user(MESSINTERVALL$0, i);
            // A null result means the index is past the last element; for example, with three
            // elements index 3 gives null and this throws IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "messintervall" element
     */
    public int sizeOfMessintervallArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MESSINTERVALL$0);
        }
    }
    
    /**
     * Sets array of all "messintervall" element
     */
    public void setMessintervallArray(DataIntervallType[] messintervallArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the messintervall children match the given array as a whole,
            // replacing the previous list rather than merging into it.
            arraySetterHelper(messintervallArray, MESSINTERVALL$0);
        }
    }
    
    /**
     * Sets ith "messintervall" element
     */
    public void setMessintervallArray(int i, DataIntervallType messintervall)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DataIntervallType target = null;
            target = (DataIntervallType)get_store().find_element_user(MESSINTERVALL$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(messintervall);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "messintervall" element
     */
    public DataIntervallType insertNewMessintervall(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DataIntervallType target = null;
            // The new empty element goes before the one currently at position i, so after
            // insertNewMessintervall(1) on three elements the old element 1 sits at index 2.
            target = (DataIntervallType)get_store().insert_element_user(MESSINTERVALL$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "messintervall" element
     */
    public DataIntervallType addNewMessintervall()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DataIntervallType target = null;
            target = (DataIntervallType)get_store().add_element_user(MESSINTERVALL$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "messintervall" element
     */
    public void removeMessintervall(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MESSINTERVALL$0, i);
        }
    }
}
