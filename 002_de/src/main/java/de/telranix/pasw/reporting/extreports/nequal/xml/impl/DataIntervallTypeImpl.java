/*
 * Gives typed read and write access to one data interval node of an XML document held by Apache
 * XMLBeans. The node has six single-valued child elements of StandardValueType (urms, irms, thdu,
 * thdi, f_pst, symu) and five repeating lists: hmu and hmi of HarmonicValueType, ihmu and ihmi of
 * InterHarmValueType, and rcu of SpectralValueType. It also has three attributes: no, flagged and
 * timestamp. The class keeps no data in fields of its own; the only fields are constant names.
 * Every accessor takes the document lock from monitor(), checks with check_orphaned() that the
 * node still belongs to a document, and then reads or edits the backing store from get_store(),
 * keyed by one of the QName constants. Reads and writes go straight to the XML, so changes made
 * through one accessor are seen at once by all the others.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType;
import de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType;

/**
 * XML bean implementation of a data interval.
 *
 * This is a complex type.
 */
public class DataIntervallTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements DataIntervallType
{
    /**
     * Pins the serialization version at 1, so a serialized instance reads back only while this
     * number stays the same.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Receives the schema type that describes this node and passes it to the base class unchanged.
     * The class adds no state of its own, so nothing else has to be set up here.
     */
    public DataIntervallTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names are qualified with the report namespace. A child element with the same local
     * name in another namespace, or in none, is not matched by any element accessor below.
     */
    private static final javax.xml.namespace.QName URMS$0 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "urms");
    private static final javax.xml.namespace.QName IRMS$2 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "irms");
    private static final javax.xml.namespace.QName THDU$4 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "thdu");
    private static final javax.xml.namespace.QName THDI$6 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "thdi");
    /**
     * The XML local name is f_pst, with an underscore, while the Java accessors that use this
     * constant are spelled FPst.
     */
    private static final javax.xml.namespace.QName FPST$8 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "f_pst");
    private static final javax.xml.namespace.QName SYMU$10 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "symu");
    private static final javax.xml.namespace.QName HMU$12 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "hmu");
    private static final javax.xml.namespace.QName HMI$14 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "hmi");
    private static final javax.xml.namespace.QName IHMU$16 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "ihmu");
    private static final javax.xml.namespace.QName IHMI$18 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "ihmi");
    private static final javax.xml.namespace.QName RCU$20 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "rcu");
    /**
     * The attribute names use the empty namespace, so no, flagged and timestamp are found only
     * when they are written without a namespace prefix.
     */
    private static final javax.xml.namespace.QName NO$22 = 
        new javax.xml.namespace.QName("", "no");
    private static final javax.xml.namespace.QName FLAGGED$24 = 
        new javax.xml.namespace.QName("", "flagged");
    private static final javax.xml.namespace.QName TIMESTAMP$26 = 
        new javax.xml.namespace.QName("", "timestamp");
    
    
    /**
     * Gets the "urms" element
     */
    public StandardValueType getUrms()
    {
        // Holding the document-wide lock keeps the store from changing under this read. Every
        // other accessor in the class takes the same lock.
        synchronized (monitor())
        {
            // Throws an exception when this object no longer belongs to a document, for example
            // after its element was removed from its parent. Without this check the store calls
            // below would act on a detached node.
            check_orphaned();
            StandardValueType target = null;
            // Looks up index 0 only. If a document holds two urms children, the second one can be
            // reached only through the store, not through this getter.
            target = (StandardValueType)get_store().find_element_user(URMS$0, 0);
            // An absent urms gives null rather than an empty element, so callers must check for
            // null or ask isSetUrms() first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "urms" element
     */
    public boolean isSetUrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every urms child, so this returns true even when more than one urms child is
            // present.
            return get_store().count_elements(URMS$0) != 0;
        }
    }
    
    /**
     * Sets the "urms" element
     */
    public void setUrms(StandardValueType urms)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Find-or-create: the first urms is reused when present, and one is appended only when
            // none exists. Doing both steps inside the lock keeps two threads from both seeing
            // null and appending two elements.
            target = (StandardValueType)get_store().find_element_user(URMS$0, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(URMS$0);
            }
            // Copies the content of the passed value into the element held by the document. The
            // argument itself is not attached, so later changes to it do not reach the document.
            target.set(urms);
        }
    }
    
    /**
     * Appends and returns a new empty "urms" element
     */
    public StandardValueType addNewUrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Appends without checking for an existing urms. If one is already present, the count
            // goes from 1 to 2 and getUrms() still returns the older, first element.
            target = (StandardValueType)get_store().add_element_user(URMS$0);
            return target;
        }
    }
    
    /**
     * Unsets the "urms" element
     */
    public void unsetUrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first urms only. If two are present, the remaining one moves to index 0
            // and isSetUrms() stays true.
            get_store().remove_element(URMS$0, 0);
        }
    }
    
    /**
     * Gets the "irms" element
     */
    public StandardValueType getIrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Reads the first irms child. When there is none, the result is null, not a new empty
            // element.
            target = (StandardValueType)get_store().find_element_user(IRMS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "irms" element
     */
    public boolean isSetIrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test by count. It does not create the element the way setIrms does.
            return get_store().count_elements(IRMS$2) != 0;
        }
    }
    
    /**
     * Sets the "irms" element
     */
    public void setIrms(StandardValueType irms)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Reuses the existing first irms when there is one and appends a new element only when
            // none is found. The whole step runs under the same lock as the other accessors.
            target = (StandardValueType)get_store().find_element_user(IRMS$2, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(IRMS$2);
            }
            // Copies the content of irms into the stored element. The argument object is not
            // attached to the document.
            target.set(irms);
        }
    }
    
    /**
     * Appends and returns a new empty "irms" element
     */
    public StandardValueType addNewIrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Always adds another irms element, even when one already exists. Use setIrms to fill
            // in a single value instead.
            target = (StandardValueType)get_store().add_element_user(IRMS$2);
            return target;
        }
    }
    
    /**
     * Unsets the "irms" element
     */
    public void unsetIrms()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the irms at index 0. Any later irms child shifts down to take its place.
            get_store().remove_element(IRMS$2, 0);
        }
    }
    
    /**
     * Gets the "thdu" element
     */
    public StandardValueType getThdu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Returns the first thdu child, or null when it is missing.
            target = (StandardValueType)get_store().find_element_user(THDU$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "thdu" element
     */
    public boolean isSetThdu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more thdu children. False only when the count is 0.
            return get_store().count_elements(THDU$4) != 0;
        }
    }
    
    /**
     * Sets the "thdu" element
     */
    public void setThdu(StandardValueType thdu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Find-or-create step, done under the lock. A second call overwrites the content of
            // the same element instead of adding another.
            target = (StandardValueType)get_store().find_element_user(THDU$4, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(THDU$4);
            }
            // The passed value's content is copied into the document's element. The caller keeps
            // its own separate object.
            target.set(thdu);
        }
    }
    
    /**
     * Appends and returns a new empty "thdu" element
     */
    public StandardValueType addNewThdu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Appends a fresh empty thdu element and returns it so the caller can fill it in.
            // Calling it twice leaves two thdu children.
            target = (StandardValueType)get_store().add_element_user(THDU$4);
            return target;
        }
    }
    
    /**
     * Unsets the "thdu" element
     */
    public void unsetThdu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the thdu at index 0 only.
            get_store().remove_element(THDU$4, 0);
        }
    }
    
    /**
     * Gets the "thdi" element
     */
    public StandardValueType getThdi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Index 0 lookup of thdi. The result is null when the element is absent.
            target = (StandardValueType)get_store().find_element_user(THDI$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "thdi" element
     */
    public boolean isSetThdi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Compares the thdi count with 0. It never adds or changes anything.
            return get_store().count_elements(THDI$6) != 0;
        }
    }
    
    /**
     * Sets the "thdi" element
     */
    public void setThdi(StandardValueType thdi)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // When no thdi exists, one is appended first, so that set() below always has an
            // element to write into.
            target = (StandardValueType)get_store().find_element_user(THDI$6, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(THDI$6);
            }
            // Writes a copy of thdi's content into the element held by the document.
            target.set(thdi);
        }
    }
    
    /**
     * Appends and returns a new empty "thdi" element
     */
    public StandardValueType addNewThdi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Appends a new empty thdi regardless of any existing one, and returns the newly added
            // element.
            target = (StandardValueType)get_store().add_element_user(THDI$6);
            return target;
        }
    }
    
    /**
     * Unsets the "thdi" element
     */
    public void unsetThdi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first thdi. With none present, there is nothing at index 0 to remove.
            get_store().remove_element(THDI$6, 0);
        }
    }
    
    /**
     * Gets the "f_pst" element
     */
    public StandardValueType getFPst()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Looks up the f_pst element by its underscored XML name and returns the first match,
            // or null when it is absent.
            target = (StandardValueType)get_store().find_element_user(FPST$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "f_pst" element
     */
    public boolean isSetFPst()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when at least one f_pst child is stored.
            return get_store().count_elements(FPST$8) != 0;
        }
    }
    
    /**
     * Sets the "f_pst" element
     */
    public void setFPst(StandardValueType fPst)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Reuses the first f_pst or appends one before writing, so repeated calls keep at most
            // the one element they created.
            target = (StandardValueType)get_store().find_element_user(FPST$8, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(FPST$8);
            }
            // Copies fPst's content into the stored element. The argument itself is not inserted.
            target.set(fPst);
        }
    }
    
    /**
     * Appends and returns a new empty "f_pst" element
     */
    public StandardValueType addNewFPst()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Adds another f_pst element at the end of the f_pst children and returns it empty.
            target = (StandardValueType)get_store().add_element_user(FPST$8);
            return target;
        }
    }
    
    /**
     * Unsets the "f_pst" element
     */
    public void unsetFPst()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the f_pst at index 0.
            get_store().remove_element(FPST$8, 0);
        }
    }
    
    /**
     * Gets the "symu" element
     */
    public StandardValueType getSymu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Returns the first symu child, or null when none is present. Absence is not reported
            // as an exception.
            target = (StandardValueType)get_store().find_element_user(SYMU$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "symu" element
     */
    public boolean isSetSymu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts symu children and reports whether the count is above 0.
            return get_store().count_elements(SYMU$10) != 0;
        }
    }
    
    /**
     * Sets the "symu" element
     */
    public void setSymu(StandardValueType symu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // The lookup and the append both happen while the lock is held, so a concurrent setter
            // cannot add a second symu between them.
            target = (StandardValueType)get_store().find_element_user(SYMU$10, 0);
            if (target == null)
            {
                target = (StandardValueType)get_store().add_element_user(SYMU$10);
            }
            // Copies the content of symu into the element in the document.
            target.set(symu);
        }
    }
    
    /**
     * Appends and returns a new empty "symu" element
     */
    public StandardValueType addNewSymu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StandardValueType target = null;
            // Appends unconditionally. If a symu already exists, the new one sits after it and is
            // not what getSymu() returns.
            target = (StandardValueType)get_store().add_element_user(SYMU$10);
            return target;
        }
    }
    
    /**
     * Unsets the "symu" element
     */
    public void unsetSymu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first symu child only.
            get_store().remove_element(SYMU$10, 0);
        }
    }
    
    /**
     * Gets array of all "hmu" elements
     */
    public HarmonicValueType[] getHmuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every hmu child into a temporary list, then copies the list into an array
            // of exactly its size. With no hmu present, the result is an empty array, not null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(HMU$12, targetList);
            HarmonicValueType[] result = new HarmonicValueType[targetList.size()];
            // Because the array is sized to the list, toArray fills it in place and returns that
            // same array. The array is new on every call, so adding or removing entries in it does
            // not change the document.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "hmu" element
     */
    public HarmonicValueType getHmuArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // The store answers null for an index with no matching element. For example, with 3
            // hmu children, i = 3 finds nothing and the method throws.
            target = (HarmonicValueType)get_store().find_element_user(HMU$12, i);
            if (target == null)
            {
                // A missing element is reported as an exception here, unlike the single-valued
                // getters, which return null.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "hmu" element
     */
    public int sizeOfHmuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns how many hmu children exist. Valid indexes for the indexed accessors run
            // from 0 to this count minus 1.
            return get_store().count_elements(HMU$12);
        }
    }
    
    /**
     * Sets array of all "hmu" element
     */
    public void setHmuArray(HarmonicValueType[] hmuArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole hmu list with the array's contents. Afterwards the count equals
            // the array length: 4 stored elements and an array of 2 leave 2 elements.
            arraySetterHelper(hmuArray, HMU$12);
        }
    }
    
    /**
     * Sets ith "hmu" element
     */
    public void setHmuArray(int i, HarmonicValueType hmu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Looks up an existing element only. This setter never grows the list, so to add an
            // element use addNewHmu or insertNewHmu.
            target = (HarmonicValueType)get_store().find_element_user(HMU$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies hmu's content into the element at position i. The elements around it are not
            // touched.
            target.set(hmu);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "hmu" element
     */
    public HarmonicValueType insertNewHmu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Inserts a new empty hmu at position i and shifts the later ones up. With 3 elements,
            // inserting at 1 moves the old 1 and 2 to 2 and 3.
            target = (HarmonicValueType)get_store().insert_element_user(HMU$12, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "hmu" element
     */
    public HarmonicValueType addNewHmu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Appends after the last hmu. The new element's index equals the count before the
            // call.
            target = (HarmonicValueType)get_store().add_element_user(HMU$12);
            return target;
        }
    }
    
    /**
     * Removes the ith "hmu" element
     */
    public void removeHmu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the hmu at position i. Every later element moves down by one index, so
            // indexes held from before the call can point at different elements.
            get_store().remove_element(HMU$12, i);
        }
    }
    
    /**
     * Gets array of all "hmi" elements
     */
    public HarmonicValueType[] getHmiArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gathers all hmi children in document order and returns them in a new array. The
            // array is empty, not null, when there are none.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(HMI$14, targetList);
            HarmonicValueType[] result = new HarmonicValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "hmi" element
     */
    public HarmonicValueType getHmiArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // A null from the store means nothing exists at index i. It becomes an
            // IndexOutOfBoundsException instead of a null return.
            target = (HarmonicValueType)get_store().find_element_user(HMI$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "hmi" element
     */
    public int sizeOfHmiArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Number of hmi children, which is the upper bound, exclusive, for the indexed
            // accessors.
            return get_store().count_elements(HMI$14);
        }
    }
    
    /**
     * Sets array of all "hmi" element
     */
    public void setHmiArray(HarmonicValueType[] hmiArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all hmi children at once with the given array. The resulting count matches
            // the array length.
            arraySetterHelper(hmiArray, HMI$14);
        }
    }
    
    /**
     * Sets ith "hmi" element
     */
    public void setHmiArray(int i, HarmonicValueType hmi)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Only an hmi that already exists can be overwritten. An index at or past
            // sizeOfHmiArray() throws.
            target = (HarmonicValueType)get_store().find_element_user(HMI$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the passed value's content into the stored hmi at index i.
            target.set(hmi);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "hmi" element
     */
    public HarmonicValueType insertNewHmi(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Places a new empty hmi at index i and pushes the existing element at i and all after
            // it one position later.
            target = (HarmonicValueType)get_store().insert_element_user(HMI$14, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "hmi" element
     */
    public HarmonicValueType addNewHmi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            HarmonicValueType target = null;
            // Adds the new hmi at the end of the list and returns it, ready to be filled in.
            target = (HarmonicValueType)get_store().add_element_user(HMI$14);
            return target;
        }
    }
    
    /**
     * Removes the ith "hmi" element
     */
    public void removeHmi(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the hmi at index i. The ones after it each shift down by one.
            get_store().remove_element(HMI$14, i);
        }
    }
    
    /**
     * Gets array of all "ihmu" elements
     */
    public InterHarmValueType[] getIhmuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns every ihmu child as InterHarmValueType in a new array. Changing the array
            // does not change the document.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(IHMU$16, targetList);
            InterHarmValueType[] result = new InterHarmValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "ihmu" element
     */
    public InterHarmValueType getIhmuArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // With 2 ihmu children, i = 2 gets null back from the store and leads to the exception
            // below.
            target = (InterHarmValueType)get_store().find_element_user(IHMU$16, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "ihmu" element
     */
    public int sizeOfIhmuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Count of ihmu children. A value of 0 means getIhmuArray() returns an empty array.
            return get_store().count_elements(IHMU$16);
        }
    }
    
    /**
     * Sets array of all "ihmu" element
     */
    public void setIhmuArray(InterHarmValueType[] ihmuArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the ihmu list as a whole. Passing an empty array leaves no ihmu children.
            arraySetterHelper(ihmuArray, IHMU$16);
        }
    }
    
    /**
     * Sets ith "ihmu" element
     */
    public void setIhmuArray(int i, InterHarmValueType ihmu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // The element must already exist at index i. This setter does not extend the list.
            target = (InterHarmValueType)get_store().find_element_user(IHMU$16, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Writes a copy of ihmu's content into the stored element.
            target.set(ihmu);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ihmu" element
     */
    public InterHarmValueType insertNewIhmu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // Inserts at index i. Elements from i onward each move one index up.
            target = (InterHarmValueType)get_store().insert_element_user(IHMU$16, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ihmu" element
     */
    public InterHarmValueType addNewIhmu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // Appends a new ihmu after all existing ones and returns it.
            target = (InterHarmValueType)get_store().add_element_user(IHMU$16);
            return target;
        }
    }
    
    /**
     * Removes the ith "ihmu" element
     */
    public void removeIhmu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes the ihmu at index i. The indexes of later elements shrink by one.
            get_store().remove_element(IHMU$16, i);
        }
    }
    
    /**
     * Gets array of all "ihmi" elements
     */
    public InterHarmValueType[] getIhmiArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Builds an array of all ihmi children in document order. It is never null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(IHMI$18, targetList);
            InterHarmValueType[] result = new InterHarmValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "ihmi" element
     */
    public InterHarmValueType getIhmiArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // An index that matches no ihmi yields null here, which is turned into an
            // IndexOutOfBoundsException.
            target = (InterHarmValueType)get_store().find_element_user(IHMI$18, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "ihmi" element
     */
    public int sizeOfIhmiArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns the ihmi count straight from the store, without building an array.
            return get_store().count_elements(IHMI$18);
        }
    }
    
    /**
     * Sets array of all "ihmi" element
     */
    public void setIhmiArray(InterHarmValueType[] ihmiArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Sets the full ihmi list from the array, so the document ends up with as many ihmi
            // children as the array has entries.
            arraySetterHelper(ihmiArray, IHMI$18);
        }
    }
    
    /**
     * Sets ith "ihmi" element
     */
    public void setIhmiArray(int i, InterHarmValueType ihmi)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // Overwrites an existing ihmi only. To extend the list, use addNewIhmi or
            // insertNewIhmi.
            target = (InterHarmValueType)get_store().find_element_user(IHMI$18, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies ihmi's content into the element found at index i.
            target.set(ihmi);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ihmi" element
     */
    public InterHarmValueType insertNewIhmi(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // New empty ihmi at position i. The previous occupant of i and the later elements
            // shift up by one.
            target = (InterHarmValueType)get_store().insert_element_user(IHMI$18, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ihmi" element
     */
    public InterHarmValueType addNewIhmi()
    {
        synchronized (monitor())
        {
            check_orphaned();
            InterHarmValueType target = null;
            // Appends to the end of the ihmi list. The returned element has index
            // sizeOfIhmiArray() minus 1.
            target = (InterHarmValueType)get_store().add_element_user(IHMI$18);
            return target;
        }
    }
    
    /**
     * Removes the ith "ihmi" element
     */
    public void removeIhmi(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the ihmi at index i and closes the gap.
            get_store().remove_element(IHMI$18, i);
        }
    }
    
    /**
     * Gets array of all "rcu" elements
     */
    public SpectralValueType[] getRcuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects all rcu children as SpectralValueType into a new array sized to the count.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(RCU$20, targetList);
            SpectralValueType[] result = new SpectralValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "rcu" element
     */
    public SpectralValueType getRcuArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpectralValueType target = null;
            // A null for index i means there are at most i rcu children. That case throws instead
            // of returning null.
            target = (SpectralValueType)get_store().find_element_user(RCU$20, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "rcu" element
     */
    public int sizeOfRcuArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns how many rcu children the node holds.
            return get_store().count_elements(RCU$20);
        }
    }
    
    /**
     * Sets array of all "rcu" element
     */
    public void setRcuArray(SpectralValueType[] rcuArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all rcu children with the array's contents. The count afterwards equals
            // rcuArray.length.
            arraySetterHelper(rcuArray, RCU$20);
        }
    }
    
    /**
     * Sets ith "rcu" element
     */
    public void setRcuArray(int i, SpectralValueType rcu)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpectralValueType target = null;
            // Looks up, never creates. An index at or past sizeOfRcuArray() throws.
            target = (SpectralValueType)get_store().find_element_user(RCU$20, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies rcu's content into the existing element at index i.
            target.set(rcu);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "rcu" element
     */
    public SpectralValueType insertNewRcu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpectralValueType target = null;
            // Inserts an empty rcu at index i. Later rcu children move one index up.
            target = (SpectralValueType)get_store().insert_element_user(RCU$20, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "rcu" element
     */
    public SpectralValueType addNewRcu()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpectralValueType target = null;
            // Appends a new rcu at the end and returns it.
            target = (SpectralValueType)get_store().add_element_user(RCU$20);
            return target;
        }
    }
    
    /**
     * Removes the ith "rcu" element
     */
    public void removeRcu(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the rcu at index i, shifting the later ones down by one.
            get_store().remove_element(RCU$20, i);
        }
    }
    
    /**
     * Gets the "no" attribute
     */
    public long getNo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The attribute is read as an unsigned int, whose maximum of 4294967295 is above
            // Java's int limit of 2147483647. That is why the getter returns a long.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NO$22);
            if (target == null)
            {
                // An absent attribute reads as 0, which looks the same as no="0". Use isSetNo() to
                // tell the two apart.
                return 0L;
            }
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "no" attribute
     */
    public org.apache.xmlbeans.XmlUnsignedInt xgetNo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedInt target = null;
            // Returns the typed XML value, or null when the attribute is absent. Unlike getNo(),
            // there is no default here.
            target = (org.apache.xmlbeans.XmlUnsignedInt)get_store().find_attribute_user(NO$22);
            return target;
        }
    }
    
    /**
     * True if has "no" attribute
     */
    public boolean isSetNo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test by lookup. A present attribute counts as set even when its value is 0.
            return get_store().find_attribute_user(NO$22) != null;
        }
    }
    
    /**
     * Sets the "no" attribute
     */
    public void setNo(long no)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Creates the attribute only when it is missing, so the node never carries two no
            // attributes from this setter.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NO$22);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NO$22);
            }
            // Stores the long as the attribute's value. The schema type behind it is
            // XmlUnsignedInt, as xgetNo() shows.
            target.setLongValue(no);
        }
    }
    
    /**
     * Sets (as xml) the "no" attribute
     */
    public void xsetNo(org.apache.xmlbeans.XmlUnsignedInt no)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlUnsignedInt target = null;
            // Same find-or-add as setNo, but for a value that is already in XML form.
            target = (org.apache.xmlbeans.XmlUnsignedInt)get_store().find_attribute_user(NO$22);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlUnsignedInt)get_store().add_attribute_user(NO$22);
            }
            // Copies the value of no into the stored attribute. The argument itself is not
            // attached.
            target.set(no);
        }
    }
    
    /**
     * Unsets the "no" attribute
     */
    public void unsetNo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute. Afterwards getNo() reads 0 and xgetNo() reads null.
            get_store().remove_attribute(NO$22);
        }
    }
    
    /**
     * Gets the "flagged" attribute
     */
    public boolean getFlagged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up flagged by its unqualified name.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FLAGGED$24);
            if (target == null)
            {
                // A missing flagged attribute reads as false, the same as flagged="false". Check
                // isSetFlagged() when the difference matters.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "flagged" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetFlagged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // Gives the raw XmlBoolean, or null when flagged is absent.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(FLAGGED$24);
            return target;
        }
    }
    
    /**
     * True if has "flagged" attribute
     */
    public boolean isSetFlagged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True whenever the attribute exists, including when its value is false.
            return get_store().find_attribute_user(FLAGGED$24) != null;
        }
    }
    
    /**
     * Sets the "flagged" attribute
     */
    public void setFlagged(boolean flagged)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Finds or adds the flagged attribute so the value below always has a place to go.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FLAGGED$24);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(FLAGGED$24);
            }
            // Writes the boolean as the attribute's value.
            target.setBooleanValue(flagged);
        }
    }
    
    /**
     * Sets (as xml) the "flagged" attribute
     */
    public void xsetFlagged(org.apache.xmlbeans.XmlBoolean flagged)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // Find-or-add again, here before copying an XmlBoolean into the attribute.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(FLAGGED$24);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(FLAGGED$24);
            }
            // Copies the given XmlBoolean's value into the attribute held by the document.
            target.set(flagged);
        }
    }
    
    /**
     * Unsets the "flagged" attribute
     */
    public void unsetFlagged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes flagged. Later reads through getFlagged() return false.
            get_store().remove_attribute(FLAGGED$24);
        }
    }
    
    /**
     * Gets the "timestamp" attribute
     */
    public java.util.Calendar getTimestamp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the unqualified timestamp attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TIMESTAMP$26);
            if (target == null)
            {
                // Unlike no and flagged, an absent timestamp reads as null, so callers must check
                // for null.
                return null;
            }
            // Converts the attribute text to a Calendar. A new Calendar is built from the stored
            // value on each call.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "timestamp" attribute
     */
    public org.apache.xmlbeans.XmlDateTime xgetTimestamp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            // Returns the stored XmlDateTime, or null when timestamp is not set.
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_attribute_user(TIMESTAMP$26);
            return target;
        }
    }
    
    /**
     * True if has "timestamp" attribute
     */
    public boolean isSetTimestamp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when a timestamp attribute exists, whatever its value.
            return get_store().find_attribute_user(TIMESTAMP$26) != null;
        }
    }
    
    /**
     * Sets the "timestamp" attribute
     */
    public void setTimestamp(java.util.Calendar timestamp)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Adds the attribute only if it is missing. The lookup and the add run under one lock.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TIMESTAMP$26);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TIMESTAMP$26);
            }
            // Stores the Calendar as the attribute's date-time value.
            target.setCalendarValue(timestamp);
        }
    }
    
    /**
     * Sets (as xml) the "timestamp" attribute
     */
    public void xsetTimestamp(org.apache.xmlbeans.XmlDateTime timestamp)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            // Find-or-add before taking an XmlDateTime value.
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_attribute_user(TIMESTAMP$26);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_attribute_user(TIMESTAMP$26);
            }
            // Copies the given XmlDateTime into the stored attribute.
            target.set(timestamp);
        }
    }
    
    /**
     * Unsets the "timestamp" attribute
     */
    public void unsetTimestamp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes timestamp. Afterwards both getTimestamp() and xgetTimestamp() return null.
            get_store().remove_attribute(TIMESTAMP$26);
        }
    }
}
