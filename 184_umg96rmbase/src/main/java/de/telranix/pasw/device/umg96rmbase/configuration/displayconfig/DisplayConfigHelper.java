package de.telranix.pasw.device.umg96rmbase.configuration.displayconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;

/**
 * Zentraler Anlaufpunkt - Sammlung von Informationen bzw. (Initial-)Daten zur Gerätekonfiguration (UMG96RM)
 */
public final class DisplayConfigHelper
{
  //-- Defaults mit vordefinierten Werten (Accessoren weiter unten!)

  private final static int DEFAULT_CONTRAST = 5;
  /**
   * Contrast and backlight defaults are index values, as the accessors document, not physical
   * brightness levels.
   */
  private final static int DEFAULT_BACKLIGHT = 6;
  /**
   * Default change-over time for the display profiles is zero.
   */
  private final static int DEFAULT_CHANGEOVERTIME = 0;

  /**
   * Static and cyclic profiles have separate defaults; both accessors return these constants and
   * are never null.
   */
  private static final IDisplayConfiguration.ProfileType DEFAULT_PROFILETYPE_STATIC = IDisplayConfiguration.ProfileType.STATICFIXED1;
  private static final IDisplayConfiguration.ProfileType DEFAULT_PROFILETYPE_CYCLIC = IDisplayConfiguration.ProfileType.CYCLICFIXED1;

  /**
   * Verbieten des Konstruktors als Initialisierungsweg
   */
  private DisplayConfigHelper()
  {
  }

  /**
   * Liefert den Profiltyp des statischen Profils, dass standardmäßig angewählt ist.
   *
   * @return Standardmäßig ausgewählter Profiltyp des statischen Profils (nicht null)
   */
  public static IDisplayConfiguration.ProfileType getDefaultProfileTypeStatic()
  {
    return DEFAULT_PROFILETYPE_STATIC;
  }

  /**
   * Liefert den Profiltyp des zyklischen Profils, dass standardmäßig angewählt ist.
   *
   * @return Standardmäßig ausgewählter Profiltyp des zyklischen Profils (nicht null)
   */
  public static IDisplayConfiguration.ProfileType getDefaultProfileTypeCyclic()
  {
    return DEFAULT_PROFILETYPE_CYCLIC;
  }

  /**
   * Liefert den Default-Kontrast
   *
   * @return Standard-Kontrast (idx)
   */
  public static int getDefaultContrast()
  {
    return DEFAULT_CONTRAST;
  }

  /**
   * Liefert die Default-Hintergrundbeleuchtung
   *
   * @return Standard-Hintergrundbeleuchtung (idx)
   */
  public static int getDefaultBacklightIntensity()
  {
    return DEFAULT_BACKLIGHT;
  }

  /**
   * Liefert die Default-Änderungszeit (nach Auslösung) für die Displayprofile
   *
   * @return Standard-Änderungszeit
   */
  public static int getDefaultChangeOverTime()
  {
    return DEFAULT_CHANGEOVERTIME;
  }
}
