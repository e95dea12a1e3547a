package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The empty type name makes this an anonymous XML type. Only "value" is listed in propOrder
 * because lang is an attribute, not an element.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "", propOrder = { "value" })
public class StringWithLangAttr {

  private String m_Value;
  private String m_Lang;

  public StringWithLangAttr() {
    super();
  }

  /**
   * Gets the value of the value property. This property is returned as a
   * String.
   *
   * @return possible object is {@link String }
   *
   */
  @XmlValue
  public String getValue() {
    return this.m_Value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param pValue allowed object is {@link String }
   *
   */
  public void setValue(final String pValue) {
    this.m_Value = pValue;
  }

  /**
   * Gets the value of the lang property. This property is returned as a String.
   *
   * @return possible object is {@link String }
   *
   */
  @XmlAttribute(name = "lang")
  public String getLang() {
    return this.m_Lang;
  }

  /**
   * Sets the value of the lang property.
   *
   * @param pValue allowed object is {@link String }
   *
   */
  public void setLang(final String pValue) {
    this.m_Lang = pValue;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.getValue(), this.getLang());
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    final StringWithLangAttr other = (StringWithLangAttr) obj;
    boolean result;

    // The same text under different lang values is not equal, and neither is the same lang with
    // different text.
    result = Objects.equals(this.getValue(), other.getValue());
    result &= Objects.equals(this.getLang(), other.getLang());

    return result;
  }

  @Override
  public String toString() {
    return "StringWithLangAttr(" + "m_Value=" + this.m_Value + ", " + "m_Lang=" + this.m_Lang + ")";
  }
}
