/*
 * Maps objects to strings in a concurrent map with weak keys, so an entry disappears once its key
 * is no longer referenced elsewhere.
 */
package de.telranix.pasw.log;

import com.google.common.collect.MapMaker;

import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MdcTranslatorImpl {
  /**
   * Keys are compared by identity, not equals.
   */
  private final ConcurrentMap<Object, String> MAP = new MapMaker().weakKeys().makeMap();
  
  /**
   * @param o   null nicht erlaubt
   */
  public void putTranslation(Object o, String translation) {
    // Null keys are only logged, never stored.
    if(o == null) {
      Logger.getLogger(MdcTranslatorImpl.class.getName()).log(Level.WARNING, String.format("key is <null> for <%s>", translation));
    } else {
      Logger.getLogger(MdcTranslatorImpl.class.getName()).log(Level.FINE, "added ''{0}'' for Object ''{1}''", new Object[] { translation, String.valueOf(o)} );
      MAP.put(o, translation);
    }
  }
  
  public String getTranslation(Object o) {
    return MAP.get(o);
  }
  
}
