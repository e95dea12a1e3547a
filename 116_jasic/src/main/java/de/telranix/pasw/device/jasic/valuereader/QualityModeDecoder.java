package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * Decode Modes that are used for the QualityCore. Mode and Signal-Channels are interleaved.
 */
public class QualityModeDecoder extends BaseModeDecoder {

  @Override
  public List<ValueType> decodeMode(int phase, int mode, int start, int stop) {
    List<ValueType> result = new ArrayList<>(8);
    // Channels start..stop are inclusive. Channel i maps to index 2i, and with mode bit 0x2 also
    // to 2i + 1. For example, start 1, stop 2, mode 2 gives 2, 3, 4, 5.
    for (int i = start; i <= stop; i++) {
      result.add(getValueType(i * 2));
      // if mode bit 0x2 is set, the odd channel is contained too
      if ((mode & 2) == 2) {
        result.add(getValueType(i * 2 + 1));
      }
    }
    return result;
  }
}
