package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Reads and finds the device, IValue and value type nodes of the XML tree of a
 * {@link XMLReportConfiguration} (layout see {@link NodeNameFormatter}). An IValue entry is a node
 * {@code IValue} in the {@code Values} node of the device; its child {@code valueId} holds the
 * persistence string of the value, its other children the entries stored for the value.
 */
class ConfigHelper {

    private static final Logger LOGGER = Logger.getLogger(ConfigHelper.class.getName());
    private static final String IVALUE_NODE = "IValue";
    private static final String VALUEID_NODE = "valueId";
    /**
     * The valueId stored for an entry without value.
     */
    private static final String NO_VALUE = "none";

    private final XMLConfiguration m_Config;
    private final Project m_Project;

    ConfigHelper(XMLConfiguration config, Project project) {
        m_Config = config;
        m_Project = project;
    }

    /**
     * Logs the whole configuration as XML (level FINEST only).
     */
    void logConfig() {
        if (LOGGER.isLoggable(Level.FINEST)) {
            final StringWriter writer = new StringWriter();
            try {
                m_Config.save(writer);
                LOGGER.log(Level.FINEST, "Report configuration: {0}", writer);
            } catch (ConfigurationException ex) {
                LOGGER.log(Level.FINEST, "Could not write report configuration", ex);
            }
        }
    }

    String getPersistanceStringForIValue(IValue iValue) {
        return getPersistence().getValueId(iValue, getValueDependencies());
    }

    /**
     * @return the node holding the IValue entries of the device, if there is one
     */
    Optional<ConfigurationNode> findValuesNode(DeviceInformation devInfo) {
        return query(NodeNameFormatter.generateName(devInfo)).stream().findFirst();
    }

    /**
     * @return all IValue entry nodes of the device that were stored for the value
     */
    List<? extends ConfigurationNode> getIValueNodes(DeviceInformation devInfo, IValue iValue) {
        final String valueId = iValue == null ? NO_VALUE : getPersistanceStringForIValue(iValue);
        return getIValueNodes(devInfo).stream()
                .filter(node -> Objects.equals(valueId, getValueId(node)))
                .collect(Collectors.toList());
    }

    /**
     * Finds the valueId node of the first entry of the value that has an entry named key (any entry
     * of the value for a null key).
     *
     * @return the valueId node or null
     */
    ConfigurationNode findIValueIdNode(DeviceInformation devInfo, IValue iValue, String key) {
        return findValueIdNode(getIValueNodes(devInfo, iValue), key, null);
    }

    /**
     * Finds the valueId node of the first entry of the value that has an entry named key with the
     * given value.
     *
     * @return the valueId node or null
     */
    ConfigurationNode findIValueIdNode(DeviceInformation devInfo, IValue iValue, String key, String value) {
        return findValueIdNode(getIValueNodes(devInfo, iValue), key, value);
    }

    /**
     * @return the devices of the device nodes, in node order, known to the device manager
     */
    List<DeviceInformation> readDevicesFromConfig(List<ConfigurationNode> rootChildren, IDBDeviceManager devManager) {
        return rootChildren.stream()
                .map(node -> NodeNameFormatter.parseDeviceId(node.getName()))
                .filter(Optional::isPresent)
                .map(id -> devManager.getDevice(id.get()))
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * @return the value types stored for the device that have an entry named key (all for an empty
     * key)
     */
    List<ValueType> getValueTypes(DeviceInformation devInfo, String key) {
        final List<ValueType> result = new ArrayList<>();
        for (ConfigurationNode devNode : query(NodeNameFormatter.format(devInfo))) {
            for (ConfigurationNode child : devNode.getChildren()) {
                final Optional<ValueType> vt = NodeNameFormatter.parseValueType(child.getName());
                if (vt.isPresent() && !result.contains(vt.get())
                        && (isEmpty(key) || m_Config.getKeys(NodeNameFormatter.format(devInfo, vt.get(), key)).hasNext())) {
                    result.add(vt.get());
                }
            }
        }
        return result;
    }

    /**
     * @return the values stored for the device that have an entry named key (all for an empty key)
     */
    List<IValue> readIValuesFromConfig(DeviceInformation devInfo, String key) {
        return readIValues(devInfo, key, null);
    }

    /**
     * @return the values stored for the device that have an entry named key with the given value
     */
    List<IValue> readIValuesFromConfig(DeviceInformation devInfo, String key, String value) {
        return readIValues(devInfo, key, value);
    }

    /**
     * @return the value types as values of the device
     */
    List<IValue> convertValueTypesToIValues(DeviceInformation devInfo, List<ValueType> valueTypes) {
        return valueTypes.stream()
                .map(vt -> ValueConverter.toIValue(Optional.ofNullable(devInfo.getDevice()), vt))
                .collect(Collectors.toList());
    }

    private List<IValue> readIValues(DeviceInformation devInfo, String key, String value) {
        final IValuePersistence persistence = getPersistence();
        final List<IValue> result = new ArrayList<>();
        for (ConfigurationNode node : getIValueNodes(devInfo)) {
            final String valueId = getValueId(node);
            if (valueId == null || NO_VALUE.equals(valueId) || !matches(node, key, value)) {
                continue;
            }
            try {
                final IValue iValue = persistence.getByValueId(valueId, getValueDependencies());
                if (iValue != null && !result.contains(iValue)) {
                    result.add(iValue);
                }
            } catch (UnmarshalException ex) {
                LOGGER.log(Level.WARNING, "Could not read value " + valueId + " of the report configuration", ex);
            }
        }
        return result;
    }

    private List<ConfigurationNode> getIValueNodes(DeviceInformation devInfo) {
        return findValuesNode(devInfo)
                .map(valuesNode -> valuesNode.getChildren(IVALUE_NODE))
                .orElse(Collections.emptyList());
    }

    private static ConfigurationNode findValueIdNode(List<? extends ConfigurationNode> iValueNodes, String key, String value) {
        return iValueNodes.stream()
                .filter(node -> matches(node, key, value))
                .map(node -> node.getChildren(VALUEID_NODE).stream().findFirst().orElse(null))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }

    /**
     * @return true if key is null or the node has an entry named key (with the given value, if value
     * is not null)
     */
    private static boolean matches(ConfigurationNode iValueNode, String key, String value) {
        if (isEmpty(key)) {
            return true;
        }
        final List<ConfigurationNode> children = iValueNode.getChildren(key);
        return value == null ? !children.isEmpty()
                : children.stream().anyMatch(child -> Objects.equals(value, toString(child.getValue())));
    }

    private static String getValueId(ConfigurationNode iValueNode) {
        return iValueNode.getChildren(VALUEID_NODE).stream()
                .findFirst()
                .map(node -> toString(node.getValue()))
                .orElse(null);
    }

    private static String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isEmpty(String key) {
        return key == null || key.isEmpty();
    }

    private List<ConfigurationNode> query(String key) {
        return m_Config.getExpressionEngine().query(m_Config.getRootNode(), key);
    }

    private Lookup getValueDependencies() {
        return m_Project == null ? Lookup.EMPTY : new ProxyLookup(Lookups.singleton(m_Project), m_Project.getLookup());
    }

    private static IValuePersistence getPersistence() {
        return Lookup.getDefault().lookup(IValuePersistence.class);
    }
}
