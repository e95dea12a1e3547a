/*
 * Ties one module together from four children. Info and Maintenance are present on every instance,
 * while Io and Measurements are optional and may be absent. Each child is reached only through its
 * node getter.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=123")
public interface ModuleType extends BaseObjectType {
    String INFO = "Info";

    @Mandatory
    public ModuleInfoType getInfoNode();

    String IO = "Io";

    @Optional
    public ModuleInputType getIoNode();

    String MAINTENANCE = "Maintenance";

    @Mandatory
    public ModuleMaintenanceType getMaintenanceNode();

    String MEASUREMENTS = "Measurements";

    @Optional
    public ModuleMeasurementsType getMeasurementsNode();
}
