/*
 * Maps a complex type with eight optional float elements (l1, l2, l3, l12, l23, l31, l123 and n)
 * onto the XMLBeans store behind this object. Each element has the same six accessors: a float
 * getter and setter, a typed xget/xset pair using PositiveFloat, isSet and unset. Each accessor
 * takes the monitor() lock, calls check_orphaned(), and then reads or changes the first occurrence
 * (index 0) of its element in get_store(). StandardValueTypeImpl extends this class with two
 * attributes, so these accessors serve that type too.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * This is a complex type.
 */
public class ValueTypeImpl extends XmlComplexContentImpl implements ValueType
{
    private static final long serialVersionUID = 1l;
    
    public ValueTypeImpl(SchemaType sType)
    {
        // Only forwards the schema type to XmlComplexContentImpl. Element values are never cached
        // in fields; they are read from the store on every call.
        super(sType);
    }
    
    /**
     * All eight names share one namespace URI and differ only in their local part. Each accessor
     * group below must use its own constant, or else, for example, setL2 would write an element
     * that getL2 never reads.
     */
    private static final QName L1$0 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l1");
    private static final QName L2$2 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l2");
    private static final QName L3$4 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l3");
    private static final QName L12$6 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l12");
    private static final QName L23$8 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l23");
    private static final QName L31$10 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l31");
    private static final QName L123$12 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "l123");
    private static final QName N$14 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "n");
    
    
    /**
     * Gets the "l1" element
     */
    public float getL1()
    {
        // The lock is held across both the lookup and the read, so another accessor that uses the
        // same monitor() cannot change the element in between.
        synchronized (monitor())
        {
            // check_orphaned() throws when this object is no longer attached to a document, before
            // any store access happens.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L1$0, 0);
            if (target == null)
            {
                // A missing l1 reads as 0.0f, the same as a stored zero, so isSetL1() is the way
                // to tell them apart. Example: on an empty value, getL1() gives 0.0f and isSetL1()
                // gives false; after setL1(2.5f) they give 2.5f and true.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l1" element
     */
    public PositiveFloat xgetL1()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L1$0, 0);
            // Null when l1 is absent, so callers must check before using the typed node.
            return target;
        }
    }
    
    /**
     * True if has "l1" element
     */
    public boolean isSetL1()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every l1 child, so any count above zero reports true, not only a count of
            // exactly one.
            return get_store().count_elements(L1$0) != 0;
        }
    }
    
    /**
     * Sets the "l1" element
     */
    public void setL1(float l1)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L1$0, 0);
            if (target == null)
            {
                // The element is added only when the lookup at index 0 found none. A later setL1
                // therefore overwrites the same element instead of appending a second l1.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L1$0);
            }
            target.setFloatValue(l1);
        }
    }
    
    /**
     * Sets (as xml) the "l1" element
     */
    public void xsetL1(PositiveFloat l1)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L1$0, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L1$0);
            }
            // Writes the value of the passed PositiveFloat into the element found or created
            // above. setL1 and xsetL1 address the same element.
            target.set(l1);
        }
    }
    
    /**
     * Unsets the "l1" element
     */
    public void unsetL1()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first l1. If the store held a second l1, getL1 would find it
            // afterwards instead of falling back to 0.0f.
            get_store().remove_element(L1$0, 0);
        }
    }
    
    /**
     * Gets the "l2" element
     */
    public float getL2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L2$2, 0);
            if (target == null)
            {
                // Same default as getL1: a missing l2 reads as 0.0f and cannot be told apart from
                // a stored zero without isSetL2().
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l2" element
     */
    public PositiveFloat xgetL2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L2$2, 0);
            // Typed view of the first l2, or null if there is none.
            return target;
        }
    }
    
    /**
     * True if has "l2" element
     */
    public boolean isSetL2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is decided by the count and not by the value, so an l2 that holds 0.0f
            // still counts as set.
            return get_store().count_elements(L2$2) != 0;
        }
    }
    
    /**
     * Sets the "l2" element
     */
    public void setL2(float l2)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L2$2, 0);
            if (target == null)
            {
                // Creates l2 on first use. For example, setL2(1.0f) on an empty value adds one
                // element, and setL2(3.0f) afterwards reuses it, so the count stays at 1 and getL2
                // returns 3.0f.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L2$2);
            }
            target.setFloatValue(l2);
        }
    }
    
    /**
     * Sets (as xml) the "l2" element
     */
    public void xsetL2(PositiveFloat l2)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L2$2, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L2$2);
            }
            // Whichever of setL2 and xsetL2 runs last determines the stored l2 value, since both
            // look up L2$2 at index 0.
            target.set(l2);
        }
    }
    
    /**
     * Unsets the "l2" element
     */
    public void unsetL2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A single unset call clears the element that setL2 wrote, because that element is the
            // first occurrence.
            get_store().remove_element(L2$2, 0);
        }
    }
    
    /**
     * Gets the "l3" element
     */
    public float getL3()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L3$4, 0);
            if (target == null)
            {
                // Absence again maps to 0.0f, never to an exception or a NaN.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l3" element
     */
    public PositiveFloat xgetL3()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L3$4, 0);
            // Returns null for a missing l3. Unlike getL3, this lets a caller distinguish absence
            // without calling isSetL3.
            return target;
        }
    }
    
    /**
     * True if has "l3" element
     */
    public boolean isSetL3()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more l3 elements.
            return get_store().count_elements(L3$4) != 0;
        }
    }
    
    /**
     * Sets the "l3" element
     */
    public void setL3(float l3)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L3$4, 0);
            if (target == null)
            {
                // Without this lookup-first step each call would append another l3, while getL3
                // kept returning the first, older value.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L3$4);
            }
            target.setFloatValue(l3);
        }
    }
    
    /**
     * Sets (as xml) the "l3" element
     */
    public void xsetL3(PositiveFloat l3)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L3$4, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L3$4);
            }
            // Stores the value of the given PositiveFloat in the first l3.
            target.set(l3);
        }
    }
    
    /**
     * Unsets the "l3" element
     */
    public void unsetL3()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getL3 returns 0.0f and xgetL3 returns null, provided there was only one
            // l3.
            get_store().remove_element(L3$4, 0);
        }
    }
    
    /**
     * Gets the "l12" element
     */
    public float getL12()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L12$6, 0);
            if (target == null)
            {
                // The default for a missing l12 is 0.0f, as for every element in this class.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l12" element
     */
    public PositiveFloat xgetL12()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L12$6, 0);
            // May be null; the float getter hides absence, and this one does not.
            return target;
        }
    }
    
    /**
     * True if has "l12" element
     */
    public boolean isSetL12()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counting avoids reading the value, so the check works whatever l12 holds.
            return get_store().count_elements(L12$6) != 0;
        }
    }
    
    /**
     * Sets the "l12" element
     */
    public void setL12(float l12)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L12$6, 0);
            if (target == null)
            {
                // Only one l12 is created. Repeated setL12 calls update the element that the first
                // call added.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L12$6);
            }
            target.setFloatValue(l12);
        }
    }
    
    /**
     * Sets (as xml) the "l12" element
     */
    public void xsetL12(PositiveFloat l12)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L12$6, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L12$6);
            }
            // setL12 and xsetL12 write the same element, so the later call wins.
            target.set(l12);
        }
    }
    
    /**
     * Unsets the "l12" element
     */
    public void unsetL12()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the first l12; isSetL12 turns false once no l12 is left.
            get_store().remove_element(L12$6, 0);
        }
    }
    
    /**
     * Gets the "l23" element
     */
    public float getL23()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L23$8, 0);
            if (target == null)
            {
                // Missing l23 reads as 0.0f.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l23" element
     */
    public PositiveFloat xgetL23()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L23$8, 0);
            // Returns the first l23 as a PositiveFloat node, or null.
            return target;
        }
    }
    
    /**
     * True if has "l23" element
     */
    public boolean isSetL23()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Any number of l23 elements above zero counts as set.
            return get_store().count_elements(L23$8) != 0;
        }
    }
    
    /**
     * Sets the "l23" element
     */
    public void setL23(float l23)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L23$8, 0);
            if (target == null)
            {
                // Falls back to adding an element only when index 0 was empty. That keeps one l23
                // under repeated sets.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L23$8);
            }
            target.setFloatValue(l23);
        }
    }
    
    /**
     * Sets (as xml) the "l23" element
     */
    public void xsetL23(PositiveFloat l23)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L23$8, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L23$8);
            }
            // Copies the value of the passed node into the l23 found or created above; the lookup
            // uses the same L23$8 name as setL23.
            target.set(l23);
        }
    }
    
    /**
     * Unsets the "l23" element
     */
    public void unsetL23()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Example: after setL23(4.0f) then unsetL23(), getL23 returns 0.0f and xgetL23 returns
            // null.
            get_store().remove_element(L23$8, 0);
        }
    }
    
    /**
     * Gets the "l31" element
     */
    public float getL31()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L31$10, 0);
            if (target == null)
            {
                // A stored 0.0f and a missing l31 give the same result here; use isSetL31 to tell
                // them apart.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l31" element
     */
    public PositiveFloat xgetL31()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L31$10, 0);
            // Null when l31 is absent.
            return target;
        }
    }
    
    /**
     * True if has "l31" element
     */
    public boolean isSetL31()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports presence of at least one l31.
            return get_store().count_elements(L31$10) != 0;
        }
    }
    
    /**
     * Sets the "l31" element
     */
    public void setL31(float l31)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L31$10, 0);
            if (target == null)
            {
                // The add happens only after a failed lookup, so each call writes to the same
                // first l31 rather than appending.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L31$10);
            }
            target.setFloatValue(l31);
        }
    }
    
    /**
     * Sets (as xml) the "l31" element
     */
    public void xsetL31(PositiveFloat l31)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L31$10, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L31$10);
            }
            // Writes the value of the given PositiveFloat into that first l31.
            target.set(l31);
        }
    }
    
    /**
     * Unsets the "l31" element
     */
    public void unsetL31()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only index 0 is removed, so any extra l31 elements stay in place.
            get_store().remove_element(L31$10, 0);
        }
    }
    
    /**
     * Gets the "l123" element
     */
    public float getL123()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L123$12, 0);
            if (target == null)
            {
                // Absent l123 gives 0.0f.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "l123" element
     */
    public PositiveFloat xgetL123()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L123$12, 0);
            // Typed access to the first l123, or null.
            return target;
        }
    }
    
    /**
     * True if has "l123" element
     */
    public boolean isSetL123()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Because presence is measured by count, an l123 holding 0.0f still reports true.
            return get_store().count_elements(L123$12) != 0;
        }
    }
    
    /**
     * Sets the "l123" element
     */
    public void setL123(float l123)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(L123$12, 0);
            if (target == null)
            {
                // If no l123 exists yet it is added here, and the value is then set on that new
                // element. Later calls find and reuse it.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(L123$12);
            }
            target.setFloatValue(l123);
        }
    }
    
    /**
     * Sets (as xml) the "l123" element
     */
    public void xsetL123(PositiveFloat l123)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(L123$12, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(L123$12);
            }
            // Shares the element with setL123, so mixing the two overwrites one value.
            target.set(l123);
        }
    }
    
    /**
     * Unsets the "l123" element
     */
    public void unsetL123()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Clears the first l123; getL123 then falls back to 0.0f if no other l123 remains.
            get_store().remove_element(L123$12, 0);
        }
    }
    
    /**
     * Gets the "n" element
     */
    public float getN()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(N$14, 0);
            if (target == null)
            {
                // Missing n reads as 0.0f, the same default as the other seven elements.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "n" element
     */
    public PositiveFloat xgetN()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(N$14, 0);
            // Returns null for a missing n.
            return target;
        }
    }
    
    /**
     * True if has "n" element
     */
    public boolean isSetN()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when the store holds at least one n element.
            return get_store().count_elements(N$14) != 0;
        }
    }
    
    /**
     * Sets the "n" element
     */
    public void setN(float n)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(N$14, 0);
            if (target == null)
            {
                // Adds n only when none is found at index 0. For example, setN(5.0f) followed by
                // setN(6.0f) leaves a single n whose value is 6.0f.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(N$14);
            }
            target.setFloatValue(n);
        }
    }
    
    /**
     * Sets (as xml) the "n" element
     */
    public void xsetN(PositiveFloat n)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PositiveFloat target = null;
            target = (PositiveFloat)get_store().find_element_user(N$14, 0);
            if (target == null)
            {
                target = (PositiveFloat)get_store().add_element_user(N$14);
            }
            // Writes the value of the given PositiveFloat into the first n.
            target.set(n);
        }
    }
    
    /**
     * Unsets the "n" element
     */
    public void unsetN()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first n; after this, getN gives 0.0f unless another n element was
            // present.
            get_store().remove_element(N$14, 0);
        }
    }
}
