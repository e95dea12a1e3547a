/*
 * Writes a set of interface values as one string of enum constant names joined by the writer's
 * separator, which is the form the matching loader splits back.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigWriter;

import java.util.Set;

public class EnumSetSaver<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

  public EnumSetSaver() {
  }

  public void saveElement(IConfigWriter writer, String saveID,
      Element<Set<MyInterface>> ele, Class<MyImplEnum> enumclass) {
    if (ele != null) {
      StringBuilder sbuild = new StringBuilder();

      Set<MyInterface> valueset = ele.getValue();
      // A null or empty set is saved as an empty string, which the loader reads back as an empty
      // set.
      if ((valueset != null) && (!valueset.isEmpty())) {
        boolean first = true;
        for (MyInterface value : valueset) {
          // Values that are not constants of the given enum are skipped without notice; the first
          // flag puts separators only between written names.
          if (enumclass.isInstance(value)) {
            if (!first) {
              sbuild.append(writer.getStringArraySeparator());
            }
            first = false;
            MyImplEnum myenum = enumclass.cast(value);
            sbuild.append(myenum.name());
          }
        }
      }

      writer.saveString(saveID, ele.getName(), sbuild.toString());
    }
  }
}
