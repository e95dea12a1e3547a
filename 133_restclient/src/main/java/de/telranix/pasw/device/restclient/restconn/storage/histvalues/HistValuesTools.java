/*
 * Builds the request path for one value description: the value and type enum names and the
 * timebase are appended under the given base, e.g. /<value>/<type>/60, and the description's
 * online flag is added as the online query parameter.
 */
package de.telranix.pasw.device.restclient.restconn.storage.histvalues;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.server.wars.entities.ValueDescriptionEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;

public final class HistValuesTools {

    private HistValuesTools() {
    }

    public static JerseyWebResource buildHistValueBaseQuery(JerseyWebResource histValuesBasePath, ValueDescriptionEnt valDescrEnt) {
        ValueTypeEnt valTypeEnt = valDescrEnt.getValueType();
        return histValuesBasePath
                .path(String.format("/%s/%s/%d",
                                    valTypeEnt.getValue().name(),
                                    valTypeEnt.getType().name(),
                                    valDescrEnt.getTimebase()))
                .queryParam("online", valDescrEnt.isOnline());
    }
}
