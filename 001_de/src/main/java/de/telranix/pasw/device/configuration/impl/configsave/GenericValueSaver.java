/*
 * Writes one element as text, using a function supplied by the caller, so that the matching loader
 * can parse it back.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigWriter;

public class GenericValueSaver<T> {

  private final static String SAVESTRING_NULLVALUE = "<null>";

  public GenericValueSaver() {
  }

  public void saveElement(IConfigWriter writer, String saveID, Element<T> ele,
      Function<T, String> itemToStringFunction) {
    if (ele != null) {
      T value = ele.getValue();
      String saveString;
      // A null value is written as the "<null>" marker, which the loader turns back into null
      // rather than the default, so the formatting function never receives null.
      if (value != null) {
        saveString = itemToStringFunction.apply(value);
      } else {
        saveString = SAVESTRING_NULLVALUE;
      }
      writer.saveString(saveID, ele.getName(), saveString);
    }
  }
}
