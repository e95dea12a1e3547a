/*
 * Represents a parameter as a string-valued XML node that also carries a name attribute with no
 * namespace. The inherited string holder supplies the text content, while the methods here read
 * and write only the attribute through the store. Each method does so under the shared monitor
 * lock, after checking that the node is still attached. A missing attribute reads as null and is
 * created on the first set.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.ParameterType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML parameterType.
 *
 * This is a complex type.
 */
public class ParameterTypeImpl extends JavaStringHolderEx implements ParameterType
{
    public ParameterTypeImpl(SchemaType sType)
    {
        // Passes true as the inherited holder's complex-type flag, so this node can hold
        // attributes alongside its text.
        super(sType, true);
    }
    
    protected ParameterTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
    /**
     * Uses an empty namespace URI, so only a name attribute written without a prefix is found.
     */
    private static final QName NAME$0 = new QName("", "name");
    
    /**
     * Gets the "name" attribute
     */
    public String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null)
            {
                // A missing name reads as null, so callers can tell an unnamed parameter from one
                // with an empty name.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            // Returns the live attribute node, or null when absent; edits through it change the
            // document.
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            // Find-or-add keeps at most one name attribute; later calls overwrite its value.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(NAME$0);
            }
            // Copies the argument's value into the attribute node; the argument itself stays
            // detached.
            target.set(name);
        }
    }
}
