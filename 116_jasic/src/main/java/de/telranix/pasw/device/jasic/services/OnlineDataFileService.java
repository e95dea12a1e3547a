package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.onlinevalues.OnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;

/**
 * Access to online data files.
 */
public class OnlineDataFileService extends BaseService implements IOnlineDataFileService {

    /**
     * Fetched on first use and shared by every file created here. Access is guarded by
     * m_FileServiceLock.
     */
    private IFileService m_FileService = null;
    private final Object m_FileServiceLock = new Object();
    
    public OnlineDataFileService(IDevice device) {
        super(device);
    }

    @Override
    public void closeService() {
        super.closeService();
        // Released only once this service has become invalid.
        if(!isValid()){
            synchronized(m_FileServiceLock){
                if(m_FileService != null){
                    m_FileService.closeService();
                }
                // Cleared so the next createOnlineDataFile fetches a fresh file service.
                m_FileService = null;
            }            
        }
    }

    /**
     * Creates an IOnlineDataFile.
     * The methode doesen't check, if the name is an online data file. This
     * must be done manualy by the implementiation of the application.
     *
     * @param fileName file name
     * @return a new IOnlineDataFile
     */
    @Override
    public IOnlineDataFile createOnlineDataFile(String fileName) {
        synchronized(m_FileServiceLock){
            if(m_FileService == null){
                m_FileService = getDevice().getService(IFileService.class);
            }
        }
        // Every created file uses the same shared file service. The name is not checked to be an
        // online data file.
        OnlineDataFile result = new OnlineDataFile(m_FileService);
        result.setName(fileName);
        return result;
    }
    
}
