/*
 * Serves three GET endpoints under the "opcua-client" path, each returning text declared as JSON,
 * built from services found through ServerLkp or from a fixed literal.
 */
package de.telranix.pasw.rest.opcua.client;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;

import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("opcua-client")
public class OpcUaClient {

  @GET
  @Path("projects")
  @Produces({"application/json"})
  public String projects() {
    // Joins the ready projects' directory names with commas; no projects give an empty string.
    return ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().map((t) -> t.getProjectDirectory().getName()).collect(Collectors.joining(","));
  }

  @GET
  @Path("unicode")
  @Produces({"application/json"})
  public String uni() {
    // Fixed escaped string literal, quoted to form a JSON string.
    return "\"\u00f6\u00e4\u00fc\"";
  }

  @GET
  @Path("security")
  @Produces({"application/json"})
  public String sec() {
    // Concatenating with "" turns a null locale into "null".
    return ServerLkp.lookup(ILocaleProvider.class).getLocale()+"";
  }

}
