package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.LineType;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML LINETYPE.
 *
 * This is a atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.LineType.
 */
public class LineTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements LineType
{
    /**
     * Holds one string from the enumeration of the schema type passed in. The public constructor
     * fixes the flag to false.
     */
    private static final long serialVersionUID = 1L;
    
    public LineTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected LineTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
