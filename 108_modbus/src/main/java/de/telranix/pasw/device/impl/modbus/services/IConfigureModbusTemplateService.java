package de.telranix.pasw.device.impl.modbus.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service contract with a single operation that configures a Modbus template.
 */
public interface IConfigureModbusTemplateService extends IService
{

    void configureTemplate();
}
