/*
 * Moves an OPC server configuration's groups and items to and from CSV text. Both methods split
 * the project-qualified config id into a project name and a connection id, answer 404 for an
 * unknown project, and load the server from that project's manager. Export returns the CSV as a
 * downloadable attachment. Import reads groups from the upload, either replaces the existing
 * groups or merges with them, saves through ConfigurationHandler and reports the counts as
 * MergeData. A failure to parse the id and any other exception both give 400 with no body, and
 * only the log text differs.
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.rest.util.CsvUtility;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;
import de.telranix.pasw.opcua.impl.rest.util.MergeData;
import de.telranix.pasw.opcua.impl.rest.util.Merger;
import de.telranix.pasw.opcua.impl.rest.util.OPCServerConfigIdParser;

import java.io.InputStream;
import java.text.ParseException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class CsvHandler {
    private static final Logger LOGGER = Logger.getLogger(CsvHandler.class.getName());

    public static Response exportCsv(String configIdWithProjName, String separator) {
        try {
            // Parsing can throw ParseException, which the first catch below turns into 400.
            String projectName = OPCServerConfigIdParser.getProjectName(configIdWithProjName);
            String opcConnectionUUID = OPCServerConfigIdParser.getConnectionAddress(configIdWithProjName);
            if (!LookupHelper.isValidProject(projectName)) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            JaxbOpcServer jaxbOpcServer = LookupHelper.opcUaManager(projectName).get(opcConnectionUUID);
            var csv = CsvUtility.exportCsv(jaxbOpcServer, separator);
            // The download name comes from the server's name, so a server named "Line1" is offered
            // as Line1.csv.
            return Response.status(Response.Status.OK)
                    .entity(csv)
                    .header("Content-Disposition", "attachment; filename=\"" + jaxbOpcServer.getName() + ".csv\"")
                    .build();
        } catch (ParseException e) {
            LOGGER.log(Level.WARNING, e, () -> String.format("Could not parse %s, got Exception ", configIdWithProjName));
            return Response.status(Response.Status.BAD_REQUEST).build();
        } catch (Exception e){
            LOGGER.log(Level.WARNING, e, () -> String.format("Could not export CSV for %s, got Exception ", configIdWithProjName));
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
    }

    public static Response importCsv(String configIdWithProjName, boolean merge, String separator,
                                     InputStream fileInputStream) {
        try {
            String projectName = OPCServerConfigIdParser.getProjectName(configIdWithProjName);
            String opcConnectionUUID = OPCServerConfigIdParser.getConnectionAddress(configIdWithProjName);
            if (!LookupHelper.isValidProject(projectName)) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            JaxbOpcServer jaxbOpcServer = LookupHelper.opcUaManager(projectName).get(opcConnectionUUID);
            // The loaded server gets the full project-qualified id from the request before it is
            // saved.
            jaxbOpcServer.setId(configIdWithProjName);

            List<JaxbGroup> importedGroups = CsvUtility.readCSV(fileInputStream, separator);
            // Sums the items of every imported group, sub-group items included. Groups holding 3
            // and 5 items give 0 + 3 + 5 = 8.
            Integer importedTagsCount = importedGroups.stream()
                    .map(JaxbGroup::getItemsIncludingSubGroupItems)
                    .map(List::size)
                    .reduce(0, (acc, tagsCount) -> acc + tagsCount);
            // Default report for a plain replace: every imported tag counts as imported and none
            // as ignored.
            MergeData mergeData = MergeData.builder()
                    .importedTags(importedTagsCount)
                    .ignoredTags(0)
                    .build();
            if (merge) {
                // Merger combines the existing and imported groups. Its result replaces both the
                // reported counts and the group list that is saved.
                mergeData = Merger.mergeGroups(jaxbOpcServer.getGroups(), importedGroups);
                importedGroups = mergeData.mergedGroups();
            }
            // Without merge, the imported groups replace the server's existing groups completely.
            jaxbOpcServer.setGroups(importedGroups);
            // Saving goes through the same handler as the save endpoint, and an exception it
            // throws is caught below and becomes 400.
            ConfigurationHandler.saveConfiguration(jaxbOpcServer);
            return Response.status(Response.Status.OK).entity(mergeData).build();
        } catch (ParseException e) {
            // Unlike the export logging, the message is formatted eagerly, before the logger
            // checks the level.
            LOGGER.log(Level.WARNING, String.format("Could not parse %s, got Exception ", configIdWithProjName), e);
            return Response.status(Response.Status.BAD_REQUEST).build();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, String.format("Could not import csv %s, got Exception ", configIdWithProjName), e);
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
    }
}
