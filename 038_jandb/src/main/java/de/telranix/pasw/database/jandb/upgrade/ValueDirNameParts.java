/*
 * Decodes a value directory's hex id and hex key into the parts the key packs: timebase, online
 * flag, register number and precision. From these it rebuilds a directory name for another Values
 * target, keeping every part except the register number.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.ValueKeyCalculator;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

public class ValueDirNameParts {
  
  private final long m_ValueKey;
  private final int m_ValueId;
  private final int m_Timebase;
  private final boolean m_Online;
  private final int m_RegNum;
  private final ValuePrecision m_Precision;
  
  public ValueDirNameParts(final String hexValueId, final String hexValueKey) {
    // Both strings are parsed as unsigned hex, so "ffffffff" becomes -1 as an int, and bad or
    // empty text throws NumberFormatException.
    m_ValueId = Integer.parseUnsignedInt(hexValueId, 16);
    m_ValueKey = Long.parseUnsignedLong(hexValueKey, 16);
    m_Timebase = ValueKeyCalculator.extractTimebase(m_ValueKey);
    m_Online = ValueKeyCalculator.extractOnline(m_ValueKey);
    m_RegNum = ValueKeyCalculator.extractRegisterNr(m_ValueKey);
    m_Precision = ValueKeyCalculator.extractValuePrecision(m_ValueKey);
  }
  
  public ValueType getValueType() {
    final ValueType valueType = ValueType.valueOf(m_RegNum);
    return valueType;
  }
  
  /**
   * The old register number gives a ValueType. Its Types and the target select the new ValueType,
   * whose register number goes into a key rebuilt with the same timebase, online flag and
   * precision, while the value id stays the same.
   */
  public String getValueDirNameFor(final Values target) {
    final ValueType oldVt = getValueType();
    final Types type = oldVt.getType();
    final ValueType newVt = ValueType.valueOf(target, type);
    
    final long newValueKey = ValueKeyCalculator.calculateValueKey(newVt.getRegisterNumber(),
      m_Timebase, m_Online, m_Precision);
    
    final String valueDirName = ValueDir.getValueDirName(m_ValueId, newValueKey);
    
    return valueDirName;
  }
  
  public boolean isOnline() {
    return m_Online;
  }

  public ValuePrecision getPrecision() {
    return m_Precision;
  }
  
}
