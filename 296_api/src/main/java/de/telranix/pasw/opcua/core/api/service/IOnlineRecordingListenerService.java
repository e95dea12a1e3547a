package de.telranix.pasw.opcua.core.api.service;

import de.telranix.pasw.device.core.api.IService;

/**
 * The opc ua {@link IService}.
 */
public interface IOnlineRecordingListenerService extends IService {
}
