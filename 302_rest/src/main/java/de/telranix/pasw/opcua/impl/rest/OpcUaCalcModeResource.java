/*
 * Answers one GET request with every ECalcMode constant, packed as a JSON array under the key
 * calcmodes and returned as text.
 */
package de.telranix.pasw.opcua.impl.rest;

import de.telranix.pasw.db.core.calcmode.api.ECalcMode;
import de.telranix.pasw.opcua.impl.rest.util.JsonUtil;

import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("opcua-client/calcmode")
public class OpcUaCalcModeResource
{

    @GET
    @Path("/values")
    @Produces(MediaType.APPLICATION_JSON)
    public String getInitDataForValueSelection()
    {
        JsonArrayBuilder arrBuilderDefinition = JsonUtil.FACTORY.createArrayBuilder();
        // JsonUtil decides the shape of each array entry; ECalcMode.values() supplies the
        // constants in declaration order.
        JsonUtil.fillJsonArrBuilderWithLabelAndValue(ECalcMode.values(), arrBuilderDefinition);
        // The result has the form {"calcmodes":[...]}, and toString gives the compact JSON that
        // becomes the response body.
        JsonObject value = JsonUtil.FACTORY.createObjectBuilder().add("calcmodes", arrBuilderDefinition).build();
        return value.toString();
    }
}
