/*
 * Gives the report and dashboard REST backends a shared save path and JSON response building.
 * Subclasses supply the config and fingerprint namespaces, the storage and the item type through
 * abstract hooks. saveJson resolves the target project from a unique id or the JSON itself,
 * falling back to the main project. It stores the config, then writes a new fingerprint, and
 * returns the item id together with the composed project-qualified id.
 */
package de.telranix.pasw.graphdesigner;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Base class with common methods for the GraphDesigner REST backends.
 *
 */
public abstract class GraphDesignerRestBase extends GraphDesignerRestLegacySupport {

    private static final Logger LOGGER = Logger.getLogger(GraphDesignerRestBase.class.getName());

    /**
     * Each constant renders as "Could not <verb>", for example ERR_SAVE prints "Could not save".
     */
    public enum EErrorMessage {
        ERR_LOAD("load"),
        ERR_SAVE("save"),
        ERR_UPDATE("update"),
        ERR_DELETE("delete"),
        ERR_UPLOAD("upload"),
        ERR_DOWNLOAD("download"),
        ERR_REDIRECT("redirect"),
        ERR_ADD("add"),
        ERR_CONVERT("convert");

        private final String m_ErrorInfo;

        EErrorMessage(String errInfo) {
            m_ErrorInfo = errInfo;
        }

        @Override
        public String toString() {
            return String.format("Could not %s", m_ErrorInfo);
        }

    }// EErrorMessage

    /**
     * Hooks used by saveJson to pick where the config and fingerprint are stored and how the item
     * type is named in logs.
     */
    protected abstract String getConfigNameSpace();

    protected abstract String getFingerprintNameSpace();

    protected abstract IConfigToDbSaver getConfigStorage();

    protected abstract GraphDesignerItemType getType();

    protected GraphDesignerRestBase() {
    }

    /**
     * Converts a {@link Map} of {@link Map}s or primitives to a JSON
     *
     * @param itemMap the Map containing the data
     *
     * @return a JSON representation of the data
     */
    protected Response getJsonStringResponseFor(Map<String, Map<String, Object>> itemMap) {
        Response.ResponseBuilder response;
        try {
            // A new ObjectMapper is created on every call, so no mapper state is shared between
            // requests.
            String mapToJsonString = new ObjectMapper().writeValueAsString(itemMap);

            response = Response.ok(mapToJsonString);
        } catch (JsonProcessingException ex) {
            // On a serialization failure the 400 response is thrown as a WebApplicationException,
            // not returned.
            String msg = String.format("%s %s List to Json", EErrorMessage.ERR_CONVERT, getType().name());
            LOGGER.log(Level.WARNING, msg, ex);
            response
                    = Response
                            .status(Response.Status.BAD_REQUEST)
                            .entity(EErrorMessage.ERR_CONVERT + " List to Json");
            throw new WebApplicationException(response.build());
        }
        return response.build();
    }

    protected boolean shouldSaveToMainProject(String id) {
        return id == null || id.isEmpty() || ConstantsPool.MAIN_PROJECT_MARKER.equals(id);
    }

    /**
     * currentItem must be non-null, because it is checked with isEmpty first.
     */
    protected Map<String, String> saveJson(GraphDesignerItemType type, String uniqueId, String currentItem, IJsonManager jsonMgr) throws IOException {
        if (currentItem.isEmpty()) {
            LOGGER.log(Level.FINE, "Json is empty - nothing to save !!!");
            return ConstantsPool.SAVE_FAILED_DUMMY;
        }

        // For a main-project save the id is read from the JSON through jsonMgr. Otherwise the
        // caller's uniqueId is used, which may already be "projectUuid_itemId".
        String id = shouldSaveToMainProject(uniqueId) ? jsonMgr.getId(currentItem) : uniqueId;

        LOGGER.log(Level.FINE, "Will save JSON: {0}", currentItem);
        // With no separator, ItemIdParts resolves the main project. With one separator, it
        // resolves the project by UUID, which yields null when the UUID is unknown.
        ItemIdParts parts = new ItemIdParts(id);
        IProject p = parts.getProject();
        String itemId = parts.getItemId();

        LOGGER.log(Level.FINE, "*** Saving {0} {1} for project {2}", new Object[]{type.name(), itemId, p == null ? null : ProjectHelper.getProjectName(p)});

        // fall back to the main project
        if (null == p) {
            // Covers an unknown project UUID, or an id with more than one separator.
            p = ProjectHelper.getMainProject().orElse(null);
        }

        if (null != p) {
            // The config is saved before the fingerprint is written, so the new fingerprint marks
            // a change that is already stored.
            getConfigStorage().saveConfigToDatabase(p, getConfigNameSpace(), itemId, currentItem);
            FingerprintManagerGeneric.upgradeFingerprintToMarkOwnChanges(getConfigStorage(), p, getFingerprintNameSpace());
            // For example, a project UUID "abc" and an item "r1" give "abc_r1" as uniqueId, while
            // id stays "r1".
            String composedId = ProjectHelper.getProjectUuid(p) + ConstantsPool.PROJECT_CONFIG_ID_SEPARATOR + itemId;
            Map<String, String> response = new HashMap<>(2);
            response.put(ConstantsPool.JSON_ATTR_ID, itemId);
            response.put("uniqueId", composedId);
            return Collections.unmodifiableMap(response);
        } else {
            LOGGER.log(Level.SEVERE, "{0} {1} - PluginConfiguration is null!", new Object[]{EErrorMessage.ERR_SAVE, type.name()});
            return ConstantsPool.SAVE_FAILED_DUMMY;
        }

    }

}
