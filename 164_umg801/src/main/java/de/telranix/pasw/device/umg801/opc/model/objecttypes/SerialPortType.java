package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialBaudrate;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialProtocol;

/**
 * Binds to ObjectType 483. Baudrate, Frame and Protocol are properties, while ErrCount, RxCount
 * and TxCount are data variables holding UnsignedInteger values.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=483")
public interface SerialPortType extends BaseObjectType {

    /**
     * Browse names of the three configuration properties. Their values are typed by
     * SerialBaudrate, SerialFrame and SerialProtocol rather than by raw numbers.
     */
    public static final String BAUDRATE = "Baudrate";
    public static final String FRAME = "Frame";
    public static final String PROTOCOL = "Protocol";
    /**
     * UnsignedInteger is a 32-bit unsigned value, so a count runs from 0 to 4294967295. A Java int
     * cannot hold the upper half, so use the long value for any arithmetic.
     */
    public static final String ERR_COUNT = "ErrCount";
    public static final String RX_COUNT = "RxCount";
    public static final String TX_COUNT = "TxCount";
    /**
     * ClearCounters takes no arguments, and clearCounters() returns nothing. The counter values
     * have to be read again through their own getters after the call.
     */
    public static final String CLEAR_COUNTERS = "ClearCounters";

    /**
     * Get 'Baudrate' node.
     * @return the node
     */
    @Mandatory
    UaProperty getBaudrateNode();

    /**
     * Get the value of the {@link #getBaudrateNode()} value node.
     * @return the value, of type {@link SerialBaudrate}
     */
    @Mandatory
    SerialBaudrate getBaudrate();

    /**
     * Set the value of the {@link #getBaudrateNode()} value node
     * @param baudrate the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setBaudrate(SerialBaudrate baudrate) throws StatusException;

    /**
     * Get 'Frame' node.
     * @return the node
     */
    @Mandatory
    UaProperty getFrameNode();

    /**
     * Get the value of the {@link #getFrameNode()} value node.
     * @return the value, of type {@link SerialFrame}
     */
    @Mandatory
    SerialFrame getFrame();

    /**
     * Set the value of the {@link #getFrameNode()} value node
     * @param frame the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setFrame(SerialFrame frame) throws StatusException;

    /**
     * Get 'Protocol' node.
     * @return the node
     */
    @Mandatory
    UaProperty getProtocolNode();

    /**
     * Get the value of the {@link #getProtocolNode()} value node.
     * @return the value, of type {@link SerialProtocol}
     */
    @Mandatory
    SerialProtocol getProtocol();

    /**
     * Set the value of the {@link #getProtocolNode()} value node
     * @param protocol the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setProtocol(SerialProtocol protocol) throws StatusException;

    /**
     * Get 'ErrCount' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getErrCountNode();

    /**
     * Get the value of the {@link #getErrCountNode()} variable node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getErrCount();

    /**
     * Set the value of the {@link #getErrCountNode()} variable node
     * @param errCount the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setErrCount(UnsignedInteger errCount) throws StatusException;

    /**
     * Get 'RxCount' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getRxCountNode();

    /**
     * Get the value of the {@link #getRxCountNode()} variable node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getRxCount();

    /**
     * Set the value of the {@link #getRxCountNode()} variable node
     * @param rxCount the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setRxCount(UnsignedInteger rxCount) throws StatusException;

    /**
     * Get 'TxCount' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getTxCountNode();

    /**
     * Get the value of the {@link #getTxCountNode()} variable node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getTxCount();

    /**
     * Set the value of the {@link #getTxCountNode()} variable node
     * @param txCount the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setTxCount(UnsignedInteger txCount) throws StatusException;

    /**
     * Get the 'ClearCounters()' method node.
     * @return the node
     */
    @Mandatory
    UaMethod getClearCountersNode();

    /**
     * Call the 'ClearCounters()' method.
     *
     * @throws ServiceException if the service fails
     */
    void clearCounters() throws StatusException, ServiceException;
}
