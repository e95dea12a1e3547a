/*
 * Backs DescriptionType with the XmlBeans value store. The base class holds the string content,
 * and the lang attribute is found, added, overwritten or removed directly in the store. Every
 * accessor first takes the document monitor and then checks that the object is still attached, so
 * reads and writes on one document run one at a time.
 */
package de.telranix.pasw.device.core.config.ext.api.egg.xml.impl;

import de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

/**
 * An XML DescriptionType(@http://pasw.telranix.de/device/core/config/ext/api/egg/xml).
 *
 * This is a complex type with simple content: string content plus the optional lang
 * attribute.
 */
public class DescriptionTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements DescriptionType
{
    private static final long serialVersionUID = 1L;

    public DescriptionTypeImpl(SchemaType sType) {
        // The public constructor fixes the base-class flag to true, while the protected one lets
        // subclasses pass their own value.
        super(sType, true);
    }

    protected DescriptionTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * The namespace URI is empty, so only an unqualified lang attribute matches, not one in the
     * XML namespace.
     */
    private static final QName LANG = new QName("", "lang");

    /**
     * Gets the "lang" attribute; null when absent.
     */
    @Override
    public String getLang() {
        synchronized (monitor()) {
            // This check runs before the store is touched, so a value removed from its document
            // fails here instead of working on a detached store.
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(LANG);
            if (target == null) {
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
            return (XmlString) get_store().find_attribute_user(LANG);
        }
    }

    /**
     * True if has "lang" attribute
     */
    @Override
    public boolean isSetLang() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(LANG) != null;
        }
    }

    /**
     * Sets the "lang" attribute
     */
    @Override
    public void setLang(String lang) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(LANG);
            // A missing attribute is created first, so setLang both adds the attribute the first
            // time and replaces it after that.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(LANG);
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
            XmlString target = (XmlString) get_store().find_attribute_user(LANG);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(LANG);
            }
            // set copies the content of the given value into the attribute held in the store.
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
            get_store().remove_attribute(LANG);
        }
    }
}
