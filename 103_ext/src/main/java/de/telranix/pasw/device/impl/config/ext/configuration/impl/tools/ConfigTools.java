/*
 * Holds a helper that copies a list of configuration elements by cloning each element into a new
 * list.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.tools;

import de.telranix.pasw.configuration.Element;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public final class ConfigTools {

  private ConfigTools() {
  }

  /**
   * A null input yields an empty list; an element whose clone fails is logged and left out, so the
   * copy can be shorter than the input.
   */
  public static <V> List<Element<V>> copyValueList(List<Element<V>> oldValueList) {

    List<Element<V>> newValueList;
    if (oldValueList == null) {
      newValueList = new ArrayList<>(0);
    } else {
      newValueList = new ArrayList<>(oldValueList.size());
      oldValueList.stream().forEach(oldEle -> {
        try {
          newValueList.add(oldEle.clone());
        } catch (CloneNotSupportedException ex) {
          Exceptions.printStackTrace(ex);
        }
      });
    }
    return newValueList;
  }
}
