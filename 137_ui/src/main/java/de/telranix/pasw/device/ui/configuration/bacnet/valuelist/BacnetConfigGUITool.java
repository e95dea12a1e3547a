package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import java.awt.Color;

/**
 * BacnetConfigGUITool stellt hartkodierte Farbwerte zur Verfügung, die konsistent
 * für alle Bacnet-Komponenten der Konfiguration verwendet werden können.
 *
 */
public final class BacnetConfigGUITool {
   /** Farbwert für fehlerhafte Elemente */
   private static final Color COLOR_ELE_FAILURE = new Color(255, 128, 128);

   /** Farbwert für veränderte Elemente */
   private static final Color COLOR_ELE_CHANGED = new Color(128, 128, 255);

   /** Vordergrundfarbe für fehlerfreie und unveränderte Elemente */
   private static final Color COLOR_ELE_STANDARD = Color.BLACK;

   /**
    * Liefert den Farbwert für unveränderte und fehlerfreie Elemente.
    */
   public static Color getEleStandardColor() {
      return COLOR_ELE_STANDARD;
   }

   /**
    * Liefert den Farbwert für veränderte Elemente.
    * @return Farbwert
    */
   public static Color getEleChangedColor() {
      // Every call returns the same instance; java.awt.Color is immutable, so callers can share
      // it.
      return COLOR_ELE_CHANGED;
   }

   /**
    * Liefert den Farbwert für fehlerhafte Elemente.
    * @return Farbwert
    */
   public static Color getEleFailureColor() {
      // Also used for the table border when the whole value list has a failure.
      return COLOR_ELE_FAILURE;
   }
}
