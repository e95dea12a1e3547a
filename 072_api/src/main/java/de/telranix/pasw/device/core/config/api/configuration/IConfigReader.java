/*
 * Declares the read side of configuration persistence, which configuration items receive in
 * loadConfig. The typed loaders come in two shapes: those taking a key and a path return the
 * value, some with a caller-supplied default parameter, while the Element variants take a path and
 * a destination Element to fill. Enum, collection and interface-backed loaders also take the class
 * or the candidate set, which the signatures alone do not carry. The separator getters match the
 * ones on IConfigWriter, so both sides can agree on how list and array values are delimited.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface IConfigReader {

  <T, C extends Collection<T>> void loadCollection(String p_Path, Element<C> p_Dst, Class<T> p_ContentClass);

  /**
   * The parameter order is the reverse of the three-argument overload: the default comes first,
   * then the key. Both are String, so swapped arguments still compile.
   */
  String loadString(String p_DefaultValue, String p_Key);

  String loadString(String p_Key, String p_Path, String p_DefaultValue);

  String[] loadStringArray(String p_Key, String p_Path, String[] p_DefaultValue);

  void loadStringElement(String p_Path, Element<String> p_Dst);

  Integer loadInteger(String p_Key, String p_Path, Integer p_DefaultValue);

  void loadIntegerElement(String p_Path, Element<Integer> p_Dst);

  void loadLongElement(String p_Path, Element<Long> p_Dst);

  void loadDoubleElement(String p_Path, Element<Double> p_Dst);

  /**
   * The ValueType is passed in by the caller because Element<ISingleValue> does not name which
   * value type to read.
   */
  void loadSingleValueElement(String p_Path, Element<ISingleValue> p_Dst, ValueType p_VType);

  Values loadValues(String p_Key, String p_Path);

  Boolean loadBoolean(String p_Key, String p_Path, Boolean p_DefaultValue);

  void loadBooleanElement(String p_Path, Element<Boolean> p_Dst);

  /**
   * This overload differs from the two-argument form only by the explicit default for the
   * destination.
   */
  void loadBooleanElement(String p_Path, Element<Boolean> p_Dst, Boolean p_DefaultValue);

  void loadITypeElement(String p_Path, Element<IType> p_Dst);

  String serializedStringForElement(String p_Path, Element p_Element);

  <T extends Enum<T>> void loadEnumElement(String p_Path, Element<T> p_Dst, Class<T> p_EnumType);

  <I extends IElementContentDisplayer> void loadValuesFromInterfaceElement(String p_Path, Element<I> p_Dst, Set<I> p_Values);

  ValueType loadVtype(String p_Key, String p_Path);

  void loadVtypeElement(String p_Path, Element<ValueType> p_Dst);

  List<ValueType> loadVtypeList(String p_Key, String p_Path);

  ModuleValueType loadModuleValueType(String p_Key, String p_Path);

  void loadModuleValueTypeElement(String p_Path, Element<ModuleValueType> p_Dst);

  List<ModuleValueType> loadModuleValueTypeList(String key, String path);

  List<String> loadStringList(String p_Path);

  <T extends Enum<T>> T loadEnum(String p_Key, String p_Path, Class<T> p_EnumClass);

  <T extends Enum<T>> Set<T> loadEnumSet(String p_Key, String p_Path, Class<T> p_EnumClass);

  Set<String> loadStringSet(String p_Key, String p_Path);

  /**
   * The iterator is raw, so callers must cast the keys it yields.
   */
  Iterator getKeys(String p_Path, String p_Key);

  /**
   * The signature is identical to the one on IConfigWriter, so one implementation can serve both
   * interfaces.
   */
  public String getStringListSeparator();

  public String getStringArraySeparator();
}
