/*
 * Gives access to the four namespaced child elements of a neQual element: version,
 * identifikationsdaten, messdaten and ereignisdaten. The version element holds an enumerated
 * simple value and has both a plain enum getter and setter and an x-prefixed pair on the
 * VersionType XML object. The other three hold complex content and have get, set and addNew
 * methods. Every accessor works on the first element of its name (index 0), locks the store's
 * monitor and verifies that this object is still attached before any store call.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.MeasDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.NeQualType;
import de.telranix.pasw.reporting.extreports.nequal.xml.VersionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML neQualType.
 *
 * This is a complex type.
 */
public class NeQualTypeImpl extends XmlComplexContentImpl implements NeQualType
{
    private static final long serialVersionUID = 1L;
    
    public NeQualTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names carry the schema namespace URI; each constant is shared by all accessors of
     * that element, so they address the same node.
     */
    private static final QName VERSION$0 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "version");
    private static final QName IDENTIFIKATIONSDATEN$2 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "identifikationsdaten");
    private static final QName MESSDATEN$4 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messdaten");
    private static final QName EREIGNISDATEN$6 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "ereignisdaten");
    
    
    /**
     * Gets the "version" element
     */
    public VersionType.Enum getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Version is an element, not an attribute, so it is looked up with find_element_user
            // at index 0; any later version elements are not seen by these accessors.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VERSION$0, 0);
            if (target == null)
            {
                return null;
            }
            // The element's text is mapped to a VersionType.Enum constant by the enumeration value
            // holder and cast to that type.
            return (VersionType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "version" element
     */
    public VersionType xgetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VersionType target = null;
            target = (VersionType)get_store().find_element_user(VERSION$0, 0);
            // Returns the live VersionType object or null; writes through it change the document.
            return target;
        }
    }
    
    /**
     * Sets the "version" element
     */
    public void setVersion(VersionType.Enum version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VERSION$0, 0);
            if (target == null)
            {
                // Creates the version element only if none exists, so repeated calls update one
                // element instead of appending more.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(VERSION$0);
            }
            target.setEnumValue(version);
        }
    }
    
    /**
     * Sets (as xml) the "version" element
     */
    public void xsetVersion(VersionType version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VersionType target = null;
            target = (VersionType)get_store().find_element_user(VERSION$0, 0);
            if (target == null)
            {
                target = (VersionType)get_store().add_element_user(VERSION$0);
            }
            // The given VersionType's value is copied into the stored element; the argument stays
            // detached from this document.
            target.set(version);
        }
    }
    
    /**
     * Gets the "identifikationsdaten" element
     */
    public IdentDataType getIdentifikationsdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentDataType target = null;
            target = (IdentDataType)get_store().find_element_user(IDENTIFIKATIONSDATEN$2, 0);
            if (target == null)
            {
                // Null means no identifikationsdaten element is present;
                // addNewIdentifikationsdaten or setIdentifikationsdaten creates one.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "identifikationsdaten" element
     */
    public void setIdentifikationsdaten(IdentDataType identifikationsdaten)
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentDataType target = null;
            target = (IdentDataType)get_store().find_element_user(IDENTIFIKATIONSDATEN$2, 0);
            if (target == null)
            {
                target = (IdentDataType)get_store().add_element_user(IDENTIFIKATIONSDATEN$2);
            }
            // Copies the given IdentDataType's content into the first identifikationsdaten
            // element, creating it if needed; the caller's object is not inserted itself, so later
            // changes to it have no effect here.
            target.set(identifikationsdaten);
        }
    }
    
    /**
     * Appends and returns a new empty "identifikationsdaten" element
     */
    public IdentDataType addNewIdentifikationsdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentDataType target = null;
            // Appends without checking for an existing element; calling it twice leaves two
            // identifikationsdaten elements, and the getter and setter keep using the first.
            target = (IdentDataType)get_store().add_element_user(IDENTIFIKATIONSDATEN$2);
            return target;
        }
    }
    
    /**
     * Gets the "messdaten" element
     */
    public MeasDataType getMessdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MeasDataType target = null;
            target = (MeasDataType)get_store().find_element_user(MESSDATEN$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "messdaten" element
     */
    public void setMessdaten(MeasDataType messdaten)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MeasDataType target = null;
            target = (MeasDataType)get_store().find_element_user(MESSDATEN$4, 0);
            if (target == null)
            {
                // Same find-or-create step as for identifikationsdaten, so setMessdaten replaces
                // the content of the first messdaten element rather than adding another.
                target = (MeasDataType)get_store().add_element_user(MESSDATEN$4);
            }
            target.set(messdaten);
        }
    }
    
    /**
     * Appends and returns a new empty "messdaten" element
     */
    public MeasDataType addNewMessdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MeasDataType target = null;
            // The returned MeasDataType is the live appended element; messintervall entries added
            // through it become part of this document.
            target = (MeasDataType)get_store().add_element_user(MESSDATEN$4);
            return target;
        }
    }
    
    /**
     * Gets the "ereignisdaten" element
     */
    public EventDataType getEreignisdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventDataType target = null;
            target = (EventDataType)get_store().find_element_user(EREIGNISDATEN$6, 0);
            if (target == null)
            {
                // Null when no ereignisdaten element exists.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ereignisdaten" element
     */
    public void setEreignisdaten(EventDataType ereignisdaten)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventDataType target = null;
            target = (EventDataType)get_store().find_element_user(EREIGNISDATEN$6, 0);
            if (target == null)
            {
                target = (EventDataType)get_store().add_element_user(EREIGNISDATEN$6);
            }
            // Copies the given EventDataType content into the first ereignisdaten element, which
            // is created on demand.
            target.set(ereignisdaten);
        }
    }
    
    /**
     * Appends and returns a new empty "ereignisdaten" element
     */
    public EventDataType addNewEreignisdaten()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventDataType target = null;
            target = (EventDataType)get_store().add_element_user(EREIGNISDATEN$6);
            // Like the other addNew methods, this appends unconditionally and returns the new
            // empty element for filling in.
            return target;
        }
    }
}
