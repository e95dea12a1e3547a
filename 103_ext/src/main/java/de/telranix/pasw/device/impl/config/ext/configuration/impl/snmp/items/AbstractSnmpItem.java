/*
 * Base for SNMP trap items that hold a lower and an upper float limit plus one value object of any
 * kind. Subclasses read limits through getLimit, compare them after rounding, and build copies
 * with one limit replaced through getNewLimit.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items;

import com.google.common.base.Optional;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.EnumMap;
import java.util.Map;

/**
 * Abstrakte SNMP-Item-Klasse
 *
 */
public abstract class AbstractSnmpItem implements ISnmpTrapValue {

    private final Map<ELimitType,Float> m_Limits;
    private final Object m_Prop;

    // <editor-fold defaultstate="collapsed" desc="CT">
    public AbstractSnmpItem(float lowerLimit, float upperLimit, Object prop) {
        m_Limits = new EnumMap<>(ELimitType.class);

        m_Limits.put(ELimitType.LOWERLIMIT, lowerLimit);
        m_Limits.put(ELimitType.UPPERLIMIT, upperLimit);

        m_Prop = prop;
    }
    // </editor-fold>

    @Override
    public float getLimit(ELimitType limitType) {
        // A limit type with no map entry reads as NaN instead of failing when unboxing null.
        return Optional.fromNullable(m_Limits.get(limitType)).or(Float.NaN);
    }

    @Override
    public Object getValue() {
        return m_Prop;
    }

    private double roundValue(float value) {
        // Rounds to six decimals so float noise does not split equal items, e.g. 0.1234567 gives
        // round(123456.7)=123457, which becomes 0.123457; NaN rounds to 0.0.
        return ((double) Math.round(value * 1e6)) / 1e6;
    }

    protected double getRoundedLimit(ELimitType limitType) {
        return roundValue(getLimit(limitType));
    }

    protected float getNewLimit(ELimitType limitType, float newLimit, ELimitType limitToFind) {
        // Returns newLimit when limitToFind is the limit being replaced, else the current value of
        // limitToFind.
        return limitToFind.equals(limitType) ? newLimit : getLimit(limitToFind);
    }
}
