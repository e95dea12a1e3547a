package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * This type represents a Entry in the upgrade list
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localizedEntryType")
public class LocalizedEntryType {

    /**
     * With field access JAXB fills these fields directly from the lang and value attributes, and
     * the setters are not used.
     */
    @XmlAttribute(name = "lang")
    protected Locale lang;
    /**
     * This is optional in the binding, so it stays null when the attribute is absent.
     */
    @XmlAttribute(name = "value")
    protected String value;

    /**
     * Gets the value of the lang property.
     *
     * @return
     *     possible object is
     *     Locale
     *
     */
    public Locale getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     *
     * @param value
     *     allowed object is
     *     Locale
     *
     */
    public void setLang(Locale value) {
        this.lang = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     String
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     String
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

}
