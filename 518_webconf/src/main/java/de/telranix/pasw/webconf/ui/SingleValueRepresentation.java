package de.telranix.pasw.webconf.ui;

import java.beans.ConstructorProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With FIELD access, JAXB reads these fields directly rather than binding through getter and
 * setter pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
class SingleValueRepresentation {
  
  /**
   * Identification of item type
   */
  private String id;
  
  /**
   * Associated value
   */
  private double value;
  
  /**
   * Constructor with id and value
   * 
   * @param id
   * @param value
   */
  @ConstructorProperties(value = { "id", "value" })
  public SingleValueRepresentation(String id, double value) {
    this.id = id;
    this.value = value;
  }
  
}
