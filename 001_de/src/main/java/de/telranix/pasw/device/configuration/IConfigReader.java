package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A simple interface to give access to configuration saver values.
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
public interface IConfigReader
{   
  /**
   * The following functions read the given type that was saved using the
   * matching write function of the same data type. If the value cannot be read
   * the default value is returned instead of throwing an exception.
   * @param section Section in which the value is stored
   * @param key Key of the value within the section
   * @param defaultvalue Value that will be returned in case the value cannot be read.
   * @return The value that could be read or defaultvalue in case reading failed.
   */
  public String loadString(String section, String key);
  /**
   * Overload with a default value; the two-argument form above has none to fall back to.
   */
  public String loadString(String section, String key, String defaultvalue);
  public String[] loadStringArray(String section, String key, String[] defaultvalue);
  public void loadStringElement(String section, Element<String> element);
  /**
   * Returns the default unchanged when reading fails, so a null default yields null, which must be
   * checked before unboxing.
   */
  public Integer loadInteger(String section, String key, Integer defaultvalue);
  public void loadIntegerElement(String section, Element<Integer> element);
  public void loadLongElement(String section, Element<Long> element);
  public void loadDoubleElement(String section, Element<Double> element);
  /**
   * Unlike saveSingleValueElement, loading needs the value type from the caller to rebuild the
   * value.
   */
  public void loadSingleValueElement(String section, Element<SingleValue> element, ValueType valuetype);
  public Boolean loadBoolean(String section, String key, Boolean defaultvalue); 
  public void loadBooleanElement(String section, Element<Boolean> element);
  /**
   * Generic types are erased at runtime, so the enum class must be passed to map stored text back
   * to constants; loadEnumSet needs it for the same reason.
   */
  public <T extends Enum<T>> void loadEnumElement(String section, Element<T> element, Class<T> enumclass);
  public ValueType loadVtype(String section, String key);
  public void loadVtypeElement(String section, Element<ValueType> element);
  public List<ValueType> loadVtypeList(String section, String key);
  public <T extends Enum<T>> Set<T> loadEnumSet(String section, String key, Class<T> enumclass);

  /**
   * Function to get all keys of a list stored in a section.
   * @param section The section stored in the root to get the subsection
   * @return a iterator over the keys
   */
  public Iterator getKeys(String section, String subsection);
  
  /**
   * Get the current String separator that is used to separate list items. the
   * separator might be different depending on the used format and the data it
   * separates.The separation character is used everywhere in the reader.
   * @return String element separator
   */
  public String getStringListSeparator();
  
  /**
   * Get the current String separator that is used to separate array items. the
   * separator might be different depending on the used format and the data it
   * separates.The separation character is used everywhere in the reader.
   * @return String element separator
   */
  public String getStringArraySeparator();
}
