/*
 * Interface fields are implicitly static and final, so every implementer shares these two mutable
 * lists.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import java.util.ArrayList;
import java.util.List;

public interface IDeviceFilterEntity {

    List<String> projectFilterIdList = new ArrayList<>();
    List<String> deviceTypeFilterIdList = new ArrayList<>();

}
