/*
 * Implements DescriptionType as a string holder whose value is the element text and whose optional
 * "lang" attribute is read and written through the backing XML store. Every accessor locks the
 * object's monitor, checks that the object is still attached, and then finds, adds or removes the
 * attribute by its unqualified name. Setters create the attribute on first use, so calling setLang
 * on an element without one adds it.
 */
package de.telranix.pasw.device.egg.xml.impl;

import de.telranix.pasw.device.egg.xml.DescriptionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class DescriptionTypeImpl extends JavaStringHolderEx implements DescriptionType {

    private static final long serialVersionUID = 1L;
    /**
     * Empty namespace URI: the attribute is matched as a plain, unprefixed "lang".
     */
    private static final QName LANG_ATTR = new QName("", "lang");

    /**
     * The public constructor always passes true as the holder flag; the protected one lets a
     * subclass choose the flag.
     */
    public DescriptionTypeImpl(SchemaType sType) {
        super(sType, true);
    }
    
    protected DescriptionTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
    
    /**
     * Gets the "lang" attribute
     */
    @Override
    public String getLang() {
        synchronized (monitor()) {
            // Done inside the monitor so that the attachment check and the store lookup act on the
            // same state.
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(LANG_ATTR);
            if (target == null) {
                // An absent attribute yields null, not an empty string, so callers can tell
                // missing apart from empty.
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
            // Returns the live attribute object rather than a copy of its text, or null when the
            // attribute is absent.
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
                // On first set the attribute is added to the store; later calls reuse the existing
                // one, so the element never holds more than one "lang".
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
            // Copies the value of the given XmlString into the stored attribute; the argument
            // itself is not attached to this element.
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
            // Removes the attribute; afterwards isSetLang is false and getLang returns null.
            get_store().remove_attribute(LANG_ATTR);
        }
    }
}
