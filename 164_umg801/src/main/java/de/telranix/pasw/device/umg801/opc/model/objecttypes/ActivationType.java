/*
 * Extends the trace object type with one Boolean Active flag, held in a timestamped data item
 * child whose browse name is the ACTIVE constant.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=1480" )
public interface ActivationType extends TraceType
{
    static final String ACTIVE = "Active";

    @Mandatory
    TimestampedDataItemType getActiveNode();
    
    /**
     * isActive and setActive read and write the value of the node that getActiveNode returns, and
     * the setter throws StatusException when the write fails.
     */
    @Mandatory
    Boolean isActive();
    
    @Mandatory
    void setActive( Boolean iValue ) throws StatusException;
}
