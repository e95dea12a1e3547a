/*
 * Lets a document with one "assignedtemplates" root element be read and edited, while the nested
 * AssignedtemplatesImpl manages the repeated "assignedtemplate" children inside that root. Every
 * accessor locks monitor() and checks that the object is still attached to its store. It then
 * finds, adds, inserts or removes child elements by qualified name and position. Both names use
 * the same namespace URI, so an element with the same local name in another namespace or in none
 * is not matched. Setters copy the argument's value into the stored element through set().
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a subtype of xml document.
 */
public class AssignedtemplatesDocumentImpl extends XmlComplexContentImpl
        implements AssignedtemplatesDocument {
    /**
     * Qualified name of the root element; lookups must match both the namespace URI and the local
     * part.
     */
    private static final QName ASSIGNEDTEMPLATES = new QName(
            "http://pasw.telranix.de/genericmodbus/xml", "assignedtemplates");

    public AssignedtemplatesDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "assignedtemplates" element
     */
    public Assignedtemplates getAssignedtemplates() {
        // Holding monitor() keeps the lookup from interleaving with edits made by other accessors
        // that lock the same monitor.
        synchronized (monitor()) {
            // Fails before any lookup if this object has been detached from its store.
            check_orphaned();

            // Index 0 selects the first root element; if addNewAssignedtemplates was called more
            // than once, only the first is visible here.
            Assignedtemplates target = (Assignedtemplates) get_store()
                    .find_element_user(ASSIGNEDTEMPLATES, 0);

            // A missing root gives null rather than an exception, so callers must check the result
            // before using it.
            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "assignedtemplates" element
     */
    public void setAssignedtemplates(Assignedtemplates assignedtemplates) {
        synchronized (monitor()) {
            check_orphaned();

            // Reuses the first existing element, so repeated calls overwrite it instead of adding
            // siblings.
            Assignedtemplates target = (Assignedtemplates) get_store()
                    .find_element_user(ASSIGNEDTEMPLATES, 0);

            // An element is appended only when none exists, so the copy below always has a target.
            if (target == null) {
                target = (Assignedtemplates) get_store()
                                                 .add_element_user(ASSIGNEDTEMPLATES);
            }

            // Copies the argument's value into the stored element rather than storing the argument
            // object itself.
            target.set(assignedtemplates);
        }
    }

    /**
     * Appends and returns a new empty "assignedtemplates" element
     */
    public Assignedtemplates addNewAssignedtemplates() {
        synchronized (monitor()) {
            check_orphaned();

            Assignedtemplates target = null;
            // Appends even when a root already exists; after two calls there are two elements, and
            // getAssignedtemplates returns only the first.
            target = (Assignedtemplates) get_store().add_element_user(ASSIGNEDTEMPLATES);

            return target;
        }
    }

    /**
     * An XML assignedtemplates element.
     *
     * This is a complex type.
     */
    public static class AssignedtemplatesImpl extends XmlComplexContentImpl
            implements Assignedtemplates {
        /**
         * Name of each repeated child; the positions used by the methods below count only children
         * with this name.
         */
        private static final QName ASSIGNEDTEMPLATE = new QName(
                "http://pasw.telranix.de/genericmodbus/xml", "assignedtemplate");

        public AssignedtemplatesImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Gets array of all "assignedtemplate" elements
         */
        public Xmlassignedtemplate[] getAssignedtemplateArray() {
            synchronized (monitor()) {
                check_orphaned();

                // The store fills the list in document order. The typed array is sized to the
                // current count, which is zero when there are no children, and it does not change
                // when children are added or removed later.
                List targetList = new ArrayList();
                get_store().find_all_element_users(ASSIGNEDTEMPLATE, targetList);

                Xmlassignedtemplate[] result = new Xmlassignedtemplate[targetList.size()];
                targetList.toArray(result);

                return result;
            }
        }

        /**
         * Gets ith "assignedtemplate" element
         */
        public Xmlassignedtemplate getAssignedtemplateArray(int i) {
            synchronized (monitor()) {
                check_orphaned();

                // With two children, i = 2 finds nothing and returns null, which the check below
                // turns into IndexOutOfBoundsException.
                Xmlassignedtemplate target = (Xmlassignedtemplate) get_store()
                        .find_element_user(ASSIGNEDTEMPLATE, i);

                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }

                return target;
            }
        }

        /**
         * Returns number of "assignedtemplate" element
         */
        public int sizeOfAssignedtemplateArray() {
            synchronized (monitor()) {
                check_orphaned();

                return get_store().count_elements(ASSIGNEDTEMPLATE);
            }
        }

        /**
         * Sets array of all "assignedtemplate" element
         */
        public void setAssignedtemplateArray(Xmlassignedtemplate[] assignedtemplateArray) {
            synchronized (monitor()) {
                check_orphaned();
                // Replaces the whole sequence of "assignedtemplate" children with the contents of
                // the given array.
                arraySetterHelper(assignedtemplateArray, ASSIGNEDTEMPLATE);
            }
        }

        /**
         * Sets ith "assignedtemplate" element
         */
        public void setAssignedtemplateArray(int i, Xmlassignedtemplate assignedtemplate) {
            synchronized (monitor()) {
                check_orphaned();

                // Only an existing position can be overwritten; this setter never extends the
                // list, so appending needs addNewAssignedtemplate.
                Xmlassignedtemplate target = (Xmlassignedtemplate) get_store()
                        .find_element_user(ASSIGNEDTEMPLATE, i);

                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }

                target.set(assignedtemplate);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "assignedtemplate" element
         */
        public Xmlassignedtemplate insertNewAssignedtemplate(int i) {
            synchronized (monitor()) {
                check_orphaned();

                Xmlassignedtemplate target = null;
                // The new empty element takes position i and the later elements move up; with
                // three children, inserting at 1 turns the old index 1 into index 2.
                target = (Xmlassignedtemplate) get_store().insert_element_user(ASSIGNEDTEMPLATE, i);

                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "assignedtemplate" element
         */
        public Xmlassignedtemplate addNewAssignedtemplate() {
            synchronized (monitor()) {
                check_orphaned();

                Xmlassignedtemplate target = null;
                // Appends after the last child, so the new element's index equals the count before
                // the call.
                target = (Xmlassignedtemplate) get_store().add_element_user(ASSIGNEDTEMPLATE);

                return target;
            }
        }

        /**
         * Removes the ith "assignedtemplate" element
         */
        public void removeAssignedtemplate(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later children shift down by one, so removing several children by index is
                // simplest done from the highest index downwards.
                get_store().remove_element(ASSIGNEDTEMPLATE, i);
            }
        }
    }
}
