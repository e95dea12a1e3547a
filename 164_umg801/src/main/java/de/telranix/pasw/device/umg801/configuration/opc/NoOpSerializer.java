/*
 * Fills the serializer contract with nothing. load and save ignore their arguments and touch no
 * OPC nodes, hasChanged always reports false, and opcPaths declares no paths. Callers can
 * therefore hold it wherever a serializer is expected but nothing should be read or written.
 */
package de.telranix.pasw.device.umg801.configuration.opc;

import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public class NoOpSerializer implements IOPCConfigurationSerializer
{
  @Override
  public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {}

  @Override
  public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {}

  @Override
  public boolean hasChanged()
  {
    return false;
  }

  @Override
  public Collection<String> opcPaths()
  {
    return Collections.emptyList();
  }
}
