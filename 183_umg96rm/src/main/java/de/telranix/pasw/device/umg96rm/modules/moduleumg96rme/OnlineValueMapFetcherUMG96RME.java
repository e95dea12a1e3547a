/*
 * Configures the shared online value map fetcher for the RME module and supplies the S0
 * configuration reader it uses.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.servicesbaseimpl.AbstractOnlineValueMapDigInputsFetcher;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping.S0ConfigReader;
import de.telranix.pasw.device.umg96rm.s0inparams.IS0ConfigReader;

public class OnlineValueMapFetcherUMG96RME extends AbstractOnlineValueMapDigInputsFetcher {

    public OnlineValueMapFetcherUMG96RME() {
        super(Modules.MODULE_RME);
    }

    @Override
    protected IS0ConfigReader createS0ConfigReader(IDevice aDevice) {
        return new S0ConfigReader();
    }

}
