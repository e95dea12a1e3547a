/*
 * Adds three unqualified attributes, unit, mode and freq, to the content handled by the
 * ValueTypeImpl superclass. Unit and mode work as in InterHarmValueTypeImpl: a plain pair on Java
 * values and an x-prefixed pair on the schema-typed XML object, both addressing the same stored
 * attribute. Freq is an unsigned int read and written as a Java long. Unlike the other plain
 * getters, its getter returns 0 rather than null when the attribute is absent. Every accessor
 * holds the store's monitor and first checks that this object is still attached.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType;
import de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlUnsignedInt;

/**
 * An XML spectralValueType.
 *
 * This is a complex type.
 */
public class SpectralValueTypeImpl extends ValueTypeImpl implements SpectralValueType
{
    private static final long serialVersionUID = 1L;
    
    public SpectralValueTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Empty namespace URI: these names match attributes without a prefix, and each constant is
     * shared by the plain and x-prefixed accessors of its attribute.
     */
    private static final QName UNIT$0 = new QName("", "unit");
    private static final QName MODE$2 = new QName("", "mode");
    private static final QName FREQ$4 = new QName("", "freq");
    
    
    /**
     * Gets the "unit" attribute
     */
    public String getUnit()
    {
        // Locking the store-wide monitor keeps concurrent readers and writers of the same document
        // from interleaving; check_orphaned stops use of an object already removed from its
        // document.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(UNIT$0);
            if (target == null)
            {
                // An absent unit gives null, distinct from an empty unit string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "unit" attribute
     */
    public PhyUnitType xgetUnit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PhyUnitType target = null;
            target = (PhyUnitType)get_store().find_attribute_user(UNIT$0);
            return target;
        }
    }
    
    /**
     * Sets the "unit" attribute
     */
    public void setUnit(String unit)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(UNIT$0);
            if (target == null)
            {
                // The attribute is added on first set and reused afterwards, so this setter never
                // creates a second unit attribute.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(UNIT$0);
            }
            target.setStringValue(unit);
        }
    }
    
    /**
     * Sets (as xml) the "unit" attribute
     */
    public void xsetUnit(PhyUnitType unit)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PhyUnitType target = null;
            target = (PhyUnitType)get_store().find_attribute_user(UNIT$0);
            if (target == null)
            {
                target = (PhyUnitType)get_store().add_attribute_user(UNIT$0);
            }
            target.set(unit);
        }
    }
    
    /**
     * Gets the "mode" attribute
     */
    public ValueModeType.Enum getMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MODE$2);
            if (target == null)
            {
                return null;
            }
            // The enumeration value read from the attribute is cast to ValueModeType.Enum; an
            // absent attribute has already returned null above.
            return (ValueModeType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "mode" attribute
     */
    public ValueModeType xgetMode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueModeType target = null;
            target = (ValueModeType)get_store().find_attribute_user(MODE$2);
            return target;
        }
    }
    
    /**
     * Sets the "mode" attribute
     */
    public void setMode(ValueModeType.Enum mode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MODE$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MODE$2);
            }
            target.setEnumValue(mode);
        }
    }
    
    /**
     * Sets (as xml) the "mode" attribute
     */
    public void xsetMode(ValueModeType mode)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueModeType target = null;
            target = (ValueModeType)get_store().find_attribute_user(MODE$2);
            if (target == null)
            {
                target = (ValueModeType)get_store().add_attribute_user(MODE$2);
            }
            // Copies the given ValueModeType's value in; the caller's object stays separate from
            // this document.
            target.set(mode);
        }
    }
    
    /**
     * Gets the "freq" attribute
     */
    public long getFreq()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FREQ$4);
            if (target == null)
            {
                // An absent freq reads as 0, the same as an explicit freq of 0; use xgetFreq and
                // test for null to tell the two apart.
                return 0L;
            }
            // A long is used because an XML Schema unsignedInt ranges up to 4294967295, beyond the
            // range of a Java int.
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "freq" attribute
     */
    public XmlUnsignedInt xgetFreq()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            // Returns the live XmlUnsignedInt, or null when freq is absent; this is the only
            // accessor that reveals a missing freq.
            target = (XmlUnsignedInt)get_store().find_attribute_user(FREQ$4);
            return target;
        }
    }
    
    /**
     * Sets the "freq" attribute
     */
    public void setFreq(long freq)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FREQ$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(FREQ$4);
            }
            // Writes the long into the attribute, which was added just above if it was missing,
            // through the attribute's XmlUnsignedInt type.
            target.setLongValue(freq);
        }
    }
    
    /**
     * Sets (as xml) the "freq" attribute
     */
    public void xsetFreq(XmlUnsignedInt freq)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_attribute_user(FREQ$4);
            if (target == null)
            {
                target = (XmlUnsignedInt)get_store().add_attribute_user(FREQ$4);
            }
            // Copies the argument's value into the stored attribute; the argument itself is not
            // attached to this document.
            target.set(freq);
        }
    }
}
