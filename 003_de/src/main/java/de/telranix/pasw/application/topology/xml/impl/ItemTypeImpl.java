/*
 * Maps an item node onto Java accessors: a repeating parameter child element plus the attributes
 * itemClass, x, y, width, height and z. Each method locks the node's shared monitor, checks that
 * the node is still attached, and reads or writes through the XMLBeans store, so callers never
 * touch the XML text themselves. Parameters can be handled by index, as a snapshot array, or
 * through a live list view whose operations call back into the indexed methods. Numeric attributes
 * come back as BigInteger, or as null when absent. Only width, height and z can also be tested for
 * presence and removed.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.ParameterType;

import java.math.BigInteger;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNonNegativeInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML itemType.
 *
 * This is a complex type.
 */
public class ItemTypeImpl extends XmlComplexContentImpl implements ItemType
{
    public ItemTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Only the parameter element is namespace-qualified. The six attribute names below use an
     * empty namespace URI, so they match attributes written without a prefix.
     */
    private static final QName PARAMETER$0 = new QName("http://pasw.telranix.de/application/topology/xml", "parameter");
    private static final QName ITEMCLASS$2 = new QName("", "itemClass");
    private static final QName X$4 = new QName("", "x");
    private static final QName Y$6 = new QName("", "y");
    private static final QName WIDTH$8 = new QName("", "width");
    private static final QName HEIGHT$10 = new QName("", "height");
    private static final QName Z$12 = new QName("", "z");
    
    /**
     * Gets a List of "parameter" elements
     */
    public java.util.List<ParameterType> getParameterList()
    {
        // A live view rather than a copy: every call goes back to the store, so size and contents
        // follow later edits to the document. Each call takes the lock on its own, so a get
        // followed by a remove is not one atomic step.
        final class ParameterList extends AbstractList<ParameterType>
        {
            public ParameterType get(int i)
            {
                // Delegates to the indexed getter, so an index with no element throws
                // IndexOutOfBoundsException, as the List contract expects.
                return ItemTypeImpl.this.getParameterArray(i);
            }
            
            public ParameterType set(int i, ParameterType o)
            {
                ParameterType old = ItemTypeImpl.this.getParameterArray(i);
                ItemTypeImpl.this.setParameterArray(i, o);
                return old;
            }
            
            public void add(int i, ParameterType o)
            {
                // Inserts an empty element at position i, shifting later ones up, then copies o's
                // contents into it. With 2 parameters, add(0, p) makes p's copy the first element,
                // and the old first moves to index 1.
                ItemTypeImpl.this.insertNewParameter(i).set(o);
            }
            
            public ParameterType remove(int i)
            {
                // Reads the element before deleting it so the removed item can be returned, as
                // List.remove requires.
                ParameterType old = ItemTypeImpl.this.getParameterArray(i);
                ItemTypeImpl.this.removeParameter(i);
                return old;
            }
            
            public int size()
            {
                // The size is recounted from the store on every call, so the view never caches a
                // stale length.
                return ItemTypeImpl.this.sizeOfParameterArray();
            }
        }
        
        synchronized (monitor())
        {
            // The lock and the orphan check run only while the view is created; later list calls
            // repeat both through the outer methods.
            check_orphaned();
            return new ParameterList();
        }
    }
    
    /**
     * Gets array of all "parameter" elements
     */
    public ParameterType[] getParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<ParameterType> targetList = new ArrayList<ParameterType>();
            // Collects every parameter child in document order. The array is a fresh snapshot, so
            // later additions or removals do not change its length, but its entries are still the
            // store's live nodes.
            get_store().find_all_element_users(PARAMETER$0, targetList);
            ParameterType[] result = new ParameterType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "parameter" element
     */
    public ParameterType getParameterArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().find_element_user(PARAMETER$0, i);
            // The store returns null when no parameter exists at i, and this is turned into an
            // exception. With 3 parameters, index 3 throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "parameter" element
     */
    public int sizeOfParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children with the qualified parameter name; other children and
            // attributes are ignored.
            return get_store().count_elements(PARAMETER$0);
        }
    }
    
    /**
     * Sets array of all "parameter" element
     */
    public void setParameterArray(ParameterType[] parameterArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole parameter sequence with the array's contents. With 4 existing
            // elements and an array of 2, the first 2 are overwritten and the other 2 are dropped.
            arraySetterHelper(parameterArray, PARAMETER$0);
        }
    }
    
    /**
     * Sets ith "parameter" element
     */
    public void setParameterArray(int i, ParameterType parameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().find_element_user(PARAMETER$0, i);
            // Unlike the single-valued setters, this never appends: i must already name an
            // existing parameter.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given parameter's text and attributes into the existing node at i,
            // keeping that node's position.
            target.set(parameter);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    public ParameterType insertNewParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            // The new element starts empty; ParameterList.add fills it immediately, while other
            // callers must fill it themselves.
            target = (ParameterType)get_store().insert_element_user(PARAMETER$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    public ParameterType addNewParameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            // Appends after the last parameter and returns the empty node for the caller to fill.
            target = (ParameterType)get_store().add_element_user(PARAMETER$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "parameter" element
     */
    public void removeParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later parameters shift down by one: removing index 0 of 3 moves the old indices 1
            // and 2 to 0 and 1.
            get_store().remove_element(PARAMETER$0, i);
        }
    }
    
    /**
     * Gets the "itemClass" attribute
     */
    public String getItemClass()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ITEMCLASS$2);
            // An itemClass attribute that is missing reads as null, not as an empty string.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "itemClass" attribute
     */
    public XmlString xgetItemClass()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(ITEMCLASS$2);
            // Returns the live attribute node, or null when absent; writing through it changes the
            // document.
            return target;
        }
    }
    
    /**
     * Sets the "itemClass" attribute
     */
    public void setItemClass(String itemClass)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ITEMCLASS$2);
            // The find-or-add step keeps a single itemClass attribute. The first set on a node
            // creates it, and later sets overwrite it.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ITEMCLASS$2);
            }
            target.setStringValue(itemClass);
        }
    }
    
    /**
     * Sets (as xml) the "itemClass" attribute
     */
    public void xsetItemClass(XmlString itemClass)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(ITEMCLASS$2);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(ITEMCLASS$2);
            }
            target.set(itemClass);
        }
    }
    
    /**
     * Gets the "x" attribute
     */
    public BigInteger getX()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(X$4);
            if (target == null)
            {
                return null;
            }
            // Parses the attribute text as a BigInteger, so "42" yields 42 and very large values
            // fit without overflow.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "x" attribute
     */
    public XmlNonNegativeInteger xgetX()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            // The typed view carries the schema's non-negative integer type, which the plain
            // BigInteger getter does not expose.
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(X$4);
            return target;
        }
    }
    
    /**
     * Sets the "x" attribute
     */
    public void setX(BigInteger x)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(X$4);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(X$4);
            }
            // Writes the number as the attribute text. This class has no unset for x, so once x is
            // added it can only be overwritten.
            target.setBigIntegerValue(x);
        }
    }
    
    /**
     * Sets (as xml) the "x" attribute
     */
    public void xsetX(XmlNonNegativeInteger x)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(X$4);
            if (target == null)
            {
                target = (XmlNonNegativeInteger)get_store().add_attribute_user(X$4);
            }
            // Copies the typed value into the attribute, creating the attribute first if needed.
            target.set(x);
        }
    }
    
    /**
     * Gets the "y" attribute
     */
    public BigInteger getY()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Y$6);
            if (target == null)
            {
                return null;
            }
            // Uses the same lookup as getX but for y. This class has no isSet or unset method for
            // y.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "y" attribute
     */
    public XmlNonNegativeInteger xgetY()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(Y$6);
            return target;
        }
    }
    
    /**
     * Sets the "y" attribute
     */
    public void setY(BigInteger y)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Y$6);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(Y$6);
            }
            // Find-or-add keeps y unique, just as the x setter does.
            target.setBigIntegerValue(y);
        }
    }
    
    /**
     * Sets (as xml) the "y" attribute
     */
    public void xsetY(XmlNonNegativeInteger y)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(Y$6);
            if (target == null)
            {
                target = (XmlNonNegativeInteger)get_store().add_attribute_user(Y$6);
            }
            target.set(y);
        }
    }
    
    /**
     * Gets the "z" attribute
     */
    public BigInteger getZ()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Z$12);
            if (target == null)
            {
                return null;
            }
            // A null result means z is absent; isSetZ gives the same answer as a boolean.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "z" attribute
     */
    public XmlNonNegativeInteger xgetZ()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(Z$12);
            return target;
        }
    }
    
    /**
     * True if has "z" attribute
     */
    public boolean isSetZ()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence only: any existing z attribute counts as set, so z="0" still returns
            // true.
            return get_store().find_attribute_user(Z$12) != null;
        }
    }
    
    /**
     * Sets the "z" attribute
     */
    public void setZ(BigInteger z)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Z$12);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(Z$12);
            }
            // If z was removed by unsetZ, this adds it again.
            target.setBigIntegerValue(z);
        }
    }
    
    /**
     * Sets (as xml) the "z" attribute
     */
    public void xsetZ(XmlNonNegativeInteger z)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(Z$12);
            if (target == null)
            {
                target = (XmlNonNegativeInteger)get_store().add_attribute_user(Z$12);
            }
            target.set(z);
        }
    }
    
    /**
     * Unsets the "z" attribute
     */
    public void unsetZ()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getZ returns null and isSetZ returns false until setZ or xsetZ adds the
            // attribute again.
            get_store().remove_attribute(Z$12);
        }
    }
    
    /**
     * True if has "width" attribute
     */
    public boolean isSetWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence only; it is true even when the stored width is 0.
            return get_store().find_attribute_user(WIDTH$8) != null;
        }
    }
    
    /**
     * Unsets the "width" attribute
     */
    public void unsetWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getWidth and xgetWidth return null until width is set again.
            get_store().remove_attribute(WIDTH$8);
        }
    }
    
    /**
     * True if has "height" attribute
     */
    public boolean isSetHeight()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence in the same way as isSetWidth, but for the height attribute.
            return get_store().find_attribute_user(HEIGHT$10) != null;
        }
    }
    
    /**
     * Unsets the "height" attribute
     */
    public void unsetHeight()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getHeight and xgetHeight return null until height is set again.
            get_store().remove_attribute(HEIGHT$10);
        }
    }
    
    /**
     * Gets the "width" attribute
     */
    public BigInteger getWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(WIDTH$8);
            if (target == null)
            {
                return null;
            }
            // Parses the width text into a BigInteger; an absent attribute returned null above.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "width" attribute
     */
    public XmlNonNegativeInteger xgetWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(WIDTH$8);
            return target;
        }
    }
    
    /**
     * Sets the "width" attribute
     */
    public void setWidth(BigInteger width)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(WIDTH$8);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(WIDTH$8);
            }
            // Overwrites the existing width attribute or creates it on first use, so there is
            // never more than one.
            target.setBigIntegerValue(width);
        }
    }
    
    /**
     * Sets (as xml) the "width" attribute
     */
    public void xsetWidth(XmlNonNegativeInteger width)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(WIDTH$8);
            if (target == null)
            {
                target = (XmlNonNegativeInteger)get_store().add_attribute_user(WIDTH$8);
            }
            // Copies the typed value into the width node rather than attaching the argument
            // itself.
            target.set(width);
        }
    }
    
    /**
     * Gets the "height" attribute
     */
    public BigInteger getHeight()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(HEIGHT$10);
            if (target == null)
            {
                return null;
            }
            // Parses the height text into a BigInteger; an absent attribute returned null above.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "height" attribute
     */
    public XmlNonNegativeInteger xgetHeight()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(HEIGHT$10);
            return target;
        }
    }
    
    /**
     * Sets the "height" attribute
     */
    public void setHeight(BigInteger height)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(HEIGHT$10);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(HEIGHT$10);
            }
            // Overwrites the existing height attribute or creates it on first use.
            target.setBigIntegerValue(height);
        }
    }
    
    /**
     * Sets (as xml) the "height" attribute
     */
    public void xsetHeight(XmlNonNegativeInteger height)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNonNegativeInteger target = null;
            target = (XmlNonNegativeInteger)get_store().find_attribute_user(HEIGHT$10);
            if (target == null)
            {
                target = (XmlNonNegativeInteger)get_store().add_attribute_user(HEIGHT$10);
            }
            // Copies the typed value into the height node, creating the attribute first when it is
            // missing.
            target.set(height);
        }
    }
}
