/*
 * Converts differential-compensation modes between the device's integer codes 0 to 3 and
 * IDiffCompMode values. One immutable bimap serves both directions through its inverse view.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;

/**
 * provide a conversion mapping between the value that the device uses and the
 * values known from the GUI.
 */
public final class DiffModeDecoder
{

  private DiffModeDecoder()
  {
  }
  private static final BiMap<IDiffCompMode, Integer> DIFFCOMPMODE2CODE = new ImmutableBiMap.Builder<IDiffCompMode, Integer>()
          .put(DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(), 0x00)
          .put(DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(), 0x01)
          .put(DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(), 0x02)
          .put(DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode(), 0x03)
          .build();

  public static IDiffCompMode code2diffcompmode(int code)
  {
    // For a code outside 0 to 3 this returns null when assertions are disabled.
    IDiffCompMode diffCompMode = DIFFCOMPMODE2CODE.inverse().get(code);
    assert diffCompMode != null : "No diffCompMode found for id " + code;
    return diffCompMode;
  }

  public static Integer diffcompmode2code(IDiffCompMode diffCompMode)
  {
    // Returns a boxed Integer, so with assertions disabled an unmapped mode yields null rather
    // than failing here.
    Integer code = DIFFCOMPMODE2CODE.get(diffCompMode);
    assert code != null : "No code found for diffCompMode " + diffCompMode;
    return code;
  }
}
