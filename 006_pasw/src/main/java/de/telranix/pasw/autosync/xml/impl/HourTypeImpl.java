/*
 * Holds a value of the HourType schema type as a Java int through JavaIntHolderEx; the public
 * constructor passes false, so the type is treated as not complex.
 */
package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.HourType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

public class HourTypeImpl extends JavaIntHolderEx implements HourType {

	private static final long serialVersionUID = 1L;

	public HourTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    protected HourTypeImpl(SchemaType sType, boolean complexType) {
        super(sType, complexType);
    }
}
