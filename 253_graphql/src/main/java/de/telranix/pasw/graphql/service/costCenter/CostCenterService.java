package de.telranix.pasw.graphql.service.costCenter;

import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.EAssignObjectType;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some cost center-related operations
 * of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CostCenterService {

    /**
     * Hiding constructor, this class only has static members.
     */
    private CostCenterService() {
        // Intentionally empty.
    }

    /**
     * This method checks, if the given assignee (represented by an id and a type) exists in the given project.
     * The existence of the assignee is checked differently based on its type.
     *
     * @param cacheKey     the cache key of the project to which the assignee is supposed to be assigned to
     * @param assigneeId   the assignee's id
     * @param assigneeType the assignee's type
     * @return {@code true} if the assignee exists in the given project according to it id and type,
     * {@code false} otherwise
     */
    public static boolean isAssigneeExisting(String cacheKey, String assigneeId, EAssignObjectType assigneeType) {
        // Only devices are checked against the project named by the cache key. Every other
        // assignee type passes unchecked, so a new type that needs a real existence check must get
        // its own branch here. A null type throws NullPointerException instead of returning false.
        if (assigneeType.equals(EAssignObjectType.DEVICE)) {
            return DeviceService.isExistingByDeviceInformationId(assigneeId, cacheKey);
        } else {
            // Other assignment types are considered as existing.
            return true;
        }
    }
}
