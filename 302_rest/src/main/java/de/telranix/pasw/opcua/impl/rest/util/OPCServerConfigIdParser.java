/*
 * Converts between server ids qualified with a project, "projectName:connectionId", and bare
 * connection ids, and builds per-project server overview lists. Each parsing method first checks
 * that the id splits on ":" into exactly two parts, then cuts at the separator. The patch methods
 * change the server's id in place and so must be used in matching pairs.
 */
package de.telranix.pasw.opcua.impl.rest.util;

import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.rest.ServerOverview;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class OPCServerConfigIdParser {

    private static final Logger LOGGER = Logger.getLogger(OPCServerConfigIdParser.class.getName());

    /**
     * Also passed to String.split as a regular expression; a colon has no special meaning there.
     */
    private static final String SEPARATOR = ":";

    /**
     * For example, project "plant" and connection "srv1" give "plant:srv1".
     */
    private static String createConnectionAddress(String projectName, String connectionId) {
        return String.format("%s%s%s",
                projectName,
                SEPARATOR,
                connectionId
        );
    }

    /**
     * Extracts the projectName from a connectionConfigId. The connectionConfig
     * id has to be in the format * "projectName:connectionId"
     *
     * @param configId
     * @return the projectName
     * @throws ParseException when the configId does not consist of exactly 1
     * seperator
     */
    public static String getProjectName(String configId) throws ParseException {
        // For example, "plant:srv1" gives "plant", while "a:b:c" is rejected before any substring
        // is taken.
        validateIdFormat(configId);
        return configId.substring(0, configId.lastIndexOf(SEPARATOR));
    }

    public static String getProjectName(JaxbOpcServer connectionConfigItem) throws ParseException {
        return getProjectName(connectionConfigItem.getId());
    }

    public static String getConnectionAddress(String connectionIdWithProjectName) throws ParseException {
        validateIdFormat(connectionIdWithProjectName);
        // For example, "plant:srv1" gives "srv1".
        return connectionIdWithProjectName.substring(connectionIdWithProjectName.lastIndexOf(SEPARATOR) + 1);
    }

    public static String getConnectionAddress(JaxbOpcServer connectionConfigItem) throws ParseException {
        return getConnectionAddress(connectionConfigItem.getId());
    }

    public static void patchConnectionConfigRemoveProject(JaxbOpcServer connectionConfigItem) throws ParseException {
        // Throws ParseException for an id that is not project-qualified, and in that case leaves
        // the id unchanged.
        connectionConfigItem.setId(getConnectionAddress(connectionConfigItem));
    }

    public static void patchConnectionConfigIdAddProject(JaxbOpcServer connectionConfigItem, String projectName) {

        String id = connectionConfigItem.getId();
        // Nothing is validated here, so applying this twice gives an id with three parts, which
        // the parsing methods then reject.
        String addressWithProjectName = projectName + ":" + id;
        connectionConfigItem.setId(addressWithProjectName);
    }

    private static void validateIdFormat(String idString) throws ParseException {
        // split drops trailing empty strings, so "plant:" yields one part and is rejected.
        String[] split = idString.split(SEPARATOR);
        int length = split.length;
        if (length != 2) {
            // The error offset reports the part count, not a character position.
            throw new ParseException(String.format("Tried to parse %s but it failed. Please check your input", idString), length);
        }
    }

    public static List<ServerOverview> getServerOverviewListFromProject(String projectName, IOpcUaManager opcUaManager) {

        try {
            return opcUaManager.list().stream()
                    .map(o -> {

                        List<JaxbGroup> groups = o.getGroups();
                        // Sums the tag counts of all groups; a server with no groups reports 0.
                        long tagCount = groups.stream()
                                .map(JaxbGroup::getTagCount)
                                .reduce(0L, Long::sum);
                        long groupCount = groups.size();

                        // The id is project-qualified, so it can be parsed back with
                        // getProjectName and getConnectionAddress.
                        return ServerOverview.builder()
                                .id(OPCServerConfigIdParser.createConnectionAddress(projectName, o.getId()))
                                .name(o.getName())
                                .address(String.format("%s:%d", o.getUrl(), o.getPort()))
                                .tagCount(tagCount)
                                .groupCount(groupCount)
                                .projectName(projectName)
                                .online(o.isOnline())
                                .build();
                    })
                    .collect(Collectors.toList());
        } catch (OpcUaBackendException ex) {
            // A backend failure is logged at INFO and returns an empty list, which callers cannot
            // tell apart from a project with no servers.
            LOGGER.log(Level.INFO, String.format("No Opc Servers available for %s", projectName), ex);
            return new ArrayList<>();
        }

    }
}
