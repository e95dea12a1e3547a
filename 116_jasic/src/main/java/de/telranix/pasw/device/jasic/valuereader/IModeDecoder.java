package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Methoden um Modes zu dekodieren
 */
public interface IModeDecoder {
  /**
   * Decodiert den Mode in die enthaltenen ValueTypes
   */
  List<ValueType> decodeMode(int phase, int mode, int start, int stop);
}
