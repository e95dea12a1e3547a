/*
 * Data requestor that receives one IConfiguration object through its single setter and declares no
 * other members.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

public interface IConfigurationRequestor extends IDataRequestor {
     
    public void setConfiguration(IConfiguration configuration);
}
