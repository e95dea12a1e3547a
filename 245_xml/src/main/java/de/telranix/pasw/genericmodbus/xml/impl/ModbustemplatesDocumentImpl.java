/*
 * Gives access to a document whose root is a single "modbustemplates" element, while the nested
 * ModbustemplatesImpl keeps that element's ordered list of "modbustemplate" children. Each method
 * locks monitor(), confirms that the object is still attached to its store, and then works on
 * child elements selected by qualified name and index. The root and the children share one
 * namespace URI. Setters copy values into stored elements through set(). Index-based reads and
 * writes throw when no element exists at the requested position.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a subtype of xml document.
 */
public class ModbustemplatesDocumentImpl extends XmlComplexContentImpl
        implements ModbustemplatesDocument {
    /**
     * Root element name; only an element with this exact namespace URI and local name is found.
     */
    private static final QName MODBUSTEMPLATES = new QName(
            "http://pasw.telranix.de/genericmodbus/xml", "modbustemplates");

    public ModbustemplatesDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "modbustemplates" element
     */
    public Modbustemplates getModbustemplates() {
        // The lock covers both the orphan check and the lookup, so no edit made under the same
        // monitor can fall between them.
        synchronized (monitor()) {
            check_orphaned();

            // Position 0 is the first matching element; any extra roots added through
            // addNewModbustemplates are ignored here.
            Modbustemplates target = (Modbustemplates) get_store()
                    .find_element_user(MODBUSTEMPLATES, 0);

            // An absent root is reported as null, not as a freshly created element.
            if (target == null) {
                return null;
            } else {
                return target;
            }
        }
    }

    /**
     * Sets the "modbustemplates" element
     */
    public void setModbustemplates(Modbustemplates modbustemplates) {
        synchronized (monitor()) {
            check_orphaned();

            // Looking up the existing element first means a second call replaces its value instead
            // of creating a duplicate.
            Modbustemplates target = (Modbustemplates) get_store()
                    .find_element_user(MODBUSTEMPLATES, 0);

            if (target == null) {
                // The element is created on demand, so calling this on an empty document still
                // succeeds.
                target = (Modbustemplates) get_store().add_element_user(MODBUSTEMPLATES);
            }

            // The argument's value is copied into the store's element; the argument object itself
            // is not placed in the tree.
            target.set(modbustemplates);
        }
    }

    /**
     * Appends and returns a new empty "modbustemplates" element
     */
    public Modbustemplates addNewModbustemplates() {
        synchronized (monitor()) {
            check_orphaned();

            Modbustemplates target = null;
            // Unlike the setter, this appends without checking for an existing root, so repeated
            // calls produce several root elements.
            target = (Modbustemplates) get_store().add_element_user(MODBUSTEMPLATES);

            return target;
        }
    }

    /**
     * An XML modbustemplates element.
     *
     * This is a complex type.
     */
    public static class ModbustemplatesImpl extends XmlComplexContentImpl
            implements Modbustemplates {
        /**
         * Local name of each list entry; every index used below is a position among these children
         * only.
         */
        private static final QName MODBUSTEMPLATE = new QName(
                "http://pasw.telranix.de/genericmodbus/xml", "modbustemplate");

        public ModbustemplatesImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Gets array of all "modbustemplate" elements
         */
        public Xmlmodbustemplate[] getModbustemplateArray() {
            synchronized (monitor()) {
                check_orphaned();

                // The store collects matching children in document order, and the array is sized
                // from that list, so an empty parent yields a zero-length array.
                List targetList = new ArrayList();
                get_store().find_all_element_users(MODBUSTEMPLATE, targetList);

                Xmlmodbustemplate[] result = new Xmlmodbustemplate[targetList.size()];
                targetList.toArray(result);

                return result;
            }
        }

        /**
         * Gets ith "modbustemplate" element
         */
        public Xmlmodbustemplate getModbustemplateArray(int i) {
            synchronized (monitor()) {
                check_orphaned();

                // A null result means there is no child at i; with one child, i = 1 lands here and
                // raises IndexOutOfBoundsException.
                Xmlmodbustemplate target = (Xmlmodbustemplate) get_store()
                        .find_element_user(MODBUSTEMPLATE, i);

                if (target == null) {
                    throw new IndexOutOfBoundsException();
                } else {
                    return target;
                }
            }
        }

        /**
         * Returns number of "modbustemplate" element
         */
        public int sizeOfModbustemplateArray() {
            synchronized (monitor()) {
                check_orphaned();

                return get_store().count_elements(MODBUSTEMPLATE);
            }
        }

        /**
         * Sets array of all "modbustemplate" element
         */
        public void setModbustemplateArray(Xmlmodbustemplate[] modbustemplateArray) {
            synchronized (monitor()) {
                check_orphaned();
                // Makes the child sequence match the given array, replacing any children that were
                // there before.
                arraySetterHelper(modbustemplateArray, MODBUSTEMPLATE);
            }
        }

        /**
         * Sets ith "modbustemplate" element
         */
        public void setModbustemplateArray(int i, Xmlmodbustemplate modbustemplate) {
            synchronized (monitor()) {
                check_orphaned();

                // Overwrites in place only; an index equal to the current count throws rather than
                // appending.
                Xmlmodbustemplate target = (Xmlmodbustemplate) get_store()
                        .find_element_user(MODBUSTEMPLATE, i);

                if (target == null) {
                    throw new IndexOutOfBoundsException();
                } else {
                    target.set(modbustemplate);
                }
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "modbustemplate" element
         */
        public Xmlmodbustemplate insertNewModbustemplate(int i) {
            synchronized (monitor()) {
                check_orphaned();

                Xmlmodbustemplate target = null;
                // Inserts at position i and pushes the existing entry at i and everything after it
                // one place later.
                target = (Xmlmodbustemplate) get_store().insert_element_user(MODBUSTEMPLATE, i);

                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "modbustemplate" element
         */
        public Xmlmodbustemplate addNewModbustemplate() {
            synchronized (monitor()) {
                check_orphaned();

                Xmlmodbustemplate target = null;
                // The new element becomes the last child, at the index equal to the previous
                // count.
                target = (Xmlmodbustemplate) get_store().add_element_user(MODBUSTEMPLATE);

                return target;
            }
        }

        /**
         * Removes the ith "modbustemplate" element
         */
        public void removeModbustemplate(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Entries after i move down one place, so an index held from before the call
                // points to a different child afterwards.
                get_store().remove_element(MODBUSTEMPLATE, i);
            }
        }
    }
}
