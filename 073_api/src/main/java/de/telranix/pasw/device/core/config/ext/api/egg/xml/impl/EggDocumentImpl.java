/*
 * Gives a typed Java view of an XML document whose root is one egg element, turning each getter
 * and setter into lookups of child elements and attributes in the XMLBeans store behind each node.
 * EggDocumentImpl reaches the egg root. EggImpl handles internalname, the repeated name and
 * description lists, files, the repeated homepage list, jasic and the version attribute, and
 * FilesImpl, HomepageImpl and JasicImpl go one level deeper. Every accessor takes the lock from
 * monitor() and calls check_orphaned first, then finds children by qualified name and position, so
 * the store, not any Java field, holds the data. Single-valued setters reuse the first matching
 * child or append one, and each list view reads and writes through to the store on every call.
 */
package de.telranix.pasw.device.core.config.ext.api.egg.xml.impl;

import de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one egg element.
 */
public class EggDocumentImpl extends XmlComplexContentImpl implements EggDocument
{
    /**
     * Kept fixed so that serialized instances of this class stay readable while the class keeps
     * the same shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Hands the schema type to XmlComplexContentImpl, which keeps it as the type of this node.
     */
    public EggDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Children match on both the namespace URI and the local name, so an element named egg in any
     * other namespace is not found by the accessors below.
     */
    private static final QName EGG = new QName(
            "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "egg");
    
    @Override
    public EggDocument.Egg getEgg() {
        // Each store access runs under the lock returned by monitor(), so another thread using the
        // same lock cannot change the children between the lookup and the use of its result.
        synchronized (monitor()) {
            // Throws when this object is no longer attached to a store, so a detached wrapper
            // cannot read or write a document it no longer belongs to.
            check_orphaned();
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg target = null;
            // Index 0 picks the first egg child. When there is none the store gives null, and that
            // null goes back to the caller unchanged, so null means the root element is absent.
            target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) get_store()
                    .find_element_user(EGG, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the document's egg, creating the element on the first call; later calls overwrite the
     * same element instead of adding more.
     */
    @Override
    public void setEgg(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg egg) {
        synchronized (monitor()) {
            check_orphaned();
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg target = null;
            target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) get_store()
                    .find_element_user(EGG, 0);
            // Appending only when the lookup failed keeps at most one egg added by this method: a
            // second call finds the child added by the first and writes into it.
            if (target == null) {
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) get_store()
                        .add_element_user(EGG);
            }
            // The stored target, not the argument, is what stays in the document; set writes the
            // argument's value into that node.
            target.set(egg);
        }
    }

    /**
     * Appends a new empty egg child and returns it for filling, even when one already exists. In
     * that case getEgg still returns the first one, not this one.
     */
    @Override
    public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg addNewEgg() {
        synchronized (monitor()) {
            check_orphaned();
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg target = null;
            target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) get_store()
                    .add_element_user(EGG);
            return target;
        }
    }
    /**
     * Egg node. Each property reads or writes children of this node in the store, found by the
     * QName constant declared next to its accessors. Single properties always use position 0,
     * repeated ones take an index counted among children of that name only, and version is the one
     * property held as an attribute.
     */
    public static class EggImpl extends XmlComplexContentImpl implements
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg {
        
        private static final long serialVersionUID = 1L;

        /**
         * Passes the schema type to XmlComplexContentImpl, which uses it as the type of this node.
         */
        public EggImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Both the plain String accessors and the typed xget/xset pair below work on this same
         * single internalname child.
         */
        private static final QName INTERNALNAME = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", //$NON-NLS-1$
                "internalname"); //$NON-NLS-1$

        /**
         * Returns the text of the first internalname child, or null when there is no such child,
         * so null tells "absent" apart from a present child with no text.
         */
        @Override
        public String getInternalname() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                        INTERNALNAME, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Returns the stored typed node itself, or null when absent. It is the node in the store,
         * so later edits made through it change the document directly.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname xgetInternalname() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) get_store()
                        .find_element_user(INTERNALNAME, 0);
                return target;
            }
        }

        /**
         * Writes internalname as text, creating the child on first use so no separate add call is
         * needed beforehand.
         */
        @Override
        public void setInternalname(String internalname) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                        INTERNALNAME, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(
                            INTERNALNAME);
                }
                // Replaces any earlier text of the child; only the first internalname child is
                // ever touched.
                target.setStringValue(internalname);
            }
        }

        /**
         * Same find-or-append as setInternalname, but writes a whole typed Internalname value
         * through set instead of raw text.
         */
        @Override
        public void xsetInternalname(
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname internalname) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) get_store()
                        .find_element_user(INTERNALNAME, 0);
                if (target == null) {
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) get_store()
                            .add_element_user(INTERNALNAME);
                }
                target.set(internalname);
            }
        }
        /**
         * Every entry of the repeated name list uses this element name. List positions count only
         * these children, so description or other siblings never shift the indices.
         */
        private static final QName NAME = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "name");

        /**
         * Returns a live view with no storage of its own. Every call on it goes back to the
         * indexed accessors below, so it always shows the current store, and a change made through
         * it is seen at once by getNameArray, and the other way round.
         */
        @Override
        public java.util.List<NameType> getNameList() {
            synchronized (monitor()) {
                check_orphaned();
                // AbstractList builds iteration, contains, indexOf and the other derived
                // operations from get and size. The lock taken here is released once the view is
                // returned, and each later call takes it again through the accessor it delegates
                // to.
                return new java.util.AbstractList<NameType>() {
                    @Override
                    public NameType get(int i) {
                        // An index outside 0 to size()-1 fails with the IndexOutOfBoundsException
                        // thrown by getNameArray(int), as the List contract expects.
                        return getNameArray(i);
                    }

                    @Override
                    public NameType set(int i, NameType o) {
                        // Reading entry i first yields the return value and rejects a bad index
                        // before anything is written.
                        NameType old = getNameArray(i);
                        setNameArray(i, o);
                        return old;
                    }

                    @Override
                    public void add(int i, NameType o) {
                        // insertNewName(i) creates an empty name child at position i and set then
                        // fills it from o. With names a, b, c, add(1, x) gives a, x, b, c.
                        insertNewName(i).set(o);
                    }

                    @Override
                    public NameType remove(int i) {
                        // Fetching the entry first gives the value to return and throws for a bad
                        // index before removeName runs.
                        NameType old = getNameArray(i);
                        removeName(i);
                        return old;
                    }

                    @Override
                    public int size() {
                        // Counts the name children on each call instead of caching the count, so
                        // the view follows inserts and removals made through other accessors.
                        return sizeOfNameArray();
                    }
                };
            }
        }

        /**
         * Returns a snapshot array holding the stored name nodes in document order. The nodes are
         * live, but the array's length does not change when children are added or removed later.
         */
        @Override
        public NameType[] getNameArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List<NameType> targetList = new java.util.ArrayList<NameType>();
                // find_all_element_users fills the list with every name child in order; the array
                // is then sized to that count and filled from the list.
                get_store().find_all_element_users(NAME, targetList);
                NameType[] result = new NameType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * A null from the store means there is no i-th name child. Unlike the single-valued
         * getters, this turns that into IndexOutOfBoundsException instead of returning null.
         */
        @Override
        public NameType getNameArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NameType target = null;
                target = (NameType) get_store().find_element_user(NAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Count of name children, used as the size of the list view and as the upper bound for
         * valid indices.
         */
        @Override
        public int sizeOfNameArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(NAME);
            }
        }

        /**
         * Replaces the whole name list through arraySetterHelper, which brings the number of name
         * children to the array's length and writes each entry in turn.
         */
        @Override
        public void setNameArray(NameType[] nameArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(nameArray, NAME);
            }
        }

        /**
         * Overwrites the existing i-th entry only. It never grows the list, so an index equal to
         * or past the count throws rather than appending; use addNewName or insertNewName to grow
         * it.
         */
        @Override
        public void setNameArray(int i, NameType name) {
            synchronized (monitor()) {
                check_orphaned();
                NameType target = null;
                target = (NameType) get_store().find_element_user(NAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(name);
            }
        }

        /**
         * Creates an empty name child at position i and returns it to be filled. Entries from i
         * onward move one place later, so the old entry i becomes i+1.
         */
        @Override
        public NameType insertNewName(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NameType target = null;
                target = (NameType) get_store().insert_element_user(NAME, i);
                return target;
            }
        }

        /**
         * Appends an empty name child after the last one and returns it, so the new entry's index
         * equals the count before the call.
         */
        @Override
        public NameType addNewName() {
            synchronized (monitor()) {
                check_orphaned();
                NameType target = null;
                target = (NameType) get_store().add_element_user(NAME);
                return target;
            }
        }

        /**
         * Later entries move down by one, so with names a, b, c, calling removeName(0) twice
         * leaves only c.
         */
        @Override
        public void removeName(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(NAME, i);
            }
        }
        /**
         * The description entries follow the same pattern as the name list but under their own
         * element name, so their indices and count are kept apart from those of name.
         */
        private static final QName DESCRIPTION = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "description");

        /**
         * Live view over the description children. Like the name view it stores nothing and goes
         * back to the indexed description accessors on every call.
         */
        @Override
        public java.util.List<DescriptionType> getDescriptionList() {
            synchronized (monitor()) {
                check_orphaned();
                // Derived List operations such as iteration come from AbstractList and end up in
                // get and size below, each taking the lock again.
                return new java.util.AbstractList<DescriptionType>() {
                    @Override
                    public DescriptionType get(int i) {
                        return getDescriptionArray(i);
                    }

                    @Override
                    public DescriptionType set(int i, DescriptionType o) {
                        DescriptionType old = getDescriptionArray(i);
                        setDescriptionArray(i, o);
                        return old;
                    }

                    @Override
                    public void add(int i, DescriptionType o) {
                        // The new child is inserted at i and then filled from o, so the list grows
                        // by one and o's value sits at index i.
                        insertNewDescription(i).set(o);
                    }

                    @Override
                    public DescriptionType remove(int i) {
                        // Reading first returns the removed entry and throws for a bad index
                        // before anything is deleted.
                        DescriptionType old = getDescriptionArray(i);
                        removeDescription(i);
                        return old;
                    }

                    @Override
                    public int size() {
                        return sizeOfDescriptionArray();
                    }
                };
            }
        }

        /**
         * Snapshot of the description nodes in document order; its length is fixed at the count
         * found during this call.
         */
        @Override
        public DescriptionType[] getDescriptionArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List<DescriptionType> targetList = new java.util.ArrayList<DescriptionType>();
                get_store().find_all_element_users(DESCRIPTION, targetList);
                DescriptionType[] result = new DescriptionType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Turns a missing i-th description child into IndexOutOfBoundsException, so callers never
         * get null from an indexed read.
         */
        @Override
        public DescriptionType getDescriptionArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                DescriptionType target = null;
                target = (DescriptionType) get_store().find_element_user(DESCRIPTION, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        @Override
        public int sizeOfDescriptionArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(DESCRIPTION);
            }
        }

        /**
         * Makes the description children match the given array in count and order.
         */
        @Override
        public void setDescriptionArray(DescriptionType[] descriptionArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(descriptionArray, DESCRIPTION);
            }
        }

        /**
         * Writes into an existing entry only; an index equal to the count throws rather than
         * appending.
         */
        @Override
        public void setDescriptionArray(int i, DescriptionType description) {
            synchronized (monitor()) {
                check_orphaned();
                DescriptionType target = null;
                target = (DescriptionType) get_store().find_element_user(DESCRIPTION, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(description);
            }
        }

        /**
         * Inserts an empty description child at i and returns it, shifting later entries up by
         * one.
         */
        @Override
        public DescriptionType insertNewDescription(int i) {
            synchronized (monitor()) {
                check_orphaned();
                DescriptionType target = null;
                target = (DescriptionType) get_store().insert_element_user(DESCRIPTION, i);
                return target;
            }
        }

        /**
         * Appends an empty description child at the end and returns it for filling.
         */
        @Override
        public DescriptionType addNewDescription() {
            synchronized (monitor()) {
                check_orphaned();
                DescriptionType target = null;
                target = (DescriptionType) get_store().add_element_user(DESCRIPTION);
                return target;
            }
        }

        /**
         * Removes the i-th description child; entries after it move down by one.
         */
        @Override
        public void removeDescription(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(DESCRIPTION, i);
            }
        }
        /**
         * Name of the single files child; the entries inside it are handled by FilesImpl.
         */
        private static final QName FILES = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml",
                "files");

        /**
         * Returns the first files child or null. A read never creates the element, so when this is
         * null the caller must use addNewFiles or setFiles before adding file entries.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files getFiles() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) get_store()
                        .find_element_user(FILES, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Writes the given files value into the first files child, creating that child when none
         * exists yet.
         */
        @Override
        public void setFiles(
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files files) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) get_store()
                        .find_element_user(FILES, 0);
                // Appending only on a failed lookup means repeated calls overwrite one element
                // instead of adding more.
                if (target == null) {
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) get_store()
                            .add_element_user(FILES);
                }
                target.set(files);
            }
        }

        /**
         * Always appends another files child. If one already exists the egg then holds two, and
         * getFiles keeps returning the first.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files addNewFiles() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) get_store()
                        .add_element_user(FILES);
                return target;
            }
        }
        /**
         * The homepage entries form a repeated list, indexed among homepage children only and
         * reached through the same kinds of accessors as name and description.
         */
        private static final QName HOMEPAGE = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "homepage");

        /**
         * Live view over the homepage children; each call goes back to the indexed homepage
         * accessors, so the view never goes stale.
         */
        @Override
        public java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage> getHomepageList() {
            synchronized (monitor()) {
                check_orphaned();
                return new java.util.AbstractList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage>() {
                    @Override
                    public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage get(
                            int i) {
                        // Throws IndexOutOfBoundsException for a missing index, coming from
                        // getHomepageArray(int).
                        return getHomepageArray(i);
                    }

                    @Override
                    public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage set(
                            int i,
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage o) {
                        // The current entry is read first so it can be returned and so that a bad
                        // index fails before any write.
                        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage old = getHomepageArray(i);
                        setHomepageArray(i, o);
                        return old;
                    }

                    @Override
                    public void add(
                            int i,
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage o) {
                        // Inserts an empty homepage at i, then writes o into it; with homepages a
                        // and b, add(0, x) gives x, a, b.
                        insertNewHomepage(i).set(o);
                    }

                    @Override
                    public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage remove(
                            int i) {
                        // The entry is fetched before removal so it can be returned, and a bad
                        // index throws before removeHomepage runs.
                        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage old = getHomepageArray(i);
                        removeHomepage(i);
                        return old;
                    }

                    @Override
                    public int size() {
                        return sizeOfHomepageArray();
                    }
                };
            }
        }

        /**
         * Snapshot array of the homepage nodes in document order; later inserts or removals do not
         * change its length.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[] getHomepageArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage> targetList = new java.util.ArrayList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage>();
                get_store().find_all_element_users(HOMEPAGE, targetList);
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[] result = new de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[targetList
                        .size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Turns a missing index into IndexOutOfBoundsException instead of returning null.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage getHomepageArray(
                int i) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) get_store()
                        .find_element_user(HOMEPAGE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Count of homepage children; valid indices run from 0 to this count minus one.
         */
        @Override
        public int sizeOfHomepageArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(HOMEPAGE);
            }
        }

        /**
         * Makes the homepage children match the given array in number and order through
         * arraySetterHelper.
         */
        @Override
        public void setHomepageArray(
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[] homepageArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(homepageArray, HOMEPAGE);
            }
        }

        /**
         * Replaces the value of an existing entry; it never appends, so index equal to the count
         * throws.
         */
        @Override
        public void setHomepageArray(
                int i,
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage homepage) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) get_store()
                        .find_element_user(HOMEPAGE, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(homepage);
            }
        }

        /**
         * Inserts an empty homepage child at i and returns it; entries from i onward move up by
         * one.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage insertNewHomepage(
                int i) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) get_store()
                        .insert_element_user(HOMEPAGE, i);
                return target;
            }
        }

        /**
         * Appends an empty homepage at the end and returns it for the caller to fill in.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage addNewHomepage() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) get_store()
                        .add_element_user(HOMEPAGE);
                return target;
            }
        }

        /**
         * Removes the i-th homepage child; later entries move down by one.
         */
        @Override
        public void removeHomepage(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(HOMEPAGE, i);
            }
        }
        /**
         * Name of the single jasic child, whose file entries are handled by JasicImpl.
         */
        private static final QName JASIC = new QName(
                "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "jasic");

        /**
         * Returns the first jasic child, or null when there is none; no element is created on
         * read.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic getJasic() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) get_store()
                        .find_element_user(JASIC, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Writes the given jasic value into the first jasic child, appending one first when none
         * exists.
         */
        @Override
        public void setJasic(
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic jasic) {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) get_store()
                        .find_element_user(JASIC, 0);
                if (target == null) {
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) get_store()
                            .add_element_user(JASIC);
                }
                target.set(jasic);
            }
        }

        /**
         * Always appends a new jasic child, even when one exists; getJasic then still returns the
         * first.
         */
        @Override
        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic addNewJasic() {
            synchronized (monitor()) {
                check_orphaned();
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic target = null;
                target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) get_store()
                        .add_element_user(JASIC);
                return target;
            }
        }
        /**
         * version is an attribute of the egg element, so the accessors below use the store's
         * attribute calls and take no index, since an element holds at most one attribute of a
         * given name.
         */
        private static final QName VERSION = new QName("", "version");

        /**
         * Returns the attribute's text, or null when the attribute is not present.
         */
        @Override
        public String getVersion() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(VERSION);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Returns the stored XmlString for the attribute, or null when absent, so edits through it
         * change the document.
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user(VERSION);
                return target;
            }
        }

        /**
         * Tests presence only, without reading the value.
         */
        @Override
        public boolean isSetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(VERSION) != null;
            }
        }

        /**
         * Creates the attribute on first use, then writes the text; later calls overwrite the same
         * attribute.
         */
        @Override
        public void setVersion(String version) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(VERSION);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(
                            VERSION);
                }
                target.setStringValue(version);
            }
        }

        /**
         * Same find-or-add as setVersion, but writes a typed XmlString through set instead of raw
         * text.
         */
        @Override
        public void xsetVersion(org.apache.xmlbeans.XmlString version) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store()
                        .find_attribute_user(VERSION);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user(
                            VERSION);
                }
                target.set(version);
            }
        }

        /**
         * After this call isSetVersion returns false and getVersion returns null until the
         * attribute is set again.
         */
        @Override
        public void unsetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(VERSION);
            }
        }
        /**
         * An XML internalname(@http://pasw.telranix.de/device/core/config/ext/api/egg/
         * xml).
         */
        public static class InternalnameImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx
                implements
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname {
            /**
             * Kept fixed so that serialized instances stay readable while the class keeps the same
             * shape.
             */
            private static final long serialVersionUID = 1L;

            /**
             * Public constructor used for normal instances; it passes false as the flag to
             * JavaStringHolderEx.
             */
            public InternalnameImpl(org.apache.xmlbeans.SchemaType sType) {
                super(sType, false);
            }

            /**
             * Lets a subclass choose the flag passed to JavaStringHolderEx instead of the fixed
             * false.
             */
            protected InternalnameImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
                super(sType, b);
            }
        }

        /**
         * An XML files(@http://pasw.telranix.de/device/core/config/ext/api/egg/xml).
         *
         * This is a complex type.
         */
        public static class FilesImpl extends XmlComplexContentImpl implements
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files {
            /**
             * Kept fixed so that serialized instances stay readable while the class keeps the same
             * shape.
             */
            private static final long serialVersionUID = 1L;

            public FilesImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * JasicImpl declares its own constant with the same namespace and local name, so both
             * classes look for the same element name, each within its own parent.
             */
            private static final QName FILE = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "file");

            /**
             * String view of the file entries: get and set work on each child's text, and add goes
             * through insertFile, which creates the child and writes its text in one locked step.
             */
            @Override
            public java.util.List<String> getFileList() {
                synchronized (monitor()) {
                    check_orphaned();
                    return new java.util.AbstractList<String>() {
                        @Override
                        public String get(int i) {
                            return getFileArray(i);
                        }

                        @Override
                        public String set(int i, String o) {
                            String old = getFileArray(i);
                            setFileArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, String o) {
                            insertFile(i, o);
                        }

                        @Override
                        public String remove(int i) {
                            String old = getFileArray(i);
                            removeFile(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            return sizeOfFileArray();
                        }
                    };
                }
            }

            /**
             * Unlike the arrays of nodes elsewhere, this copies each child's text into a new
             * String array, so the result keeps the values it had when the call ran.
             */
            @Override
            public String[] getFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File> targetList = new java.util.ArrayList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File>();
                    get_store().find_all_element_users(FILE, targetList);
                    String[] result = new String[targetList.size()];
                    for (int i = 0, len = targetList.size(); i < len; i++) {
                        // Each collected node is read as a SimpleValue to take its text; the
                        // list's File type only serves to gather the nodes.
                        result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                    }
                    return result;
                }
            }

            /**
             * Text of the i-th file child; a missing index throws IndexOutOfBoundsException
             * instead of returning null.
             */
            @Override
            public String getFileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Typed counterpart of getFileList. Its entries are the stored File nodes, so edits
             * through a returned node show in the document, and its remove uses the same
             * removeFile as the string view.
             */
            @Override
            public java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File> xgetFileList() {
                synchronized (monitor()) {
                    check_orphaned();
                    return new java.util.AbstractList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File>() {
                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File get(
                                int i) {
                            return xgetFileArray(i);
                        }

                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File set(
                                int i,
                                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File o) {
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File old = xgetFileArray(i);
                            xsetFileArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(
                                int i,
                                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File o) {
                            // insertNewFile(i) makes an empty child at i and set then writes o
                            // into it, growing the list by one.
                            insertNewFile(i).set(o);
                        }

                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File remove(
                                int i) {
                            // The node is read before removal so it can be returned, and a bad
                            // index throws before removeFile runs.
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File old = xgetFileArray(i);
                            removeFile(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            return sizeOfFileArray();
                        }
                    };
                }
            }

            /**
             * Snapshot array of the stored File nodes in document order; its length is fixed at
             * the count found now.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[] xgetFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File> targetList = new java.util.ArrayList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File>();
                    get_store().find_all_element_users(FILE, targetList);
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[] result = new de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[targetList
                            .size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Returns the i-th stored File node, or throws IndexOutOfBoundsException when there is
             * none.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File xgetFileArray(
                    int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Reports whether the i-th file child is marked nil, which differs from there being no
             * child at that index; a missing index throws rather than returning false.
             */
            @Override
            public boolean isNilFileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target.isNil();
                }
            }

            /**
             * Count of file children, used as the size of both list views.
             */
            @Override
            public int sizeOfFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(FILE);
                }
            }

            /**
             * Makes the file children match the given strings in number and order through
             * arraySetterHelper.
             */
            @Override
            public void setFileArray(String[] fileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(fileArray, FILE);
                }
            }

            /**
             * Replaces the text of an existing entry only; an index equal to the count throws
             * instead of appending.
             */
            @Override
            public void setFileArray(int i, String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.setStringValue(file);
                }
            }

            /**
             * Same replacement as setFileArray but from typed nodes; both call arraySetterHelper
             * with the array type as given.
             */
            @Override
            public void xsetFileArray(
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[] fileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(fileArray, FILE);
                }
            }

            /**
             * Writes a typed File value into the existing i-th child; it never appends.
             */
            @Override
            public void xsetFileArray(
                    int i,
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File file) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(file);
                }
            }

            /**
             * Marks an existing entry as nil without removing it, so sizeOfFileArray stays the
             * same; removeFile is the way to drop the entry.
             */
            @Override
            public void setNilFileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.setNil();
                }
            }

            /**
             * Creates the child at i and writes its text under the same lock, so no other user of
             * that lock sees the new child without its value.
             */
            @Override
            public void insertFile(int i, String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .insert_element_user(FILE, i);
                    target.setStringValue(file);
                }
            }

            /**
             * Appends a child after the last entry and writes its text, so the new entry's index
             * equals the count before the call.
             */
            @Override
            public void addFile(String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(FILE);
                    target.setStringValue(file);
                }
            }

            /**
             * Inserts an empty File node at i and returns it; entries from i onward move up by
             * one.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File insertNewFile(
                    int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .insert_element_user(FILE, i);
                    return target;
                }
            }

            /**
             * Appends an empty File node at the end and returns it for filling.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File addNewFile() {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) get_store()
                            .add_element_user(FILE);
                    return target;
                }
            }

            /**
             * Removes the i-th file child, used by both list views; later entries move down by
             * one.
             */
            @Override
            public void removeFile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(FILE, i);
                }
            }
            
            /**
             * Node type of each file entry under files: a string holder that only passes the
             * schema type and a flag to JavaStringHolderEx.
             */
            public static class FileImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements
             de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File
            {
                /**
                 * Kept fixed so that serialized instances stay readable while the class keeps the
                 * same shape.
                 */
                private static final long serialVersionUID = 1L;

                /**
                 * Public constructor; it passes false as the flag to JavaStringHolderEx.
                 */
                public FileImpl(org.apache.xmlbeans.SchemaType sType)
                {
                    super(sType, false);
                }
                
                /**
                 * Lets a subclass pass its own flag to JavaStringHolderEx.
                 */
                protected FileImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
                {
                    super(sType, b);
                }
            }

        }

        /**
         * An XML homepage(@http://pasw.telranix.de/device/core/config/ext/api/
         * egg/xml).
         *
         * This is a complex type.
         */
        public static class HomepageImpl extends XmlComplexContentImpl
                implements
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage {
            /**
             * Kept fixed so that serialized instances stay readable while the class keeps the same
             * shape.
             */
            private static final long serialVersionUID = 1L;

            /**
             * Passes the schema type to XmlComplexContentImpl, which uses it as the type of this
             * homepage node.
             */
            public HomepageImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * Name of the single parentmenu child; the String and typed accessors below both work
             * on its first occurrence.
             */
            private static final QName PARENTMENU = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "parentmenu");

            /**
             * Returns the text of the first parentmenu child, or null when the child is absent.
             */
            @Override
            public String getParentmenu() {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            PARENTMENU, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Returns the stored Parentmenu node, or null when absent; edits through it change the
             * document.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu xgetParentmenu() {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) get_store()
                            .find_element_user(PARENTMENU, 0);
                    return target;
                }
            }

            /**
             * Creates the parentmenu child on first use, then replaces its text.
             */
            @Override
            public void setParentmenu(String parentmenu) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            PARENTMENU, 0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(
                                PARENTMENU);
                    }
                    target.setStringValue(parentmenu);
                }
            }

            /**
             * Same find-or-append as setParentmenu, writing a typed value through set.
             */
            @Override
            public void xsetParentmenu(
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu parentmenu) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) get_store()
                            .find_element_user(PARENTMENU, 0);
                    if (target == null) {
                        target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) get_store()
                                .add_element_user(PARENTMENU);
                    }
                    target.set(parentmenu);
                }
            }
            /**
             * menuord holds a number: the plain accessors convert it through BigInteger, and the
             * typed ones use XmlPositiveInteger.
             */
            private static final QName MENUORD = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "menuord");

            /**
             * getBigIntegerValue parses the stored text, so text 3 comes back as BigInteger 3; an
             * absent child gives null, not zero.
             */
            @Override
            public java.math.BigInteger getMenuord() {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            MENUORD, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getBigIntegerValue();
                }
            }

            /**
             * Returns the stored XmlPositiveInteger node, or null when menuord is absent.
             */
            @Override
            public org.apache.xmlbeans.XmlPositiveInteger xgetMenuord() {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.XmlPositiveInteger target = null;
                    target = (org.apache.xmlbeans.XmlPositiveInteger) get_store()
                            .find_element_user(MENUORD, 0);
                    return target;
                }
            }

            /**
             * Writes the number as the child's text, creating the child first when none exists.
             */
            @Override
            public void setMenuord(java.math.BigInteger menuord) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            MENUORD, 0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(
                                MENUORD);
                    }
                    target.setBigIntegerValue(menuord);
                }
            }

            /**
             * Same find-or-append as setMenuord, writing a typed XmlPositiveInteger through set.
             */
            @Override
            public void xsetMenuord(org.apache.xmlbeans.XmlPositiveInteger menuord) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.XmlPositiveInteger target = null;
                    target = (org.apache.xmlbeans.XmlPositiveInteger) get_store()
                            .find_element_user(MENUORD, 0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.XmlPositiveInteger) get_store()
                                .add_element_user(MENUORD);
                    }
                    target.set(menuord);
                }
            }
            /**
             * Name of the single target child of a homepage.
             */
            private static final QName TARGET = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "target");

            /**
             * Returns the text of the first target child, or null when absent.
             */
            @Override
            public String getTarget() {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            TARGET, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Returns the stored Target node, or null when absent.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target xgetTarget() {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) get_store()
                            .find_element_user(TARGET, 0);
                    return target;
                }
            }

            /**
             * The parameter is called targetValue because the local variable target already holds
             * the stored node.
             */
            @Override
            public void setTarget(String targetValue) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(
                            TARGET, 0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(
                                TARGET);
                    }
                    target.setStringValue(targetValue);
                }
            }

            /**
             * Same find-or-append as setTarget, writing a typed Target value through set.
             */
            @Override
            public void xsetTarget(
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target targetValue) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) get_store()
                            .find_element_user(TARGET, 0);
                    if (target == null) {
                        target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) get_store()
                                .add_element_user(TARGET);
                    }
                    target.set(targetValue);
                }
            }
            /**
             * Name of the single href child of a homepage.
             */
            private static final QName HREF = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "href");

            /**
             * Returns the text of the first href child, or null when absent.
             */
            @Override
            public String getHref() {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(HREF,
                            0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Returns the stored Href node, or null when absent; edits through it change the
             * document.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href xgetHref() {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) get_store()
                            .find_element_user(HREF, 0);
                    return target;
                }
            }

            /**
             * Creates the href child on first use, then replaces its text.
             */
            @Override
            public void setHref(String href) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(HREF,
                            0);
                    if (target == null) {
                        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(
                                HREF);
                    }
                    target.setStringValue(href);
                }
            }

            /**
             * Same find-or-append as setHref, writing a typed value through set.
             */
            @Override
            public void xsetHref(
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href href) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) get_store()
                            .find_element_user(HREF, 0);
                    if (target == null) {
                        target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) get_store()
                                .add_element_user(HREF);
                    }
                    target.set(href);
                }
            }
            /**
             * id is a single NameType child, the type also used for the name and title entries; it
             * is handled as a whole node through set and addNewId, with no String accessors.
             */
            private static final QName ID = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "id");

            /**
             * Returns the first id child, or null when there is none.
             */
            @Override
            public NameType getId() {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().find_element_user(ID, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * Writes into the first id child, appending one first when none exists, so repeated
             * calls keep a single id.
             */
            @Override
            public void setId(NameType id) {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().find_element_user(ID, 0);
                    if (target == null) {
                        target = (NameType) get_store().add_element_user(ID);
                    }
                    target.set(id);
                }
            }

            /**
             * Always appends another id child; getId keeps returning the first one.
             */
            @Override
            public NameType addNewId() {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().add_element_user(ID);
                    return target;
                }
            }
            /**
             * The title entries form a repeated NameType list under this name, indexed apart from
             * id even though both share a type.
             */
            private static final QName TITLE = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "title");

            /**
             * Live view over the title children; each call goes back to the indexed title
             * accessors.
             */
            @Override
            public java.util.List<NameType> getTitleList() {
                synchronized (monitor()) {
                    check_orphaned();
                    return new java.util.AbstractList<NameType>() {
                        @Override
                        public NameType get(int i) {
                            return getTitleArray(i);
                        }

                        @Override
                        public NameType set(int i, NameType o) {
                            // Reading first returns the entry and rejects a bad index before
                            // writing.
                            NameType old = getTitleArray(i);
                            setTitleArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, NameType o) {
                            // Inserts an empty title at i and fills it from o; titles a, b with
                            // add(2, x) give a, b, x.
                            insertNewTitle(i).set(o);
                        }

                        @Override
                        public NameType remove(int i) {
                            NameType old = getTitleArray(i);
                            removeTitle(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            return sizeOfTitleArray();
                        }
                    };
                }
            }

            /**
             * Snapshot array of the title nodes in document order.
             */
            @Override
            public NameType[] getTitleArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List<NameType> targetList = new java.util.ArrayList<NameType>();
                    get_store().find_all_element_users(TITLE, targetList);
                    NameType[] result = new NameType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Turns a missing index into IndexOutOfBoundsException instead of returning null.
             */
            @Override
            public NameType getTitleArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().find_element_user(TITLE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            @Override
            public int sizeOfTitleArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(TITLE);
                }
            }

            /**
             * Makes the title children match the given array in number and order.
             */
            @Override
            public void setTitleArray(NameType[] titleArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(titleArray, TITLE);
                }
            }

            /**
             * Overwrites an existing title only; it never appends.
             */
            @Override
            public void setTitleArray(int i, NameType title) {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().find_element_user(TITLE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(title);
                }
            }

            /**
             * Inserts an empty title at i and returns it, shifting later entries up by one.
             */
            @Override
            public NameType insertNewTitle(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().insert_element_user(TITLE, i);
                    return target;
                }
            }

            /**
             * Appends an empty title at the end and returns it.
             */
            @Override
            public NameType addNewTitle() {
                synchronized (monitor()) {
                    check_orphaned();
                    NameType target = null;
                    target = (NameType) get_store().add_element_user(TITLE);
                    return target;
                }
            }

            /**
             * Removes the i-th title; later entries move down by one.
             */
            @Override
            public void removeTitle(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(TITLE, i);
                }
            }
            /**
             * An XML parentmenu(@http://pasw.telranix.de/device/core/config/ext/
             * api/egg/xml).
             */
            public static class ParentmenuImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx
             implements
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu {
                private static final long serialVersionUID = 1L;

                /**
                 * Public constructor; it passes false as the flag to JavaStringHolderEx.
                 */
                public ParentmenuImpl(org.apache.xmlbeans.SchemaType sType) {
                    super(sType, false);
                }

                /**
                 * Lets a subclass pass its own flag to JavaStringHolderEx.
                 */
                protected ParentmenuImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
                    super(sType, b);
                }
            }

            /**
             * An XML target(@http://pasw.telranix.de/device/core/config/ext/api
             * /egg/xml).
             */
            public static class TargetImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx
             implements
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target {
                private static final long serialVersionUID = 1L;

                /**
                 * Public constructor; it passes false as the flag to JavaStringHolderEx.
                 */
                public TargetImpl(org.apache.xmlbeans.SchemaType sType) {
                    super(sType, false);
                }

                protected TargetImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
                    super(sType, b);
                }
            }

            /**
             * An XML href(@http://pasw.telranix.de/device/core/config/ext/api/eg
             * g/xml).
             */
            public static class HrefImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx
             implements
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href {
                private static final long serialVersionUID = 1L;

                /**
                 * Public constructor; it passes false as the flag to JavaStringHolderEx.
                 */
                public HrefImpl(org.apache.xmlbeans.SchemaType sType) {
                    super(sType, false);
                }

                protected HrefImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
                    super(sType, b);
                }
            }
        }

        /**
         * An XML jasic(@http://pasw.telranix.de/device/core/config/ext/api/egg/
         * xml).
         *
         * This is a complex type.
         */
        public static class JasicImpl extends XmlComplexContentImpl
                implements
                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic {
            /**
             * Kept fixed so that serialized instances stay readable while the class keeps the same
             * shape.
             */
            private static final long serialVersionUID = 1L;

            /**
             * Passes the schema type to XmlComplexContentImpl, which uses it as the type of this
             * jasic node.
             */
            public JasicImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * The file entries under jasic use this name; the accessors here mirror FilesImpl but
             * use the Jasic.File type and offer no nil accessors.
             */
            private static final QName FILE = new QName(
                    "http://pasw.telranix.de/device/core/config/ext/api/egg/xml", "file");

            /**
             * String view of the jasic file entries. add goes through insertFile, and get, set and
             * remove use the indexed string accessors below.
             */
            @Override
            public java.util.List<String> getFileList() {
                synchronized (monitor()) {
                    check_orphaned();
                    return new java.util.AbstractList<String>() {
                        @Override
                        public String get(int i) {
                            return getFileArray(i);
                        }

                        @Override
                        public String set(int i, String o) {
                            String old = getFileArray(i);
                            setFileArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, String o) {
                            insertFile(i, o);
                        }

                        @Override
                        public String remove(int i) {
                            String old = getFileArray(i);
                            removeFile(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            return sizeOfFileArray();
                        }
                    };
                }
            }

            /**
             * Copies each child's text into a new String array, so later changes to the document
             * do not alter the result.
             */
            @Override
            public String[] getFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File> targetList = new java.util.ArrayList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File>();
                    get_store().find_all_element_users(FILE, targetList);
                    String[] result = new String[targetList.size()];
                    for (int i = 0, len = targetList.size(); i < len; i++) {
                        // Each node is read as a SimpleValue to take its text.
                        result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                    }
                    return result;
                }
            }

            /**
             * Text of the i-th file child; a missing index throws IndexOutOfBoundsException.
             */
            @Override
            public String getFileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Typed view whose entries are the stored Jasic.File nodes; its remove shares
             * removeFile with the string view.
             */
            @Override
            public java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File> xgetFileList() {
                synchronized (monitor()) {
                    check_orphaned();
                    return new java.util.AbstractList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File>() {
                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File get(
                                int i) {
                            return xgetFileArray(i);
                        }

                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File set(
                                int i,
                                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File o) {
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File old = xgetFileArray(i);
                            xsetFileArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(
                                int i,
                                de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File o) {
                            // Inserts an empty node at i, then writes o into it, so the list grows
                            // by one.
                            insertNewFile(i).set(o);
                        }

                        @Override
                        public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File remove(
                                int i) {
                            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File old = xgetFileArray(i);
                            removeFile(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            return sizeOfFileArray();
                        }
                    };
                }
            }

            /**
             * Snapshot array of the stored Jasic.File nodes in document order.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[] xgetFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File> targetList = new java.util.ArrayList<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File>();
                    get_store().find_all_element_users(FILE, targetList);
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[] result = new de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[targetList
                            .size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Returns the i-th stored node, or throws IndexOutOfBoundsException when there is
             * none.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File xgetFileArray(
                    int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Count of file children under jasic, the size of both views.
             */
            @Override
            public int sizeOfFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(FILE);
                }
            }

            /**
             * Makes the file children match the given strings in number and order.
             */
            @Override
            public void setFileArray(String[] fileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(fileArray, FILE);
                }
            }

            /**
             * Replaces the text of an existing entry; an index equal to the count throws.
             */
            @Override
            public void setFileArray(int i, String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.setStringValue(file);
                }
            }

            /**
             * Typed counterpart of setFileArray(String[]), also going through arraySetterHelper.
             */
            @Override
            public void xsetFileArray(
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[] fileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(fileArray, FILE);
                }
            }

            /**
             * Writes a typed value into the existing i-th child; it never appends.
             */
            @Override
            public void xsetFileArray(
                    int i,
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File file) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) get_store()
                            .find_element_user(FILE, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(file);
                }
            }

            /**
             * Creates the child at i and writes its text under one lock, so the entry never
             * appears without its value to other users of that lock.
             */
            @Override
            public void insertFile(int i, String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = (org.apache.xmlbeans.SimpleValue) get_store()
                            .insert_element_user(FILE, i);
                    target.setStringValue(file);
                }
            }

            /**
             * Appends a child and writes its text; its index equals the count before the call.
             */
            @Override
            public void addFile(String file) {
                synchronized (monitor()) {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(FILE);
                    target.setStringValue(file);
                }
            }

            /**
             * Inserts an empty node at i and returns it; later entries move up by one.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File insertNewFile(
                    int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) get_store()
                            .insert_element_user(FILE, i);
                    return target;
                }
            }

            /**
             * Appends an empty node at the end and returns it for filling.
             */
            @Override
            public de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File addNewFile() {
                synchronized (monitor()) {
                    check_orphaned();
                    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File target = null;
                    target = (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) get_store()
                            .add_element_user(FILE);
                    return target;
                }
            }

            /**
             * Removes the i-th file child; later entries move down by one.
             */
            @Override
            public void removeFile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(FILE, i);
                }
            }
            
            /**
             * An XML file(@http://pasw.telranix.de/device/core/config/ext/api/egg/xml).
             */
            public static class FileImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements
             de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File {
                private static final long serialVersionUID = 1L;

                /**
                 * Public constructor; it passes false as the flag to JavaStringHolderEx.
                 */
                public FileImpl(org.apache.xmlbeans.SchemaType sType) {
                    super(sType, false);
                }

                /**
                 * Lets a subclass pass its own flag to JavaStringHolderEx.
                 */
                protected FileImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
                    super(sType, b);
                }
            }
        }
    }

}
