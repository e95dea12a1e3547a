/*
 * Binds the string enumeration used for an event's typ attribute to the XMLBeans enumeration
 * holder; the public constructor fixes the holder flag to false and the protected one lets
 * subclasses choose it.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventTypeType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML string enumeration type for event types.
 */
public class EventTypeTypeImpl extends JavaStringEnumerationHolderEx implements EventTypeType
{
    private static final long serialVersionUID = 1L;
    
    public EventTypeTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected EventTypeTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
