package de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations;

import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IMetaDataInfoItem;

/**
 * An item of payroll relevant information of a device.
 */
public interface IPayrollInformationItem extends IMetaDataInfoItem {
}
