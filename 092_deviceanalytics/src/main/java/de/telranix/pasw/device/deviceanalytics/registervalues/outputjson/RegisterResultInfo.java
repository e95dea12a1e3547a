/*
 * Builds a JSON object with one field per evaluated register, named after its definition. The
 * field holds either the decoded values or a text marker with the Modbus exception code. Entries
 * that have neither are left out, and a repeated name keeps only the last entry.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues.outputjson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueEvaluated;

import java.util.Map;

public final class RegisterResultInfo {

    private RegisterResultInfo() {
    }
    
    public static ObjectNode buildRegisterResultInfo(Map<String, IRegisterValueEvaluated> registersEvaluated) {
        final var objectMapper = new ObjectMapper();

        final var registerResultNode = objectMapper.createObjectNode();

        for (final var entry : registersEvaluated.values()) {
            // For example, exception code 2 becomes "#Modbus-Exception: 2".
            if (entry.hasModbusException()) {
                entry.exceptionCode()
                        .map(exceptionCode -> String.format("#Modbus-Exception: %d", exceptionCode)).ifPresent(
                                exceptionMsg -> registerResultNode.put(entry.definition().name(), exceptionMsg));
            } else {
                // putPOJO stores the values object unchanged, and the ObjectMapper serializes it
                // when the node is written out.
                entry.values()
                        .ifPresent(values -> registerResultNode.putPOJO(entry.definition().name(), values));
            }
        }

        return registerResultNode;
    }
    
}
