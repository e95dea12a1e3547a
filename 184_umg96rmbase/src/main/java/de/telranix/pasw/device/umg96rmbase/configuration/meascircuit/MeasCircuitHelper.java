package de.telranix.pasw.device.umg96rmbase.configuration.meascircuit;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Hilfsklasse für Geräte-spezifische Details zum Messkreis.
 * In den Tabellen werden Zuordungen der Codes zu den ggf. unterstützten Modi vorgenommen, die von ggf. anderen
 * Zuordnungen dieser Modi zu den Codes abweichen kann.
 */
public class MeasCircuitHelper
{
  // Voltage-Connection
  private final static IMeasCircuitConfig2.VoltageConnectionMode DEFAULT_VOLT_MODE = IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w;
  /**
   * Must equal the code VOLTMODE2IDX assigns to DEFAULT_VOLT_MODE (0 for Mode_U_3p4w), so decode
   * and encode fall back to the same mode.
   */
  private final static short DEFAULT_VOLT_MODECODE = 0; // Muss dem codierten Wert dieses Modus entsprechen (real)

  // Current-Connection
  private final static IMeasCircuitConfig2.CurrentConnectionMode DEFAULT_CURR_MODE = IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w;
  /**
   * Must equal the code CURRMODE2IDX assigns to DEFAULT_CURR_MODE (0 for Mode_I_3p4w), keeping
   * both fallbacks consistent.
   */
  private final static short DEFAULT_CURR_MODECODE = 0; // Muss dem codierten Wert dieses Modus entsprechen (real)

  /**
   * Mapping-Tabelle Spannungsmessmodus (Geräteseitig vorgegeben oder nicht)<br>
   */
  private final static BiMap<IMeasCircuitConfig2.VoltageConnectionMode, Short> VOLTMODE2IDX;
  static
  {
    // A BiMap rejects a value already bound to another key with IllegalArgumentException, so every
    // code must be unique; here codes run 0 to 7 without gaps.
    BiMap<IMeasCircuitConfig2.VoltageConnectionMode, Short> voltmode2idx = EnumHashBiMap.create(IMeasCircuitConfig2.VoltageConnectionMode.class);

    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w,   (short)0);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4wu,  (short)1);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4u,   (short)2);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_2p4w,   (short)3);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w1,  (short)4);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p2u,   (short)5);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w,   (short)6);
    voltmode2idx.put(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p1w,   (short)7);

    // The map is only read after this block; the getters hand out read-only views of its keys.
    VOLTMODE2IDX = voltmode2idx;
  }

  /**
   * Mapping-Tabelle Strommessmodus (Geräteseitig vorgegeben oder nicht)<br>
   */
  private final static BiMap<IMeasCircuitConfig2.CurrentConnectionMode, Short> CURRMODE2IDX;
  static
  {
    // Nine current modes with unique codes 0 to 8; a duplicate code would make the class fail to
    // initialize.
    BiMap<IMeasCircuitConfig2.CurrentConnectionMode, Short> currmode2idx = EnumHashBiMap.create(IMeasCircuitConfig2.CurrentConnectionMode.class);

    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w,   (short)0);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p2i,   (short)1);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p2i0,  (short)2);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w3,  (short)3);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w,   (short)4);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_2p4w,   (short)5);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_1p2i,   (short)6);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_1p2w,   (short)7);
    currmode2idx.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p1w,   (short)8);

    CURRMODE2IDX = currmode2idx;
  }

  protected MeasCircuitHelper()
  {
  }

  //-- Dekodierung

  /**
   * Hilfsmethode zum decodieren der Codierung in den enum Wertetypen für die Spannungsmessung.
   *
   * @param code Umwandlungscode
   * @return Ermittelter Modus
   */
  public static IMeasCircuitConfig2.VoltageConnectionMode decodeVoltMode(final short code)
  {
    // An unknown code, for example 8 or -1, falls back to Mode_U_3p4w instead of failing, so the
    // result is never null.
    return Optional.ofNullable(VOLTMODE2IDX.inverse().get(code)).orElse(DEFAULT_VOLT_MODE);
  }

  /**
   * Hilfsmethode zum decodieren der Codierung in den enum Wertetypen für die Strommessung.
   *
   * @param code Umwandlungscode
   * @return Ermittelter Modus
   */
  public static IMeasCircuitConfig2.CurrentConnectionMode decodeCurrMode(final short code)
  {
    // An unknown code, for example 9 or -1, falls back to Mode_I_3p4w, so the result is never
    // null.
    return Optional.ofNullable(CURRMODE2IDX.inverse().get(code)).orElse(DEFAULT_CURR_MODE);
  }

  //-- Encodierung

  /**
   * Hilfsmethode zum encodieren aus den enum Wertetypen in die Codierung für die Spannungsmessung.
   *
   * @param mode Umzuwandelnder Modus
   * @return Ermittelte Umwandlung
   */
  public static short encodeVoltMode(final IMeasCircuitConfig2.VoltageConnectionMode mode)
  {
    // A mode absent from the table encodes as 0, which decodes back to the default mode, not to
    // the mode passed in.
    return Optional.ofNullable(VOLTMODE2IDX.get(mode)).orElse(DEFAULT_VOLT_MODECODE);
  }

  /**
   * Hilfsmethode zum encodieren aus den enum Wertetypen in die Codierung für die Strommessung.
   *
   * @param mode Umzuwandelnder Modus
   * @return Ermittelte Umwandlung
   */
  public static short encodeCurrMode(final IMeasCircuitConfig2.CurrentConnectionMode mode)
  {
    // A mode absent from the table encodes as 0, the default current mode's code.
    return Optional.ofNullable(CURRMODE2IDX.get(mode)).orElse(DEFAULT_CURR_MODECODE);
  }

  /**
   * Liefert die Liste der möglichen Voltage-Connection Modi.
   *
   * @return List mit konstant verwendbaren Modi (nicht modifizierbar!)
   */
  public static Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes()
  {
    // keySet is a live view of the BiMap; the wrapper keeps callers from removing modes from the
    // shared table.
    return Collections.unmodifiableSet(VOLTMODE2IDX.keySet());
  }

  /**
   * Liefert die Liste der möglichen Current-Connection Modi.
   *
   * @return List mit konstant verwendbaren Modi (nicht modifizierbar!)
   */
  public static Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes()
  {
    return Collections.unmodifiableSet(CURRMODE2IDX.keySet());
  }
}
