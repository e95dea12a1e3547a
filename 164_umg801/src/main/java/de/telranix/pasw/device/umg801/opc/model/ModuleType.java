/*
 * Declares a module object type made of four child objects: Info and Maintenance are mandatory,
 * while Io and Measurements are optional. The IO constant names the node that getIoNode returns,
 * which is typed ModuleInputType.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=123")
public interface ModuleType extends BaseObjectType {
  
  static final String INFO = "Info";
  
  static final String IO = "Io";
  
  static final String MAINTENANCE = "Maintenance";
  
  static final String MEASUREMENTS = "Measurements";
  
  @Mandatory
  ModuleInfoType getInfoNode();
  
  @Optional
  ModuleInputType getIoNode();
  
  @Mandatory
  ModuleMaintenanceType getMaintenanceNode();
  
  @Optional
  ModuleMeasurementsType getMeasurementsNode();
}
