/*
 * Builds the GraphQL error attached to a create-read-job result when some devices failed. It
 * carries a fixed message, and its extensions hold a code plus a map from device id to failure
 * text, which the caller supplies.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadDeviceStorageJobGraphQLError implements GraphQLError {

    /**
     * Device id to error message, stored as the same map instance the constructor receives.
     */
    private final Map<String, String> m_errorCauses;

    public ReadDeviceStorageJobGraphQLError(Map<String, String> errorCauses) {
        m_errorCauses = errorCauses;
    }

    @Override
    public String getMessage() {
        return "Error requesting read device storage job for devices";
    }

    @Override
    public Map<String, Object> getExtensions(){
        Map<String, Object> extensions = new HashMap<>();
        extensions.put("code", "READ_DEVICE_STORAGE_JOB_FAILED");
        extensions.put("failedDevices", m_errorCauses);
        return extensions;
    }

    @Override
    public List<SourceLocation> getLocations() {
        return null;
    }

    @Override
    public ErrorType getErrorType() {
        return null;
    }
}
