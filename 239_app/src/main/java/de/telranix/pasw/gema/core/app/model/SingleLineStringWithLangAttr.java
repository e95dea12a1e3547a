/*
 * Maps an XML element whose text becomes value and whose lang attribute becomes lang; with field
 * access JAXB reads and writes the fields directly, bypassing the setters.
 */
package de.telranix.pasw.gema.core.app.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A single-line text (for names) with the language it is written in (lang attribute).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleLineStringWithLangAttr", propOrder = { "value" })
public class SingleLineStringWithLangAttr {

	@XmlValue
	protected String value;
	// required marks the attribute in a generated schema; without schema validation a missing lang
	// unmarshals as null.
	@XmlAttribute(name = "lang", required = true)
	protected String lang;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String value) {
		this.lang = value;
	}

}
