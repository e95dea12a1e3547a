package de.telranix.pasw.log;

import com.google.common.collect.MapMaker;

import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dieser Mechansmus ermoeglicht es, Nicht-Strings zu Strings zu mappen
 * 
 * <p>
 * Unterschiedliche "Namespaces" koennen aufgeschalten werden, um keine
 * Namenskonflikte zu bekommen.
 */
public class MdcTranslator {

  private static final ConcurrentMap<String, MdcTranslatorImpl> MAP = new MapMaker().makeMap();
  private static final MdcTranslatorImpl  DEFAULT = MAP.getOrDefault("", new MdcTranslatorImpl());

  /** 
   * fuer einen bestimmten Namespace sollte aufgerufen werden
   * @param ns der Namespace
   * @return der Translator fuer Explizite Zwecke
   */
  public static MdcTranslatorImpl forNamespace(String ns) {
    // computeIfAbsent creates at most one translator per namespace, even under concurrent calls,
    // and keeps it for good.
    final MdcTranslatorImpl ret = MAP.computeIfAbsent(ns, s -> new MdcTranslatorImpl());
    // The identity hash in the log shows whether repeated calls for a namespace return the same
    // instance.
    Logger.getLogger(MdcTranslator.class.getName()).log(Level.FINE, "NS '" + ns + "' ret ident " + System.identityHashCode(ret));
    return ret;
  }

  /**
   * fuer allgemeine Zwecke
   * 
   * @param o   null nicht erlaubt
   */
  public static void putTranslation(Object o, String translation) {
    // Translations made here go to the shared default translator and are kept apart from every
    // namespace.
    DEFAULT.putTranslation(o, translation);
  }
    
  public static String getTranslation(Object o) {
    return DEFAULT.getTranslation(o);
  }
  
}
