/*
 * Adds two attributes, unit and mode, to the measurement elements inherited from ValueTypeImpl,
 * and reads and writes them directly in the XMLBeans store behind this object. Each attribute has
 * a plain accessor pair that works on a Java String or enum value. It also has an xget/xset pair
 * that works on the schema types PhyUnitType and ValueModeType. Every accessor takes the monitor()
 * lock and calls check_orphaned() before it touches get_store(). Each setter looks the attribute
 * up first and creates it only when it is missing.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType;
import de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * This is a complex type.
 */
public class StandardValueTypeImpl extends ValueTypeImpl implements StandardValueType
{
    private static final long serialVersionUID = 1l;
    
    public StandardValueTypeImpl(SchemaType sType)
    {
        // Passes the schema type up to ValueTypeImpl. This class has no instance fields, so unit
        // and mode exist only in the store.
        super(sType);
    }
    
    /**
     * Both attribute names are built with an empty namespace URI. The element names in
     * ValueTypeImpl carry the schema namespace, so the two groups of constants are not
     * interchangeable in lookups.
     */
    private static final QName UNIT$0 = new QName("", "unit");
    private static final QName MODE$2 = new QName("", "mode");
    
    
    /**
     * Gets the "unit" attribute
     */
    public String getUnit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(UNIT$0);
            // A missing unit attribute yields null rather than a default. The float getters
            // inherited from ValueTypeImpl yield 0.0f instead.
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
            target = (PhyUnitType)get_store().find_attribute_user(UNIT$0);
            // Returns null when unit is absent, otherwise the typed node found in the store.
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
            // Creating the attribute only after the lookup failed keeps a single unit attribute.
            // For example, a second setUnit call finds the attribute made by the first call and
            // only replaces its text.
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
            // Writes the value of the given PhyUnitType into the attribute found or created above.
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
            // getEnumValue returns the library's string-enum base type. The cast relies on the
            // mode attribute's schema type being ValueModeType; an absent attribute already
            // returned null above.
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
                // Same find-then-add order as setUnit, so repeated calls reuse one mode attribute.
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
                // xsetMode and setMode look up the same MODE$2 name, so whichever of them runs
                // last determines the stored mode.
                target = (ValueModeType)get_store().add_attribute_user(MODE$2);
            }
            target.set(mode);
        }
    }
}
