/*
 * Write side of an alarm detail. Setters pass values straight to the entity. setObject marshals an
 * object of the JAXB-bound detail classes to XML with the shared context and stores that text,
 * which AlarmDetailsImpl.getObject later unmarshals.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;

import java.io.StringWriter;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class AlarmDetailsImplWritable extends AlarmDetailsImpl {

    public AlarmDetailsImplWritable(IAlarmDetailsEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);
    }

    /*
    We Dont Support setting AlarmDetails not aware of AlarmDetailsList !!!
    */
    @Override
    public void setAlarmDetailsListVersion(long version) {
        getEntity().setAlarmDetailsListVersion(version);
    }


    @Override
    public void setJaxbDetails(String jaxbDetails) {
        getEntity().setJaxbDetails(jaxbDetails);
    }

       @Override
    public void setObject(Object obj) throws AlarmException {
                try {
            // A new marshaller is created per call, with no per-thread cache like the read side
            // has.
            Marshaller marshaller = g_JaxbInstances.createMarshaller();
            StringWriter stringWriter = new StringWriter();
            marshaller.marshal(obj, stringWriter);
            // The text is stored only after marshalling has fully succeeded.
            setJaxbDetails(stringWriter.toString());
        } catch (JAXBException ex) {
            throw new AlarmBackendException("Error setting JAXB Object",ex);
        }
    }

}
