/*
 * JAXB enum whose constant names are used directly as XML string values.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum(String.class)
public enum ETagDefinition
{
	SystemVariable,
	UserDefined;
}
