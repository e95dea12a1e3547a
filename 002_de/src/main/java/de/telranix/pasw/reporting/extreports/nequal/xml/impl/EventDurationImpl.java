/*
 * Binds a float-valued simple type for event durations to the XMLBeans float holder; the public
 * constructor passes false as the holder's flag and the protected one lets subclasses pass their
 * own.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaFloatHolderEx;

/**
 * An XML float-based simple type for event durations.
 */
public class EventDurationImpl extends JavaFloatHolderEx implements EventDuration
{
    private static final long serialVersionUID = 1L;
    
    public EventDurationImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected EventDurationImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
