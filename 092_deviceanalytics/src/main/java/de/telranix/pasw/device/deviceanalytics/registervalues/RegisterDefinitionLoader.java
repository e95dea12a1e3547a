/*
 * Turns a JSON object of register entries into immutable RegisterValueDefinition objects, one per
 * field. loadRegisterValueDefinitions walks the fields and fills one builder per entry. It hands
 * the cond and condop keys to loadConditionOperationLogic, which returns the shared always logic
 * when no condition is named. A malformed entry does not get skipped: a missing addr or type key
 * ends the whole load with an exception.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues;

import com.fasterxml.jackson.databind.JsonNode;

import de.telranix.pasw.device.deviceanalytics.common.ValueTypeDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.ConditionOperationLogic;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.IRegisterValueDefinition;
import de.telranix.pasw.device.deviceanalytics.registervalues.definitions.RegisterValueDefinition;
import de.telranix.pasw.device.deviceanalytics.tools.json.EndiannessTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class RegisterDefinitionLoader {

    private RegisterDefinitionLoader() {}

    /**
     * Each field of the object is one register definition named by its key, kept in JSON field
     * order: "addr" and "type" as for conditions, optional "count" (default 1), optional "endian",
     * optional "cond" (one condition name or an array of names) and optional "condop" ("and", the
     * default, or "or"). A null argument throws.
     */
    public static List<IRegisterValueDefinition> loadRegisterValueDefinitions(final JsonNode jsonRegisters) {
        final List<IRegisterValueDefinition> registerDefinitions = new ArrayList<>();

        // fields() yields the object's fields in JSON order, so the list keeps that order; a node
        // that is not an object has no fields and gives an empty list.
        jsonRegisters.fields().forEachRemaining(entry -> {
            var name = entry.getKey();
            var jsonRegister = entry.getValue();
            // If addr or type is absent, get returns null and the chained call throws a
            // NullPointerException. An absent endian key passes null to decodeEndiannessFromJson.
            IRegisterValueDefinition definition = RegisterValueDefinition.builder()
                                                                         .name(name)
                                                                         .register(jsonRegister.get("addr").asInt())
                                                                         .valueTypeDefinition(ValueTypeDefinition.findBySignature(jsonRegister.get("type").asText()))
                                                                         .count(jsonRegister.has("count") ? jsonRegister.get("count").asInt() : 1)
                                                                         .endian(EndiannessTools.decodeEndiannessFromJson(jsonRegister.get("endian")))
                                                                         .conditionOperationLogic(loadConditionOperationLogic(jsonRegister))
                                                                         .build();
            registerDefinitions.add(definition);
        });

        return registerDefinitions;
    }

    /**
     * Reads the condition names and the operator. Example: {"cond":["a","b"],"condop":"OR"} gives
     * OR over [a, b], while "cond":"a" without condop gives AND over [a].
     */
    private static ConditionOperationLogic loadConditionOperationLogic(final JsonNode jsonRegister) {
        final JsonNode jsonCond = jsonRegister.get("cond");
        // An absent key and an explicit JSON null both mean the register has no condition.
        if (jsonCond == null || jsonCond.isNull()) {
            return ConditionOperationLogic.always();
        }
        final List<String> conditionNames = new ArrayList<>();
        if (jsonCond.isArray()) {
            // Elements are taken with asText, so a numeric element 5 becomes the name "5". An
            // empty array leaves the list empty, and of() then returns the always logic.
            jsonCond.forEach(node -> conditionNames.add(node.asText()));
        } else {
            conditionNames.add(jsonCond.asText());
        }
        final JsonNode jsonCondOp = jsonRegister.get("condop");
        // The null check comes first because asText on an absent key would throw. Any text other
        // than or, in any letter case, falls back to AND.
        final ConditionOperationLogic.Operation operation = jsonCondOp != null && StringUtils.equalsIgnoreCase("or", jsonCondOp.asText())
            ? ConditionOperationLogic.Operation.OR
            : ConditionOperationLogic.Operation.AND;
        return ConditionOperationLogic.of(operation, conditionNames);
    }
}
