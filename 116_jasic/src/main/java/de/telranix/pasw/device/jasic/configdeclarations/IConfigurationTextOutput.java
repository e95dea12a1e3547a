package de.telranix.pasw.device.jasic.configdeclarations;

/**
 * Schreibzugriff auf einen Config-Text (zB Config1).
 */
public interface IConfigurationTextOutput {
  /**
   * Gives direct access to the text being built, so callers can edit it outside the set and remove
   * methods. Several setters share a name and differ only in parameter types. A float value with
   * an index picks the variant with at most 3 decimal places, and a double value picks the double
   * variant. The deprecated double variant with a precision writes the same text as
   * setFloatArrayEntryCorrected.
   */
  StringBuilder getConfigText();

  /**
   * Reading from the output side lets a saver base a written value on one already present in the
   * text.
   */
  int findLastInt(String key);

  /**
   * Setzen eines Integerwertes (%X, &h oder %B)
   */
  void setIntEntry(String key, int value);

  /**
   * Setzen eines Integerwertes (%X, &h oder %B)
   */
  void setIntEntry(String key, String comment, int value);

  /**
   * Setzen eines Integer-Arrayeintrages (%X, &h oder %B)
   */
  void setIntArrayEntry(String key, int index, int value);

  /**
   * Setzen eines Long-Arrayeintrages (%X, &h oder %B)
   */
  void setLongArrayEntry(String key, int index, long value);

  /**
   * Setzen eines Long-Eintrages (%X, &h oder %B)
   */
  void setLongEntry(String key, long value);

  /**
   * Setzen der Konstante von 0 bis 2 Nachkommastellen
   * 
   * @param key Bezeichnung der Konstanten
   * @param value Wert
   */
  void setFloatEntry(String key, double value);

  /**
   * Setzen der Konstante mit definierten Nachkommastellen
   * 
   * @param key Bezeichnung der Konstanten
   * @param value Wert
   */
  void setFloatEntry(String key, double value, int precision);

  /**
   * Setzen des Float-Wertes mit maximalen 3 Nachkommastellen
   */
  void setFloatArrayEntry(String key, int index, float value);

  /**
   * Setzen des Float-Wertes mit vorgebbaren Nachkommastellen
   */
  void setFloatArrayEntry(String key, int index, float value, int precision);

  /**
   * Setzen des Double-Wertes mit maximalen 3 Nachkommastellen
   */
  void setFloatArrayEntry(String key, int index, double value);

  /**
   * Setzen des Float-Wertes mit vorgebbaren Nachkommastellen ohne Korrektur
   */
  @Deprecated
  void setFloatArrayEntry(String key, int index, double value, int precision);

  /**
   * Setzen des Float-Wertes mit vorgebbaren Nachkommastellen mit Korrektur
   */
  void setFloatArrayEntryCorrected(String key, int index, double value, int precision);

  /**
   * Setzen eines String-Eintrages
   */
  void setStringEntry(String key, String value);

  /**
   * Erstellen eines neuen S0-Eintrages
   * 
   * @param meter Zählerindex KNR[i]
   * @param value Zählername
   */
  void setS0Entry(int meter, String value, double constant);

  /**
   * Schreiben der Profileinträge in den Zielstring
   * 
   * @param profile Profil 0..7
   * @param resNo Auflösung HG[0]
   */
  void addProfileEntry(int profile, int resNo, String resName, double aktOfProfile, String actualOverview);

  /**
   * Löscht einen Int-Eintrag
   */
  void removeIntEntry(String key);

  /**
   * Löscht einen Float-Eintrag
   */
  void removeFloatEntry(String key);

  /**
   * Löscht einen Int-Arrayeintrag
   */
  void removeIntArrayEntry(String key, int index);

  /**
   * Löscht einen Float-Arrayeintrag
   */
  void removeFloatArrayEntry(String key, int index);

  /**
   * Löscht einen String-Eintrag
   */
  void removeStringEntry(String key);

  /**
   * Zähler löschen Wenn Gerät z.B. im Config1 Zähler an Index 4 exisitiert und beschrieben (z.B SNAM[4]=Werkstatt) wird aber im neuen
   * Gerät nicht vorhanden (es sind nur 3 Zähler möglich) , würde der Zähler in der Konfig weiterhin anzeigt (SNAM[4]=Werkstatt) sofern
   * man diesn Eintrag nicht löscht.
   * 
   * @param meter Zählerindex KNR[i]
   */
  void removeS0Entry(int meter);

  /**
   * Löscht alle Profileinträge
   */
  void removeProfiles();
}
