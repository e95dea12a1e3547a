/*
 * Maps an event input read from the device to the value-framework type of that input. The device
 * identifies the input by a numeric id, an event input type and, for measurement inputs, a
 * line-to-line flag. Each constant holds its IType, resolved once when the enum is initialised
 * through InputTools, together with those three keys. findById scans the constants in declaration
 * order and returns the first whose keys match. A null line-to-line flag matches either flag
 * value.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

public enum InputWrapper
{
    /**
     * Ids 0 to 2 of MEAS_VALUE are shared with L2L1, L3L2 and L1L3. The FALSE flag means these
     * phase inputs are found only when findById is called with isLL false.
     */
    L1(InputTools.getIType(Input.L1),
       EventInputType.MEAS_VALUE,
       0,
       Boolean.FALSE),
    L2(InputTools.getIType(Input.L2),
       EventInputType.MEAS_VALUE,
       1,
       Boolean.FALSE),
    L3(InputTools.getIType(Input.L3),
       EventInputType.MEAS_VALUE,
       2,
       Boolean.FALSE),
    /**
     * The three-argument constructor leaves the flag null, so id 3 of MEAS_VALUE resolves here
     * whether isLL is true or false.
     */
    MULTI_PHASE(InputTools.getIType(Input.Overall),
                EventInputType.MEAS_VALUE,
                3),
    /**
     * Same id as L1 but with flag TRUE, so findById(0, true, MEAS_VALUE) skips L1 and returns this
     * constant.
     */
    L2L1(InputTools.getIType(Input.L2L1),
         EventInputType.MEAS_VALUE,
         0,
         Boolean.TRUE),
    L3L2(InputTools.getIType(Input.L3L2),
         EventInputType.MEAS_VALUE,
         1,
         Boolean.TRUE),
    L1L3(InputTools.getIType(Input.L1L3),
         EventInputType.MEAS_VALUE,
         2,
         Boolean.TRUE),
    /**
     * Digital inputs are numbered from 0 within EXTERNAL_DIGIN. Their ids overlap the phase ids
     * but never clash, because the input type must also match.
     */
    DIGIN_1(InputTools.getIType(Input.DigitalIn1),
            EventInputType.EXTERNAL_DIGIN,
            0),
    DIGIN_2(InputTools.getIType(Input.DigitalIn2),
            EventInputType.EXTERNAL_DIGIN,
            1),
    DIGIN_3(InputTools.getIType(Input.DigitalIn3),
            EventInputType.EXTERNAL_DIGIN,
            2),
    MODBUS(InputTools.getIType(Input.RemoteModbus),
           EventInputType.EXTERNAL_MODBUS,
           0),
    /**
     * L4 to L6 continue the MEAS_VALUE numbering at 4 to 6 with no flag, so either isLL value
     * finds them.
     */
    L4(InputTools.getIType(Input.L4),
       EventInputType.MEAS_VALUE,
       4),
    L5(InputTools.getIType(Input.L5),
       EventInputType.MEAS_VALUE,
       5),
    L6(InputTools.getIType(Input.L6),
       EventInputType.MEAS_VALUE,
       6),
    /**
     * Passing null explicitly gives the same wildcard flag as the three-argument constructor.
     */
    COMPARATOR_GROUP_1(InputTools.getIType(Input.ComparatorGroup01),
                       EventInputType.COMPARATOR_GROUP1,
                       0,
                       null),
    /**
     * Shares its IType with COMPARATOR_GROUP_1 but answers to id 1, so ids 0 and 1 of
     * COMPARATOR_GROUP1 both resolve to the same input type.
     */
    COMPARATOR_GROUP_1_COPY(InputTools.getIType(Input.ComparatorGroup01),
                            EventInputType.COMPARATOR_GROUP1,
                            1,
                            null),

    COMPARATOR_GROUP_2(InputTools.getIType(Input.ComparatorGroup02),
                       EventInputType.COMPARATOR_GROUP2,
                       0,
                       null),
    /**
     * This copy answers to id 2, not 1. Id 1 of COMPARATOR_GROUP2 has no constant, so findById
     * returns null for it.
     */
    COMPARATOR_GROUP_2_COPY(InputTools.getIType(Input.ComparatorGroup02),
                            EventInputType.COMPARATOR_GROUP2,
                            2,
                            null),

    /**
     * The ten outputs A to J of comparator 1 take ids 0 to 9 in letter order. Comparator 2 below
     * repeats that numbering under its own input type.
     */
    COMPARATOR_01_A(InputTools.getIType(Input.ComparatorOutput1A),
                    EventInputType.COMPARATOR_1,
                    0,
                    null),
    COMPARATOR_01_B(InputTools.getIType(Input.ComparatorOutput1B),
                    EventInputType.COMPARATOR_1,
                    1,
                    null),
    COMPARATOR_01_C(InputTools.getIType(Input.ComparatorOutput1C),
                    EventInputType.COMPARATOR_1,
                    2,
                    null),
    COMPARATOR_01_D(InputTools.getIType(Input.ComparatorOutput1D),
                    EventInputType.COMPARATOR_1,
                    3,
                    null),
    COMPARATOR_01_E(InputTools.getIType(Input.ComparatorOutput1E),
                    EventInputType.COMPARATOR_1,
                    4,
                    null),
    COMPARATOR_01_F(InputTools.getIType(Input.ComparatorOutput1F),
                    EventInputType.COMPARATOR_1,
                    5,
                    null),
    COMPARATOR_01_G(InputTools.getIType(Input.ComparatorOutput1G),
                    EventInputType.COMPARATOR_1,
                    6,
                    null),
    COMPARATOR_01_H(InputTools.getIType(Input.ComparatorOutput1H),
                    EventInputType.COMPARATOR_1,
                    7,
                    null),
    COMPARATOR_01_I(InputTools.getIType(Input.ComparatorOutput1I),
                    EventInputType.COMPARATOR_1,
                    8,
                    null),
    COMPARATOR_01_J(InputTools.getIType(Input.ComparatorOutput1J),
                    EventInputType.COMPARATOR_1,
                    9,
                    null),

    COMPARATOR_02_A(InputTools.getIType(Input.ComparatorOutput2A),
                    EventInputType.COMPARATOR_2,
                    0,
                    null),
    COMPARATOR_02_B(InputTools.getIType(Input.ComparatorOutput2B),
                    EventInputType.COMPARATOR_2,
                    1,
                    null),
    COMPARATOR_02_C(InputTools.getIType(Input.ComparatorOutput2C),
                    EventInputType.COMPARATOR_2,
                    2,
                    null),
    COMPARATOR_02_D(InputTools.getIType(Input.ComparatorOutput2D),
                    EventInputType.COMPARATOR_2,
                    3,
                    null),
    COMPARATOR_02_E(InputTools.getIType(Input.ComparatorOutput2E),
                    EventInputType.COMPARATOR_2,
                    4,
                    null),
    COMPARATOR_02_F(InputTools.getIType(Input.ComparatorOutput2F),
                    EventInputType.COMPARATOR_2,
                    5,
                    null),
    COMPARATOR_02_G(InputTools.getIType(Input.ComparatorOutput2G),
                    EventInputType.COMPARATOR_2,
                    6,
                    null),
    COMPARATOR_02_H(InputTools.getIType(Input.ComparatorOutput2H),
                    EventInputType.COMPARATOR_2,
                    7,
                    null),
    COMPARATOR_02_I(InputTools.getIType(Input.ComparatorOutput2I),
                    EventInputType.COMPARATOR_2,
                    8,
                    null),
    COMPARATOR_02_J(InputTools.getIType(Input.ComparatorOutput2J),
                    EventInputType.COMPARATOR_2,
                    9,
                    null);

    private final IType              m_IType;
    private final EventInputType     m_InputType;
    private final int                m_InputId;
    /**
     * Boolean rather than boolean, so that null can mean the constant matches both line-to-line
     * and per-phase lookups.
     */
    private final Boolean            m_IsLL;

    private InputWrapper(IType input, EventInputType inputType, int inputId, Boolean isLL)
    {
        m_IType = input;
        m_InputType = inputType;
        m_InputId = inputId;
        m_IsLL = isLL;
    }

    private InputWrapper(IType input, EventInputType inputType, int inputId)
    {
        m_IType = input;
        m_InputType = inputType;
        m_InputId = inputId;
        m_IsLL = null;
    }

    IType getIType()
    {
        return m_IType;
    }

    EventInputType getInputType()
    {
        return m_InputType;
    }

    int getInputId()
    {
        return m_InputId;
    }

    Boolean isLL()
    {
        return m_IsLL;
    }

    /**
     * Scans in declaration order and returns the first constant whose id and input type equal the
     * arguments and whose flag is null or equal to isLL. For example, findById(1, false,
     * MEAS_VALUE) returns L2. findById(7, false, MEAS_VALUE) matches nothing and returns null,
     * which callers must handle.
     */
    static InputWrapper findById(int id, boolean isLL, EventInputType inputType)
    {
        for (InputWrapper type : InputWrapper.values())
        {
            if (type.getInputId() == id
                        && (type.isLL() == null || type.isLL().booleanValue() == isLL)
                        && type.getInputType() == inputType)
            {
                return type;
            }
        }
        return null;
    }
}
