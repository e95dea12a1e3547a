/*
 * Holds one string key and one string value as a JAXB bean; the no-argument constructor lets JAXB
 * create it when unmarshalling.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb.adapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * With property access, JAXB binds the annotated getter and setter pairs, so the elements are
 * named key and value rather than after the public fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MapEntry {
  
  public String m_Key;
  public String m_Value;
  
  public MapEntry() {
	}

  public MapEntry(String key, String value) {
    this.m_Key = key;
    this.m_Value = value;
  }
  
  @XmlElement
  public String getValue() {
  	return m_Value;
  }
  
  public void setValue(String value) {
  	m_Value = value;
  }
  
  @XmlElement
  public String getKey() {
  	return m_Key;
  }
  
  public void setKey(String key) {
  	m_Key = key;
  }
  
  

}
