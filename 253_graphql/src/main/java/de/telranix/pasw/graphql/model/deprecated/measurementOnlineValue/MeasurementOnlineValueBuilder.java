/*
 * Turns a live online value and the request arguments into a MeasurementOnlineValue. Its id is a
 * hash of the project, device, value and type arguments, so every reading for the same arguments
 * carries the same id.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue;

import com.google.common.hash.Hashing;

import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;

import graphql.schema.DataFetchingEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

public abstract class MeasurementOnlineValueBuilder {
    /**
     * Returns the 64-bit FarmHash fingerprint of the UTF-8 text as Guava's hex string, so equal
     * inputs always give equal ids.
     */
    private static String fingerprint(String toHash) {
        return Hashing
            .farmHashFingerprint64()
            .newHasher()
            .putString(toHash, StandardCharsets.UTF_8)
            .hash()
            .toString();
    }

    
    public static MeasurementOnlineValue buildOnlineValue(DataFetchingEnvironment env, IAutoOnlineValue aov, boolean isAbsoluteValue) {
        String projectName = env.getArgument("projectName");
        Integer deviceId = env.getArgument("deviceId");
        String valueId = env.getArgument("valueId");
        String typeId = env.getArgument("typeId");
        // For example, project P, device 3, value V and type T give "P_3_V_T" before hashing. A
        // null argument appears as the text null.
        String id = String.format("%s_%d_%s_%s",
                projectName,
                deviceId,
                valueId,
                typeId);

        double value = isAbsoluteValue ? Math.abs(aov.getValue()) : aov.getValue();

        MeasurementOnlineValue entity = new MeasurementOnlineValue();
        entity.id = fingerprint(id);
        // Math.abs keeps NaN as NaN, so the absolute option never turns a missing reading into a
        // number.
        entity.value = Double.isNaN(value) ? Optional.empty() : Optional.of(value);
        entity.time = aov.getLastUpdatedTimestamp();
        entity.projectName = projectName;
        entity.deviceId = deviceId;
        entity.valueId = valueId;
        entity.typeId = typeId;

        return entity;
    }
}
