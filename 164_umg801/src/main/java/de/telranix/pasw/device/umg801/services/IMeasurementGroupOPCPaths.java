/*
 * Describes one measurement group's OPC paths: object, setter and each input's path.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

public interface IMeasurementGroupOPCPaths
{

  String path(IType type);

  String objectPath();

  String setterPath();

  Set<IType> allInputs();
}
