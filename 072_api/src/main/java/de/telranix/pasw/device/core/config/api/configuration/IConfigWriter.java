/*
 * Declares the write side of configuration persistence and mirrors IConfigReader. Key-and-path
 * savers take a plain value, and Element savers take a path and a source Element. Configuration
 * items receive a writer in saveConfig, so the paths they write must match the ones they later
 * read back.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IConfigWriter {

  /**
   * Interface constants are implicitly public static final, so every implementation and caller
   * shares this one literal.
   */
  String NULL = "null";

  <T, C extends Collection<T>> void saveCollection(String p_Path, Element<C> p_Src);

  void saveString(String p_Key, String p_Path, String p_Value);

  void saveStringElement(String p_Path, Element<String> p_Src);

  /**
   * The value is a primitive int, unlike the Integer that loadInteger returns, so null cannot be
   * saved through this method. The same applies to saveBoolean.
   */
  void saveInteger(String p_Key, String p_Path, int p_Value);

  void saveIntegerElement(String p_Path, Element<Integer> p_Src);

  void saveLongElement(String p_Path, Element<Long> p_Src);

  void saveDoubleElement(String p_Path, Element<Double> p_Src);

  void saveSingleValueElement(String p_Path, Element<ISingleValue> p_Src);

  void saveValues(String p_Key, String p_Path, Values p_Value);

  void saveBoolean(String p_Key, String p_Path, boolean p_Value);

  void saveBooleanElement(String p_Path, Element<Boolean> p_Src);

  <T extends Enum<T>> void saveEnumElement(String p_Path, Element<T> p_Src);

  <I extends IElementContentDisplayer> void saveValuesFromInterfaceElement(String p_Path, Element<I> p_Value);

  void saveVtype(String p_Key, String p_Path, ValueType p_Value);

  void saveVtypeElement(String p_Path, Element<ValueType> p_Src);

  void saveVtypeList(String p_Key, String p_Path, List<ValueType> p_Values);

  void saveModuleValueTypeElement(String p_Path, Element<ModuleValueType> p_Src);

  void saveStringList(String p_Path, List<String> p_Values);

  void saveITypeElement(String p_Path, Element<IType> p_Src);

  <T extends Enum<T>> void saveEnum(String p_Key, String p_Path, T p_Value);

  <T extends Enum<T>> void saveEnumSet(String p_Key, String p_Path, Set<T> p_Values);

  void saveStringSet(String p_Key, String p_Path, Set<String> p_Values);

  /**
   * This getter matches IConfigReader's, so a class implementing both exposes a single separator.
   */
  public String getStringListSeparator();

  public String getStringArraySeparator();
}
