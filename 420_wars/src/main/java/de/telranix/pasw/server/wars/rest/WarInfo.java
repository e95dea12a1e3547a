/*
 * Reports the fixed description REST Service through the war-information interface.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.server.spi.IWarInformation;

public class WarInfo implements IWarInformation{

    @Override
    public String getInfo() {
        return "REST Service";
    }
    
}
