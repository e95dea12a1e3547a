/*
 * Serves current Sankey data as JSON over POST at sankey/{prjName}/online. getDataOnline looks up
 * the project's online-value provider, turns each requested IValue into an IAutoOnlineValue, waits
 * on the provider for the whole list, then converts each value into a TransferObject. An item
 * whose read throws AutoOnlineValueException becomes a NanOnlineValue placeholder, so the response
 * still holds one entry per requested item, in request order.
 */
package de.telranix.pasw.energy.wars.rest.sankey;

import de.telranix.pasw.energy.wars.rest.common.OnlineHelper;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.sankey.algorithm.online.AutoOnlineValueToTransferObject;
import de.telranix.pasw.energy.wars.rest.sankey.io.input.SankeyJAxbIValue;
import de.telranix.pasw.energy.wars.rest.sankey.io.input.SankeyValues;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("sankey/{prjName}/online")
public class SankeyResourceOnline extends AbstractSankeyRessource {

    /**
     * Set at the start of each getDataOnline call and read by convert2AutoOnlineValue, so the
     * lookup must come before the mapping stream.
     */
    private IOnlineValueProvider m_OnlineProvider;

    private ValueFormatHelper m_ValueFormatHelper;

    @Context
    public void setServletContext(ServletContext context) {
        // Relies on the constructor having stored the project, which JAX-RS ensures by
        // constructing before setter injection.
        AdapterIValue.setProject(getActualProject());
    }

    public SankeyResourceOnline(@PathParam("prjName") String prjName) {
        setActualProject(CommonHelper.loadProjByName(prjName));
    }

    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDataOnline(SankeyValues sankeyValues) {
        final String className = SankeyResourceOnline.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable){
            log.entering(className, "getDataOnline", new Object[] { sankeyValues });
        }
        // Taken before the lookup and the conversion.
        long startTimeNS = System.nanoTime();
        m_OnlineProvider = getActualProject().getLookup().lookup(IOnlineValueProvider.class);
        //converts the requested values to auto online values
        Collection<IAutoOnlineValue> allOnlineValue = sankeyValues.getIValues().stream().map(this::convert2AutoOnlineValue).collect(Collectors.toList());
        // The cast holds because Collectors.toList yields a List; the provider waits on all values
        // at once, with the given arguments, before any of them is converted.
        m_OnlineProvider.waitFor((List<IAutoOnlineValue>) allOnlineValue, 5000, 10000);
        m_ValueFormatHelper = new ValueFormatHelper(getActualProject());

       
        // Converting only after waitFor means each TransferObject reflects what the provider
        // reached during the wait; placeholders pass through the same converter.
        List<TransferObject> collect = allOnlineValue.stream().map(
                getConverterForAssociatedValues(sankeyValues, new AutoOnlineValueToTransferObject(m_ValueFormatHelper))
        ).collect(Collectors.toList());

       
        Response res = Response.ok(collect).build();
        if (isLevelFinerLoggable){
            log.exiting(className, "getDataOnline", res);
        }
        return res;
    }
   
    /**
     * converts the requested value to an AutoOnlineValue, falling back to a
     * NaN value if it could not be read.
     * @param jaxb jaxb representation
     * @return online value
     */
    private IAutoOnlineValue convert2AutoOnlineValue(SankeyJAxbIValue jaxb) {
        // A failing read is logged only at FINE, and the fallback keeps the request's IValue so
        // the item still appears, labelled, in the result instead of being dropped.
        try{
            return m_OnlineProvider.getValue(jaxb.getIValue());
        } catch(AutoOnlineValueException ex ){
           java.util.logging.Logger log =
                 java.util.logging.Logger.getLogger(SankeyResourceOnline.class.getName());
                if (log.isLoggable(Level.FINE)){
                    log.log(Level.FINE, "Read value" + jaxb.getIValue(), ex);
                }
            return new NanOnlineValue(jaxb);
        }
    }

    /**
     * Stands in for a value that could not be read: value NaN, state REJECTED and timestamp -1,
     * while getValueType still returns the requested IValue so converters can name the item.
     */
    private static class NanOnlineValue implements IAutoOnlineValue{

        private final SankeyJAxbIValue jaxb;

        public NanOnlineValue(SankeyJAxbIValue ival) {
            this.jaxb = ival;
        }

        @Override
        public double getValue() {
            return Double.NaN;
        }

        @Override
        public State getState() {
            return State.REJECTED;
        }

        @Override
        public long getLastUpdatedTimestamp() {
            return -1;
        }

        @Override
        public IValue getValueType() {
            return this.jaxb.getIValue();
        }

        /**
         * The placeholder never changes, so listeners are ignored and no event is ever fired.
         */
        public void addPropertyChangeListener(PropertyChangeListener lstnr) {
            //NOP
        }

        public void removePropertyChangeListener(PropertyChangeListener lstnr) {
           //NOP
        }
        
    }
    
}
