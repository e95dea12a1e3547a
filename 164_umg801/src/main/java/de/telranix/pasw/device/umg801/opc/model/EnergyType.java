package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Object type EnergyType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=88")
 public interface EnergyType extends BaseObjectType {

    /**
     * Tariff is held as a NodeId reference. TariffNumber below is a separate UnsignedShort, and
     * the type keeps no link between the two.
     */
    String TARIFF = "Tariff";
    /**
     * Get the node for property Tariff.
     * @return the node
     **/
    @Mandatory
    UaProperty getTariffNode();

    /**
     * @see #getTariffNode()
     **/
    @Mandatory
    NodeId getTariff();

    /**
     * @see #getTariffNode()
     **/
    @Mandatory
    void setTariff(NodeId nodeId) throws StatusException;

    /**
     * Browse name of the TariffNumber property. Its range is 0 to 65535.
     */
    String TARIFF_NUMBER = "TariffNumber";
    /**
     * Get the node for property TariffNumber.
     * @return the node
     **/
    @Mandatory
    UaProperty getTariffNumberNode();

    /**
     * @see #getTariffNumberNode()
     **/
    @Mandatory
    UnsignedShort getTariffNumber();

    /**
     * @see #getTariffNumberNode()
     **/
    @Mandatory
    void setTariffNumber(UnsignedShort Tariff) throws StatusException;

    /**
     * Constant names write an underscore in the browse name as a double underscore: W_P__CONS
     * stands for "WP_Cons".
     */
    String W_P = "WP";
    /**
     * Get the node for variable WP.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWPNode();

    /**
     * @see #getWPNode()
     **/
    @Mandatory
    Double getWP();

    /**
     * @see #getWPNode()
     **/
    @Mandatory
    void setWP(Double Value) throws StatusException;

    /**
     * The counter browse names here match the constant names of EnergyKind, WS through WQ_SuppInd.
     */
    String W_P__CONS = "WP_Cons";
    /**
     * Get the node for variable WP_Cons.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWP_ConsNode();

    /**
     * @see #getWP_ConsNode()
     **/
    @Mandatory
    Double getWP_Cons();

    /**
     * @see #getWP_ConsNode()
     **/
    @Mandatory
    void setWP_Cons(Double Value) throws StatusException;

    /**
     * Every counter is an EnergyCounterType node with a boxed Double value. A getter result must
     * be checked before unboxing.
     */
    String W_P__SUPP = "WP_Supp";
    /**
     * Get the node for variable WP_Supp.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWP_SuppNode();

    /**
     * @see #getWP_SuppNode()
     **/
    @Mandatory
    Double getWP_Supp();

    /**
     * @see #getWP_SuppNode()
     **/
    @Mandatory
    void setWP_Supp(Double Value) throws StatusException;

    String W_Q = "WQ";
    /**
     * Get the node for variable WQ.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWQNode();

    /**
     * @see #getWQNode()
     **/
    @Mandatory
    Double getWQ();

    /**
     * @see #getWQNode()
     **/
    @Mandatory
    void setWQ(Double Value) throws StatusException;

    String W_Q__CONS_CAP = "WQ_ConsCap";
    /**
     * Get the node for variable WQ_ConsCap.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWQ_ConsCapNode();

    /**
     * @see #getWQ_ConsCapNode()
     **/
    @Mandatory
    Double getWQ_ConsCap();

    /**
     * @see #getWQ_ConsCapNode()
     **/
    @Mandatory
    void setWQ_ConsCap(Double Value) throws StatusException;

    String W_Q__CONS_IND = "WQ_ConsInd";
    /**
     * Get the node for variable WQ_ConsInd.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWQ_ConsIndNode();

    /**
     * @see #getWQ_ConsIndNode()
     **/
    @Mandatory
    Double getWQ_ConsInd();

    /**
     * @see #getWQ_ConsIndNode()
     **/
    @Mandatory
    void setWQ_ConsInd(Double Value) throws StatusException;

    String W_Q__SUPP_CAP = "WQ_SuppCap";
    /**
     * Get the node for variable WQ_SuppCap.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWQ_SuppCapNode();

    /**
     * @see #getWQ_SuppCapNode()
     **/
    @Mandatory
    Double getWQ_SuppCap();

    /**
     * @see #getWQ_SuppCapNode()
     **/
    @Mandatory
    void setWQ_SuppCap(Double Value) throws StatusException;

    String W_Q__SUPP_IND = "WQ_SuppInd";
    /**
     * Get the node for variable WQ_SuppInd.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWQ_SuppIndNode();

    /**
     * @see #getWQ_SuppIndNode()
     **/
    @Mandatory
    Double getWQ_SuppInd();

    /**
     * @see #getWQ_SuppIndNode()
     **/
    @Mandatory
    void setWQ_SuppInd(Double Value) throws StatusException;

    /**
     * WS has the same shape as the other counters. All eight counters are mandatory.
     */
    String W_S = "WS";
    /**
     * Get the node for variable WS.
     * @return the node
     **/
    @Mandatory
    EnergyCounterType getWSNode();

    /**
     * @see #getWSNode()
     **/
    @Mandatory
    Double getWS();

    /**
     * @see #getWSNode()
     **/
    @Mandatory
    void setWS(Double Value) throws StatusException;

    // Methods

    String DELETE = "Delete";

    /**
     * Get the node for method Delete.
     * @return the node
     **/
    @Mandatory
    UaMethod getDeleteNode();

    /**
     * Calls method Delete.
     **/
    void delete(
        ) throws StatusException, ServiceException;
}
