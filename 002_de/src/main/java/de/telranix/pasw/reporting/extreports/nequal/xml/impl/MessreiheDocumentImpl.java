/*
 * Wraps a document whose root content is a namespaced messreihe element of type NeQualType,
 * offering get, set and append operations on it. Reads and writes address the first messreihe
 * child, at index 0.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.MessreiheDocument;
import de.telranix.pasw.reporting.extreports.nequal.xml.NeQualType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public class MessreiheDocumentImpl extends XmlComplexContentImpl implements MessreiheDocument
{
    private static final long serialVersionUID = 1L;
    
    public MessreiheDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName MESSREIHE$0 = new QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messreihe");
    
    
    /**
     * Gets the "messreihe" element
     */
    public NeQualType getMessreihe()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NeQualType target = null;
            target = (NeQualType)get_store().find_element_user(MESSREIHE$0, 0);
            // Null means the document has no messreihe element yet; callers must set or add one
            // first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "messreihe" element
     */
    public void setMessreihe(NeQualType messreihe)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NeQualType target = null;
            target = (NeQualType)get_store().find_element_user(MESSREIHE$0, 0);
            if (target == null)
            {
                // Set reuses the first existing element and creates one only when none exists; the
                // argument's content is copied in, not attached.
                target = (NeQualType)get_store().add_element_user(MESSREIHE$0);
            }
            target.set(messreihe);
        }
    }
    
    /**
     * Appends and returns a new empty "messreihe" element
     */
    public NeQualType addNewMessreihe()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NeQualType target = null;
            // Appends unconditionally, even if a messreihe element already exists; getMessreihe
            // and setMessreihe keep using the first one.
            target = (NeQualType)get_store().add_element_user(MESSREIHE$0);
            return target;
        }
    }
}
