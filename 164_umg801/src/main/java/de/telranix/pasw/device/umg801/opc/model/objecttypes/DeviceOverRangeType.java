/*
 * Extends AggregatedOverRangeType with two mandatory UnsignedShort properties,
 * MinimalIndicationDurationI and MinimalIndicationDurationU, each read and written through a typed
 * getter and setter beside its UaProperty node getter. Values range from 0 to 65535, and a failed
 * write surfaces as StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1046")
public interface DeviceOverRangeType extends AggregatedOverRangeType {

    // title="MinimalIndicationDurationI"
    String MINIMAL_INDICATION_DURATION_I = "MinimalIndicationDurationI";
    // title="MinimalIndicationDurationU"
    String MINIMAL_INDICATION_DURATION_U = "MinimalIndicationDurationU";


    @Mandatory
    UaProperty getMinimalIndicationDurationINode();

    @Mandatory
    UnsignedShort getMinimalIndicationDurationI();

    @Mandatory
    void setMinimalIndicationDurationI(UnsignedShort value) throws StatusException;


    @Mandatory
    UaProperty getMinimalIndicationDurationUNode();

    @Mandatory
    UnsignedShort getMinimalIndicationDurationU();

    @Mandatory
    void setMinimalIndicationDurationU(UnsignedShort value) throws StatusException;

}
