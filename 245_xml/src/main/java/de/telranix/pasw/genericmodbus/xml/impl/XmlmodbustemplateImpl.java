/*
 * Backs the modbustemplate schema type with accessors that read and write an XMLBeans store
 * instead of Java fields. The store holds a repeating list of modbusvaluepackets child elements, a
 * single name child element and an optional unqualified version attribute. Each accessor takes the
 * store's monitor and calls check_orphaned so that a detached object fails instead of touching a
 * stale tree. It then finds, adds, inserts or removes the matching node by its QName. Indexed
 * accessors address packets by their position among siblings with the same QName, so inserting or
 * removing one shifts the index of every later packet. Plain getters convert node text to Java
 * values, while the x-prefixed methods hand out the schema-typed node itself.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XML Type modbustemplate. Java type:
 * de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate A complex type.
 */
public class XmlmodbustemplateImpl extends XmlComplexContentImpl implements Xmlmodbustemplate {

    /**
     * Called with the schema type for modbustemplate; the superclass binds it to the
     * complex-content store that every accessor below reads and writes.
     */
    public XmlmodbustemplateImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Packet and name children are qualified with the template namespace, so every lookup must use
     * these exact QNames; a different namespace or local name finds nothing.
     */
    private static final QName MODBUSVALUEPACKETS$0 = new QName("http://pasw.telranix.de/genericmodbus/xml",
            "modbusvaluepackets");

    private static final QName NAME$2 = new QName("http://pasw.telranix.de/genericmodbus/xml", "name");

    /**
     * The empty namespace makes version an unqualified attribute, unlike the namespace-qualified
     * child elements above.
     */
    private static final QName VERSION$4 = new QName("", "version");

    /**
     * Gets array of all "modbusvaluepackets" elements
     */
    @Override
    public Xmlmodbusvaluepacket[] getModbusvaluepacketsArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The store fills this list in the order the packet elements appear; the raw List
            // matches the untyped find_all_element_users signature.
            List targetList = new ArrayList();
            get_store().find_all_element_users(MODBUSVALUEPACKETS$0, targetList);
            // The array is new, but each entry is the live packet node, so changing an entry
            // changes the document.
            Xmlmodbusvaluepacket[] result = new Xmlmodbusvaluepacket[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "modbusvaluepackets" element
     */
    @Override
    public Xmlmodbusvaluepacket getModbusvaluepacketsArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            Xmlmodbusvaluepacket target = null;
            // find_element_user returns null when fewer than i+1 packets exist; with three
            // packets, i = 3 gives null and the exception below.
            target = (Xmlmodbusvaluepacket) get_store().find_element_user(MODBUSVALUEPACKETS$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "modbusvaluepackets" element
     */
    @Override
    public int sizeOfModbusvaluepacketsArray() {
        synchronized (monitor()) {
            check_orphaned();
            // This count is the exclusive upper bound for the indexed get, set and remove methods.
            return get_store().count_elements(MODBUSVALUEPACKETS$0);
        }
    }

    /**
     * Sets array of all "modbusvaluepackets" element
     */
    @Override
    public void setModbusvaluepacketsArray(Xmlmodbusvaluepacket[] modbusvaluepacketsArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The superclass helper makes the stored run of packet elements match the given array
            // in length and content.
            arraySetterHelper(modbusvaluepacketsArray, MODBUSVALUEPACKETS$0);
        }
    }

    /**
     * Sets ith "modbusvaluepackets" element
     */
    @Override
    public void setModbusvaluepacketsArray(int i, Xmlmodbusvaluepacket modbusvaluepackets) {
        synchronized (monitor()) {
            check_orphaned();
            Xmlmodbusvaluepacket target = null;
            // Unlike insertNewModbusvaluepackets, this never grows the list: an index at or past
            // the current size throws instead of appending.
            target = (Xmlmodbusvaluepacket) get_store().find_element_user(MODBUSVALUEPACKETS$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the given packet's content into the existing node rather than attaching
            // the argument object.
            target.set(modbusvaluepackets);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "modbusvaluepackets"
     * element
     */
    @Override
    public Xmlmodbusvaluepacket insertNewModbusvaluepackets(int i) {
        synchronized (monitor()) {
            check_orphaned();
            Xmlmodbusvaluepacket target = null;
            // Creates an empty packet at position i and pushes the former ith and all later
            // packets one place back; the caller fills in the returned live node.
            target = (Xmlmodbusvaluepacket) get_store().insert_element_user(MODBUSVALUEPACKETS$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "modbusvaluepackets"
     * element
     */
    @Override
    public Xmlmodbusvaluepacket addNewModbusvaluepackets() {
        synchronized (monitor()) {
            check_orphaned();
            Xmlmodbusvaluepacket target = null;
            // Appends after the last existing packet; the returned node is empty until the caller
            // fills it.
            target = (Xmlmodbusvaluepacket) get_store().add_element_user(MODBUSVALUEPACKETS$0);
            return target;
        }
    }

    /**
     * Removes the ith "modbusvaluepackets" element
     */
    @Override
    public void removeModbusvaluepackets(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later packets move down by one index, so removing while walking ascending indices
            // skips elements; walk from the end instead.
            get_store().remove_element(MODBUSVALUEPACKETS$0, i);
        }
    }

    /**
     * Gets the "name" element
     */
    @Override
    public java.lang.String getName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads only the first name element and returns null when there is none, rather than
            // an empty string.
            target = (SimpleValue) get_store().find_element_user(NAME$2, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" element
     */
    @Override
    public XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(NAME$2, 0);
            return target;
        }
    }

    /**
     * Sets the "name" element
     */
    @Override
    public void setName(java.lang.String name) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(NAME$2, 0);
            if (target == null) {
                // Creates the name element on first use, so calling setName on a template without
                // one adds it instead of failing.
                target = (SimpleValue) get_store().add_element_user(NAME$2);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" element
     */
    @Override
    public void xsetName(XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(NAME$2, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(NAME$2);
            }
            // set copies the given XmlString's value into the stored node instead of attaching the
            // argument itself.
            target.set(name);
        }
    }

    /**
     * Gets the "version" attribute
     */
    @Override
    public int getVersion() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The attribute is found by QName alone, since an XML element can carry at most one
            // attribute of a given name.
            target = (SimpleValue) get_store().find_attribute_user(VERSION$4);
            if (target == null) {
                // An absent attribute reads as 0, the same as an explicit version="0";
                // isSetVersion tells the two cases apart.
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
            target = (XmlInt) get_store().find_attribute_user(VERSION$4);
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
            return get_store().find_attribute_user(VERSION$4) != null;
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
            target = (SimpleValue) get_store().find_attribute_user(VERSION$4);
            if (target == null) {
                // The attribute is created on first write; afterwards isSetVersion returns true
                // until unsetVersion removes it.
                target = (SimpleValue) get_store().add_attribute_user(VERSION$4);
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
            target = (XmlInt) get_store().find_attribute_user(VERSION$4);
            if (target == null) {
                target = (XmlInt) get_store().add_attribute_user(VERSION$4);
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
            // After removal getVersion falls back to 0 and xgetVersion returns null.
            get_store().remove_attribute(VERSION$4);
        }
    }
}
