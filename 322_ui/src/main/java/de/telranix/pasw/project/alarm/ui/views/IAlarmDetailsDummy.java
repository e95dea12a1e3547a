/*
 * IAlarmDetails implementation without data, passed to AlarmDetailNode in
 * DetailsPanel.scanForProperties so the node's property sets can be listed without a real alarm.
 * The listener methods do nothing and getObject returns null. Every other member throws
 * UnsupportedOperationException, so node code that reads any of those values from the template
 * fails.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * IAlarmDetails dummy. Used only to get property names to create Node.Properties.
 */
public class IAlarmDetailsDummy implements IAlarmDetails {

    /**
     * Accepts and ignores listeners, so a node that registers on its model while being built does
     * not fail.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {}

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {}

    @Override
    public Lookup getLookup() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setObject(Object t) throws AlarmException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns null instead of throwing, so a caller asking the template for its wrapped object
     * gets no object.
     */
    @Override
    public Object getObject() throws AlarmException {
        return null;
    }

    @Override
    public String getUUID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getAlarmDetailsListVersion() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setAlarmDetailsListVersion(long setAlarmDetailsListVersion) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getChangedByServer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws like the other accessors, so property values must never be read from the template
     * node; only names, display names and descriptions can be used.
     */
    @Override
    public long getCreated() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getJaxbDetails() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setJaxbDetails(String setJaxbDetails) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getUpdated() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getVersion() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IAlarmDetails getWriteableCopy() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void publish() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
