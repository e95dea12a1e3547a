/*
 * Holds a value of the DayType schema type as a Java int through JavaIntHolderEx; the public
 * constructor passes false, marking the type as not complex.
 */
package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.DayType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

public class DayTypeImpl extends JavaIntHolderEx implements DayType {

	private static final long serialVersionUID = 1L;

	public DayTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    protected DayTypeImpl(SchemaType sType, boolean complexType) {
        super(sType, complexType);
    }
}
