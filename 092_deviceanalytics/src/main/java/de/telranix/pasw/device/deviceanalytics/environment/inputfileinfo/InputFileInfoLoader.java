/*
 * Turns a parsed JSON object into an immutable input-file description, reading an optional "name",
 * a required "version" and an optional "toolversion" that is parsed as a semantic version.
 */
package de.telranix.pasw.device.deviceanalytics.environment.inputfileinfo;

import com.fasterxml.jackson.databind.JsonNode;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.deviceanalytics.environment.definitions.IInputFileInfo;
import de.telranix.pasw.device.deviceanalytics.environment.definitions.InputFileInfo;

import java.util.Optional;

/**
 * Load the metainfo about the modbus-recording-file.
 *
 */
public final class InputFileInfoLoader {

    private InputFileInfoLoader() {
        // intentionally empty
    }

    public static IInputFileInfo loadInputFIleInfo(JsonNode readTree) {
        Optional<String> inputFileName = Optional.ofNullable(readTree.get("name")).map(JsonNode::asText);
        // Unlike the other two fields, "version" must be present: a missing field makes get return
        // null, so asText throws a NullPointerException.
        String inputFileVersionInfo = readTree.get("version").asText();
        Optional<Semver> toolversion = Optional.ofNullable(readTree.get("toolversion")).map(JsonNode::asText)
            .map(Semver::new);

        return InputFileInfo.builder()
            .fileName(inputFileName)
            .version(inputFileVersionInfo)
            .toolVersion(toolversion)
            .build();

    }

}
