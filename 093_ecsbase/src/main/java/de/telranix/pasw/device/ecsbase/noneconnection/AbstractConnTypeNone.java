/*
 * Gives the None connection type fixed, inert behaviour. It reports itself as not connectable and
 * in the NotConnectable state. Its connection string is empty, and its HTML display text says that
 * no connection is configured. Listener registration, property change handling, closing and
 * setting the connection string all do nothing, so no state is kept and no events are ever fired.
 * Equality depends only on the runtime class.
 */
package de.telranix.pasw.device.ecsbase.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.services.IServiceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * base implementation for an IConnectionTypeNone. just override what you want
 * to support.
 *
 */
public abstract class AbstractConnTypeNone implements IConnectionTypeNone, IServiceFactory {

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.None;
    }
    
    @Override
    public boolean isConnectable() {
        return false;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    @Override
    public void close() {
    }

    @Override
    public String getConnectionString() {
        return "";
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.NotConnectable;
    }

    @Override
    public String getDisplayConnectionString() {
        // Builds the display text as HTML, with the localized not-configured message from Bundle
        // shown in bold.
        StringBuilder result = new StringBuilder("<html><b>");
        result.append(Bundle.EM35Counter_ConnectionNotConfigured());
        result.append("</b>");
        return result.toString();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    @Override
    public void setConnectionString(String connString) {
    }

    @Override
    public String getSortKey(int column) {
        return "";
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats every instance of
        // the same class as equal.
        return 7;
    }

    @Override
    public boolean equals(Object otherObj) {
        boolean result;
        if (this == otherObj) {
            result = true;
        } else if (otherObj == null) {
            result = false;
        } else if (getClass() != otherObj.getClass()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
