package de.telranix.pasw.energy.wars.rest.dashboard;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.MainProject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Exceptions;

/**
 * Storage backend for templates.
 *
 * Uses IPluginConfiguration.
 *
 */
public class TemplatesBackend {

    /**
     * This storage is used to put configuration items into namespaces.
     */
    private static final String PLUGIN_CONFIG_NAMESPACE = "gve-templates";
    /**
     * Each device's template list is stored under one key in the "gve-templates" namespace.
     */
    private final IPluginConfiguration m_PluginConfiguration;

    /**
     * Separator between the template IDs stored for one device.
     */
    private static final String TEMPLATE_SEPERATOR = ";";

    /**
     * The database always comes from the main project. All projects share this namespace, and keys
     * are kept apart by project name.
     */
    public TemplatesBackend() {
        IDatabase db = MainProject.getMainProject().getLookup().lookup(IDatabaseManager.class)
                .getLookup().lookup(IDatabase.class);
        m_PluginConfiguration = db.getPluginConfiguration(PLUGIN_CONFIG_NAMESPACE);
    }

    List<String> getTemplates(String projectName, int deviceId) throws StorageException {
        final String configuration = m_PluginConfiguration
                .getConfiguration(calcIdStorage(projectName, deviceId));
        // Returns an immutable empty list for null or "", and otherwise a fixed-size list. Callers
        // must copy it before changing it. "a;;b" gives ["a", "", "b"].
        return Strings.isNullOrEmpty(configuration)
               ? Collections.emptyList()
               : Arrays.asList(configuration.split(TEMPLATE_SEPERATOR));
    }

    /**
     * sets the templates for the device.
     *
     * @param projectName
     * @param deviceId
     * @param templates
     * @throws StorageException
     */
    void setTemplates(String projectName, int deviceId, List<String> templates) throws StorageException {
        m_PluginConfiguration.writeConfiguration(calcIdStorage(projectName, deviceId), collectTemplates(templates));
    }

    private String collectTemplates(List<String> templates) {
        // Blank entries are dropped, so an empty list writes "".
        return templates.stream().filter(t -> !t.trim().isEmpty()).collect(Collectors.joining(TEMPLATE_SEPERATOR));
    }

    /**
     * deletes the templateId from the whole storage.
     *
     * @param templateId
     * @throws StorageException
     */
    void deleteTemplate(String templateId) throws StorageException {
        m_PluginConfiguration.getKeys().stream().forEach(k -> {
            try {
                final List<String> templates = new LinkedList<>(Arrays.asList(m_PluginConfiguration.getConfiguration(k).split(TEMPLATE_SEPERATOR)));
                if (templates.contains(templateId)) {
                    // remove(Object) drops only the first occurrence of the ID.
                    templates.remove(templateId);
                    m_PluginConfiguration.writeConfiguration(k, collectTemplates(templates));
                }
            } catch (StorageException ex) {
                // A failure on one key is logged and the loop goes on with the remaining keys.
                Exceptions.printStackTrace(ex);
            }
        });
    }

    /**
     * calcs the json only id (the identifier which is communicated with JSON).
     *
     * @param projectName
     * @param deviceId
     * @return
     */
    static String calcId(String projectName, int deviceId) {
        // For example, project "P1" with device 5 gives "P1|||5".
        return String.format("%s|||%d", projectName, deviceId);
    }

    /**
     * calcs the storage identifer.
     *
     * @param projectName
     * @param deviceId
     * @return
     */
    static String calcIdStorage(String projectName, int deviceId) {
        return calcId(projectName, deviceId);
    }
}
