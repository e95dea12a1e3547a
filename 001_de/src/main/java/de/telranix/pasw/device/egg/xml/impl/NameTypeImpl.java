/*
 * Implements NameType with the same structure as DescriptionTypeImpl: a string holder whose
 * element text is the value and whose optional "lang" attribute lives in the backing XML store.
 * Each accessor takes the object's monitor and checks the object is still attached before touching
 * the store. getLang and xgetLang return null when the attribute is missing, and the setters add
 * it on demand.
 */
package de.telranix.pasw.device.egg.xml.impl;

import de.telranix.pasw.device.egg.xml.NameType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class NameTypeImpl extends JavaStringHolderEx implements NameType {

    private static final long serialVersionUID = 1L;
    /**
     * Unqualified attribute name, with an empty namespace URI, used for every lookup, add and
     * remove.
     */
    private static final QName LANG_ATTR = new QName("", "lang");

    /**
     * Fixes the holder flag to true; subclasses can use the protected constructor to pass another
     * value.
     */
    public NameTypeImpl(SchemaType sType) {
        super(sType, true);
    }
    
    protected NameTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
    
    /**
     * Gets the "lang" attribute
     */
    @Override
    public String getLang() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The lookup is done while holding the monitor, so a concurrent unsetLang cannot
            // interleave between the find and the read.
            target = (SimpleValue)get_store().find_attribute_user(LANG_ATTR);
            if (target == null) {
                // Missing attribute: null is returned, which differs from an attribute whose value
                // is "".
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "lang" attribute
     */
    @Override
    public XmlString xgetLang() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(LANG_ATTR);
            // The caller receives the store's own attribute object, so changes made to it show up
            // in the document.
            return target;
        }
    }
    
    /**
     * True if has "lang" attribute
     */
    @Override
    public boolean isSetLang() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(LANG_ATTR) != null;
        }
    }
    
    /**
     * Sets the "lang" attribute
     */
    @Override
    public void setLang(String lang) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(LANG_ATTR);
            if (target == null) {
                // Adds the attribute only when find_attribute_user found none, keeping a single
                // "lang" on the element.
                target = (SimpleValue)get_store().add_attribute_user(LANG_ATTR);
            }
            target.setStringValue(lang);
        }
    }
    
    /**
     * Sets (as xml) the "lang" attribute
     */
    @Override
    public void xsetLang(XmlString lang) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(LANG_ATTR);
            if (target == null) {
                target = (XmlString)get_store().add_attribute_user(LANG_ATTR);
            }
            // set copies the value from the argument into the stored attribute object.
            target.set(lang);
        }
    }
    
    /**
     * Unsets the "lang" attribute
     */
    @Override
    public void unsetLang() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, find_attribute_user returns null, so isSetLang reports false.
            get_store().remove_attribute(LANG_ATTR);
        }
    }
}
