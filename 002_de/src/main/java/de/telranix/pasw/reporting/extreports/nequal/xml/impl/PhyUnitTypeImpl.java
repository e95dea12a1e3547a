package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML PHYUNITTYPE.
 *
 * This is a atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType.
 */
public class PhyUnitTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements PhyUnitType
{
    /**
     * String holder restricted by the schema type passed in. The public constructor fixes the flag
     * to false.
     */
    private static final long serialVersionUID = 1L;
    
    public PhyUnitTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected PhyUnitTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
