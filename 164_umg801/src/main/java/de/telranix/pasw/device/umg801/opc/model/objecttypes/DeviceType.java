/*
 * Serves as a device object type with one mandatory method, Lookup, whose UaMethod node is
 * returned by getLookupNode.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1")
public interface DeviceType extends BaseObjectType {

    // title="Lookup"
    String LOOKUP = "Lookup";


    @Mandatory
    UaMethod getLookupNode();

    /**
     * Takes a Tag and returns an array of LookupInfo, so one lookup may yield several results or
     * none.
     */
    LookupInfo[] lookup(Tag value) throws StatusException, ServiceException;
}
