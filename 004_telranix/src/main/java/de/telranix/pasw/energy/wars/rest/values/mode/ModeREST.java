/*
 * Serves a POST endpoint that looks up one stored value by its id within a named project and
 * returns that value's calculation mode as JSON. The project comes from CommonValueDataHelper, the
 * value is loaded through the shared persistence service together with that project's
 * MasterDataProvider, and CalcModeHelper turns the value into the CalcMode result.
 */
package de.telranix.pasw.energy.wars.rest.values.mode;

import de.telranix.pasw.energy.wars.rest.values.CommonValueDataHelper;
import de.telranix.pasw.energy.wars.rest.values.Values;
import de.telranix.pasw.energy.wars.rest.values.mode.jaxb.CalcMode;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * This class contains services for mode data
 */
@Path("values/mode")
public class ModeREST {

    /**
     * Resolved once, when the class loads, from the global NetBeans Lookup, and shared by every
     * request.
     */
    private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);

    /**
     * returns a single mode of a IValue
     *
     * @param ivalId of the IValue for which the mode is to be returned
     * @param projectName name of the project
     * @return mode of the IValue
     */
    @POST
    @Path("/project/{projectName}/ivalue")
    @Produces(MediaType.APPLICATION_JSON)
    public CalcMode getMode(@FormParam("ivalId") String ivalId, @PathParam("projectName") String projectName) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        // Checked once so that both trace calls are skipped together when FINER is off, and entry
        // and exit logging always agree.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getIValueNameForId", new Object[]{ivalId});
        }
        IProject project = CommonValueDataHelper.getReadyProjects(projectName);

        CalcMode res;
        try {
            // The lookup passed to persistence holds only the project's MasterDataProvider, so the
            // value is unmarshalled against this project's master data.
            IValue ival = VALUE_PERSISTENCE.getByValueId(ivalId, Lookups.fixed(project.getLookup().lookup(MasterDataProvider.class)));
            res = CalcModeHelper.getCalcModelFromIValue(ival);
        } catch (UnmarshalException ex) {
            // The unmarshalling cause is kept on the JAX-RS exception, which the runtime answers
            // with a server error response instead of a mode.
            throw new WebApplicationException("Cannot load mode", ex);
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "getMode", res);
        }
        return res;
    }
}
