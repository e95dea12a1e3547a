/*
 * Stands for a device with no usable connection. It reports itself as not connectable, drops
 * listeners, ignores connection strings and closing, and returns an empty connection string and
 * sort key. Its only active work is registering the configuration and values services on a device
 * and building a display label from a localized message. Equality depends on the runtime class
 * alone.
 */
package de.telranix.pasw.device.prodata2.noneconnection;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.prodata2.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.prodata2.services.ValuesService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Connection type for a device without an existing connection.<br>
 * It is not connectable and only provides configuration and values services.
 *
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory{

    @Override
    public ConnectionTypes getConnectionType(){
        return ConnectionTypes.None;
    }

    public boolean isConnectable(){
        return false;
    }

    public ConnectionState getConnectionState(){
        return ConnectionState.NotConnectable;
    }

    /**
     * No listener is stored, so no property change is ever sent from here. The connection state
     * stays fixed at NotConnectable either way.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener){
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){
    }

    public String getConnectionString(){
        return "";
    }

    /**
     * The argument is ignored, so getConnectionString still returns an empty string after any
     * call.
     */
    public void setConnectionString(String connString){
    }

    public String getDisplayConnectionString(){
        StringBuilder result = new StringBuilder();
        result.append("<html><b>");
        // The label text comes from the ProData.ConnectionNotConfigured key through NbBundle, so
        // it follows the localized resource lookup.
        result.append(Bundle.ProData_ConnectionNotConfigured());
        result.append("</b>");
        return result.toString();
    }

    public void close(){
    }

    @Override
    public void setupServices(IDevice device){
        // Implementation classes, not instances, are passed in, so the device decides when to
        // create each service.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
    }

    public void propertyChange(PropertyChangeEvent evt){
    }

    @Override
    public int hashCode(){
        // A constant hash matches equals, which looks only at the class, so equal instances always
        // hash alike.
        return 7;
    }

    @Override
    public boolean equals(Object obj){
        if(obj == this){
            return true;
        }
        if(obj == null){
            return false;
        }
        // Comparing exact classes means a subclass instance never equals a plain
        // ConnectionTypeNone, which keeps equals symmetric.
        if(getClass() != obj.getClass()){
            return false;
        }
        return true;
    }

    public String getSortKey(int index){
        return "";
    }

}
