package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;

/**
 * Transformes a device specific service into a service that is
 * interested in device +name specific cache for these services.
 * 
 *
 * @param <T> the type of service
 */
public abstract class BaseCacheService<T extends IService> implements IService {

	/**
	 * Shared message text for subclasses.
	 */
	protected static final String MSG_NOT_EDT = "Not in EDT - may perform lengthy database operations or access to device";
	/**
	 * The cache key device that is asked for for a service dependent cache object 
	 */
	private final IDevice m_CacheKey;
	/** Locks the target */
	private final Object m_TargetLock = new Object();
	/** Gets the target from CacheKeyDevice */
	private T m_Target = null;

	/**
	 * Lazy resolve the target by {@link #getTargetServiceClass()} when getTarget is called the 1st time.
	 * @param d the cache key device
	 */
	public BaseCacheService(IDevice d) {
		m_CacheKey = d;
		m_Target = null;
	}

	/**
	 * Uses the given service directly. If it is null, the first getTarget call resolves it from
	 * the device.
	 */
	public BaseCacheService(IDevice d, T service) {
		m_CacheKey = d;
		m_Target = service;
	}

	protected abstract Class<? extends T> getTargetServiceClass();
	
	public T getTarget() {
		// Resolution is guarded, so concurrent first calls do not race. A null result from
		// getService is not remembered and is retried on the next call.
		synchronized(m_TargetLock) {
			if (m_Target == null) {
				m_Target =  m_CacheKey.getService(getTargetServiceClass());
			} 
			return m_Target;
		}
	}

	/**
	 * Key used to attach the service dependent cache object 
	 * @return the cache key device
	 */
	public IDevice getCacheKey() {
		return m_CacheKey;
	}

	@Override
	public void addMessageListener(MessageListener ml) {
		// Every IService call is forwarded to the lazily resolved target, so the first call of any
		// of them may resolve it.
		getTarget().addMessageListener(ml);
	}

	@Override
	public void removeMessageListener(MessageListener ml) {
		getTarget().removeMessageListener(ml);
	}

	@Override
	public void sendMessage(Message msg) {
		getTarget().sendMessage(msg);
	}

	@Override
	public boolean openService() {
		return getTarget().openService();
	}

	@Override
	public void closeService() {
		getTarget().closeService();
	}

	@Override
	public boolean isValid() {
		return getTarget().isValid();
	}

	@Override
	public void invalidate() {
		getTarget().invalidate();
	}

	@Override
	public void addInvalidationListener(IInvalidationListener il) {
		getTarget().addInvalidationListener(il);
	}

	@Override
	public void removeInvalidationListener(IInvalidationListener il) {
		getTarget().removeInvalidationListener(il);
	}

	@Override
	public String toString() {
		// Building the string resolves the target as well.
		return "Proxy("+ getClass().getName()+") for > "+getTarget().toString()+" <";
	}
}
