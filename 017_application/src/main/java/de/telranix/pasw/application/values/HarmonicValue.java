/*
 * Describes one family of harmonic or interharmonic values as a bar graph source, optionally
 * narrowed to a single Types entry. getFirstValue and getLastValue choose the enum range for the
 * family; the list methods walk that range with EnumSet.range, ask the device's IValuesService
 * which Types each value offers, keep the matches and then close the service. getOrdinalValue
 * turns a value into a bar position measured from the family's base value. convertRelative uses a
 * static lookup table to switch between the absolute and relative form of a family.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IValuesService;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HarmonicValue implements IBarGraphValue {
    /**
     * Maps each harmonic family to its counterpart for convertRelative; interharmonic families
     * have no entry, so convertRelative returns null for them.
     */
    private static final Map<Values, Values> CROSS_HARMONIC_MAP;
    private final DeviceInformation m_DeviceInformation;
    private final ValueType m_ValueType;

    static {
        CROSS_HARMONIC_MAP = new HashMap<Values, Values>();
        CROSS_HARMONIC_MAP.put(Values.Harmonics_I, Values.Harmonics_I_rel);
        CROSS_HARMONIC_MAP.put(Values.Harmonics_I_rel, Values.Harmonics_I);
        CROSS_HARMONIC_MAP.put(Values.Harmonics_U, Values.Harmonics_U_rel);
        CROSS_HARMONIC_MAP.put(Values.Harmonics_U_rel, Values.Harmonics_U);
        CROSS_HARMONIC_MAP.put(Values.Harmonics_P, Values.Harmonics_P);
        CROSS_HARMONIC_MAP.put(Values.Harmonics_Q, Values.Harmonics_Q);
    }

    public HarmonicValue(DeviceInformation deviceInformation, ValueType valueType) {
        m_DeviceInformation = deviceInformation;
        m_ValueType = valueType;
    }

    /**
     * Looks up the counterpart family, keeps the current Types entry, and shares the same
     * DeviceInformation; returns null when the family is not in CROSS_HARMONIC_MAP.
     */
    public HarmonicValue convertRelative() {
        HarmonicValue ret = null;
        final Values current = m_ValueType.getValue();
        final Values cross = CROSS_HARMONIC_MAP.get(current);
        if (cross != null) {
            final ValueType valueType = ValueType.valueOf(cross, m_ValueType.getType());
            ret = new HarmonicValue(m_DeviceInformation, valueType);
        }
        return ret;
    }

    public boolean isRelative() {
        return Values.Harmonics_U_rel.equals(m_ValueType.getValue()) ||
                Values.Harmonics_I_rel.equals(m_ValueType.getValue());
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public ValueType[] getValueTypeList() {
        // Each value in the family's range adds one ValueType per matching Types entry, in range
        // order and then in the service's set order. The result is empty when no service is
        // available.
        ValueType[] valueTypeList = new ValueType[0];
        // EnumSet.range needs both ends non-null, with the first value's ordinal no greater than
        // the last's, so the stored value must belong to one of the ten families handled below.
        final EnumSet<Values> range = EnumSet.range(getFirstValue(), getLastValue());
        final List<ValueType> tmpSet = new ArrayList<ValueType>(0);
        final IValuesService service = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IValuesService.class);

        if (service != null) {
            for (final Values value : range) {
                final Set<Types> typeList = service.getTypes(value);
                final Iterator<Types> iterator = typeList.iterator();
                // The branches for more than one type and for exactly one type add entries the
                // same way; a value with an empty type set adds nothing.
                if (typeList.size() > 1) {
                    while (iterator.hasNext()) {
                        final Types type = iterator.next();
                        // A null type on m_ValueType accepts every type the service reports;
                        // otherwise only an equal type is kept.
                        if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                            tmpSet.add(ValueType.valueOf(value, type));
                        }
                    }
                } else if (typeList.size() == 1) {
                    final Types type = iterator.next();
                    if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                        tmpSet.add(ValueType.valueOf(value, type));
                    }
                }
            }
            // The service is closed only after the whole range has been queried.
            service.closeService();
        }
        valueTypeList = tmpSet.toArray(valueTypeList);
        return valueTypeList;
    }

    @Override
    public float getOrdinalValue(Values value) {
        float ret = 0;
        if (Values.Harmonics_U.equals(m_ValueType.getValue()) ||
                Values.Harmonics_U_rel.equals(m_ValueType.getValue()) ||
                Values.Harmonics_I.equals(m_ValueType.getValue()) ||
                Values.Harmonics_I_rel.equals(m_ValueType.getValue()) ||
                Values.Harmonics_P.equals(m_ValueType.getValue()) ||
                Values.Harmonics_Q.equals(m_ValueType.getValue())) {
            ret = (value.ordinal() - getBaseValue().ordinal());
        } else {
            // interharmonics sit between the harmonic bars
            ret = (value.ordinal() - getBaseValue().ordinal() + 0.5f);
        }
        // Adding 1 puts the base value's bar at position 1, not 0.
        return ret + 1;
    }

    @Override
    public float getOrdinalValue(ValueType type) {
        return getOrdinalValue(type.getValue());
    }

    /**
     * Gives the reference point for getOrdinalValue for each of the ten families, and null when
     * the stored value matches none of them.
     */
    private Values getBaseValue() {
        Values ret = null;
        if (Values.Harmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicU();
        } else if (Values.Harmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicURel();
        } else if (Values.Harmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicI();
        } else if (Values.Harmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicIRel();
        } else if (Values.Harmonics_P.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicP();
        } else if (Values.Harmonics_Q.equals(m_ValueType.getValue())) {
            ret = Values.getFirstHarmonicQ();
        } else if (Values.interHarmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.getFirstInterharmonicU();
        } else if (Values.interHarmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.getFirstInterharmonicURel();
        } else if (Values.interHarmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.getFirstInterharmonicI();
        } else if (Values.interHarmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.getFirstInterharmonicIRel();
        }
        return ret;
    }

    /**
     * Start of the range walked by the list methods; it is the family's _0 entry, null for any
     * value outside the ten families.
     */
    @Override
    public Values getFirstValue() {
        Values ret = null;

        if (Values.Harmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_U_0;
        } else if (Values.Harmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_U_rel_0;
        } else if (Values.Harmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_I_0;
        } else if (Values.Harmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_I_rel_0;
        } else if (Values.Harmonics_P.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_P_0;
        } else if (Values.Harmonics_Q.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_Q_0;
        } else if (Values.interHarmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_U_0;
        } else if (Values.interHarmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_U_rel_0;
        } else if (Values.interHarmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_I_0;
        } else if (Values.interHarmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_I_rel_0;
        }
        return ret;
    }

    /**
     * End of the range walked by the list methods; it is taken from the Values helpers, and null
     * outside the ten families.
     */
    @Override
    public Values getLastValue() {
        Values ret = null;

        if (Values.Harmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicU();
        } else if (Values.Harmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicURel();
        } else if (Values.Harmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicI();
        } else if (Values.Harmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicIRel();
        } else if (Values.Harmonics_P.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicP();
        } else if (Values.Harmonics_Q.equals(m_ValueType.getValue())) {
            ret = Values.getLastHarmonicQ();
        } else if (Values.interHarmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.getLastInterharmonicU();
        } else if (Values.interHarmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.getLastInterharmonicURel();
        } else if (Values.interHarmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.getLastInterharmonicI();
        } else if (Values.interHarmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.getLastInterharmonicIRel();
        }
        return ret;
    }

    /**
     * Picks the family's _2 entry, which getValuesPlaceHolderList uses as its only candidate.
     */
    private Values getPlaceHolderValue() {
        Values ret = null;

        if (Values.Harmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_U_2;
        } else if (Values.Harmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_U_rel_2;
        } else if (Values.Harmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_I_2;
        } else if (Values.Harmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_I_rel_2;
        } else if (Values.Harmonics_P.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_P_2;
        } else if (Values.Harmonics_Q.equals(m_ValueType.getValue())) {
            ret = Values.Harmonic_Q_2;
        } else if (Values.interHarmonics_U.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_U_2;
        } else if (Values.interHarmonics_U_rel.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_U_rel_2;
        } else if (Values.interHarmonics_I.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_I_2;
        } else if (Values.interHarmonics_I_rel.equals(m_ValueType.getValue())) {
            ret = Values.interHarmonic_I_rel_2;
        }
        return ret;
    }

    /**
     * Collects the union of types over the whole range and ignores m_ValueType's type filter.
     * Because the result is an EnumSet, duplicates collapse and the array comes out in enum order.
     */
    @Override
    public Types[] getTypesList() {
        Types[] types = new Types[0];
        final EnumSet<Values> range = EnumSet.range(getFirstValue(), getLastValue());
        EnumSet<Types> tmpSet = null;
        final IValuesService service = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IValuesService.class);

        if (service != null) {
            for (final Values value : range) {
                final Set<Types> typeList = service.getTypes(value);
                final Iterator<Types> iterator = typeList.iterator();
                if (typeList.size() > 1) {
                    while (iterator.hasNext()) {
                        final Types type = iterator.next();
                        // EnumSet.of is used to create the set when the first type appears, since
                        // there is no element type to build an empty set from; if no value has a
                        // type, tmpSet stays null.
                        if (tmpSet == null) {
                            tmpSet = EnumSet.of(type);
                        } else {
                            tmpSet.add(type);
                        }
                    }
                } else if (typeList.size() == 1) {
                    final Types type = iterator.next();
                    if (tmpSet == null) {
                        tmpSet = EnumSet.of(type);
                    } else {
                        tmpSet.add(type);
                    }
                }
            }
            service.closeService();
        }

        // A null set means no types were found, or there was no service, and the empty array is
        // returned.
        if (tmpSet != null) {
            types = tmpSet.toArray(types);
        }
        return types;
    }

    /**
     * Returns each value in the range that has at least one type passing the same filter as
     * getValueTypeList. A value with several matching types is added several times, but the
     * EnumSet keeps it once.
     */
    @Override
    public Values[] getValuesList() {
        Values[] values = new Values[0];
        final EnumSet<Values> range = EnumSet.range(getFirstValue(), getLastValue());
        EnumSet<Values> tmpSet = null;
        final IValuesService service = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IValuesService.class);

        if (service != null) {
            for (final Values value : range) {
                final Set<Types> typeList = service.getTypes(value);
                final Iterator<Types> iterator = typeList.iterator();
                if (typeList.size() > 1) {
                    while (iterator.hasNext()) {
                        final Types type = iterator.next();
                        if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                            if (tmpSet == null) {
                                tmpSet = EnumSet.of(value);
                            } else {
                                tmpSet.add(value);
                            }
                        }
                    }
                } else if (typeList.size() == 1) {
                    final Types type = iterator.next();
                    if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                        if (tmpSet == null) {
                            tmpSet = EnumSet.of(value);
                        } else {
                            tmpSet.add(value);
                        }
                    }
                }
            }
            service.closeService();
        }

        if (tmpSet != null) {
            values = tmpSet.toArray(values);
        }
        return values;
    }

    /**
     * Applies the getValuesList filter to the single placeholder value only, so the result has
     * zero or one element.
     */
    @Override
    public Values[] getValuesPlaceHolderList() {
        Values[] values = new Values[0];
        // EnumSet.of needs a non-null value, so getPlaceHolderValue has to match one of the ten
        // families.
        final EnumSet<Values> range = EnumSet.of(getPlaceHolderValue());
        EnumSet<Values> tmpSet = null;
        final IValuesService service = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IValuesService.class);

        if (service != null) {
            for (final Values value : range) {
                final Set<Types> typeList = service.getTypes(value);
                final Iterator<Types> iterator = typeList.iterator();
                if (typeList.size() > 1) {
                    while (iterator.hasNext()) {
                        final Types type = iterator.next();
                        if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                            if (tmpSet == null) {
                                tmpSet = EnumSet.of(value);
                            } else {
                                tmpSet.add(value);
                            }
                        }
                    }
                } else if (typeList.size() == 1) {
                    final Types type = iterator.next();
                    if (m_ValueType.getType() == null || m_ValueType.getType().equals(type)) {
                        if (tmpSet == null) {
                            tmpSet = EnumSet.of(value);
                        } else {
                            tmpSet.add(value);
                        }
                    }
                }
            }
            service.closeService();
        }

        if (tmpSet != null) {
            values = tmpSet.toArray(values);
        }
        return values;
    }
}
