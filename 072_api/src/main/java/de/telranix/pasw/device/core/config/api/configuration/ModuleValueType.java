/*
 * Holds an immutable triple of module position, measure group id and ValueType, with value-based
 * equality and an ordering. getID and fromIdString convert between an instance and a
 * pipe-separated string of three integers. getIDString and getDisplayString use the value type's
 * name instead, so only getID output can be parsed back. The instances are usable as map keys and
 * in sorted sets.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Comparator;
import java.util.Objects;

/**
 * Represents a {@link ValueType} positioned by a module position and a measure group.
 * 
 */
public class ModuleValueType implements Comparable<ModuleValueType> {

  /**
   * STANDARD uses measure group 1, not MEASUREGROUP_NONE (0).
   */
  public static final ModuleValueType STANDARD = new ModuleValueType(0, 1, ValueType.valueOf(Values.I_Effective, Types.Input01));
  /**
   * Position -1 sits below BASE_MODULE_POSITION, so UNKNOWN sorts before every instance with a
   * non-negative position.
   */
  public static final ModuleValueType UNKNOWN = new ModuleValueType(-1, 0, ValueType.valueOf(Values.Unknown, Types.Overall));

  public final static int MEASUREGROUP_NONE = 0;
  public static final int BASE_MODULE_POSITION = 0;

  private final int m_ModulePosition;
  private final ValueType m_ValueType;
  private final int m_MeasureGroupId;

  public ModuleValueType(int p_ModulePosition, int p_MeasureGroupId, ValueType p_ValueType) {
    m_ModulePosition = p_ModulePosition;
    m_ValueType = p_ValueType;
    m_MeasureGroupId = p_MeasureGroupId;
  }

  public static ModuleValueType fromIdString(String p_IdString) {
    // The pipe is escaped because split takes a regular expression. Trailing empty parts are
    // dropped, so "1|2|" yields two parts and is rejected below.
    String[] idParts = p_IdString.split("\\|");

    if (idParts.length != 3) {
      throw new IllegalArgumentException("Unparseable ID String: " + p_IdString);
    }

    // All three parts must be integers. For "2|1|305" the result is position 2, group 1 and
    // ValueType.valueOf(305); a value type name in the third part throws NumberFormatException.
    int modulePosition = Integer.parseInt(idParts[0]);
    int measureGroupId = Integer.parseInt(idParts[1]);
    ValueType valueType = ValueType.valueOf(Integer.parseInt(idParts[2]));

    return new ModuleValueType(modulePosition, measureGroupId, valueType);
  }
  
  public static String createIdString(String p_SearchRangeDefiningModuleName, String p_MeasureGroupName, int p_ValueTypeRegisterNumber){
    // The first two parts are names rather than numeric ids, so fromIdString parses this output
    // only when those names are integer strings.
    return String.join("|", p_SearchRangeDefiningModuleName, p_MeasureGroupName, String.valueOf(p_ValueTypeRegisterNumber));        
  }


  public int getModulePosition() {
    return m_ModulePosition;
  }

  public int getMeasureGroupId() {
    return m_MeasureGroupId;
  }

  public ValueType getValueType() {
    return m_ValueType;
  }

  /**
   *
   * @return id string which have the form module_position|measure_group_id|value_type_name
   *
   */
  
  @Deprecated
  public String getIDString() {
    return String.format("%s|%s|%s", getModulePosition(), getMeasureGroupId(), getValueType().getName());
  }

  /**
   *
   * @return id string which have the form module_position|measure_group_id|value_type_register_number
   *
   */
  public String getID() {
    // The format uses %d for the register number, giving the exact three-integer form that
    // fromIdString expects.
    return String.format("%s|%s|%d", getModulePosition(), getMeasureGroupId(), getValueType().getRegisterNumber());
  }

  public String getDisplayString() {
    return String.format("Module %s -> MeasureGroup %s -> ValueType %s", getModulePosition(), getMeasureGroupId(), getValueType().getName());
  }

  @Override
  public String toString() {
    return getDisplayString();
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Objects.hashCode on an int boxes it, and the resulting Integer hash equals the int itself.
    // The hash therefore uses the same three fields that equals compares.
    hash = 41 * hash + Objects.hashCode(m_ModulePosition);
    hash = 41 * hash + Objects.hashCode(m_MeasureGroupId);
    hash = 41 * hash + Objects.hashCode(m_ValueType);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Because the exact class is compared, an instance of a subclass is never equal to a
    // ModuleValueType.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ModuleValueType other = (ModuleValueType) obj;

    if (!Objects.equals(this.m_ModulePosition, other.m_ModulePosition)) {
      return false;
    }
    if (!Objects.equals(this.m_MeasureGroupId, other.m_MeasureGroupId)) {
      return false;
    }
    if (!Objects.equals(this.m_ValueType, other.m_ValueType)) {
      return false;
    }

    return true;
  }

  @Override
  public int compareTo(ModuleValueType o) {
    // Instances are ordered by module position, then measure group id, then value type name. For
    // example, (0,1,x) comes before (1,0,y) whatever the names are.
    return Comparator.comparing(ModuleValueType::getModulePosition).
      thenComparing(ModuleValueType::getMeasureGroupId).
      thenComparing(ModuleValueType::getValueType, new ValueType.NameComparator()).
      compare(this, o);
  }

}
