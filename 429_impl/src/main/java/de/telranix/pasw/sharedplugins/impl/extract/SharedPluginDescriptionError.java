/*
 * Describes a plugin that failed to load: it has an empty lookup, reports not loaded, and returns
 * the stored failure text as its status message.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;

import org.openide.util.Lookup;

class SharedPluginDescriptionError implements ISharedPluginDescription {

    private final String m_Name;
    private final String m_Message;

    public SharedPluginDescriptionError(String name, String msg) {
        this.m_Name = name;
        this.m_Message = msg;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public Lookup getLookup() {
        // The empty lookup means a failed plugin offers no services.
        return Lookup.EMPTY;
    }

    public boolean isLoaded() {
        return false;
    }

    @Override
    public String toString() {
        return "PluginDescription for " + getName();
    }

    @Override
    public String getStatusMessage() {
        return m_Message;
    }

}
