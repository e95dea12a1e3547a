/*
 * Binds the ValueModeType string enumeration to XMLBeans by inheriting all value handling from
 * JavaStringEnumerationHolderEx. The public constructor passes false as the second argument, and
 * the protected one passes on a subclass's own choice.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;

import org.apache.xmlbeans.SchemaType;

/**
 * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType.
 */
public class ValueModeTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements ValueModeType
{
    private static final long serialVersionUID = 1l;
    
    public ValueModeTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected ValueModeTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
