package de.telranix.pasw.device.deviceanalytics;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.ConditionDefinitionLoader;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionResult;
import de.telranix.pasw.device.deviceanalytics.conditions.modbus.ConditionResultEvaluation;
import de.telranix.pasw.device.deviceanalytics.conditions.outputjson.ConditionResultInfo;
import de.telranix.pasw.device.deviceanalytics.environment.definitions.IInputFileInfo;
import de.telranix.pasw.device.deviceanalytics.environment.inputfileinfo.InputFileInfoLoader;
import de.telranix.pasw.device.deviceanalytics.environment.outputjson.EnvironmentInfoBuilder;
import de.telranix.pasw.device.deviceanalytics.registervalues.RegisterDefinitionLoader;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueEvaluated;
import de.telranix.pasw.device.deviceanalytics.registervalues.modbus.RegisterResultEvaluation;
import de.telranix.pasw.device.deviceanalytics.registervalues.outputjson.RegisterResultInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.tuple.Triple;

/**
 * This is a combination of the different evaluations we do. It prepares data
 * and passes them to the Evaluations.
 *
 */
public class AnalyzationExecutor {

    /**
     * performs the evaluation of conditions and registers as defined in
     * analyzationDataJson.
     *
     * @return JSON String with all the results
     * @throws IOException
     */
    public String performAnalyzation(IDevice device, String analyzationDataJson) throws IOException {
        // One mapper both parses the request and builds the pretty-printed result.
        final var objectMapper = new ObjectMapper();
        // Prepared contents
        JsonNode jsonConfiguration = objectMapper.readTree(
                IOUtils.toInputStream(analyzationDataJson, StandardCharsets.UTF_8.name()));

        // Data to fill to build the result json later
        IInputFileInfo inputFileInfo = InputFileInfoLoader.loadInputFIleInfo(jsonConfiguration);

        // prepare Definitions for Conditions and Registers
        List<IConditionDefinition> conditionDefinitions = ConditionDefinitionLoader
                .loadConditionDefinitions(jsonConfiguration.get("conditions"));
        // A missing "conditions" key makes get() return null, which the condition loader does not
        // accept.
        List<IRegisterValueDefinition> registerDefinitions = RegisterDefinitionLoader
                .loadRegisterValueDefinitions(jsonConfiguration.get("registers"));
        // Prepare the modbus access
        final var services = device.getService(IModbusService.class);
        // combined Data blocks
        Map<String, IConditionResult> conditionsEvaluated = null;
        Map<String, IRegisterValueEvaluated> registersEvaluated = null;
        // Both evaluations get the same buffer and value cache. Conditions must be evaluated first
        // because register evaluation takes their boolean results as input.
        try {
            // Cache for values from Modbus
            final Map<Triple<Integer, ValueTypeDefinition, Integer>, Object> registerContentCache = new HashMap<>();
            // buffer for the register results from Modbus
            final ByteBuffer buffer = ByteBuffer.allocate(300);

            // Evaluate conditions
            conditionsEvaluated = ConditionResultEvaluation.evaluate(services, buffer, conditionDefinitions,
                    registerContentCache);
            // input for register evaluation in filtered form
            Map<String, Boolean> conditionsEvaluatedFiltered = conditionsEvaluated.entrySet().stream().collect(
                    Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().result()));

            // Evaluate registers based on conditions
            registersEvaluated = RegisterResultEvaluation.evaluateRegisters(services, buffer, registerDefinitions,
                    conditionsEvaluatedFiltered, registerContentCache);
        } finally {
            // The Modbus service is closed even when an evaluation throws. In that case the
            // exception propagates and the still-null result maps are never turned into output.
            services.closeService();
        }

        // Prepare our output Json
        final ObjectNode envInfoJson = objectMapper.createObjectNode();
        // Output keys are "resultInfo", "conditions" and "registers". They are built only from
        // data already read, so no device access is needed after closing.
        envInfoJson.set("resultInfo", EnvironmentInfoBuilder.buildResultInfo(inputFileInfo));
        envInfoJson.set("conditions", ConditionResultInfo.buildResultInfo(conditionsEvaluated));
        envInfoJson.set("registers", RegisterResultInfo.buildRegisterResultInfo(registersEvaluated));

        // and return it to the caller
        return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(envInfoJson);
    }

}
