/*
 * Describes a stored value series by its value type, time base, online flag, value ID and storage
 * precision. It also offers a one-shot Builder and several comparators for sorting descriptions.
 * Equality and hashing use only the online flag, the value type and the time base, so descriptions
 * that differ only in ID or precision are equal. All comparators except TimeBaseComparator read
 * the value type, so they need descriptions whose type has been set.
 */
package de.telranix.pasw.database;

import com.google.common.collect.ComparisonChain;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.Comparator;
import java.util.Objects;

public class ValueDescription {

  private boolean m_Online = false;

  /**
   * -1 until an ID is assigned through setValueID or the Builder.
   */
  private int m_ValueID = -1;

  private ValueType m_ValueType;

  private int m_TimeBase;

  private ValuePrecision m_ValuePrecision = ValuePrecision.Float;

  public void setRegisterNumber(int registerNr) {
    // Derives the type from the register number through ValueType.valueOf, so this and
    // setValueType overwrite each other and the last call wins.
    m_ValueType = ValueType.valueOf(registerNr);
  }

  public void setValueType(ValueType valueType) {
    m_ValueType = valueType;
  }

  public ValueType getValueType() {
    return m_ValueType;
  }

  public void setTimeBase(int timebase) {
    m_TimeBase = timebase;
  }

  public int getTimeBase() {
    return m_TimeBase;
  }

  /**
   * Despite its name this is the setter; Builder.setOnline calls it.
   */
  public void isOnline(boolean online) {
    this.m_Online = online;
  }

  public boolean isOnline() {
    return m_Online;
  }

  public void setValueID(int valueId) {
    m_ValueID = valueId;
  }

  public int getValueID() {
    return m_ValueID;
  }

  public void setValuePrecision(ValuePrecision valuePrecision) {
    m_ValuePrecision = valuePrecision;
  }

  /**
   * The precision the values are stored with, {@link ValuePrecision#Float} unless set.
   */
  public ValuePrecision getValuePrecision() {
    return m_ValuePrecision;
  }

  @Override
  public String toString() {
    // A missing value type prints as "null"; super.toString appends Object's identity form, so
    // equal descriptions still print differently.
    return (m_ValueType != null ? m_ValueType.getName() : "null") + "(" + m_TimeBase + ")" + " " + m_Online + " " +
        m_ValueID + " " + super.toString();
  }

  @Override
  public int hashCode() {
    // Hashes exactly the three fields equals compares, which keeps equal descriptions in the same
    // bucket.
    int hash = 7;
    hash = 73 * hash + (this.m_Online ? 1 : 0);
    hash = 73 * hash + Objects.hashCode(this.m_ValueType);
    hash = 73 * hash + this.m_TimeBase;
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so a subclass instance never equals a plain ValueDescription.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ValueDescription other = (ValueDescription)obj;
    if (this.m_Online != other.m_Online) {
      return false;
    }
    if (!Objects.equals(this.m_ValueType, other.m_ValueType)) {
      return false;
    }
    if (this.m_TimeBase != other.m_TimeBase) {
      return false;
    }
    return true;
  }

  /**
   * Fills one ValueDescription. After build, every setter throws IllegalStateException, so each
   * new instance needs a new Builder. Calling build again returns the same object.
   */
  public static class Builder {

    private final ValueDescription m_Object = new ValueDescription();

    private boolean m_Done = false;

    public ValueDescription build() {
      m_Done = true;
      return m_Object;
    }

    public Builder setValueType(ValueType vType) {
      this.check();
      m_Object.setValueType(vType);
      return this;
    }

    public Builder setRegisterNumber(int regNr) {
      this.check();
      m_Object.setRegisterNumber(regNr);
      return this;
    }

    public Builder setOnline(boolean online) {
      this.check();
      m_Object.isOnline(online);
      return this;
    }

    public Builder setTimebase(int timebase) {
      this.check();
      m_Object.setTimeBase(timebase);
      return this;
    }

    public Builder setValueID(int valueID) {
      this.check();
      m_Object.setValueID(valueID);
      return this;
    }

    public Builder setValuePrecision(ValuePrecision valuePrecision) {
      this.check();
      m_Object.setValuePrecision(valuePrecision);
      return this;
    }

    private void check() {
      if (m_Done) {
        throw new IllegalStateException("Use new Builder for new instance.");
      }
    }
  }

  public static class RegisterNumberComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vt1, ValueDescription vt2) {
      return vt1.getValueType().getRegisterNumber() - vt2.getValueType().getRegisterNumber();
    }

  }

  public static class TimeBaseComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      return vd1.getTimeBase() - vd2.getTimeBase();
    }

  }

  public static class TypeComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      return vd1.getValueType().getType().ordinal() - vd2.getValueType().getType().ordinal();
    }

  }

  public static class OverviewComparator implements Comparator<ValueDescription> {

    /**
     * Packs the register number into the upper 32 bits, the time base shifted left by one, and the
     * online flag as the lowest bit into one long per side. For example, register 3, time base 60
     * and online gives 3·2^32 + 120 + 1.
     */
    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      // RegNr, Timebase, online.
      long o1s = ((long)vd1.getValueType().getRegisterNumber() << 32) +
          ((long)vd1.getTimeBase() << 1) + (vd1.isOnline() ? 1 : 0);
      long o2s = ((long)vd2.getValueType().getRegisterNumber() << 32) +
          ((long)vd2.getTimeBase() << 1) + (vd2.isOnline() ? 1 : 0);
      long res = o1s - o2s;
      // The sign comes from comparing the longs, because casting the long difference to int would
      // drop its high bits.
      return (res) == 0 ? 0 : (o1s > o2s) ? 1 : -1;
    }
  }

  public static class TimbaseRegisterNumberComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vt1, ValueDescription vt2) {
      // Time base decides first; the register number only breaks ties.
      int timebaseCompare = vt1.m_TimeBase - vt2.m_TimeBase;
      if (timebaseCompare != 0) {
        return timebaseCompare;
      }
      int regCompare = vt1.m_ValueType.getRegisterNumber() - vt2.m_ValueType.getRegisterNumber();
      if (regCompare != 0) {
        return regCompare;
      }
      return 0;
    }
  }

  public static class NameBasedFullComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      // Orders by type name, then time base, then offline before online.
      return ComparisonChain.start()
          .compare(vd1.getValueType().getName(), vd2.getValueType().getName())
          .compare(vd1.getTimeBase(), vd2.getTimeBase())
          .compareFalseFirst(vd1.isOnline(), vd2.isOnline()).result();
    }

  }

  public static class RegisterNumberBasedFullComparator implements Comparator<ValueDescription> {

    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      // Same order as the name-based comparator, but keyed on the register number instead of the
      // type name.
      return ComparisonChain.start()
          .compare(vd1.getValueType().getRegisterNumber(), vd2.getValueType().getRegisterNumber())
          .compare(vd1.getTimeBase(), vd2.getTimeBase())
          .compareFalseFirst(vd1.isOnline(), vd2.isOnline()).result();
    }

  }

}
