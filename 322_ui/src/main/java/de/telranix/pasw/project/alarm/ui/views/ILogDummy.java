/*
 * ILog implementation without data, passed to AlarmLogNode in LogPanel.scanForProperties so the
 * node's property sets can be listed without a real log. The two listener methods do nothing.
 * Every other member throws UnsupportedOperationException, so reading any value from the template
 * node fails.
 */
package de.telranix.pasw.project.alarm.ui.views;

import de.telranix.pasw.alarm.api.model.ILog;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Dummy implementation.
 */
public class ILogDummy implements ILog {
    /**
     * Accepts and ignores listeners, so a node can register on this model without error.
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
    public String getUUID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getChange() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setChange(String setChange) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getChangedByServer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws like the other accessors; a "created" property on the template may supply its name
     * and display name but not its value.
     */
    @Override
    public long getCreated() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getLogListVersion() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setLogListVersion(long setLogListVersion) {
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
    public ILog getWriteableCopy() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void publish() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
