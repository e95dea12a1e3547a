/*
 * Binds the VersionType string enumeration the same way: JavaStringEnumerationHolderEx does all
 * value handling. The public constructor passes false as the second argument, and the protected
 * one passes on a subclass's own choice.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.VersionType;

import org.apache.xmlbeans.SchemaType;

/**
 * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.VersionType.
 */
public class VersionTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements VersionType
{
    private static final long serialVersionUID = 1l;
    
    public VersionTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected VersionTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
