package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.io.IOException;

public interface IReferenceLookupCallerService extends IService
{
	/**
	 * Same contract as ILookupCaller, but the result is wrapped in a ReferenceLookupCacheObject.
	 */
	ReferenceLookupCacheObject lookupValueList(Tag listType) throws IOException;

	/**
	 * Clears the cache of all stored lookup values so that a fresh call of the
	 * Lookup method is done
	 */
	void invalidateCache();
}
