/*
 * Gives typed read and write access to three unqualified attributes, unit, mode and ord, on an
 * element whose other content is handled by the ValueTypeImpl superclass. Each attribute has a
 * plain getter and setter working on Java values (String, ValueModeType.Enum, BigDecimal) and an
 * x-prefixed pair working on the schema-typed XML object. Both pairs look up the same attribute in
 * the backing store, so a value written through one is read back through the other. Every accessor
 * locks the store's monitor and checks that this object is still attached before touching the
 * store. The nested OrdImpl is a decimal holder implementing the Ord type of the ord attribute.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML interHarmValueType.
 *
 * This is a complex type.
 */
public class InterHarmValueTypeImpl extends ValueTypeImpl implements InterHarmValueType
{
    private static final long serialVersionUID = 1L;
    
    public InterHarmValueTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Attribute names use the empty namespace URI, so they match attributes written without a
     * prefix; the plain and x-prefixed accessors of one attribute share the same constant and
     * hence the same stored node.
     */
    private static final QName UNIT$0 = new QName("", "unit");
    private static final QName MODE$2 = new QName("", "mode");
    private static final QName ORD$4 = new QName("", "ord");
    
    
    /**
     * Gets the "unit" attribute
     */
    public String getUnit()
    {
        // The monitor is the lock of the whole XML store, so accessors on any object of the same
        // document serialize here; check_orphaned then throws if this object has been detached
        // from its document, before any store call is made.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(UNIT$0);
            // A missing attribute yields null rather than an empty string, so callers can tell an
            // absent unit from a present but empty one.
            if (target == null)
            {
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
            // Returns the live store object, or null when the attribute is absent; changing the
            // returned object changes the document directly.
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
            // The attribute is created on first use, so the setter works whether or not it already
            // exists and never produces a second unit attribute.
            if (target == null)
            {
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
            // XmlObject.set copies the argument's value into the stored attribute; the passed
            // object itself is not attached, so later changes to it do not reach this document.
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
            // The stored enumeration value comes back as a StringEnumAbstractBase and is cast to
            // the ValueModeType.Enum subtype declared by the interface.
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
            target.set(mode);
        }
    }
    
    /**
     * Gets the "ord" attribute
     */
    public java.math.BigDecimal getOrd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ORD$4);
            if (target == null)
            {
                return null;
            }
            // The attribute text is returned as an exact BigDecimal, so a value such as 2.5 keeps
            // its decimal digits instead of passing through a binary double.
            return target.getBigDecimalValue();
        }
    }
    
    /**
     * Gets (as xml) the "ord" attribute
     */
    public InterHarmValueType.Ord xgetOrd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType.Ord target = null;
            target = (InterHarmValueType.Ord)get_store().find_attribute_user(ORD$4);
            return target;
        }
    }
    
    /**
     * Sets the "ord" attribute
     */
    public void setOrd(java.math.BigDecimal ord)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ORD$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ORD$4);
            }
            target.setBigDecimalValue(ord);
        }
    }
    
    /**
     * Sets (as xml) the "ord" attribute
     */
    public void xsetOrd(InterHarmValueType.Ord ord)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType.Ord target = null;
            target = (InterHarmValueType.Ord)get_store().find_attribute_user(ORD$4);
            if (target == null)
            {
                target = (InterHarmValueType.Ord)get_store().add_attribute_user(ORD$4);
            }
            target.set(ord);
        }
    }
    /**
     * An XML ord(@).
     *
     * This is a atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType$Ord.
     */
    public static class OrdImpl extends org.apache.xmlbeans.impl.values.JavaDecimalHolderEx implements InterHarmValueType.Ord
    {
        private static final long serialVersionUID = 1L;
        
        public OrdImpl(SchemaType sType)
        {
            // The false flag is passed to the decimal holder's two-argument constructor; the
            // protected constructor lets subclasses choose that flag themselves.
            super(sType, false);
        }
        
        protected OrdImpl(SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
