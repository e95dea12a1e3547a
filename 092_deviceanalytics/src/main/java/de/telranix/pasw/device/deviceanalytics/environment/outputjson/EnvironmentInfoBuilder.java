/*
 * Builds a JSON node describing the analytics run, with three parts: the current time in UTC, an
 * "Application" object with the operating system and application details fetched from the platform
 * lookup, and an "inputFile" object built from the given input-file description. Each call reads
 * the clock and performs the lookup again, so repeated calls give different "time" values.
 */
package de.telranix.pasw.device.deviceanalytics.environment.outputjson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.deviceanalytics.environment.definitions.IInputFileInfo;
import de.telranix.pasw.tools.IApplicationNameService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.openide.util.Lookup;

/**
 * EnvironmentInfo contains the analytics -environment information:
 * time (UTC), application info and inputfile info.
 *
 */
public final class EnvironmentInfoBuilder {

    private EnvironmentInfoBuilder() {
        // prevent from instanciation
    }

    /**
     * build environmentInfo: analytics-environment information.
     *
     * @param inputFileInfo: EnvironmentInfo which belong to the inputfile.
     * @return ObjectNode which contains the environment-info.
     */
    public static ObjectNode buildResultInfo(IInputFileInfo inputFileInfo) {
        ObjectNode node = new ObjectMapper().createObjectNode();
        // Both the formatter and the conversion use UTC, so the printed time does not depend on
        // the host's default zone; seconds are the finest unit shown.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
        String formattedDateTime = LocalDateTime.ofInstant(Instant.now(), ZoneId.of("UTC")).format(formatter);
        node.put("time", formattedDateTime);
        ObjectNode appInfoNode = new ObjectMapper().createObjectNode();
        appInfoNode.put("os", System.getProperty("os.name"));

        // The lookup returns null when no such service is registered, and the next line would then
        // throw a NullPointerException.
        IApplicationNameService applicationNameService = Lookup.getDefault().lookup(IApplicationNameService.class);

        appInfoNode.put("app name", applicationNameService.getApplicationName());
        appInfoNode.put("app title", applicationNameService.getApplicationTitle());
        appInfoNode.put("app version", applicationNameService.getApplicationVersion());
        appInfoNode.put("app build", applicationNameService.getApplicationBuild());
        node.set("Application", appInfoNode);
        ObjectNode inputFileInfoNode = new ObjectMapper().createObjectNode();
        // A missing file name is written as an empty string, while a missing tool version is
        // written as "?".
        inputFileInfoNode.put("name", inputFileInfo.fileName().orElse(""));
        inputFileInfoNode.put("version", inputFileInfo.version());
        inputFileInfoNode.put("toolversion", inputFileInfo.toolVersion().map(Semver::getValue).orElse("?"));
        node.set("inputFile", inputFileInfoNode);
        return node;
    }

}
