/*
 * Each constant owns one payroll item whose id is the constant's name, such as "CALIBRATION_TERM",
 * created once per constant.
 */
package de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations;

/**
 * The payroll relevant information every device knows.
 */
public enum PayrollInfoBaseItems {
    CALIBRATION_TERM,
    MARKET_LOCATION_ID;

    private final IPayrollInformationItem m_InfoItem = new PayrollInfoItemImpl(name());

    public IPayrollInformationItem getInfoItem() {
        return m_InfoItem;
    }
}
