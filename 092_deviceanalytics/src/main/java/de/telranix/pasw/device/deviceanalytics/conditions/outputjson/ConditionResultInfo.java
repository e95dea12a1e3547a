package de.telranix.pasw.device.deviceanalytics.conditions.outputjson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionResult;

import java.util.Map;

/**
 * Helper to build an network-recording - conditions - info-node for json.
 *
 */
public final class ConditionResultInfo {

    private ConditionResultInfo() {
        // intentionally empty
    }

    /**
     * build the conditionResultInfo: {"name":result, ...}
     * either "result" will be found, or in case of modbus-exceptions: "#Modbus-Exception: nr"
     * @param conditionsEvaluated: The conditions-results which should be shown in the ConditionResultInfo.
     * @return The ObjectNode.
     */
    public static ObjectNode buildResultInfo(Map<String, IConditionResult> conditionsEvaluated) {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode conditionResultNode = objectMapper.createObjectNode();
        for(Map.Entry<String, IConditionResult> entry : conditionsEvaluated.entrySet()) {
            // A Modbus-exception result that has no exception code puts nothing in the node, so
            // its name is missing from the JSON rather than set to false.
            if(entry.getValue().hasModbusException()) {
                // in case of modbus-exception, check also if exception-code should be given.
                entry.getValue().exceptionCode()
                    .map(exceptionCode -> String.format("#Modbus-Exception: %d", exceptionCode))
                    .ifPresent(exceptionMsg -> conditionResultNode.put(entry.getKey(), exceptionMsg));
            }else {
                // Written as a JSON boolean. The exception case above writes a string, so
                // consumers must accept both types under the same key.
                conditionResultNode.put(entry.getKey(), entry.getValue().result());
            }
        }

        return conditionResultNode;
    }
}
