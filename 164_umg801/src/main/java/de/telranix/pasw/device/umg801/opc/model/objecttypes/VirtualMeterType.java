package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceLookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterGroupingMode;

/**
 * Type NodeId for a virtual meter; it must match the server's model for instances to bind to this
 * interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1055")
public interface VirtualMeterType extends BaseObjectType{
    String MODE = "Mode";
    String REFERENCE_LOOKUP = "ReferenceLookup";

    @Mandatory
    UaProperty getModeNode() ;

    /**
     * Mode is an enum-typed property; setMode writes it through the node and reports failures as a
     * StatusException.
     */
    @Mandatory
    VirtualMeterGroupingMode getMode() ;

    @Mandatory
    void setMode(VirtualMeterGroupingMode value) throws StatusException ;

    /**
     * referenceLookup returns an array of lookup infos for a single Tag, so resolving several tags
     * takes one call per tag.
     */
    @Mandatory
    UaMethod getReferenceLookupNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Returns for a given tag all reference lookup infos for this virtual meter.
     *
     * @param referenceTag (Tag) A tag of the current virtual meter's nodeset.
     * \required
     *
     * @return (ReferenceLookupInfo[]) The lookup infos for the given virtual meter's tag.
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    ReferenceLookupInfo[] referenceLookup(Tag referenceTag) throws StatusException, ServiceException;
}
