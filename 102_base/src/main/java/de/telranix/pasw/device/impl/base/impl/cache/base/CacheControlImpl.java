/*
 * Holds one thread-safe flag saying whether cache updates are supported; the setter stores it, and
 * isCacheUpdateSupported reads it.
 */
package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.device.core.api.cache.ICacheControl;

import java.util.concurrent.atomic.AtomicBoolean;

public class CacheControlImpl implements ICacheControl {
	
	/**
	 * An AtomicBoolean starts as false, so updates count as unsupported until the setter is
	 * called.
	 */
	final AtomicBoolean m_IsCacheUpdateSupported = new AtomicBoolean(); 

	public void setCacheUpdateSupported(boolean cacheUpdateSupported) {
		m_IsCacheUpdateSupported.set(cacheUpdateSupported); 
	}
	
	@Override
	public boolean isCacheUpdateSupported() {
		return m_IsCacheUpdateSupported.get();
	}
}
