/*
 * Turns the "conditions" JSON object into a list of condition definitions, one per field, with the
 * field name used as the condition name.
 */
package de.telranix.pasw.device.deviceanalytics.conditions;

import com.fasterxml.jackson.databind.JsonNode;

import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.ConditionComparator;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.ConditionDefinition;
import de.telranix.pasw.device.deviceanalytics.conditions.definitions.IConditionDefinition;
import de.telranix.pasw.device.deviceanalytics.tools.json.EndiannessTools;

import java.util.ArrayList;
import java.util.List;

public final class ConditionDefinitionLoader {

    private ConditionDefinitionLoader() {}

    public static List<IConditionDefinition> loadConditionDefinitions(final JsonNode jsonConditions) {
        final List<IConditionDefinition> conditionDefinitions = new ArrayList<>();

        // Fields are visited in the order Jackson keeps them in the object, which is document
        // order; a node that is not an object has no fields and gives an empty list.
        jsonConditions.fields().forEachRemaining(entry -> {
            var name = entry.getKey();
            var jsonCondition = entry.getValue();
            // Each of addr, type, op and value must be present, or get returns null and the call
            // fails; asInt gives 0 for non-numeric text, and an unknown type throws
            // IllegalArgumentException, aborting the whole load.
            IConditionDefinition definition = ConditionDefinition.builder()
                                                                     .name(name)
                                                                     .register(jsonCondition.get("addr").asInt())
                                                                     .valueTypeDefinition(ValueTypeDefinition.findBySignature(jsonCondition.get("type").asText()))
                                                                     .endian(EndiannessTools.decodeEndiannessFromJson(jsonCondition.get("endian")))
                                                                     .operation(ConditionComparator.findBySignature(jsonCondition.get("op").asText()))
                                                                     .valueToCompare(jsonCondition.get("value").asInt())
                                                                     .build();
            conditionDefinitions.add(definition);
        });

        return conditionDefinitions;
    }
}
