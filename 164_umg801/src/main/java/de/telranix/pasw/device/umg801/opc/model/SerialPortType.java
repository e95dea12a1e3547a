/*
 * Declares an OPC UA object type for a serial port, bound to its node id by the TypeDefinitionId
 * annotation, with baud rate, frame and protocol properties and error, receive and transmit
 * counters. Each component has a node getter, a typed value getter and a setter that may throw
 * StatusException. The string constants hold the browse names of these components.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=483")
public interface SerialPortType extends BaseObjectType {

    String BAUDRATE = "Baudrate";

    String FRAME = "Frame";

    String PROTOCOL = "Protocol";

    String ERR_COUNT = "ErrCount";

    String RX_COUNT = "RxCount";

    String TX_COUNT = "TxCount";

    String CLEAR_COUNTERS = "ClearCounters";

    // Getters and Setters for all Components and Properties

    @Mandatory
    UaProperty getBaudrateNode();

    @Mandatory
    SerialBaudrate getBaudrate();

    @Mandatory
    void setBaudrate(SerialBaudrate baudrate) throws StatusException;

    @Mandatory
    UaProperty getFrameNode();

    /**
     * Typed as SerialFrame, which maps only the integer values 0 to 3; SerialFrame.valueOf returns
     * null for any other value.
     */
    @Mandatory
    SerialFrame getFrame();

    @Mandatory
    void setFrame(SerialFrame frame) throws StatusException;

    @Mandatory
    UaProperty getProtocolNode();

    /**
     * Typed as SerialProtocol, which maps only the values 0 and 1.
     */
    @Mandatory
    SerialProtocol getProtocol();

    @Mandatory
    void setProtocol(SerialProtocol protocol) throws StatusException;

    /**
     * The three counters are BaseDataVariableType nodes rather than UaProperty nodes, and their
     * values are UnsignedInteger.
     */
    @Mandatory
    BaseDataVariableType getErrCountNode();

    @Mandatory
    UnsignedInteger getErrCount();

    @Mandatory
    void setErrCount(UnsignedInteger errCount) throws StatusException;

    @Mandatory
    BaseDataVariableType getRxCountNode();

    @Mandatory
    UnsignedInteger getRxCount();

    @Mandatory
    void setRxCount(UnsignedInteger rxCount) throws StatusException;

    @Mandatory
    BaseDataVariableType getTxCountNode();

    @Mandatory
    UnsignedInteger getTxCount();

    @Mandatory
    void setTxCount(UnsignedInteger txCount) throws StatusException;

    // Methods

    @Mandatory
    UaMethod getClearCountersNode();

    void clearCounters() throws StatusException, ServiceException;

}
