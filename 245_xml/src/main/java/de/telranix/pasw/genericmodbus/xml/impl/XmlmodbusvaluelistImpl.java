/*
 * Represents a modbusvaluelist node whose text content is a string managed by the
 * JavaStringHolderEx superclass, plus an optional unqualified version attribute in the same
 * XMLBeans store. The version accessors follow the same steps throughout: take the store monitor,
 * check that the object is still attached, then find, create or remove the attribute by its QName.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML modbusvaluelist.
 *
 * A string-valued type with a "version" attribute.
 */
public class XmlmodbusvaluelistImpl extends JavaStringHolderEx implements Xmlmodbusvaluelist {

    /**
     * Passes true on to the string-holder superclass; the protected constructor lets subclasses
     * choose that flag themselves.
     */
    public XmlmodbusvaluelistImpl(SchemaType sType) {
        super(sType, true);
    }

    protected XmlmodbusvaluelistImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * The empty namespace makes version an unqualified attribute of this element.
     */
    private static final QName VERSION$0 = new QName("", "version");

    /**
     * Gets the "version" attribute
     */
    @Override
    public int getVersion() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(VERSION$0);
            if (target == null) {
                // A missing attribute reads as 0, which cannot be told from an explicit 0 unless
                // isSetVersion is checked.
                return 0;
            }
            return target.getIntValue();
        }
    }

    /**
     * Gets (as xml) the "version" attribute
     */
    @Override
    public XmlInt xgetVersion() {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(VERSION$0);
            return target;
        }
    }

    /**
     * True if has "version" attribute
     */
    @Override
    public boolean isSetVersion() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(VERSION$0) != null;
        }
    }

    /**
     * Sets the "version" attribute
     */
    @Override
    public void setVersion(int version) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(VERSION$0);
            if (target == null) {
                // Adds the attribute only when it is absent, so repeated calls overwrite one value
                // instead of duplicating it.
                target = (SimpleValue) get_store().add_attribute_user(VERSION$0);
            }
            target.setIntValue(version);
        }
    }

    /**
     * Sets (as xml) the "version" attribute
     */
    @Override
    public void xsetVersion(XmlInt version) {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(VERSION$0);
            if (target == null) {
                target = (XmlInt) get_store().add_attribute_user(VERSION$0);
            }
            target.set(version);
        }
    }

    /**
     * Unsets the "version" attribute
     */
    @Override
    public void unsetVersion() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the attribute; the element's string content is left unchanged.
            get_store().remove_attribute(VERSION$0);
        }
    }
}
