/*
 * Extends ValueTypeImpl with three unqualified attributes for harmonic values: unit as a string of
 * the PhyUnitType schema type, mode as a ValueModeType enumeration and ord as an int of the nested
 * Ord type. Every accessor works under the store's monitor after check_orphaned: getters fall back
 * to null or 0 when the attribute is absent, xget forms return the stored schema object or null,
 * and setters create the attribute only when missing before writing into it. OrdImpl is the
 * int-holder class implementing Ord.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

/**
 * An XML complex type extending ValueType with the attributes "unit", "mode" and "ord".
 */
public class HarmonicValueTypeImpl extends ValueTypeImpl implements HarmonicValueType
{
    private static final long serialVersionUID = 1L;
    
    public HarmonicValueTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace URI means these names match only unprefixed attributes.
     */
    private static final QName UNIT = new QName("", "unit");
    private static final QName MODE = new QName("", "mode");
    private static final QName ORD = new QName("", "ord");
    
    
    /**
     * Gets the "unit" attribute
     */
    public String getUnit()
    {
        // Lock first, then check_orphaned, as in the other accessors, so a detached value fails
        // before any store lookup.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(UNIT);
            if (target == null)
            {
                return null;
            }
            // getStringValue returns the attribute text as a plain String; xgetUnit is needed to
            // get the PhyUnitType object.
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
            target = (PhyUnitType)get_store().find_attribute_user(UNIT);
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(UNIT);
            if (target == null)
            {
                // Created only when missing, so repeated setUnit calls replace the text of one
                // attribute.
                target = (SimpleValue)get_store().add_attribute_user(UNIT);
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
            // Same find-or-create step as setUnit; set copies the content of the given PhyUnitType
            // into this element's attribute.
            target = (PhyUnitType)get_store().find_attribute_user(UNIT);
            if (target == null)
            {
                target = (PhyUnitType)get_store().add_attribute_user(UNIT);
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MODE);
            if (target == null)
            {
                return null;
            }
            // An absent mode reads as null; the cast relies on the stored attribute being of
            // ValueModeType.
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
            target = (ValueModeType)get_store().find_attribute_user(MODE);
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MODE);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(MODE);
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
            target = (ValueModeType)get_store().find_attribute_user(MODE);
            if (target == null)
            {
                // set copies the given mode's value into this element's own attribute rather than
                // attaching the argument.
                target = (ValueModeType)get_store().add_attribute_user(MODE);
            }
            target.set(mode);
        }
    }
    
    /**
     * Gets the "ord" attribute
     */
    public int getOrd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ORD);
            if (target == null)
            {
                // An absent ord reads as 0, the same as ord="0"; only xgetOrd, which gives null,
                // shows the difference.
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "ord" attribute
     */
    public Ord xgetOrd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Ord target = null;
            // The stored attribute is cast to the nested Ord type rather than a plain XmlInt.
            target = (Ord)get_store().find_attribute_user(ORD);
            return target;
        }
    }
    
    /**
     * Sets the "ord" attribute
     */
    public void setOrd(int ord)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ORD);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ORD);
            }
            // setIntValue writes the Java int, for example 3, as the attribute text "3".
            target.setIntValue(ord);
        }
    }
    
    /**
     * Sets (as xml) the "ord" attribute
     */
    public void xsetOrd(Ord ord)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Ord target = null;
            target = (Ord)get_store().find_attribute_user(ORD);
            if (target == null)
            {
                target = (Ord)get_store().add_attribute_user(ORD);
            }
            target.set(ord);
        }
    }
    /**
     * An XML int-based simple type for the "ord" attribute.
     */
    public static class OrdImpl extends JavaIntHolderEx implements Ord
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * OrdImpl keeps the ord value in the XMLBeans int holder; this constructor passes false as
         * the holder's flag and the protected one lets subclasses choose it.
         */
        public OrdImpl(SchemaType sType)
        {
            super(sType, false);
        }
        
        protected OrdImpl(SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
