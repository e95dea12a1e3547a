package de.telranix.pasw.webconf.loading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The loaded configuration of a web configuration session as the web page receives it: the
 * session id, the segments (core, base and one per module) with their tokens, and the modules.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DevConfLoadingResult {

    private UUID m_SessionId;

    private final Map<String, DeviceConfiguration> m_Segments = new LinkedHashMap<>();

    private final Map<String, Set<String>> m_SegmentTokens = new LinkedHashMap<>();

    private final List<Module> m_Modules = new ArrayList<>();

    private String m_ErrorMessage;

    public UUID getSessionId() {
        return m_SessionId;
    }

    public void setSessionId(UUID sessionId) {
        m_SessionId = sessionId;
    }

    /**
     * @return segment name ("core", "base", "module&lt;position&gt;") to segment
     */
    public Map<String, DeviceConfiguration> getSegments() {
        return m_Segments;
    }

    public void setSegment(String name, DeviceConfiguration segment) {
        m_Segments.put(name, segment);
    }

    /**
     * @return segment name to the type tokens of its configuration items, by which the web page
     *         picks its views
     */
    public Map<String, Set<String>> getSegmentTokens() {
        return m_SegmentTokens;
    }

    public void setSegmentTokens(String name, Set<String> tokens) {
        m_SegmentTokens.put(name, tokens);
    }

    /**
     * @return the device segments in the order they were added
     */
    public List<Module> getModules() {
        return m_Modules;
    }

    /**
     * Adds a device segment.
     *
     * @param name     segment name
     * @param moduleId module id, 0 for the base device
     * @param position module position, 0 for the base device
     */
    public void addModule(String name, int moduleId, int position) {
        m_Modules.add(new Module(name, moduleId, position));
    }

    /**
     * @return true when the configuration could not be loaded completely
     */
    public boolean isError() {
        return m_ErrorMessage != null;
    }

    /**
     * @return what went wrong while loading, null when nothing did
     */
    public String getErrorMessage() {
        return m_ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        m_ErrorMessage = errorMessage;
    }

    /**
     * A device segment: the base device or a module.
     */
    @XmlAccessorType(XmlAccessType.PROPERTY)
    public static class Module {

        private final String m_Name;
        private final int m_ModuleId;
        private final int m_Position;

        Module(String name, int moduleId, int position) {
            m_Name = name;
            m_ModuleId = moduleId;
            m_Position = position;
        }

        public String getName() {
            return m_Name;
        }

        public int getModuleId() {
            return m_ModuleId;
        }

        public int getPosition() {
            return m_Position;
        }
    }
}
