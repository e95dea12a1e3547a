/*
 * Service contract with one no-argument call that configures a template and returns nothing.
 */
package de.telranix.pasw.device.core.modbusext.services;

import de.telranix.pasw.device.core.api.IService;

public interface IConfigureModbusTemplateService extends IService {

	public void configureTemplate();
}
