/*
 * Holds a value of the MinuteType schema type as a Java int through JavaIntHolderEx; the public
 * constructor passes false, so the type is treated as not complex.
 */
package de.telranix.pasw.autosync.xml.impl;

import de.telranix.pasw.autosync.xml.MinuteType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

public class MinuteTypeImpl extends JavaIntHolderEx implements MinuteType {

	private static final long serialVersionUID = 1L;

	public MinuteTypeImpl(SchemaType sType) {
        super(sType, false);
    }

    protected MinuteTypeImpl(SchemaType sType, boolean complexType) {
        super(sType, complexType);
    }
}
