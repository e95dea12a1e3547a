package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.WeekdayType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML weekday type (@http://pasw.telranix.de/autosync/xml).
 *
 * This is an atomic string enumeration type.
 */
public class WeekdayTypeImpl extends JavaStringEnumerationHolderEx implements WeekdayType
{
    private static final long serialVersionUID = 1L;
    
    public WeekdayTypeImpl(SchemaType sType)
    {
        // The public constructor always passes false; the protected one lets subclasses pass their
        // own flag.
        super(sType, false);
    }
    
    protected WeekdayTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
