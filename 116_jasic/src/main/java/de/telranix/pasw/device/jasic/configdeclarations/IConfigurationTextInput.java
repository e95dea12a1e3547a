package de.telranix.pasw.device.jasic.configdeclarations;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Lesezugriff auf einen Config-Text (zB Config1).
 */
public interface IConfigurationTextInput {
  /**
   * Suchen einer Integer-Number im Format: <code> \s<key><space></code><br>
   * (Namen/Abkürzungen wie GRUN)
   */
  int findLastInt(String key);

  /**
   * Suchen einer Long-Number im Format: <code> \s<key><space></code><br>
   * (Namen/Abkürzungen wie GRUN)
   */
  long findLastLong(String key);

  /**
   * Suchen einer Double-Number im Format: <code> \s<key><space></code><br>
   * (Namen/Abkürzungen wie GRUN)
   */
  double findLastDouble(String key);

  /**
   * Suchen eines Int-Arrays<br>
   * (Namen/Abkürzungen wie L)
   */
  int findLastIntArray(String key, int entry);

  /**
   * Suchen eines Long-Arrays<br>
   * (Namen/Abkürzungen wie L)
   */
  long findLastLongArray(String key, int entry);

  /**
   * Suchen eines Float-Arrays<br>
   * (Namen/Abkürzungen wie L)
   */
  float findLastFloatArray(String key, int entry);

  /**
   * Suchen eines Double-Arrays<br>
   * (Namen/Abkürzungen wie L)
   */
  double findLastDoubleArray(String key, int entry);

  /**
   * Suchen eines String-Wertes im Format: <code> \s<key><space></code><br>
   * (Namen/Abkürzungen wie SNAM)
   */
  String findLastString(String key);

  /**
   * Suchen des S0-Eintrages
   * 
   * @param meter Zählerindex KNR[i]
   * @return Zählerinformationen String[0]=Zählername String[1]=Messgröße
   */
  String[] findLastS0(int meter);

  /**
   * Profildaten suchen und liefern
   * 
   * @param profile Profilnummer 0..7
   * @return Profildaten
   */
  List<String[]> findProfile(int profile);

  /**
   * Suche mit übergebenen Suchtextverwenden in Findermatcher zur wiederholtem Suchen
   */
  Matcher findPattern(String pattern);

}
