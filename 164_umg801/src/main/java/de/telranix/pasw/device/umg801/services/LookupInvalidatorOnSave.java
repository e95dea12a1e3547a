package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Serializer with no data of its own; it exists only to clear the lookup cache when a save
 * happens.
 */
public class LookupInvalidatorOnSave implements IOPCConfigurationSerializer
{
	@Override
	public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
	{
		// Do nothing...
	}

	@Override
	public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
	{
		// If this provider is added to a module configuration it is
		// guaranteed that the lookup cacher gets invalidated on save events
		lookupCaller.invalidateCache();
	}

	@Override
	public boolean hasChanged()
	{
		// In order to enable save events to happen,
		// we define that this serializer is always changed
		return true;
	}

	@Override
	public Collection<String> opcPaths()
	{
		// No OPC paths, since nothing is read or written.
		return Collections.emptyList();
	}
}
