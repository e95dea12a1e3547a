/*
 * Tests a connection to an OPC UA server with a posted configuration, using the manager of the
 * project named in its id.
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcPasswordEncryption;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;

public class ConnectionTestHandler {

  public static IOpcTestConnectionResultWithCertValidation testOpcConnectionResultWithCertValidation(JaxbOpcServer configuration){
    // The project is the id text before the first colon, so "plant:x" gives "plant"; an id without
    // a colon is used whole.
    String projectName = configuration.getId().split(":")[0];
    // The password is decrypted in place on the passed object before the test.
    configuration.setPassword(OpcPasswordEncryption.decryptPasswordIfRequired(configuration.getPassword()));
    return LookupHelper.opcUaManager(projectName).testConnection(configuration);
  }
}
