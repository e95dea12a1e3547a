package de.telranix.pasw.graphql.service.customMetadata;

import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some custom metadata-related operations
 * of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CustomMetadataService {

    /**
     * Hiding constructor, this class only has static members.
     */
    private CustomMetadataService() {
        // Intentionally empty.
    }

    /**
     * This method checks if the given assignee exists in the given project. The existence of the assignee is checked
     * differently based on its type.
     *
     * @param cacheKey   The cache key of the project to which the assignee is supposed to be assigned.
     * @param assigneeId The assignee's id.
     * @param type       The assignee's type.
     * @return {@code true} if the given assignee exists in the given project, {@code false} otherwise.
     */
    public static boolean isAssigneeExisting(String cacheKey, String assigneeId, ECustomMetadataAssigneeType type) {
        // Same rule as for cost center assignees: only DEVICE assignees are looked up in the
        // project's device data, and any other type counts as existing. A null type throws
        // NullPointerException here because equals is called on it.
        if (type.equals(ECustomMetadataAssigneeType.DEVICE)) {
            return DeviceService.isExistingByDeviceInformationId(assigneeId, cacheKey);
        } else {
            // Other assignee types are considered as existing.
            return true;
        }
    }
}
