/*
 * Adapts an IOnlineDataService to IOnlineDataSource by forwarding start time, end time and value
 * lookups to the wrapped service without caching, so each call reads the service's current state.
 */
package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * OnlineDataSourceImpl.
 *
 */
public class OnlineDataSourceImpl implements IOnlineDataSource {
	
	private final IOnlineDataService m_OnlineDataService;


	public OnlineDataSourceImpl(final IOnlineDataService onlineDataService) {
		m_OnlineDataService = onlineDataService;
	}
	

	@Override
	public long getStartTime() {	
		return m_OnlineDataService.getStartTime();
	}

	@Override
	public long getEndTime() {
		return m_OnlineDataService.getEndTime();
	}

	@Override
	public float getValue(final ValueType vType) {
		return m_OnlineDataService.getValue(vType);
	}

}
