/*
 * Names the raw class to use for the online data service.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IService;

public interface IServiceClassProvider extends IService
{
	@SuppressWarnings("rawtypes")
	Class onlineDataServiceClass();
}
