/*
 * Declares the contract for loading, reading and saving device-to-template assignments, and for
 * reporting whether the last load found stored data different from the data in memory.
 */
package de.telranix.pasw.device.genericmodbus.persistencetools;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlException;

public interface IAssignmentSettings {

    /** loads the assignments without checking device-ids */
    public void loadAssignmentDocument(IDatabase database) throws StorageException, IOException, XmlException;
    
    /** loads the assignments regulating changed device-ids */
    public void loadAssignmentDocument(IDatabase database, Map<Integer, Integer> deviceIdConversionMap) throws StorageException, IOException, XmlException;

    public List<Xmlassignedtemplate> getAssignments();

    public void saveRemovedAssignmentForDevice(IDatabase dataBase, int deviceId) throws IOException;

    /**
     * In both implementations shown, a blank template name leaves the device with no assignment
     * once the data is loaded again.
     */
    public void saveAssignmentForDevice(IDatabase dataBase, int deviceId, String newTemplateName) throws IOException;

    public boolean hasConfigChangedExternally();

}
