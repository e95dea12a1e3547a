/*
 * Supplies the fallback services each device gets: a transformer service and a connection state
 * service, both bound to the given device.
 */
package de.telranix.pasw.device.impl.base.impl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IDefaultServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ITransformerService;

import java.util.Map;

public class DefaultServiceFactory implements IDefaultServiceFactory {
  
  @Override
  public Map<Class<? extends IService>, IService> getServices(IDevice device) {
    // Each call builds new service instances in an immutable map; ImmutableMap.of rejects
    // duplicate keys, and the two keys here differ.
    return ImmutableMap.of( ITransformerService.class, new DefaultTransformerService(device),
                            IConnectionStateService.class, new DefaultConnectionStateService(device));
  }
}
