package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML positiveFloat.
 *
 * This is a atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat.
 */
public class PositiveFloatImpl extends org.apache.xmlbeans.impl.values.JavaFloatHolderEx implements PositiveFloat
{
    /**
     * Stores the value as a Java float with float precision; range rules come from the schema type
     * passed in.
     */
    private static final long serialVersionUID = 1L;
    
    public PositiveFloatImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected PositiveFloatImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
