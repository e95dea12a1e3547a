/*
 * Turns a status word for the OverCurrentState value of types L5 and L6 into a comma-separated
 * list of localized messages. Both explainState overloads first check the value against these two
 * types, then round the float to an int and test single bits. evaluateRCMStates produces the RCM
 * alarm and warning messages in priority order, after which at most one transformer fault message
 * is appended. No matching bit gives an empty Optional rather than an empty string, and
 * getInstance hands out one shared instance.
 */
package de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm;

import de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration.IValueCheckedExplanation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class RCMStateExplanation implements IValueCheckedExplanation
{
    private static final ValueType VTYPE_OVERCURRENT_STATE_L5 = ValueType.valueOf(Values.OverCurrentState, Types.L5);
    private static final ValueType VTYPE_OVERCURRENT_STATE_L6 = ValueType.valueOf(Values.OverCurrentState, Types.L6);
    private static final IValue IVALUE_OVERCURRENT_STATE_L5 = ValueBuilder.of(Common.OverCurrentState).type(Type.L5).build();
    private static final IValue IVALUE_OVERCURRENT_STATE_L6 = ValueBuilder.of(Common.OverCurrentState).type(Type.L6).build();
    /**
     * Single-bit masks of the status word; each condition has an actual bit and a historic bit one
     * position higher.
     */
    private static final int BIT_RCM_WARN_ACTUAL                = 1 << 0;
    private static final int BIT_RCM_WARN_HISTORIC              = 1 << 1;
    private static final int BIT_RCM_ALARM_ACTUAL               = 1 << 2;
    private static final int BIT_RCM_ALARM_HISTORIC             = 1 << 3;
    private static final int BIT_TRANSFORMER_FAULT_ACTUAL       = 1 << 4;
    private static final int BIT_TRANSFORMER_FAULT_HISTORIC     = 1 << 5;
    private static final int BIT_RCM_WARN2_ACTUAL               = 1 << 6;
    private static final int BIT_RCM_WARN2_HISTORIC             = 1 << 7;
    private static final RCMStateExplanation INSTANCE = new RCMStateExplanation();

    public static IValueCheckedExplanation getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean canHandleValue(ValueType vType)
    {
        return VTYPE_OVERCURRENT_STATE_L5.equals(vType) || VTYPE_OVERCURRENT_STATE_L6.equals(vType);
    }

    @Override
    public boolean canHandleValue(IValue iValue)
    {
        return IVALUE_OVERCURRENT_STATE_L5.equalsWithoutTags(iValue) || IVALUE_OVERCURRENT_STATE_L6.equalsWithoutTags(iValue);
    }

    @Override
    public Optional<String> explainState(ValueType vType, float value)
    {
        return canHandleValue(vType) ? explainRCMFlagState(value) : Optional.empty();
    }

    private Optional<String> explainRCMFlagState(float value)
    {
        // Math.round maps NaN to 0, giving an empty result, and clamps values beyond the int
        // range; for example 12.0 becomes 12, bits 2 and 3.
        int intValue = Math.round(value);
        List<String> stateMessages = new ArrayList<>();
        stateMessages.addAll(evaluateRCMStates(intValue));
        // The actual transformer fault hides the historic one, and either message comes after all
        // RCM messages.
        if(isBitSet(intValue, BIT_TRANSFORMER_FAULT_ACTUAL))
        {
            stateMessages.add(Bundle.CurrentMeas_state_transformerfault_actual());
        }
        else if(isBitSet(intValue, BIT_TRANSFORMER_FAULT_HISTORIC))
        {
            stateMessages.add(Bundle.CurrentMeas_state_transformerfault_historic());
        }
        // Joins with a bare comma and no space; for 130 (bits 1 and 7) the result is the
        // alarm-level-exceeded historic message, then the warning historic message.
        return stateMessages.isEmpty() ? Optional.empty() : Optional.of(stateMessages.stream().collect(Collectors.joining(",")));
    }

    private List<String> evaluateRCMStates(int intValue)
    {
        // An actual alarm returns its message alone, hiding every historic and warning bit; with
        // 12 only the active alarm message is produced.
        if(isBitSet(intValue, BIT_RCM_ALARM_ACTUAL))
        {
            return Collections.singletonList(Bundle.RCM_state_alarm_active());
        }
        List<String> stateMessages = new ArrayList<>();
        if(isBitSet(intValue, BIT_RCM_ALARM_HISTORIC))
        {
            stateMessages.add(Bundle.RCM_state_alarm_historic());
        }
        // An actual warn2 ends the checks after the historic alarm, so the warning bits below are
        // ignored; likewise an actual warning hides the historic warning.
        if(isBitSet(intValue, BIT_RCM_WARN2_ACTUAL))
        {
            stateMessages.add(Bundle.RCM_state_alarmlevelexceed_active());
            return stateMessages;
        }
        if(isBitSet(intValue, BIT_RCM_WARN2_HISTORIC))
        {
            stateMessages.add(Bundle.RCM_state_alarmlevelexceed_historic());
        }
        if(isBitSet(intValue, BIT_RCM_WARN_ACTUAL))
        {
            stateMessages.add(Bundle.RCM_state_warning_active());
            return stateMessages;
        }
        if(isBitSet(intValue, BIT_RCM_WARN_HISTORIC))
        {
            stateMessages.add(Bundle.RCM_state_warning_historic());
            return stateMessages;
        }
        return stateMessages;
    }

    private boolean isBitSet(int value, int bitValue)
    {
        // True when every bit of the mask is set in value; each mask here has one bit.
        return (value & bitValue) == bitValue;
    }

    @Override
    public Optional<String> explainState(IValue iValue, float value)
    {
        return canHandleValue(iValue) ? explainRCMFlagState(value) : Optional.empty();
    }
}
