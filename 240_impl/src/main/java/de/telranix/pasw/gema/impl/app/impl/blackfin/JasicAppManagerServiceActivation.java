/*
 * Switches a device to app management: it removes all Jasic files, regenerates the egg file
 * through the file service, then marks app management active in the app registry. The file service
 * is opened first and closed in finally even if clearing fails. The clearer is closed by
 * try-with-resources before the egg file is written.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.blackfin.appregistry.AppRegistry;
import de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs.NewEggJsCreator;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles.JasicFileClearer;

/**
 * Provides methods to switch between app manager and manual jasic.
 */
public class JasicAppManagerServiceActivation {

    //== INSTANCE VARIABLES =======================================================
    private final IDevice m_Device;

    
    //== CONSTRUCTORS =============================================================
    public JasicAppManagerServiceActivation(IDevice device) {
        m_Device = device;
    }

    
    private IDevice getDevice() {
        return m_Device;
    }

    //== PUBLIC METHODS ===========================================================
    /**
     * Enables the app manager.
     *
     * @throws AppManagerException
     */
    public void activateAppManagement() throws AppManagerException {
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            try (JasicFileClearer jasicFileClearer = new JasicFileClearer(getDevice())) {
                // If clearing throws, the egg file is not written and the registry is not touched
                // by this call.
                jasicFileClearer.clearAllJasicFiles();
            }
            
            new NewEggJsCreator(fileService).updateEggFile();
            // The registry flag is set last, so it is only set after the Jasic files are cleared
            // and the egg file is written without an exception.
            AppRegistry.activateAppManagement(fileService);
        } finally {
            fileService.closeService();
        }
    }
}
