/*
 * Returns fixed OPC UA node identifiers for the variables of a current-channel type, one static
 * factory method per variable. Each method pairs the same namespace URI string with its own
 * numeric identifier and builds a new ExpandedNodeId on every call, so no state is shared and the
 * methods can be called in any order. The identifier names a node in that namespace by its URI,
 * not by a namespace index, so a client or server resolves it against its own namespace table when
 * it is used. No two methods return the same numeric value; a new entry must keep that rule.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

// Builds the expanded node IDs for the current channel type variables.
class VariableIdsInit {

	/**
	 * The trailing l makes the literal a long, which selects UnsignedInteger.valueOf(long); 6355
	 * lies in the 32-bit unsigned range, so it becomes an UnsignedInteger holding 6355.
	 */
	static ExpandedNodeId initCurrentChannelType_SensorValue_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6355l));
	}

	/**
	 * Every method repeats this URI as a literal, so changing the namespace means editing every
	 * method, not just one.
	 */
	static ExpandedNodeId initCurrentChannelType_IRms() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7165l));
	}

	/**
	 * A new object is created on each call; two calls return distinct instances, so callers should
	 * compare the returned ids by value and not by reference.
	 */
	static ExpandedNodeId initCurrentChannelType_Q1_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7564l));
	}

	static ExpandedNodeId initCurrentChannelType_S_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7287l));
	}

	/**
	 * Because the id carries the namespace URI rather than an index, it stays valid even if the
	 * namespace index differs from one server to another; the URI must match the namespace array
	 * entry exactly, character for character.
	 */
	static ExpandedNodeId initCurrentChannelType_Energies_Base_WP() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7278l));
	}

	/**
	 * The numeric ids are plain literals, not computed from one another, so editing one value
	 * leaves every other method's result unchanged.
	 */
	static ExpandedNodeId initCurrentChannelType_GenericMode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6073l));
	}

	static ExpandedNodeId initCurrentChannelType_Q1() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7559l));
	}

	/**
	 * The methods are ordered neither by name nor by numeric value, so a wanted id is found by
	 * searching for the method name.
	 */
	static ExpandedNodeId initCurrentChannelType_SingleCurrentSystem() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7627l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WQ_SuppCap() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7284l));
	}

	/**
	 * Takes no arguments and reads no fields; the result depends only on the two literals below.
	 */
	static ExpandedNodeId initCurrentChannelType_ResidualMode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6097l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WS() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7286l));
	}

	/**
	 * Like every method here, this builds only an identifier and does not check that the node
	 * exists; a wrong number surfaces only when the id is resolved against a real address space.
	 */
	static ExpandedNodeId initCurrentChannelType_Energies_Delete_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7202l));
	}

	static ExpandedNodeId initCurrentChannelType_SensorType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6348l));
	}

	/**
	 * Ids in this class span small and large values, here 365; any value from 0 up to 4294967295
	 * fits an UnsignedInteger.
	 */
	static ExpandedNodeId initCurrentChannelType_PF_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(365l));
	}

	static ExpandedNodeId initCurrentChannelType_D_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7510l));
	}

	/**
	 * The namespace URI is passed as a string constructor argument, so the ExpandedNodeId holds it
	 * as text rather than a resolved index.
	 */
	static ExpandedNodeId initCurrentChannelType_OverRange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(891l));
	}

	static ExpandedNodeId initCurrentChannelType_ITdd_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7289l));
	}

	static ExpandedNodeId initCurrentChannelType_PF1() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(367l));
	}

	/**
	 * Must stay distinct from every other value in the class; reusing 1134 elsewhere would make
	 * two method names point at the same node.
	 */
	static ExpandedNodeId initCurrentChannelType_Nominal() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1134l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7526l));
	}

	/**
	 * Class and methods are package-private, so only code in this package can obtain these ids
	 * directly.
	 */
	static ExpandedNodeId initCurrentChannelType_P1() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7547l));
	}

	static ExpandedNodeId initCurrentChannelType_OverRange_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1295l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Warning() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6719l));
	}

	/**
	 * 368 sits among other small values in this class; small and large values share the same
	 * namespace URI and the same construction.
	 */
	static ExpandedNodeId initCurrentChannelType_PF1_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(368l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexIm_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7178l));
	}

	static ExpandedNodeId initCurrentChannelType_S_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7567l));
	}

	/**
	 * Returns a fresh identifier each time; callers that need it repeatedly can hold on to one
	 * result instead of calling again.
	 */
	static ExpandedNodeId initCurrentChannelType_ILoad_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7261l));
	}

	static ExpandedNodeId initCurrentChannelType_Q_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7555l));
	}

	static ExpandedNodeId initCurrentChannelType_Q_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7273l));
	}

	/**
	 * The numeric value passed here is the whole identity of the node within the namespace;
	 * nothing else distinguishes this method's result from the others.
	 */
	static ExpandedNodeId initCurrentChannelType_P1_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7548l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexIm_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7516l));
	}

	static ExpandedNodeId initCurrentChannelType_IRms_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7530l));
	}

	static ExpandedNodeId initCurrentChannelType_P_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7544l));
	}

	/**
	 * Same pattern as the other methods: URI literal first, numeric id second, matching the
	 * constructor's namespace-then-value order.
	 */
	static ExpandedNodeId initCurrentChannelType_ITdd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7288l));
	}

	static ExpandedNodeId initCurrentChannelType_PF_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(366l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_WarningLevel() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6722l));
	}

	/**
	 * A typo in the URI here would not fail at construction; it would only stop the id from
	 * resolving to the intended namespace.
	 */
	static ExpandedNodeId initCurrentChannelType_P1_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7550l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Violation_DateTimeEnd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6716l));
	}

	static ExpandedNodeId initCurrentChannelType_Extended() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(990l));
	}

	/**
	 * Deterministic: repeated calls yield ids equal in namespace and numeric value, each built
	 * from the same two literals.
	 */
	static ExpandedNodeId initCurrentChannelType_SensorUnit() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6347l));
	}

	static ExpandedNodeId initCurrentChannelType_D_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7507l));
	}

	static ExpandedNodeId initCurrentChannelType_ITdd_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7536l));
	}

	/**
	 * Uses the long literal form like every other method; passing a negative long would not form a
	 * valid unsigned value.
	 */
	static ExpandedNodeId initCurrentChannelType_SensorValue_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7571l));
	}

	static ExpandedNodeId initCurrentChannelType_IThd_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7537l));
	}

	static ExpandedNodeId initCurrentChannelType_IRms_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7529l));
	}

	static ExpandedNodeId initCurrentChannelType_S_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7569l));
	}

	/**
	 * The constructor receives an UnsignedInteger, so the id is numeric; string or GUID
	 * identifiers are not used anywhere in this class.
	 */
	static ExpandedNodeId initCurrentChannelType_Rcm_Indications() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6707l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Threshold_Valid() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7359l));
	}

	static ExpandedNodeId initCurrentChannelType_IRms_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7527l));
	}

	/**
	 * Any renumbering of nodes in the namespace requires updating this literal by hand, since
	 * nothing here derives it from the address space.
	 */
	static ExpandedNodeId initCurrentChannelType_P_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7545l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexIm_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7519l));
	}

	static ExpandedNodeId initCurrentChannelType_ILoad_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7268l));
	}

	static ExpandedNodeId initCurrentChannelType_IThd_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7538l));
	}

	/**
	 * The result does not depend on call order; this method may be invoked before or after any of
	 * the others.
	 */
	static ExpandedNodeId initCurrentChannelType_SensorValue_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6354l));
	}

	static ExpandedNodeId initCurrentChannelType_Q_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7557l));
	}

	static ExpandedNodeId initCurrentChannelType_P1_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7549l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexIm_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7521l));
	}

	/**
	 * 7562 is a literal unrelated to its neighbours in the source; adjacent methods do not imply
	 * adjacent ids.
	 */
	static ExpandedNodeId initCurrentChannelType_Q1_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7562l));
	}

	static ExpandedNodeId initCurrentChannelType_OverRange_DateTimeEnd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1294l));
	}

	static ExpandedNodeId initCurrentChannelType_PF1_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(563l));
	}

	/**
	 * Adding a variable means adding a method like this one with an unused numeric value and the
	 * same URI string.
	 */
	static ExpandedNodeId initCurrentChannelType_Rcm_ViolationNotAcked() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6717l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_MinimalInputDuration() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6709l));
	}

	static ExpandedNodeId initCurrentChannelType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(567l));
	}

	/**
	 * No caching or lazy initialization happens here; the object is built on the spot and handed
	 * to the caller.
	 */
	static ExpandedNodeId initCurrentChannelType_TransformerRatio() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(575l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Warning_DateTimeEnd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6721l));
	}

	static ExpandedNodeId initCurrentChannelType_S_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7568l));
	}

	static ExpandedNodeId initCurrentChannelType_ITdd_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7532l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7267l));
	}

	/**
	 * The URI string must be identical to the one in the other methods if all ids are meant to
	 * live in one namespace.
	 */
	static ExpandedNodeId initCurrentChannelType_SensorValue_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6353l));
	}

	static ExpandedNodeId initCurrentChannelType_D_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7514l));
	}

	static ExpandedNodeId initCurrentChannelType_S_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7570l));
	}

	static ExpandedNodeId initCurrentChannelType_R_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1375l));
	}

	/**
	 * Construction does no lookup or I/O, so calling it costs only two small object allocations.
	 */
	static ExpandedNodeId initCurrentChannelType_ITdd_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7535l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7523l));
	}

	static ExpandedNodeId initCurrentChannelType_PF1_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(370l));
	}

	static ExpandedNodeId initCurrentChannelType_P_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7271l));
	}

	static ExpandedNodeId initCurrentChannelType_D() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7503l));
	}

	/**
	 * 455 is one of the smaller ids; the size of the number carries no meaning in how the id is
	 * built.
	 */
	static ExpandedNodeId initCurrentChannelType_Number() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(455l));
	}

	static ExpandedNodeId initCurrentChannelType_PF_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(362l));
	}

	static ExpandedNodeId initCurrentChannelType_R_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1374l));
	}

	static ExpandedNodeId initCurrentChannelType_Q1_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7563l));
	}

	static ExpandedNodeId initCurrentChannelType_ICrest_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(164l));
	}

	/**
	 * Returns only an identifier; reading or writing the node's value is left to whatever code
	 * receives this id.
	 */
	static ExpandedNodeId initCurrentChannelType_DuplicateCurrent() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7628l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WP_Cons() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7279l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WQ_ConsCap() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7282l));
	}

	static ExpandedNodeId initCurrentChannelType_TempSensor_Kind() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1350l));
	}

	/**
	 * The EURange variants follow the same construction as the value nodes; only the numeric
	 * literal differs.
	 */
	static ExpandedNodeId initCurrentChannelType_D_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7515l));
	}

	static ExpandedNodeId initCurrentChannelType_IRms_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7531l));
	}

	static ExpandedNodeId initCurrentChannelType_P1_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7553l));
	}

	static ExpandedNodeId initCurrentChannelType_ILoad_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7269l));
	}

	static ExpandedNodeId initCurrentChannelType_Q_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7556l));
	}

	/**
	 * Changing the URI literal here alone would split this id off into a different namespace from
	 * the rest.
	 */
	static ExpandedNodeId initCurrentChannelType_Energies_Base_TariffNumber() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7277l));
	}

	static ExpandedNodeId initCurrentChannelType_PF1_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(371l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WP_Supp() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7280l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7184l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7522l));
	}

	/**
	 * Each call allocates a new UnsignedInteger wrapper through valueOf before wrapping it in the
	 * ExpandedNodeId.
	 */
	static ExpandedNodeId initCurrentChannelType_R_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1371l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Violation() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6714l));
	}

	static ExpandedNodeId initCurrentChannelType_P() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7270l));
	}

	static ExpandedNodeId initCurrentChannelType_Rcm_Threshold_Actual() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7358l));
	}

	/**
	 * Must stay unique; 7533 is used by no other method in this class.
	 */
	static ExpandedNodeId initCurrentChannelType_ITdd_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7533l));
	}

	static ExpandedNodeId initCurrentChannelType_Energies_Base_WQ_ConsInd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7283l));
	}

	static ExpandedNodeId initCurrentChannelType_IHarmonics() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(165l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexIm_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7517l));
	}

	static ExpandedNodeId initCurrentChannelType_IComplexRe_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7525l));
	}

	/**
	 * Any numeric value outside the 32-bit unsigned range would be rejected by
	 * UnsignedInteger.valueOf rather than silently truncated.
	 */
	static ExpandedNodeId initCurrentChannelType_Q() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7272l));
	}

	static ExpandedNodeId initCurrentChannelType_IRms_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7176l));
	}

	/**
	 * The last factory in the class, built the same way as all the others: same URI, its own
	 * unique numeric id, and a new instance on every call.
	 */
	static ExpandedNodeId initCurrentChannelType_IThd_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7291l));
	}

}
