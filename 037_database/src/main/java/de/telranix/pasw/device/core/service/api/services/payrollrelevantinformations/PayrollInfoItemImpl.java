/*
 * Payroll information item identified by a non-null id string. Equality and hash code use only
 * that id, and toString returns the bare id.
 */
package de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations;

import java.util.Objects;

/**
 * Payroll information item, equal to every other item with the same id.
 */
public class PayrollInfoItemImpl implements IPayrollInformationItem {

    private final String m_IDString;

    public PayrollInfoItemImpl(String idString) {
        m_IDString = Objects.requireNonNull(idString, "idString");
    }

    @Override
    public String getIDString() {
        return m_IDString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Only a PayrollInfoItemImpl can be equal, so an item of another class with the same id,
        // such as a HistoricalDataReadOptionItem, stays unequal.
        return obj instanceof PayrollInfoItemImpl && m_IDString.equals(((PayrollInfoItemImpl) obj).m_IDString);
    }

    @Override
    public int hashCode() {
        return m_IDString.hashCode();
    }

    @Override
    public String toString() {
        return m_IDString;
    }
}
