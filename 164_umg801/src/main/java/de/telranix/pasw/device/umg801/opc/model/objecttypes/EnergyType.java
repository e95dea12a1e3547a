/*
 * Models one set of energy counters: two tariff properties, nine EnergyCounterType sub-nodes each
 * readable and writable as a Double, and a Delete server method with no arguments. Each counter
 * offers its node through a node getter and its number through Double get and set calls. Code that
 * needs the node's own attributes uses the node getter, and code that needs only the value uses
 * the value calls.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.EnergyCounterType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=88")
public interface EnergyType extends BaseObjectType {
	// Constants
	public static final String TARIFF        = "Tariff";
	/**
	 * Tariff is held as a NodeId while TariffNumber is an UnsignedShort from 0 to 65535; each has
	 * its own setter, so updating both takes two calls.
	 */
	public static final String TARIFF_NUMBER = "TariffNumber";
	public static final String W_P           = "WP";
	/**
	 * A doubled underscore in a constant name maps to a single underscore in the browse name, so
	 * W_P__CONS gives WP_Cons, while a single underscore just splits letters, so W_P gives WP.
	 */
	public static final String W_P__CONS     = "WP_Cons";
	public static final String W_P__SUPP     = "WP_Supp";
	public static final String W_Q           = "WQ";
	public static final String W_Q__CONS_CAP = "WQ_ConsCap";
	public static final String W_Q__CONS_IND = "WQ_ConsInd";
	public static final String W_Q__SUPP_CAP = "WQ_SuppCap";
	public static final String W_Q__SUPP_IND = "WQ_SuppInd";
	public static final String W_S           = "WS";
	public static final String DELETE        = "Delete";
	
	// Properties
	@Mandatory
	public UaProperty getTariffNode();
	@Mandatory
	public NodeId getTariff();
	@Mandatory
	public void setTariff(NodeId value) throws StatusException ;
	@Mandatory
	public UaProperty getTariffNumberNode();
	@Mandatory
	public UnsignedShort getTariffNumber();
	@Mandatory
	public void setTariffNumber(UnsignedShort value) throws StatusException ;
	
	// SubNodes
	@Mandatory
	public EnergyCounterType getWPNode();
	/**
	 * The Double value calls use a boxed type, so unboxing a null reading into a double throws
	 * NullPointerException.
	 */
	@Mandatory
	public Double getWP();
	@Mandatory
	public void setWP(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWP_ConsNode();
	@Mandatory
	public Double getWP_Cons();
	@Mandatory
	public void setWP_Cons(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWP_SuppNode();
	@Mandatory
	public Double getWP_Supp();
	@Mandatory
	public void setWP_Supp(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWQNode();
	@Mandatory
	public Double getWQ();
	@Mandatory
	public void setWQ(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWQ_ConsCapNode();
	@Mandatory
	public Double getWQ_ConsCap();
	@Mandatory
	public void setWQ_ConsCap(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWQ_ConsIndNode();
	@Mandatory
	public Double getWQ_ConsInd();
	@Mandatory
	public void setWQ_ConsInd(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWQ_SuppCapNode();
	@Mandatory
	public Double getWQ_SuppCap();
	@Mandatory
	public void setWQ_SuppCap(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWQ_SuppIndNode();
	@Mandatory
	public Double getWQ_SuppInd();
	@Mandatory
	public void setWQ_SuppInd(Double value) throws StatusException ;
	@Mandatory
	public EnergyCounterType getWSNode();
	@Mandatory
	public Double getWS();
	@Mandatory
	public void setWS(Double value) throws StatusException ;
	
	// Methods
	@Mandatory
	public UaMethod getDeleteNode();
	/**
	 * delete takes no arguments and declares both StatusException and ServiceException.
	 */
	public void delete() throws StatusException, ServiceException ;
}
