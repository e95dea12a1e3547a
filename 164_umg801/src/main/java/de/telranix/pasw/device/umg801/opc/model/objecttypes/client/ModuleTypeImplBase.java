/*
 * Client-side proxy for a module object that exposes its four child objects: Info, Io, Maintenance
 * and Measurements. Each getter looks up the child by browse name and casts it to the matching
 * interface. Io and Measurements are optional, so null is an expected result for them.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleInfoType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleInputType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleMaintenanceType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleMeasurementsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=123")
public abstract class ModuleTypeImplBase extends BaseObjectTypeImpl implements ModuleType {
  protected ModuleTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public ModuleInfoType getInfoNode() {
    // A null result means no Info component was found; a child of another class fails the cast
    // with ClassCastException.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Info");
    return (ModuleInfoType) getComponent(browseName);
  }

  @Override
  @Optional
  public ModuleInputType getIoNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Io");
    // The Io child is typed as ModuleInputType, not as a type named after Io.
    return (ModuleInputType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public ModuleMaintenanceType getMaintenanceNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maintenance");
    // The returned maintenance proxy carries Configured, Position, State and the Copy, Delete,
    // Identify and Replace calls.
    return (ModuleMaintenanceType) getComponent(browseName);
  }

  @Override
  @Optional
  public ModuleMeasurementsType getMeasurementsNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Measurements");
    return (ModuleMeasurementsType) getComponent(browseName);
  }
}
