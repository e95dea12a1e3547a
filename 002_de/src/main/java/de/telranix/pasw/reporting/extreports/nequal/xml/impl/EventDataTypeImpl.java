/*
 * Exposes one optional child element of a store-backed XML node, tab_ereignisse in the report
 * namespace, typed as EventTableType. Each accessor locks the store's monitor, checks that the
 * object is still attached, then reads, counts, adds or removes that child through get_store().
 * The getter, setter and unset act on index 0 and addNewTabEreignisse appends, so they agree only
 * while at most one such child exists.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventTableType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML complex type holding the "tab_ereignisse" element.
 */
public class EventDataTypeImpl extends XmlComplexContentImpl implements EventDataType
{
    private static final long serialVersionUID = 1L;
    
    public EventDataTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match namespace and local name together, so a tab_ereignisse child without this
     * namespace URI is neither found nor counted.
     */
    private static final QName TABEREIGNISSE = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "tab_ereignisse");
    
    
    /**
     * Gets the "tab_ereignisse" element
     */
    public EventTableType getTabEreignisse()
    {
        // Locking monitor() serializes this with the other accessors on the same store, and
        // check_orphaned makes a detached object fail before the store is queried.
        synchronized (monitor())
        {
            check_orphaned();
            EventTableType target = null;
            target = (EventTableType)get_store().find_element_user(TABEREIGNISSE, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "tab_ereignisse" element
     */
    public boolean isSetTabEreignisse()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TABEREIGNISSE) != 0;
        }
    }
    
    /**
     * Sets the "tab_ereignisse" element
     */
    public void setTabEreignisse(EventTableType tabEreignisse)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventTableType target = null;
            // Find-or-create: the existing first child is overwritten in place and a new one is
            // appended only when none exists, so repeated calls keep one element.
            target = (EventTableType)get_store().find_element_user(TABEREIGNISSE, 0);
            if (target == null)
            {
                target = (EventTableType)get_store().add_element_user(TABEREIGNISSE);
            }
            target.set(tabEreignisse);
        }
    }
    
    /**
     * Appends and returns a new empty "tab_ereignisse" element
     */
    public EventTableType addNewTabEreignisse()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventTableType target = null;
            // Appends without checking; if a child already exists this makes a second one, while
            // getTabEreignisse still returns the first.
            target = (EventTableType)get_store().add_element_user(TABEREIGNISSE);
            return target;
        }
    }
    
    /**
     * Unsets the "tab_ereignisse" element
     */
    public void unsetTabEreignisse()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(TABEREIGNISSE, 0);
        }
    }
}
