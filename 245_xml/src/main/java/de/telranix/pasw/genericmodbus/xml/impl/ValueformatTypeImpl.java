/*
 * Holds a value of a string enumeration schema type; the base class handles the value and its type
 * checking.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.ValueformatType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML ValueformatType.
 *
 * This is an atomic string enumeration type.
 */
public class ValueformatTypeImpl extends JavaStringEnumerationHolderEx
    implements ValueformatType {
    public ValueformatTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    /**
     * Lets subclasses choose the flag passed to the base class, which the public constructor fixes
     * to false.
     */
    protected ValueformatTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
