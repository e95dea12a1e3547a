package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.SingleValue;

import java.util.List;
import java.util.Set;

/**
 * A simple interface to give access to a configuration saver to save values. 
 * To save various data types a save and load format is needed.
 * The format used by default is Apaches Configuration.
 * The default format does not store different data type separately.
 * Everything is saved as an array of strings. Therefore it is necessary to 
 * provide separator characters for the different data types. This separator 
 * generation is done in this interface. Due to that the data save/load is 
 * available to the configuration items. Feel free to use something different 
 * than the default format and provide your own save and load methods.
 *
 */
public interface IConfigWriter
{
  /**
   * The following methode provides a write function for all standard data types
   * This is a helper method for the developer that can be used by default.
   * It is not needed to use the helper methods for the standard data types. 
   * For a given section a key value pair will be saved. 
   * @param section Section in which the value is stored
   * @param key Key of the value within the section
   * @param value Value to save
   */
  public void saveString(String section, String key, String value);
  /**
   * Each save method here pairs with a load method in IConfigReader, and the two must match for a
   * value to be read back.
   */
  public void saveStringElement(String section, Element<String> element);
  /**
   * Takes a primitive, so null cannot be written; saveBoolean is the same.
   */
  public void saveInteger(String section, String key, int value);
  public void saveIntegerElement(String section, Element<Integer> element);
  public void saveLongElement(String section, Element<Long> element);
  public void saveDoubleElement(String section, Element<Double> element);
  /**
   * This signature stores no value type, so the matching loadSingleValueElement must be given it
   * by the caller.
   */
  public void saveSingleValueElement(String section, Element<SingleValue> element);
  public void saveBoolean(String section, String key, boolean value);
  public void saveBooleanElement(String section, Element<Boolean> element);
  /**
   * Needs no enum class, unlike loadEnumElement, because the element's value already carries its
   * type when writing.
   */
  public <T extends Enum<T>> void saveEnumElement(String section, Element<T> element);
  public void saveVtype(String section, String key, ValueType value);
  public void saveVtypeElement(String section, Element<ValueType> element);
  /**
   * Writes a List, and the matching reader loadVtypeList returns a List. saveEnumSet and
   * loadEnumSet pair up the same way.
   */
  public void saveVtypeList(String section, String key, List<ValueType> valueTypes);
  public <T extends Enum<T>> void saveEnumSet(String section, String key, Set<T> values);

  
  /**
   * Get the current String separator that is used to separate list items. the 
   * separator might be different depending on the used format and the data it 
   * separates.The separation character is used everywhere in the writer.
   * @return String list element separator
   */
  public String getStringListSeparator();
  
  /**
   * Get the current String separator that is used to separate array items. the 
   * separator might be different depending on the used format and the data it 
   * separates.The separation character is used everywhere in the writer.
   * @return String element separator
   */
  public String getStringArraySeparator();
}
