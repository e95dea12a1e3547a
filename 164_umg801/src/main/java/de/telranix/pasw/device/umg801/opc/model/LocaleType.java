/*
 * Declares the OPC UA object type for translation settings: a selected Locale string, an array of
 * available Locales and a Valid flag, each with a node getter and a value getter and setter.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Übersetzung
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public interface LocaleType extends com.prosysopc.ua.types.opcua.BaseObjectType {
  static final String LOCALE = "Locale";

  static final String LOCALES = "Locales";

  static final String VALID = "Valid";

  /**
   * Locale and Locales are properties, while Valid is a BaseDataVariableType variable, so their
   * node getters return different types.
   */
  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getLocaleNode();

  @Mandatory
  java.lang.String getLocale();

  @Mandatory
  public void setLocale(java.lang.String value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getLocalesNode();

  @Mandatory
  java.lang.String[] getLocales();

  @Mandatory
  public void setLocales(java.lang.String[] value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getValidNode();

  @Mandatory
  java.lang.Boolean isValid();

  @Mandatory
  public void setValid(java.lang.Boolean value) throws com.prosysopc.ua.StatusException;
}
