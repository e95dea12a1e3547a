/*
 * Serves historical Sankey data as JSON over POST at sankey/{prjName}/hist/{StartEndPoints}. The
 * constructor loads the project named in the path and the context setter hands it to
 * AdapterIValue. getDataHist derives the outer time range from period, time zone and offset,
 * converts each requested IValue into a TransferObject over that range, and returns the list with
 * a header naming the period.
 */
package de.telranix.pasw.energy.wars.rest.sankey;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.common.time.EnergyTimeUtil;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.sankey.algorithm.historical.HistValuesToTransferObject;
import de.telranix.pasw.energy.wars.rest.sankey.io.input.SankeyValues;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("sankey/{prjName}/hist")
public class SankeyResourceHist extends AbstractSankeyRessource {

    private ValueFormatHelper m_ValueFormatHelper;

    /**
     * Assigned anew on each getDataHist call and passed to the converter built in that same call.
     */
    private TimeRange m_OuterTimeRangeFor;

    @Context
    public void setServletContext(ServletContext context) {
        // Uses the project stored by the constructor; JAX-RS runs the constructor before setter
        // injection, so getActualProject is already filled here.
        AdapterIValue.setProject(getActualProject());
    }

    public SankeyResourceHist(@PathParam("prjName") String prjName) {
        setActualProject(CommonHelper.loadProjByName(prjName));
    }

    @POST
    @Path("{StartEndPoints}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDataHist(SankeyValues sankeyValues, @PathParam("StartEndPoints") EStartEndPoints startEndPoints,
            @QueryParam("timezone") String timezone, @DefaultValue("0") @QueryParam("offset") int offset) {
        
        final String className = SankeyResourceHist.class.getName();       
        final Logger log = Logger.getLogger(className);
        // Checked once so that the entry and exit records, and the argument array, are only built
        // when FINER is enabled.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable){
            log.entering(className, "getDataHist", new Object[] { sankeyValues, startEndPoints, timezone, offset });
        }
        // The timezone query parameter may be absent; zoneIdOrDefault then supplies its default
        // zone, and offset is 0 when not given.
        ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone);

        m_OuterTimeRangeFor = EnergyTimeUtil.outerTimeRangeFor(startEndPoints, zoneId, offset);

        ZonedDateTime[] outerZonedDateTimeFor = EnergyTimeUtil.outerZonedDateTimeFor(startEndPoints, zoneId, offset);
        // Only element 0 of the array is formatted; that text becomes the timeRangeName response
        // header.
        String formatZonedDateTimeFor = EnergyTimeUtil.formatZonedDateTimeFor(outerZonedDateTimeFor[0], startEndPoints);

        m_ValueFormatHelper = new ValueFormatHelper(getActualProject());
        // Items are mapped in request order and collected into a list, so the response keeps that
        // order; the associated-value wrapper applies only when both factor and unit are present.
        List<TransferObject> transferObjects = sankeyValues.getIValues().stream().map(
                 getConverterForAssociatedValues(sankeyValues, new HistValuesToTransferObject(m_ValueFormatHelper, m_OuterTimeRangeFor))
                ).collect(Collectors.toList());
        Response res = Response.ok(transferObjects).
                header("timeRangeName", formatZonedDateTimeFor).
                build();
        if (isLevelFinerLoggable){            
            log.exiting(className, "getDataHist", res );
        }
        return res;
    }
}
