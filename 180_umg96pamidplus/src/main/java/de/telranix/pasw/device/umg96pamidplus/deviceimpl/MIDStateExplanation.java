/*
 * Turns a numeric MID flag reading into an explanation message. A value is accepted only if it
 * matches the FlagMID SUM13 value, given either as a legacy ValueType or as an IValue. Both lookup
 * styles then use the same tolerance-based mapping of 1, 4 and 10 to three Bundle messages. Any
 * other value type, or any other number, gives an empty Optional.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration.IValueCheckedExplanation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

public class MIDStateExplanation implements IValueCheckedExplanation {
  private static final ValueType VTYPE_FLAG_MID = ValueType.valueOf(Values.FlagMID, Types.SUM13);
  private static final IValue IVALUE_FLAG_MID =
      ValueBuilder.of(Common.FlagMID)
          .type(TypeBuilder.of(Type.SUM13).build())
          .build();
  private static final MIDStateExplanation INSTANCE = new MIDStateExplanation();

  public static IValueCheckedExplanation getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean canHandleValue(ValueType vType) {
    return VTYPE_FLAG_MID.equals(vType);
  }


  @Override
  public boolean canHandleValue(IValue iValue) {
    // Tags are ignored, so a tagged FlagMID SUM13 value still matches.
    return IVALUE_FLAG_MID.equalsWithoutTags(iValue);
  }

  @Override
  public Optional<String> explainState(ValueType vType, float value) {
    return canHandleValue(vType)
        ? explainMIDFlagState(value)
        : Optional.empty();
  }

  /**
   * Example: 4.003 lies within 0.005 of 4 and gives the time-unsynchronized text. 4.01 matches
   * none of the three states and yields empty.
   */
  private Optional<String> explainMIDFlagState(float value) {
    if (isNearly(value, 1)) {
      return Optional.of(Bundle.MIDState_Explanation_TimeSet());
    }
    if (isNearly(value, 4)) {
      return Optional.of(Bundle.MIDState_Explanation_TimeUnsynchronized());
    }
    if (isNearly(value, 10)) {
      return Optional.of(Bundle.MIDState_Explanation_DataInvalid());
    }
    return Optional.empty();
  }

  private boolean isNearly(float value, int expectedState) {
    // The bound is inclusive. The target states are at least 3 apart, so at most one branch can
    // ever match a given value.
    return Math.abs(value - expectedState) <= 0.005f;
  }

  @Override
  public Optional<String> explainState(IValue iValue, float value) {
    return canHandleValue(iValue)
        ? explainMIDFlagState(value)
        : Optional.empty();
  }
}
