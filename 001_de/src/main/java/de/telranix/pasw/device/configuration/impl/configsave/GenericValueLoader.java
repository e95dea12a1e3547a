/*
 * Loads one element from its stored text, using a function supplied by the caller to turn the text
 * into a value.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;

public class GenericValueLoader<T> {

  private final static String SAVESTRING_NULLVALUE = "<null>";

  public GenericValueLoader() {
  }

  public void loadElement(IConfigReader reader, String saveID,
      Element<T> ele, T defaultValue, Function<String, T> stringToItemFunction) {

    if (ele != null) {

      String loadString = reader.loadString(saveID, ele.getName(),
          null);

      T loadValue;

      // A missing entry gives the default, the marker "<null>" after trimming gives null, and any
      // other text is trimmed and parsed; parse errors are thrown to the caller.
      if (loadString == null) {
        loadValue = defaultValue;
      } else if (SAVESTRING_NULLVALUE.equals(loadString.trim())) {
        loadValue = null;
      } else {
        loadValue = stringToItemFunction.apply(loadString.trim());
      }
      ele.setValue(loadValue);
    }
  }
}
