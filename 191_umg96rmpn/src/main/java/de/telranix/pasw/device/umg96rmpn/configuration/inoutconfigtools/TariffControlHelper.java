/*
 * Maps each of the three expansion digital channels to seven tariff energy values and converts
 * between a set of those values and a 16-bit pattern. A value's position in its channel's list is
 * its bit number. Because of this, buildTariffBitPattern and decodeTariffBitPattern stay inverse
 * for the same channel as long as the lists keep their order.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Collection of helper-methods for calculating tariff-bit-patterns.
 */
public final class TariffControlHelper {

  /**
   * Keyed by the three indices from InOutHelper; reordering any list changes the meaning of every
   * stored pattern for that channel.
   */
  private static final Map<IInOutChannelIndex, List<Values>> TARIFF_VALUES;

  static {
    Map<IInOutChannelIndex, List<Values>> result = new HashMap<>();
    List<Values> resultInput1 = new ArrayList<>(7);
    resultInput1.add(Values.ActiveEnergy_Tariff1);
    resultInput1.add(Values.ActiveEnergyConsumed_Tariff1);
    resultInput1.add(Values.ActiveEnergySupplied_Tariff1);
    resultInput1.add(Values.ReactiveEnergy_Tariff1);
    resultInput1.add(Values.ReactiveEnergyInd_Tariff1);
    resultInput1.add(Values.ReactiveEnergyCap_Tariff1);
    resultInput1.add(Values.ApparentEnergy_Tariff1);
    result.put(InOutHelper.getIndexExtDigInOut1(), resultInput1);

    List<Values> resultInput2 = new ArrayList<>(7);
    resultInput2.add(Values.ActiveEnergy_Tariff2);
    resultInput2.add(Values.ActiveEnergyConsumed_Tariff2);
    resultInput2.add(Values.ActiveEnergySupplied_Tariff2);
    resultInput2.add(Values.ReactiveEnergy_Tariff2);
    resultInput2.add(Values.ReactiveEnergyInd_Tariff2);
    resultInput2.add(Values.ReactiveEnergyCap_Tariff2);
    resultInput2.add(Values.ApparentEnergy_Tariff2);
    result.put(InOutHelper.getIndexExtDigInOut2(), resultInput2);

    List<Values> resultInput3 = new ArrayList<>(7);
    resultInput3.add(Values.ActiveEnergy_Tariff3);
    resultInput3.add(Values.ActiveEnergyConsumed_Tariff3);
    resultInput3.add(Values.ActiveEnergySupplied_Tariff3);
    resultInput3.add(Values.ReactiveEnergy_Tariff3);
    resultInput3.add(Values.ReactiveEnergyInd_Tariff3);
    resultInput3.add(Values.ReactiveEnergyCap_Tariff3);
    resultInput3.add(Values.ApparentEnergy_Tariff3);
    result.put(InOutHelper.getIndexExtDigInOut3(), resultInput3);
    TARIFF_VALUES = result;
  }

  private TariffControlHelper() {
    // do nothing
  }

  /**
   * Returns a read-only view of the channel's list, or an empty list for an index not in the
   * table.
   */
  public static List<Values> getTariffValues(IInOutChannelIndex ioDigitalType) {
    return Optional.ofNullable(TARIFF_VALUES.get(ioDigitalType))
        .map(t -> Collections.unmodifiableList(t))
        .orElse(Collections.emptyList());
  }

  /**
   * A set bit n selects list entry n: for tariffBits 65 on channel 2, bits 0 and 6 give
   * ActiveEnergy_Tariff2 and ApparentEnergy_Tariff2. Bits 7 and above are ignored.
   */
  public static Set<Values> decodeTariffBitPattern(IInOutChannelIndex ioDigitalType, short tariffBits) {
    final Set<Values> tariffValues = EnumSet.noneOf(Values.class);
    final List<Values> energyValues = getTariffValues(ioDigitalType);
    for (int enrgIdx = 0; enrgIdx < energyValues.size(); enrgIdx++) {
      if ((tariffBits & (1 << enrgIdx)) != 0) {
        tariffValues.add(energyValues.get(enrgIdx));
      }
    }
    return tariffValues;
  }

  /**
   * Each list entry found in tariffValues sets its bit, so the two values above give 1 + 64 = 65.
   * Values belonging to other channels are ignored, and an unknown index gives 0.
   */
  public static short buildTariffBitPattern(IInOutChannelIndex ioDigitalType, Set<Values> tariffValues) {
    short tariffBits = 0;
    List<Values> energyValues = getTariffValues(ioDigitalType);
    for (int enrgIdx = 0; enrgIdx < energyValues.size(); enrgIdx++) {
      if (tariffValues.contains(energyValues.get(enrgIdx))) {
        tariffBits |= (short) (1 << enrgIdx);
      }
    }
    return tariffBits;
  }
}
