/*
 * Returns the metadata of one OPC UA server in a project, read through an OnlineValueFetcher built
 * from the project name and connection address parsed out of the combined id.
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.IJaxbMetaInfo;
import de.telranix.pasw.opcua.impl.rest.onlinevalues.OnlineValueFetcher;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;
import de.telranix.pasw.opcua.impl.rest.util.OPCServerConfigIdParser;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import static java.lang.String.format;

public class MetaInfoHandler {
  private static final Logger LOGGER = Logger.getLogger(MetaInfoHandler.class.getName());

  /**
   * Unknown project gives 404 and an unparsable id gives 400; backend failures propagate as
   * OpcUaBackendException.
   */
  public static Response readConfigMetaInfoDetails(String serverIdWithProject) throws OpcUaBackendException {
    try {
      String projectName = OPCServerConfigIdParser.getProjectName(serverIdWithProject);
      if (!LookupHelper.isValidProject(projectName)) {
        return Response.status(Response.Status.NOT_FOUND).build();
      }
      String serverId = OPCServerConfigIdParser.getConnectionAddress(serverIdWithProject);

      // A fresh fetcher is created on each request for this project and server.
      OnlineValueFetcher onlineValueFetcher = new OnlineValueFetcher(projectName, serverId);
      IJaxbMetaInfo serverOnlineValues = onlineValueFetcher.getMetaDataForServer();

      return Response.ok(serverOnlineValues).build();
    }
    catch (ParseException e) {
      LOGGER.log(Level.WARNING, format("Could not parse %s, got Exception ", serverIdWithProject), e);
      return Response.status(Response.Status.BAD_REQUEST).build();
    }
  }
}
