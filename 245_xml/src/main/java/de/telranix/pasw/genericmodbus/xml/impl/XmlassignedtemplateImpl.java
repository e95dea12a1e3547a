/*
 * Reads and writes one "assignedtemplate" entry: a "devid" integer element and a "templatename"
 * string element, both in the shared namespace, plus an optional unqualified "version" integer
 * attribute. Each field has a plain getter and setter that convert to and from Java values, and an
 * x-prefixed pair that works with the typed XML value objects. Getters never create anything.
 * Plain getters return 0 or null when the field is missing. Setters create the element or
 * attribute on first use, then write into it. Only version can be tested for presence and removed.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML assignedtemplate element.
 *
 * This is a complex type.
 */
public class XmlassignedtemplateImpl extends XmlComplexContentImpl
        implements Xmlassignedtemplate {
    private static final QName DEVID = new QName(
            "http://pasw.telranix.de/genericmodbus/xml", "devid");
    private static final QName TEMPLATENAME = new QName(
            "http://pasw.telranix.de/genericmodbus/xml", "templatename");
    /**
     * The empty namespace URI means only an unprefixed version attribute matches.
     */
    private static final QName VERSION = new QName("", "version");

    public XmlassignedtemplateImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "devid" element
     */
    public int getDevid() {
        synchronized (monitor()) {
            check_orphaned();

            // A missing devid reads as 0, the same as a stored 0; xgetDevid returns null in that
            // case and can tell the two apart.
            SimpleValue target = (SimpleValue) get_store().find_element_user(DEVID, 0);

            if (target == null) {
                return 0;
            } else {
                return target.getIntValue();
            }
        }
    }

    /**
     * Gets (as xml) the "devid" element
     */
    public XmlInt xgetDevid() {
        synchronized (monitor()) {
            check_orphaned();

            XmlInt target = null;
            // Returns the stored XmlInt itself, or null when devid is absent; no element is
            // created.
            target = (XmlInt) get_store().find_element_user(DEVID, 0);

            return target;
        }
    }

    /**
     * Sets the "devid" element
     */
    public void setDevid(int devid) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = (SimpleValue) get_store().find_element_user(DEVID, 0);

            // Creating the element on the first set means later gets read the stored value instead
            // of the 0 default.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(DEVID);
            }

            target.setIntValue(devid);
        }
    }

    /**
     * Sets (as xml) the "devid" element
     */
    public void xsetDevid(XmlInt devid) {
        synchronized (monitor()) {
            check_orphaned();

            XmlInt target = null;
            target = (XmlInt) get_store().find_element_user(DEVID, 0);

            if (target == null) {
                target = (XmlInt) get_store().add_element_user(DEVID);
            }

            // Copies the given XmlInt's value into the stored element.
            target.set(devid);
        }
    }

    /**
     * Gets the "templatename" element
     */
    public String getTemplatename() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = (SimpleValue) get_store()
                    .find_element_user(TEMPLATENAME, 0);

            // A missing templatename gives null, unlike devid, which falls back to 0.
            if (target == null) {
                return null;
            } else {
                return target.getStringValue();
            }
        }
    }

    /**
     * Gets (as xml) the "templatename" element
     */
    public XmlString xgetTemplatename() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            target = (XmlString) get_store().find_element_user(TEMPLATENAME, 0);

            return target;
        }
    }

    /**
     * Sets the "templatename" element
     */
    public void setTemplatename(String templatename) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = (SimpleValue) get_store()
                    .find_element_user(TEMPLATENAME, 0);

            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(TEMPLATENAME);
            }

            // Stores the text as the element's string value, replacing any earlier text.
            target.setStringValue(templatename);
        }
    }

    /**
     * Sets (as xml) the "templatename" element
     */
    public void xsetTemplatename(XmlString templatename) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            target = (XmlString) get_store().find_element_user(TEMPLATENAME, 0);

            if (target == null) {
                target = (XmlString) get_store().add_element_user(TEMPLATENAME);
            }

            target.set(templatename);
        }
    }

    /**
     * Gets the "version" attribute
     */
    public int getVersion() {
        synchronized (monitor()) {
            check_orphaned();

            // Attributes are found by name alone, with no index, because an element holds at most
            // one attribute of a given name.
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(VERSION);

            // As with devid, an absent attribute reads as 0; isSetVersion distinguishes absence
            // from a stored 0.
            if (target == null) {
                return 0;
            } else {
                return target.getIntValue();
            }
        }
    }

    /**
     * Gets (as xml) the "version" attribute
     */
    public XmlInt xgetVersion() {
        synchronized (monitor()) {
            check_orphaned();

            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(VERSION);

            return target;
        }
    }

    /**
     * True if has "version" attribute
     */
    public boolean isSetVersion() {
        synchronized (monitor()) {
            check_orphaned();

            // Presence is tested directly on the store, so a stored value of 0 still counts as
            // set.
            return get_store().find_attribute_user(VERSION) != null;
        }
    }

    /**
     * Sets the "version" attribute
     */
    public void setVersion(int version) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = (SimpleValue) get_store().find_attribute_user(VERSION);

            if (target == null) {
                // Adds the attribute only when it is missing, so the element never carries two
                // version attributes.
                target = (SimpleValue) get_store().add_attribute_user(VERSION);
            }

            target.setIntValue(version);
        }
    }

    /**
     * Sets (as xml) the "version" attribute
     */
    public void xsetVersion(XmlInt version) {
        synchronized (monitor()) {
            check_orphaned();

            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(VERSION);

            if (target == null) {
                target = (XmlInt) get_store().add_attribute_user(VERSION);
            }

            target.set(version);
        }
    }

    /**
     * Unsets the "version" attribute
     */
    public void unsetVersion() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getVersion returns 0, xgetVersion returns null and isSetVersion
            // returns false.
            get_store().remove_attribute(VERSION);
        }
    }
}
