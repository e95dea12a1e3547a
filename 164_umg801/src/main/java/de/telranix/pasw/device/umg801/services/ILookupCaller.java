package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.BiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.io.IOException;

public interface ILookupCaller extends IService
{
	/**
	 * Maps node ids to browse paths; being a BiMap, both ids and paths are unique, so it can be
	 * read in either direction.
	 */
	BiMap<NodeId, String> lookupValueList(Tag listType) throws IOException;

	/**
	 * Clears the cache of all stored lookup values so that a fresh call of the
	 * Lookup method is done
	 */
	void invalidateCache();
}
