/*
 * Reads an alarm detail object back from the JAXB XML text stored on its entity. A single JAXB
 * context for the five detail classes is created once, when the class loads. If that fails, class
 * initialization fails with IllegalStateException. getObject unmarshals the stored text, by
 * default through an unmarshaller kept per thread. When the system property turns the cache off,
 * it uses a new unmarshaller for each call.
 */
package de.telranix.pasw.alarm.impl.model;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class AlarmDetailsImpl extends BaseAlarmDetailsImpl {

    /**
     * Bound to exactly the classes listed in the static block; the writable subclass also uses it
     * to create marshallers.
     */
    protected static final JAXBContext g_JaxbInstances;
    
    //Enables or disables cache for alarm details
    //can be explicitly turned off by "-Dpasw-feature-alarm-cache-jaxb-details=false" in jvm
    private static final boolean FEATURE_TOGGLE_CACHE = Boolean.parseBoolean(System.getProperty("pasw-feature-alarm-cache-jaxb-details","true"));
    

    static {
        try {
            g_JaxbInstances = JAXBContext.newInstance(AbstractDeviceAlarmDetails.class,DeviceErrorAlarmDetails.class,UniversalAlarmDetails.class,ValueTypeAlarmDetails.class,ValueDescriptionAlarmDetails.class);
        } catch (JAXBException ex) {
            throw new IllegalStateException("AlarmDetails needs JAXB", ex);
        }
    }

    public AlarmDetailsImpl(IAlarmDetailsEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);
    }


    /*
    Unmarshaller instances are not thread safe, so one unmarshaller is kept per thread.
    */
    protected static final ThreadLocal<Unmarshaller> g_JaxbInstancesUnmarschallerTL = new ThreadLocal<Unmarshaller>(){
        @Override 
        protected Unmarshaller initialValue() {
            try {
                // Runs lazily on a thread's first get; that thread then reuses the same
                // unmarshaller for every later call.
                return g_JaxbInstances.createUnmarshaller();
            } catch (JAXBException ex) {
                Logger.getLogger(AlarmPlanImpl.class.getName()).log(Level.SEVERE, "Could not create unmarschaller", ex);
            }
            // If creation fails, the error is logged and null is stored as this thread's value.
            return null;
        }
    };    
    

    public Object getObject() throws AlarmException {
        String jaxb = this.getJaxbDetails();
        // Null or empty stored text yields null instead of an exception.
        if(Strings.isNullOrEmpty(jaxb)){
            return null;
        } else {
            try {
                Unmarshaller marshaller;
                if (FEATURE_TOGGLE_CACHE)
                    marshaller = g_JaxbInstancesUnmarschallerTL.get(); // Unmarchaller instances are not thread safe
                else
                   marshaller = g_JaxbInstances.createUnmarshaller();
                
                // The result is an instance of whichever bound class the XML root maps to; callers
                // must cast it themselves.
                return marshaller.unmarshal(new StringReader(jaxb));
            } catch (JAXBException ex) {
                throw new AlarmBackendException("Error getting JAXB Object",ex);
            }
        }
    }

}
