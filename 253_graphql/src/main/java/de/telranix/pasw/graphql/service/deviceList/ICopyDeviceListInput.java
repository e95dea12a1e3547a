package de.telranix.pasw.graphql.service.deviceList;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutable copy request. Only id is required, and every empty Optional except hierarchyNodePos
 * falls back to the origin list's value. hierarchyNodePos is read only when a hierarchy node is
 * created.
 */
@Value.Immutable
@TelranixStyle
public interface ICopyDeviceListInput {
    /**
     * @return id of the deviceList to be copied.
     */
    String id();

    /**
     * @return name of the new deviceList. If empty, use name of origin deviceList.
     */
    Optional<String> name();

    /**
     * @return the user that creates the copy. If empty, use value from deviceList to copy.
     */
    Optional<String> createdByUserId();

    /**
     * @return time interval start. If empty, use value from deviceList to copy.
     */
    Optional<String> timeIntervalStart();

    /**
     * @return time interval end. If empty, use value from deviceList to copy.
     */
    Optional<String> timeIntervalEnd();

    /**
     * @return relative time period. If empty, use value from deviceList to copy.
     */
    Optional<ERelativeTimePeriod> relativeTimePeriod();

    /**
     * @return is the deviceList containing all devices. If empty, use value from deviceList to copy.
     */
    Optional<Boolean> shouldContainAllDevices();

    /**
     * @return whether the deviceList is public at creation time. If empty, use value from deviceList to copy.
     */
    Optional<Boolean> isPublic();

    /**
     * @return whether the copied deviceList is set to deleted. If empty, use value from deviceList to copy.
     * Note: this will not delete the original device list, but only the copy!
     */
    Optional<Boolean> isDeleted();

    /**
     * @return The position of the hierarchy node to be created
     */
    Optional<HierarchyNodePositionInput> hierarchyNodePos();
}
