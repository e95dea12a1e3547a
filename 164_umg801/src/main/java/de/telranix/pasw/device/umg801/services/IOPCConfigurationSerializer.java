/*
 * Loads and saves configuration through an OPC service, node-id cache and lookup caller, and
 * reports whether anything changed and which OPC paths it touches.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;

import java.io.IOException;
import java.util.Collection;

public interface IOPCConfigurationSerializer
{
	void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException;

	void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException;

	boolean hasChanged();

	Collection<String> opcPaths();
}
