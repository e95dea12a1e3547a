package de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations;

import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IDeviceMetaDataPersistService;

/**
 * Device service that stores the payroll relevant information of a device.
 */
public interface IPayrollInformationPersistService extends IDeviceMetaDataPersistService<IPayrollInformationItem> {
}
