/*
 * Service that fills a caller-supplied user-data container, reporting failures as IOException.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

public interface IMBusDataFetcher extends IService {

    void getData(IMBusUserData mbususerdata) throws IOException;
}
