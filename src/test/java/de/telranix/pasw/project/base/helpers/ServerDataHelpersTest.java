/*
 * Checks that ServerDataHelpers.getServersByType filters a server list down to the servers whose
 * type is among the given varargs types, keeps the input order, and returns an empty list when no
 * type is passed.
 */
package de.telranix.pasw.project.base.helpers;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Selecting the servers (instances) of a project by type, as used to choose the executing server
 * of devices, alarms and reports.
 */
public class ServerDataHelpersTest {

    @Test
    public void keepsOnlyServersOfTheGivenTypesInTheirOrder() {
        List<ServerData> servers = Arrays.asList(
                new ServerData(1, "desk", ServerTypeEnum.GridVisDesktop, "a"),
                new ServerData(2, "srv", ServerTypeEnum.GridVisServer, "b"),
                new ServerData(3, "svc", ServerTypeEnum.GridVisService, "c"),
                new ServerData(4, "srv2", ServerTypeEnum.GridVisServer, "d"));

        // Of the four servers, ids 2 and 4 match the first requested type and id 3 matches the
        // second, so only the desktop one (id 1) drops out.
        List<ServerData> result = ServerDataHelpers.getServersByType(servers, ServerTypeEnum.GridVisServer, ServerTypeEnum.GridVisService);

        assertEquals(Arrays.asList(2, 3, 4), result.stream().map(ServerData::getServerId).collect(Collectors.toList()));
        assertEquals(0, ServerDataHelpers.getServersByType(servers).size());
    }
}
