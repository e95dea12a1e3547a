/*
 * Groups three Modbus list files, DefaultList, CustomListA and CustomListB, under one object,
 * together with an ActiveList property that holds a ModbusListSelection value. All four children
 * are mandatory, so every instance of the type carries each of them.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListSelection;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=214")
public interface ModbusMappingsType extends BaseObjectType {
    String ACTIVE_LIST = "ActiveList";

    @Mandatory
    public UaProperty getActiveListNode();
    @Mandatory
    public ModbusListSelection getActiveList();
    @Mandatory
    public void setActiveList(ModbusListSelection value)
            throws StatusException;

    /**
     * The list children have node getters only, with no typed value getter; their content is read
     * and written through the FileType methods of the returned node.
     */
    String CUSTOM_LIST_A = "CustomListA";

    @Mandatory
    public ModbusListFileType getCustomListANode();

    String CUSTOM_LIST_B = "CustomListB";

    @Mandatory
    public ModbusListFileType getCustomListBNode();

    String DEFAULT_LIST = "DefaultList";

    @Mandatory
    public ModbusListFileType getDefaultListNode();
}
