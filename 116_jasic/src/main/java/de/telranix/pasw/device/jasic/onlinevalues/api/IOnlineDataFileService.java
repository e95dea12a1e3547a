package de.telranix.pasw.device.jasic.onlinevalues.api;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service that creates a handle for an online value file from its file name.
 */
public interface IOnlineDataFileService extends IService {

    /**
     * creates a handle for an online value file.
     *
     * @param fname name of online value file name.
     * @return the file handle to read the file.
     */
    IOnlineDataFile createOnlineDataFile(String fname);

}
