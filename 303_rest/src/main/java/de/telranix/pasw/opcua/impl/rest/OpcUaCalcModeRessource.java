/*
 * Answers a GET on opcua-client/calcmode/values with a JSON object whose "calcmodes" array is
 * filled by JsonUtil from all ECalcMode constants.
 */
package de.telranix.pasw.opcua.impl.rest;

import de.telranix.pasw.db.core.calcmode.api.ECalcMode;
import de.telranix.pasw.opcua.impl.rest.util.JsonUtil;

import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("opcua-client/calcmode")
public class OpcUaCalcModeRessource
{
  @GET
  @Path("/values")
  @Produces({"application/json"})
  public String getInitDataForValueSelectionMI()
  {
    JsonArrayBuilder arrBuilderDefinition = JsonUtil.FACTORY.createArrayBuilder();
    
    // values() supplies the constants in declaration order; the entries' shape comes from
    // JsonUtil.
    JsonUtil.fillJsonArrBuilderWithLabelAndValue(ECalcMode.values(), arrBuilderDefinition);
    JsonObject value = JsonUtil.FACTORY.createObjectBuilder().add("calcmodes", 
                          arrBuilderDefinition).build();
    // The object is serialized here rather than returned directly, so the String body goes out
    // under the declared JSON media type.
    return value.toString();
  }
}
