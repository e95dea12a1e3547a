/*
 * Declares the module measurement object type, adding no members to MeasurementsType.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public interface ModuleMeasurementsType extends MeasurementsType {
  
}
