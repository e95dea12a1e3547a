package de.telranix.pasw.device.jasic.globalvalues;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parses variable definition records one call at a time. Position and current format carry over
 * between calls, so records must be fed in the order the device lists them.
 */
public class ReadGlobalValuesDefsHelper {

  private ValueFormatGlobalValues m_ActValueFormat = null;
  private int m_ValuePosition = 0;

  private final Map<ValueType, OnlineValueSpec> m_UserValueTypeList;
  private final List<IUserValue> m_UserValueList;


  public ReadGlobalValuesDefsHelper(Map<ValueType, OnlineValueSpec> userValueTypeList,
                                    List<IUserValue> userValueList) {
    m_UserValueTypeList = userValueTypeList;
    m_UserValueList = userValueList;
  }


  /**
   * Size of one variable definition record, depending on the firmware release.
   */
  public int getVarDefStructSize(Float fwRelease) {
    final int result;
    if (firmwareOlderThan_1_199(fwRelease)) {
      result = 72;
    } else {
      result = 76;
    }
    return result;
  }

  public void readValueDefs(ByteBuffer bbuffer, IDeviceValueService usrValService, Float fwRelease) {
    // This sets the byte order on the caller's buffer object itself, not on a copy.
    bbuffer.order(ByteOrder.LITTLE_ENDIAN);

    // OnlineValueHeader
    bbuffer.getShort();

    // OnlineValueFormat
    int valueformatcode = bbuffer.getShort() & 0xffff;
    final ValueFormatGlobalValues valueformat = ValueFormatGlobalValues.getValueFormat(valueformatcode);

    // wenn das Format wechselt muss das nächste Value ab Pos 0 beginnen
    if (m_ActValueFormat == null || !m_ActValueFormat.equals(valueformat)) {
      m_ValuePosition = 0;
      m_ActValueFormat = valueformat;
    }

    // ZUSAMMENGESETZTE VALUEKANALNUMMER
    bbuffer.getInt();

    // minimum
    bbuffer.getFloat();

    // maximum
    bbuffer.getFloat();

    // Name der Messgröße als NullTerminal Zeichenkette
    byte[] varName = new byte[32];
    bbuffer.get(varName);
    // The name is decoded with the platform default charset. trim strips trailing NUL padding
    // because it is below ' ', and the cut below drops anything after an inner NUL.
    String varString = new String(varName).trim();

    // Zeichenkette an der ersten NullPosition terminieren
    int zeroPos = varString.indexOf(0);
    if (zeroPos >= 0) {
      varString = varString.substring(0, zeroPos);
    }

    // NR DES RECHENKANALS
    bbuffer.getShort();

    if (firmwareOlderThan_1_199(fwRelease)) {
      // OnlineValueSource(???)
      bbuffer.getShort();
    } else {
      // OnlineValueSource(???)
      bbuffer.getShort();
      // OnlineValueFractionDigits
      bbuffer.getInt();
    }

    // OnlineValueFlags
    bbuffer.getShort();

    // Einheit der Messgröße als NullTerminal Zeichenkette
    byte[] varUnit = new byte[16];
    bbuffer.get(varUnit);
    String varUnitString = new String(varUnit).trim();
    // Zeichenkette an der ersten NullPosition terminieren
    zeroPos = varUnitString.indexOf(0);
    if (zeroPos >= 0) {
      varUnitString = varUnitString.substring(0, zeroPos);
    }

    IUserValue gblVal = null;
    if (valueformat != null) {
      // Names starting with "__" and STRING-format entries are not registered, but they still
      // advance the position below.
      boolean usedByGblAndZstr = ( !varString.startsWith("__") && !ValueFormatGlobalValues.STRING.equals(valueformat));
      
      if (usedByGblAndZstr) {
        gblVal = usrValService.getGlobalValue(varString);

        if (gblVal == null) {
          final String lowerCaseName = varString.toLowerCase(Locale.ENGLISH);
          // The second argument is the lowercased name with "_gbl" removed, e.g. "POWER_GBL" gives
          // "power".
          gblVal = usrValService.addGlobalValue(varString, lowerCaseName.replace("_gbl", ""), varUnitString);
        } else {
          // install unit
          gblVal.setUnit(varUnitString);
        }
      }
    }

    if (gblVal != null) {
      m_UserValueList.add(gblVal);

      // The spec takes the position before this record's increment is added.
      OnlineValueSpec valuespec = new OnlineValueSpec(gblVal.getValueType(), m_ActValueFormat, m_ValuePosition);

      // Entries are keyed by value type, so a later record with the same type replaces the earlier
      // spec.
      m_UserValueTypeList.put(gblVal.getValueType(), valuespec);
    }

    if (valueformat != null) {
      // Skipped records still advance the position, so later values keep their slots. A null
      // format advances nothing.
      m_ValuePosition += valueformat.getPosIncrement();
    }
  }



  /**
   * The method checks, whether the firmware version is older or equal to 1.199
   *
   * @param fwRelease
   * @return
   */
  private static boolean firmwareOlderThan_1_199(Float fwRelease) {
    // A null release counts as newer firmware and selects the 76-byte layout.
    return fwRelease != null && fwRelease <= 1.199f;
  }

}
