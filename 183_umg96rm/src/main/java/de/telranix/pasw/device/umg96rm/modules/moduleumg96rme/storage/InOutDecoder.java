package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storage;

import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCodingParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * mapping-class for decoding value-types and matching S0 input-channels
 *
 */
public class InOutDecoder {
  private static final Map<String, S0InCodingParams> VTYPENAME2S0INPARAMS;

  static {
    final Map<String, S0InCodingParams> vtypename2s0inparams;

    vtypename2s0inparams = new HashMap<>(10);
    // Lookup map from the value type name of each S0 input value type to its coding parameters.
    for(S0InCodingParams entry: S0InCoding.getInputValueTypes()) {
      // A duplicate value type name keeps only the last entry, since put replaces the earlier one.
      vtypename2s0inparams.put(entry.getValTypeName(), entry);
    }
    VTYPENAME2S0INPARAMS = Collections.unmodifiableMap(vtypename2s0inparams);

  }

  /**
   * @param vtypeName for s0-in
   *
   * @return in-params or null (if not found)
   */
  public static S0InCodingParams findS0InParams(String vtypeName) {
    // Returns null for unknown names and also for a null name, because the backing HashMap allows
    // null lookups.
    return VTYPENAME2S0INPARAMS.get(vtypeName);
  }

}
