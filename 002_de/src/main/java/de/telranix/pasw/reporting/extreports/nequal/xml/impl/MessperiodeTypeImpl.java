package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML MESSPERIODETYPE.
 *
 * This is a atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType.
 */
public class MessperiodeTypeImpl extends org.apache.xmlbeans.impl.values.JavaLongHolderEx implements MessperiodeType
{
    /**
     * Holds the value as a Java long, restricted by the schema type given to the constructor. The
     * public constructor fixes the flag to false.
     */
    private static final long serialVersionUID = 1L;
    
    public MessperiodeTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected MessperiodeTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
