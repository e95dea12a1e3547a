package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Type node 1024. Locale and Locales are properties, while Valid is a DataVariable.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public abstract interface LocaleType extends BaseObjectType
{
  /**
   * Locale holds one String, while Locales holds a String[] array. The two names differ only by
   * the final letter.
   */
  public static final String LOCALE = "Locale";
  public static final String LOCALES = "Locales";
  /**
   * The same browse name as LogicBlockType.VALID. Each constant belongs to its own interface.
   */
  public static final String VALID = "Valid";

  
  /**
   * Gets the LocaleNode Property node.
   */
  @Mandatory
  UaProperty getLocaleNode();

  /**
   * Gets the value of the Locale child Property node.
   */
  @Mandatory
  String getLocale() ;

   /**
   * Sets the value of the Locale child Property node.
   */  
  @Mandatory
  void setLocale(String value) throws StatusException;
  /**
   * Gets the LocalesNode Property node.
   */
  
  @Mandatory
  UaProperty getLocalesNode();
  
  /**
   * Gets the value of the Locales child Property node.
   */
  @Mandatory
  String[] getLocales() ;

   /**
   * Sets the value of the Locales child Property node.
   */  
  @Mandatory
  void setLocales(String[] value) throws StatusException;
  /**
   * Gets the ValidNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getValidNode();
  
  /**
   * Gets the value of the Valid child DataVariable node.
   */
  @Mandatory
  Boolean isValid() ;

   /**
   * Sets the value of the Valid child DataVariable node.
   */  
  @Mandatory
  void setValid(Boolean value) throws StatusException;
}
