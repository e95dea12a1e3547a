/*
 * Reads a set of enum constants, stored as one string of constant names joined by the reader's
 * separator, into an element typed by an interface that the enum implements.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @param MyInterface
 *           The interface implemented by the loaded enum
 * @param MyImplEnum
 *           The implementing enum
 * 
 */
public class EnumSetLoader<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

  public EnumSetLoader() {
  }

  public void loadElement(IConfigReader reader, String saveID,
      Element<Set<MyInterface>> ele, Class<MyInterface> interfaceClass,
      Class<MyImplEnum> enumclass) {

    // Nothing happens unless the element exists and the enum implements the interface; otherwise
    // the element keeps its old value.
    if ((ele != null) && (interfaceClass.isAssignableFrom(enumclass))) {
      String valuestring = reader.loadString(saveID, ele.getName(), null);

      Set<MyInterface> result;
      // A missing or blank string gives an empty, unmodifiable set.
      if ((valuestring == null) || (valuestring.trim().isEmpty())) {
        result = Collections.emptySet();
      } else {

        // split treats the separator as a regular expression and names are not trimmed, so with
        // separator "," the text "A, B" yields " B", which Enum.valueOf rejects with
        // IllegalArgumentException.
        String[] values = valuestring
            .split(reader.getStringArraySeparator());
        result = new HashSet<>(values.length);
        for (int i = 0; i < values.length; i++) {
          MyImplEnum myenum = Enum.valueOf(enumclass, values[i]);
          result.add(interfaceClass.cast(myenum));
        }
      }
      ele.setValue(result);
    }
  }
}
