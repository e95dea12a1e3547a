/*
 * Loads, saves and reloads a device's Excel content, with a lookup and property change listeners.
 */
package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

public interface IExcelFileContentService {

    IExcelFileContent load();

    void save(IExcelFileContent fileContent);

    void triggerReload();

    Lookup getLookup();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
