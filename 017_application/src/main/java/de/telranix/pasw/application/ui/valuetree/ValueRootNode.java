/*
 * Builds the root of a Swing tree of measured values by grouping the nodes an IValueNodeGenerator
 * returns for each Values constant into labelled sections such as voltage, current, energy,
 * harmonics, comparators and consumption media. Both the constructor and reload run loadNodes,
 * which calls one create method per section in a fixed order and attaches each section that comes
 * back non-null. Every create method returns null when its section ends up without children, so
 * empty sections never appear in the tree. Several sections compare a generated node's label with
 * their own ResourceTool label and lift that node's children instead of nesting a second level
 * with the same name. The helpers insertNodes and insertNodesExcluding filter generated nodes by
 * their Types and prune ValueTreeNode children in place, which lets one kind of value be split
 * between the comparator, integrator, timer and run-time sections.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Wurzel Element mit allen so eben hinzufügbaren Childs
 */
public class ValueRootNode extends DefaultMutableTreeNode {

	/** Erzeugt die Value-Nodes */
	private final IValueNodeGenerator m_Generator;

	/**
	 * Konstruktor, lädt die Nodes über den übergebenen Generator.
	 * 
	 * @param generator
	 *            Values-Creator
	 */
	public ValueRootNode(final IValueNodeGenerator generator) {
		super();
		// The generator has to be stored before loadNodes runs, because every create method reads
		// it; a null generator makes the first createNodes call throw a NullPointerException.
		this.m_Generator = generator;
		// loadNodes calls the protected create methods while the constructor is still running, so
		// a subclass that overrides one of them executes it before the subclass's own fields are
		// initialised.
		loadNodes();
	}

	/**
	 * ReLoad des Baumes, man löscht die Childs und hängt sie nach dem neu lesen wieder dran!
	 */
	public void reload() {
		// Removing first and then loading again keeps sections from being appended twice. The
		// children are changed directly, without any TreeModel event, so a JTree showing this root
		// does not learn of the change from this method itself.
		this.removeAllChildren();
		loadNodes();
	}

	@Override
	public String toString() {
		// JTree renders a node through toString, so the root label switches to the NoData resource
		// text whenever loadNodes attached no section at all, and otherwise shows the generator's
		// own root text.
		return this.getChildCount() == 0 ? ResourceTool.getResource("PASW.NoData") : this.m_Generator.getRootDisplayText();
	}

	/**
	 * Erzeugt Fullwave Values Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode createFullwaveValues() {
		// Collects the four full-wave value groups (U, I, P, Q) as direct children of one flat
		// section, in that order.
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.FullwaveValues"));
		addNodes(node, this.m_Generator.createNodes(Values.FullWaveU));
		addNodes(node, this.m_Generator.createNodes(Values.FullWaveI));
		addNodes(node, this.m_Generator.createNodes(Values.FullWaveP));
		addNodes(node, this.m_Generator.createNodes(Values.FullWaveQ));
		// Returning null instead of an empty node lets loadNodes skip the section, which is the
		// same convention every create method follows.
		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Läd die Nodes (/Values) in diesen R-Node
	 */
	private void loadNodes() {
		// The call order below fixes the top-to-bottom order of the sections under the root. Each
		// create method may return null, which means "nothing to show", so every result is checked
		// before add.
		DefaultMutableTreeNode node;
		node = createUnknown();
		if (node != null) {
			// The unknown-values node, when present, is always the first child of the root.
			add(node);
		}

		node = createVoltage();
		if (node != null) {
			add(node);
		}
		node = createCurrent();
		if (node != null) {
			add(node);
		}
		node = createFrequency();
		if (node != null) {
			add(node);
		}
		node = createPower();
		if (node != null) {
			add(node);
		}
		node = createEmaxValues();
		if (node != null) {
			add(node);
		}
		node = createEnergy();
		if (node != null) {
			add(node);
		}
		node = createTHD();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsI();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsI_rel();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsU();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsU_rel();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsI();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsI_rel();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsU();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsU_rel();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsP();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsP();
		if (node != null) {
			add(node);
		}
		node = createHarmonicsQ();
		if (node != null) {
			add(node);
		}
		node = createInterHarmonicsQ();
		if (node != null) {
			add(node);
		}
		node = createRcf();
		if (node != null) {
			add(node);
		}
		node = createFlicker();
		if (node != null) {
			add(node);
		}
		node = createWaveformU();
		if (node != null) {
			add(node);
		}
		node = createWaveformI();
		if (node != null) {
			add(node);
		}
		// Full-wave values are placed after the two waveform sections and before the digital
		// in/out section.
		node = createFullwaveValues();
		if (node != null) {
			add(node);
		}
		node = createBinValues();
		if (node != null) {
			add(node);
		}
		node = createAnalogueIn();
		if (node != null) {
			add(node);
		}
		node = createAnalogueOut();
		if (node != null) {
			add(node);
		}
		node = createTemperature();
		if (node != null) {
			add(node);
		}
		node = createDiagnostic();
		if (node != null) {
			add(node);
		}
		node = createUserValues();
		if (node != null) {
			add(node);
		}
		node = createComparator();
		if (node != null) {
			add(node);
		}
		node = createRunTimes();
		if (node != null) {
			add(node);
		}
		node = createIntegrators();
		if (node != null) {
			add(node);
		}
		node = createOperators();
		if (node != null) {
			add(node);
		}
		node = createTimers();
		if (node != null) {
			add(node);
		}
		node = createNTP();
		if (node != null) {
			add(node);
		}
		node = createMarkers();
		if (node != null) {
			add(node);
		}
		node = createDataArray();
		if (node != null) {
			add(node);
		}
		node = createGasValues();
		if (node != null) {
			add(node);
		}
		node = createWaterValues();
		if (node != null) {
			add(node);
		}
		node = createHeatQuantityValues();
		if (node != null) {
			add(node);
		}
		node = createAirValues();
		if (node != null) {
			add(node);
		}
		// Relay output values form the last section; a new section added below it would appear at
		// the end of the tree.
		node = createRelaisOutputValues();
		if (node != null) {
			add(node);
		}
	}

	/**
	 * Erzeugt den Node für alle unbekannten Values
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createUnknown() {
		// Starts as null so that any result other than exactly one DefaultMutableTreeNode produces
		// no section at all.
		DefaultMutableTreeNode node = null;
		MutableTreeNode[] res = this.m_Generator.createNodes(Values.Unknown);
		// The single generated node is used as the section itself, without a wrapping label. A
		// null array, an empty array, two or more nodes, or a node of another MutableTreeNode type
		// all leave node null, and loadNodes then skips it.
		if ((res != null) && (res.length == 1) && (res[0] instanceof DefaultMutableTreeNode)) {
			node = (DefaultMutableTreeNode) res[0];
		}
		return node;
	}

	/**
	 * Erzeugt Voltage Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createVoltage() {
		// The effective value, the four under/over deviations, the crest factor and the three peak
		// values become direct children in this order, followed by an optional rotating-field
		// subsection.
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.voltage"));
		addNodes(node, this.m_Generator.createNodes(Values.U_Effective));
		addNodes(node, this.m_Generator.createNodes(Values.U_UnderRel));
		addNodes(node, this.m_Generator.createNodes(Values.U_OverRel));
		addNodes(node, this.m_Generator.createNodes(Values.U_UnderAbs));
		addNodes(node, this.m_Generator.createNodes(Values.U_OverAbs));
		addNodes(node, this.m_Generator.createNodes(Values.U_CrestFactor));
		addNodes(node, this.m_Generator.createNodes(Values.U_NegativePeak));
		addNodes(node, this.m_Generator.createNodes(Values.U_PositivePeak));
		addNodes(node, this.m_Generator.createNodes(Values.U_PeakPeak));

		// Symmetrical components, unbalance, U_Sym_UO and neutral point displacement are grouped
		// one level deeper under their own label.
		DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RotFieldValuesVoltage"));
		addNodes(subNode, this.m_Generator.createNodes(Values.PositivePhaseSeq));
		addNodes(subNode, this.m_Generator.createNodes(Values.NegativePhaseSeq));
		addNodes(subNode, this.m_Generator.createNodes(Values.ZeroPhaseSeq));
		addNodes(subNode, this.m_Generator.createNodes(Values.Unbalance));
		addNodes(subNode, this.m_Generator.createNodes(Values.U_Sym_UO));
		addNodes(subNode, this.m_Generator.createNodes(Values.U_NeutralPointDisplacement));
		// The subsection is only attached when the generator gave it at least one child, so an
		// empty "rotating field" folder never appears.
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else {
			node.add(subNode);
		}

		// The voltage section is null only when both the flat values and the subsection came back
		// empty.
		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Erzeugt Current Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createCurrent() {
		// Follows the same pattern as createVoltage: flat current values first, then an optional
		// rotating-field subsection for the current sequence and unbalance values.
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.current"));
		addNodes(node, this.m_Generator.createNodes(Values.I_Effective));
		addNodes(node, this.m_Generator.createNodes(Values.I_CrestFactor));
		addNodes(node, this.m_Generator.createNodes(Values.I_NegativePeak));
		addNodes(node, this.m_Generator.createNodes(Values.I_PositivePeak));
		addNodes(node, this.m_Generator.createNodes(Values.I_PeakPeak));
		addNodes(node, this.m_Generator.createNodes(Values.KFactor));

		DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RotFieldValuesCurrent"));
		addNodes(subNode, this.m_Generator.createNodes(Values.PositivePhaseSeq_I));
		addNodes(subNode, this.m_Generator.createNodes(Values.NegativePhaseSeq_I));
		addNodes(subNode, this.m_Generator.createNodes(Values.ZeroPhaseSeq_I));
		addNodes(subNode, this.m_Generator.createNodes(Values.Unbalance_I));
		// As with voltage, an empty subsection is dropped instead of being shown as an empty
		// folder.
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else {
			node.add(subNode);
		}

		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Erzeugt Frequency Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createFrequency() {
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.frequency"));

		// Both generator results are gathered first so that the same lift-or-append rule can be
		// applied to each of them in a loop.
		final MutableTreeNode[][] nodes = new MutableTreeNode[2][];
		nodes[0] = this.m_Generator.createNodes(Values.Frequency);
		nodes[1] = this.m_Generator.createNodes(Values.FrequencyNorm);

		for (final MutableTreeNode[] values : nodes) {
			// When the generator returns a single node with the same label as this section and
			// that node has children, only its children are taken, so the tree shows no "Frequency
			// / Frequency" double level. For example, one node labelled like the section with
			// three children adds those three directly here.
			if ((values != null) && (values.length == 1) && (values[0].toString().equals(node.toString())) && (values[0].getChildCount() > 0)) {
				// The children are copied into an array before being moved, because adding a child
				// to node removes it from values[0], and moving them while still enumerating would
				// skip entries.
				final MutableTreeNode[] subNodes = new MutableTreeNode[values[0].getChildCount()];
				final Enumeration<?> children = values[0].children();
				for (int idx = 0; idx < subNodes.length; idx++) {
					subNodes[idx] = (MutableTreeNode) children.nextElement();
				}
				addNodes(node, subNodes);
			} else {
				// In every other case the nodes are appended unchanged; a null entry reaching this
				// branch would make addNodes throw a NullPointerException, so the generator has to
				// return arrays here.
				addNodes(node, values);
			}
		}

		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Erzeugt Power Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createPower() {
		// Power values and the power-factor and phase-angle values share one flat section; the
		// blank line marks the change from power magnitudes to ratios and angles.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.power"));
		addNodes(node, this.m_Generator.createNodes(Values.PowerActive));
		addNodes(node, this.m_Generator.createNodes(Values.PowerActivefund));
		addNodes(node, this.m_Generator.createNodes(Values.PowerReactive));
		addNodes(node, this.m_Generator.createNodes(Values.PowerReactivefund));
		addNodes(node, this.m_Generator.createNodes(Values.PowerApparent));
		addNodes(node, this.m_Generator.createNodes(Values.PowerApparentfund));
		addNodes(node, this.m_Generator.createNodes(Values.PowerDistortion));

		addNodes(node, this.m_Generator.createNodes(Values.CosPhi));
		addNodes(node, this.m_Generator.createNodes(Values.CosPhi_IND_CAP));
		addNodes(node, this.m_Generator.createNodes(Values.Powerfactor));
		addNodes(node, this.m_Generator.createNodes(Values.PhaseAngle));

		// node is reassigned to null so that loadNodes skips the empty section.
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Energy Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createEnergy() {
		// Builds up to eleven energy subsections, one per energy kind plus the tariff section,
		// each filled from a range or set of Values and then either dropped, collapsed or
		// attached.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.energy"));
		DefaultMutableTreeNode subNode;
		EnumSet<Values> enumSet;

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ActiveEnergy"));
		// EnumSet.range includes both ends and follows the declaration order of Values, so the set
		// covers ActiveEnergy up to ActiveEnergy_MaxTariff; reordering the enum changes what is
		// listed here.
		enumSet = EnumSet.range(Values.ActiveEnergy, Values.ActiveEnergy_MaxTariff);
		// After removal the loop covers every constant from ActiveEnergy up to the one just before
		// ActiveEnergy_MaxTariff.
		enumSet.remove(Values.ActiveEnergy_MaxTariff); // ActiveEnergy_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		// Three outcomes: an empty subsection is dropped; one child whose label equals the
		// subsection label is attached directly; anything else is attached inside the labelled
		// subsection.
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			// Adding the child to node also detaches it from subNode, so the temporary wrapper is
			// left empty and is simply discarded. This avoids a level such as "Active energy /
			// Active energy".
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ConsumedActiveEnergy"));
		// The consumed, supplied, reactive, inductive, capacitive and apparent blocks below repeat
		// the active-energy pattern with their own range and MaxTariff exclusion.
		enumSet = EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
		enumSet.remove(Values.ActiveEnergyConsumed_MaxTariff); // ActiveEnergyConsumed_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.SuppliedActiveEnergy"));
		enumSet = EnumSet.range(Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_MaxTariff);
		enumSet.remove(Values.ActiveEnergySupplied_MaxTariff); // ActiveEnergySupplied_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RunTimeActiveEnergy"));
		// EnumSet.of iterates in enum declaration order, not in the order the arguments are
		// written, so the run-time tariff entries are shown in the order Values declares them.
		enumSet = EnumSet.of(Values.Runtime_Wh, Values.Runtime_Wh_Tariff1, Values.Runtime_Wh_Tariff2, Values.Runtime_Wh_Tariff3, Values.Runtime_Wh_Tariff4);
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RunTimeActiveEnergyApparentEnergy"));
		// Same run-time pattern as above, for the combined active/apparent run-time energy
		// constants.
		enumSet = EnumSet.of(Values.Runtime_WhVAh, Values.Runtime_WhVAh_Tariff1, Values.Runtime_WhVAh_Tariff2, Values.Runtime_WhVAh_Tariff3, Values.Runtime_WhVAh_Tariff4);
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ReactiveEnergy"));
		enumSet = EnumSet.range(Values.ReactiveEnergy, Values.ReactiveEnergy_MaxTariff);
		enumSet.remove(Values.ReactiveEnergy_MaxTariff); // ReactiveEnergy_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.IndReactiveEnergy"));
		enumSet = EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
		enumSet.remove(Values.ReactiveEnergyInd_MaxTariff); // ReactiveEnergyInd_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.CapReactiveEnergy"));
		enumSet = EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
		enumSet.remove(Values.ReactiveEnergyCap_MaxTariff); // ReactiveEnergyCap_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RunTimeReactiveEnergy"));
		// Same run-time pattern, for the reactive run-time energy constants.
		enumSet = EnumSet.of(Values.Runtime_Qh, Values.Runtime_Qh_Tariff1, Values.Runtime_Qh_Tariff2, Values.Runtime_Qh_Tariff3, Values.Runtime_Qh_Tariff4);
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ApparentEnergy"));
		enumSet = EnumSet.range(Values.ApparentEnergy, Values.ApparentEnergy_MaxTariff);
		enumSet.remove(Values.ApparentEnergy_MaxTariff); // ApparentEnergy_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.Tarif"));
		// Unlike the energy ranges, this range keeps both end points, so Tariff_W and Tariff_Q
		// themselves are both included.
		enumSet = EnumSet.range(Values.Tariff_W, Values.Tariff_Q);
		for (final Values value : enumSet) {
			addNodes(subNode, this.m_Generator.createNodes(value));
		}
		if (subNode.getChildCount() == 0) {
			subNode = null;
		} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
			node.add((MutableTreeNode) subNode.getChildAt(0));
		} else {
			node.add(subNode);
		}

		// The energy section is null only when all eleven subsections were dropped as empty.
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Total Harmonic Distortions Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createTHD() {
		// Voltage THD, current THD and TDD are collected as a flat list in this order.
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.TotalHarmonicDistortion"));
		addNodes(node, this.m_Generator.createNodes(Values.TotalHarmonicDisturbation_U));
		addNodes(node, this.m_Generator.createNodes(Values.TotalHarmonicDisturbation_I));
		addNodes(node, this.m_Generator.createNodes(Values.TDD));
		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Erzeugt Harmonics I Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsI() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HarmonicsCurrent"));
		// The aggregate Harmonics_I node comes first, then one entry per order in the range Values
		// provides through its first/last helpers.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_I));

		// EnumSet.range throws IllegalArgumentException if the first constant is declared after
		// the last, so the helper pair must keep that order.
		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicI(), Values.getLastHarmonicI());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Relative Harmonics I Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsI_rel() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HarmonicsCurrentRelative"));
		// Same layout as createHarmonicsI: aggregate node first, then each relative current order.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_I_rel));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicIRel(), Values.getLastHarmonicIRel());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Harmonics U Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsU() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HamonicsVoltage"));
		// Voltage harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_U));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Relative Harmonics U Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsU_rel() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HarmonicsVoltageRelative"));
		// Relative voltage harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_U_rel));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicURel(), Values.getLastHarmonicURel());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Inter-Harmonics I Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsI() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsCurrent"));
		// Inter-harmonics use the same layout with their own aggregate constant and range helpers.
		addNodes(node, this.m_Generator.createNodes(Values.interHarmonics_I));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicI(), Values.getLastInterharmonicI());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Relative Inter-Harmonics I Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsI_rel() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsCurrentRelative"));
		// Relative current inter-harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.interHarmonics_I_rel));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicIRel(), Values.getLastInterharmonicIRel());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Inter-Harmonics U Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsU() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsVoltage"));
		// Voltage inter-harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.interHarmonics_U));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicU(), Values.getLastInterharmonicU());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Relative InterHarmonics U Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsU_rel() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsVoltageRelative"));
		// Relative voltage inter-harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.interHarmonics_U_rel));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicURel(), Values.getLastInterharmonicURel());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Harmonics P Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsP() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HarmonicsActivePower"));
		// Active-power harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_P));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicP(), Values.getLastHarmonicP());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Inter-Harmonics P Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsP() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsActivePower"));

		// There is no aggregate node here; only the per-order range is queried.
		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicP(), Values.getLastInterharmonicP());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Harmonics Q Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHarmonicsQ() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HarmonicsReactivePower"));
		// Reactive-power harmonics follow the same aggregate-then-range layout.
		addNodes(node, this.m_Generator.createNodes(Values.Harmonics_Q));

		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstHarmonicQ(), Values.getLastHarmonicQ());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Inter-Harmonics Q Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createInterHarmonicsQ() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.interHarmonicsReactivePower"));

		// As with active power, reactive inter-harmonics have only the per-order range and no
		// aggregate node.
		final EnumSet<Values> enumSet = EnumSet.range(Values.getFirstInterharmonicQ(), Values.getLastInterharmonicQ());
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt RCF Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createRcf() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RippleControlSignal"));
		// One value only; the section exists just when the generator delivers U_rcf nodes.
		addNodes(node, this.m_Generator.createNodes(Values.U_rcf));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Flicker Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createFlicker() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.Flicker"));
		// The three flicker values are appended in this order into one flat section.
		addNodes(node, this.m_Generator.createNodes(Values.FlickerPf5));
		addNodes(node, this.m_Generator.createNodes(Values.FlickerST));
		addNodes(node, this.m_Generator.createNodes(Values.FlickerLT));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Digital In/Out Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createBinValues() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.DigitalInOut"));
		// State, frequency and counter of the binary inputs come first, followed by the tariff
		// counters, the interval counters, the S0 values and the output state.
		addNodes(node, this.m_Generator.createNodes(Values.BinInp_State));
		addNodes(node, this.m_Generator.createNodes(Values.BinInp_Frequency));
		addNodes(node, this.m_Generator.createNodes(Values.BinInp_Counter));

		EnumSet<Values> enumSet;

		// The range includes both ends, so all tariff counters from BinInp_Counter_Tariff1 through
		// BinInp_Counter_Tariff4 are queried.
		enumSet = EnumSet.range(Values.BinInp_Counter_Tariff1, Values.BinInp_Counter_Tariff4);
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		// The interval counters are taken as one declaration-order range ending at
		// BinInp_Counter_Tariff4_Intvl, both ends included.
		enumSet = EnumSet.range(Values.BinInp_Counter_Intvl, Values.BinInp_Counter_Tariff4_Intvl);
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		addNodes(node, this.m_Generator.createNodes(Values.BinInp_S0Rate));

		enumSet = EnumSet.range(Values.BinInp_S0Energy, Values.BinInp_S0Energy_MaxTariff);
		// Same MaxTariff exclusion as in createEnergy: the range end is only used as a boundary.
		enumSet.remove(Values.BinInp_S0Energy_MaxTariff); // BinInp_S0Energy_MaxTariff nicht anzeigen
		for (final Values value : enumSet) {
			addNodes(node, this.m_Generator.createNodes(value));
		}
		// The output state is appended last, after all input values.
		addNodes(node, this.m_Generator.createNodes(Values.BinOutput_State));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Temperature Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createTemperature() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.Temperature"));
		// Temperature, analogue in and analogue out each map one Values constant to one flat
		// section.
		addNodes(node, this.m_Generator.createNodes(Values.Temperature));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt AnalogueIn Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createAnalogueIn() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.AnalogueIn"));
		// Same single-constant pattern as createTemperature.
		addNodes(node, this.m_Generator.createNodes(Values.AnalogueIn));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt AnalogueOut Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createAnalogueOut() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.AnalogueOut"));
		// Same single-constant pattern as createTemperature.
		addNodes(node, this.m_Generator.createNodes(Values.AnalogueOut));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt Diagnostic Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createDiagnostic() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.Diagnostic"));
		DefaultMutableTreeNode subNode2;

		// Range-violation values are nested two levels deep: Diagnostic, then range violation,
		// then a current subsection and a voltage subsection.
		subNode2 = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.RangeViolation"));
		DefaultMutableTreeNode subNode = null;
		// The set always has two elements, so subNode is created on the first pass and both
		// generator results go into the same current-range subsection.
		for (final Values value : EnumSet.of(Values.I_Violation, Values.I_ViolationTrans)) {
			final MutableTreeNode[] values = this.m_Generator.createNodes(value);
			if (subNode == null) {
				subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.CurrentRange"));
			}
			addNodes(subNode, values);
		}
		// The null check guards the loop never running; in practice the child count decides
		// whether the current subsection is attached.
		if ((subNode != null) && (subNode.getChildCount() != 0)) {
			subNode2.add(subNode);
		}

		subNode = null;
		// Same two-value pattern for the voltage range, starting from a fresh subNode so current
		// and voltage entries stay separate.
		for (final Values value : EnumSet.of(Values.U_Violation, Values.U_ViolationTrans)) {
			final MutableTreeNode[] values = this.m_Generator.createNodes(value);
			if (subNode == null) {
				subNode = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.VoltageRange"));
			}
			addNodes(subNode, values);
		}
		if ((subNode != null) && (subNode.getChildCount() != 0)) {
			subNode2.add(subNode);
		}

		// The range-violation level is only attached when at least one of its two subsections
		// survived.
		if (subNode2.getChildCount() != 0) {
			node.add(subNode2);
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt UserValues Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createUserValues() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.UserValues"));
		// kommt genau ein Node zurück, werden dessen Childs in <code>node</code> übernommen
		final MutableTreeNode[] values = this.m_Generator.createNodes(Values.UserDefined);
		// Only an exactly single result is unpacked; with zero or several nodes nothing is added
		// and the section becomes null.
		if (values.length == 1) {
			final int count = values[0].getChildCount();
			// Children are copied by index before moving, because each move into node removes the
			// child from values[0] and would shift the remaining indices.
			final MutableTreeNode[] subValues = new MutableTreeNode[count];
			for (int idx = 0; idx < count; idx++) {
				subValues[idx] = (MutableTreeNode) values[0].getChildAt(idx);
			}
			addNodes(node, subValues);
		}
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Fügt die Nodes in den Knoten ein - ohne abfragen
	 * 
	 * @param parent
	 *            Vater-Element
	 * @param nodes
	 *            Sonstige Nodes - Childs
	 */
	private void addNodes(final DefaultMutableTreeNode parent, final MutableTreeNode[] nodes) {
		// Each node is appended in array order; the array must not be null, an empty array adds
		// nothing, and a node that already has a parent is moved away from that parent.
		for (final MutableTreeNode node : nodes) {
			parent.add(node);
		}
	}

	/**
	 * Erzeugt <code>WaveformU</code> Substruktur
	 * 
	 * @return Erstellter <code>DefaultMutableTreeNode</code>
	 */
	private DefaultMutableTreeNode createWaveformU() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.WaveformU"));
		// Each waveform section holds whatever nodes the generator returns for its single
		// constant.
		addNodes(node, this.m_Generator.createNodes(Values.waveform_U));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erzeugt <code>WaveformI</code> Substruktur
	 * 
	 * @return Erstellter <code>DefaultMutableTreeNode</code>
	 */
	private DefaultMutableTreeNode createWaveformI() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.WaveformI"));
		// Same single-constant pattern as createWaveformU.
		addNodes(node, this.m_Generator.createNodes(Values.waveform_I));
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}

	/**
	 * Erstellt die *einen* Node(s) für jeden existierenden Comparator.
	 * 
	 * @return ermittelte Node(s)
	 */
	private DefaultMutableTreeNode createComparator() {
		String section = ResourceTool.getResource("PASW.Comparators");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(section);

		// The allowed comparator types are the union of three declaration-order ranges of Types,
		// all ends included, so a comparator type declared outside these ranges is filtered out.
		Set<Types> types = EnumSet.range(Types.Comparator01, Types.Comparator16);
		types.addAll(EnumSet.range(Types.Comparator1A, Types.Comparator2C));
		types.addAll(EnumSet.range(Types.Comparator1D, Types.Comparator8D));

		// Each value kind is filtered to comparator types only; the same Values constants are also
		// queried by createIntegrators, which keeps only integrator types.
		insertNodes(node, m_Generator.createNodes(Values.OutputStatus), types);
		insertNodes(node, m_Generator.createNodes(Values.TriggerCount), types);
		insertNodes(node, m_Generator.createNodes(Values.ActivityTime), types);
		insertNodes(node, m_Generator.createNodes(Values.RunTimeMSek), types);
		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erstellt die *einen* Node(s) für die Laufzeiten.
	 * 
	 * @return ermittelte Node(s)
	 */
	private DefaultMutableTreeNode createRunTimes() {
		String section = ResourceTool.getResource("PASW.RunTimes");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(section);

		String deviceLabel = ResourceTool.getResource("PASW.RunTimeDevice");
		// Device run times go into their own subsection under the run-times section.
		DefaultMutableTreeNode runTimeNode = new DefaultMutableTreeNode(deviceLabel);

		MutableTreeNode[] runTimeDevice = m_Generator.createNodes(Values.RunTime);

		// Integrator and timer types are excluded here because createIntegrators and createTimers
		// list those run times in their own sections.
		Set<Types> types = EnumSet.range(Types.Integrator1, Types.Integrator6);
		types.addAll(EnumSet.range(Types.Timer1, Types.Timer8));
		insertNodesExcluding(runTimeNode, runTimeDevice, types);

		// The run-times section holds nothing but this subsection, so both become null together
		// when no device run time remains.
		if (runTimeNode.getChildCount() == 0) {
			runTimeNode = null;
		} else {
			node.add(runTimeNode);
		}

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt die Integratoren-Knoten
	 * 
	 * @return bereits gefüllten node
	 */
	private DefaultMutableTreeNode createIntegrators() {
		String string = ResourceTool.getResource("PASW.Integrators");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(string);

		// Integral and average results are added unfiltered, ahead of the type-filtered parameter
		// and status values.
		MutableTreeNode[] mutableTreeNodes = m_Generator.createNodes(Values.Integrator_Integral);
		for (MutableTreeNode mutableTreeNode : mutableTreeNodes) {
			node.add(mutableTreeNode);
		}
		mutableTreeNodes = m_Generator.createNodes(Values.Integrator_Average);
		for (MutableTreeNode mutableTreeNode : mutableTreeNodes) {
			node.add(mutableTreeNode);
		}

		// Only Integrator1 through Integrator6 pass, so for example a TriggerCount node of a
		// comparator type is left out here while createComparator keeps it.
		EnumSet<Types> types = EnumSet.range(Types.Integrator1, Types.Integrator6);
		insertNodes(node, m_Generator.createNodes(Values.ParameterAddress), types);
		insertNodes(node, m_Generator.createNodes(Values.RunStatus), types);
		insertNodes(node, m_Generator.createNodes(Values.TriggerCount), types);
		insertNodes(node, m_Generator.createNodes(Values.ActivityTime), types);
		insertNodes(node, m_Generator.createNodes(Values.RunTimeMSek), types);

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt die Rechenoperatoren-Knoten
	 * 
	 * @return bereits gefüllten node
	 */
	private DefaultMutableTreeNode createOperators() {
		String string = ResourceTool.getResource("PASW.Operators");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(string);

		// All operator results are added unfiltered, in the order the generator returns them.
		MutableTreeNode[] nodes = m_Generator.createNodes(Values.OperatorResult);
		for (MutableTreeNode currentNode : nodes) {
			node.add(currentNode);
		}

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt die Sekundentimers
	 * 
	 * @return bereits gefüllten node
	 */
	private DefaultMutableTreeNode createTimers() {
		String string = ResourceTool.getResource("PASW.SecondTimers");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(string);

		// Only Timer1 through Timer8 pass; device run times of other types are shown by
		// createRunTimes instead.
		EnumSet<Types> types = EnumSet.range(Types.Timer1, Types.Timer8);
		insertNodes(node, m_Generator.createNodes(Values.RunTime), types);
		insertNodes(node, m_Generator.createNodes(Values.RunStatus), types);

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt die NTP-Knoten
	 * 
	 * @return bereits gefüllten node
	 */
	private DefaultMutableTreeNode createNTP() {
		String string = ResourceTool.getResource("PASW.NTP");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(string);

		// Only nodes of type Overall are kept for the three NTP values.
		EnumSet<Types> types = EnumSet.of(Types.Overall);
		insertNodes(node, m_Generator.createNodes(Values.NTP_Diff), types);
		insertNodes(node, m_Generator.createNodes(Values.NTP_Corr), types);
		insertNodes(node, m_Generator.createNodes(Values.NTP_Turnaround), types);

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt die Markers
	 * 
	 * @return bereits gefüllten node
	 */
	private DefaultMutableTreeNode createMarkers() {
		String string = ResourceTool.getResource("PASW.Markers");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(string);

		MutableTreeNode[] mutableTreeNodes = m_Generator.createNodes(Values.Marker);
		// An empty or null result leaves the section empty, and it is returned as null below.
		if ((mutableTreeNodes == null) || (mutableTreeNodes.length == 0)) {
			mutableTreeNodes = null;
		} else if (mutableTreeNodes.length == 1 && node.toString().equals(mutableTreeNodes[0].toString())) {
			// Each add moves the first child out of mutableTreeNodes[0], which lowers its child
			// count by one, so the loop ends once all children have been moved.
			while (mutableTreeNodes[0].getChildCount() > 0) {
				node.add((MutableTreeNode) mutableTreeNodes[0].getChildAt(0));
			}
		} else {
			// Otherwise all generated nodes are attached as they are.
			for (MutableTreeNode mutableTreeNode : mutableTreeNodes) {
				node.add(mutableTreeNode);
			}
		}

		if (node.getChildCount() == 0) {
			node = null;
		}

		return node;
	}

	/**
	 * Erzeugt Emax Substruktur.
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode createEmaxValues() {
		String emaxStr = ResourceTool.getResource("PASW.Emax");
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(emaxStr);

		// The Emax values are appended in this fixed order into one flat section.
		addNodes(node, this.m_Generator.createNodes(Values.PowerEmax));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxTrend));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxInterval));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxRestzeit));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxSetPoint));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxAbschalt));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxIntervalresetType));
		addNodes(node, this.m_Generator.createNodes(Values.EmaxAnalogueOut));

		return node.getChildCount() == 0 ? null : node;
	}

	/**
	 * Erzeugt Data Array Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode createDataArray() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.DataArray"));
		MutableTreeNode[] mtn = m_Generator.createNodes(Values.DataArray);

		// A single result with the section's label and at least one child is taken over instead of
		// being nested under a second node with the same text.
		if (mtn != null && mtn.length == 1 && mtn[0].toString().equals(node.toString()) && mtn[0].getChildCount() > 0) {
			if (mtn[0] instanceof DefaultMutableTreeNode) {
				// The generated node replaces the freshly created section node entirely, so the
				// returned node is the generator's own object.
				node = (DefaultMutableTreeNode) mtn[0];
			} else {
				// A matching node of another MutableTreeNode type is nested under the section node
				// like any other result.
				addNodes(node, mtn);
				node = node.getChildCount() == 0 ? null : node;
			}
		} else {
			// In every other case the results are nested; a null array reaching this branch would
			// make addNodes throw a NullPointerException.
			addNodes(node, mtn);
			node = node.getChildCount() == 0 ? null : node;
		}

		return node;
	}

	/**
	 * Fügt die Nodes in den Knoten ein bzw. wenn es sich um ein ValueType handelt erst auswerten welche Types angezeigt werden sollen welche nicht
	 * 
	 * @param parent
	 *            Vater-Element
	 * @param valueTypeNodes
	 *            <code>MutableTreeNodes</code>
	 * @param types
	 *            erlaubte Typen
	 */
	private void insertNodes(final DefaultMutableTreeNode parent, final MutableTreeNode[] valueTypeNodes, final Set<Types> types) {
		// Applies a whitelist of types: a ValueTypeTreeNode is kept only if its type is in types,
		// a ValueTreeNode keeps only the children whose type passes, and any other node is added
		// unfiltered.
		for (final MutableTreeNode valueTypeNode : valueTypeNodes) {
			if (valueTypeNode instanceof ValueTypeTreeNode) {
				if (types.contains(((ValueTypeTreeNode) valueTypeNode).getValueType().getType())) {
					parent.add(valueTypeNode);
				}
			} else if (valueTypeNode instanceof ValueTreeNode) {
				// i advances only when a child is kept, because removing child i shifts the next
				// child into index i. For example, with children of types Integrator1, Timer1,
				// Integrator2 and types Integrator1 to Integrator6, only Timer1 is removed and two
				// children remain.
				for (int i = 0; i < valueTypeNode.getChildCount();) {
					boolean removeNode = false;
					TreeNode childAt = valueTypeNode.getChildAt(i);
					// Children that are not ValueTypeTreeNode are never removed.
					if (childAt instanceof ValueTypeTreeNode) {
						if (!types.contains(((ValueTypeTreeNode) childAt).getValueType().getType())) {
							removeNode = true;
						}
					}
					if (removeNode) {
						// The generated node itself is changed here, so removed children are gone
						// from it even if it ends up not being added.
						valueTypeNode.remove(i);
					} else {
						i++;
					}
				}
				// A ValueTreeNode whose children were all removed is not attached, so no empty
				// folder appears.
				if (valueTypeNode.getChildCount() > 0) {
					parent.add(valueTypeNode);
				}
			} else {
				// Nodes of any other type bypass the filter and are always added.
				parent.add(valueTypeNode);
			}
		}
	}

	/**
	 * Fügt die Nodes in den Knoten ein bzw. wenn es sich um ein ValueType handelt erst auswerten ob dieser Typ in dem übergebenen Set enthalten ist und somit nicht
	 * dazugefügt werden darf.
	 * 
	 * @param parent
	 *            Vater-Element
	 * @param valueTypeNodes
	 *            <code>MutableTreeNodes</code>
	 * @param types
	 *            Typen welche nicht dazugefügt werden dürfen
	 */
	private void insertNodesExcluding(final DefaultMutableTreeNode parent, final MutableTreeNode[] valueTypeNodes, final Set<Types> types) {
		// Mirror of insertNodes with a blacklist: nodes and children whose type is in types are
		// left out, everything else is kept.
		for (final MutableTreeNode valueTypeNode : valueTypeNodes) {
			if (valueTypeNode instanceof ValueTypeTreeNode) {
				if (!types.contains(((ValueTypeTreeNode) valueTypeNode).getValueType().getType())) {
					parent.add(valueTypeNode);
				}
			} else if (valueTypeNode instanceof ValueTreeNode) {
				for (int i = 0; i < valueTypeNode.getChildCount();) {
					boolean removeNode = false;
					TreeNode childAt = valueTypeNode.getChildAt(i);
					if (childAt instanceof ValueTypeTreeNode) {
						// A child is removed when its type is listed, for example a Timer1 run
						// time when createRunTimes passes the timer types.
						if (types.contains(((ValueTypeTreeNode) childAt).getValueType().getType())) {
							removeNode = true;
						}
					}
					if (removeNode) {
						valueTypeNode.remove(i);
					} else {
						i++;
					}
				}
				if (valueTypeNode.getChildCount() > 0) {
					parent.add(valueTypeNode);
				}
			} else {
				// Nodes that carry no type information are always added, exactly as in
				// insertNodes.
				parent.add(valueTypeNode);
			}
		}
	}

	/**
	 * Erzeugt Gas Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createGasValues() {
		// LinkedHashMap keeps insertion order, so the subsections appear in the order of the put
		// calls; each map value is the resource key of that subsection's label.
		Map<Values, String> map = new LinkedHashMap<>();
		map.put(Values.GasConsumption_m3, "PASW.GasConsumption");
		map.put(Values.GasConsumption_m3_Intvl, "PASW.GasConsumption_Intvl");
		map.put(Values.GasFlowrate_m3_h, "PASW.GasFlowrate");
		return addValueMap("PASW.Gas", map);
	}

	/**
	 * Erzeugt Water Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createWaterValues() {
		// Water values use the same three-entry layout as gas: consumption, interval consumption,
		// flow rate.
		Map<Values, String> map = new LinkedHashMap<>();
		map.put(Values.WaterConsumption_l, "PASW.WaterConsumption");
		map.put(Values.WaterConsumption_l_Intvl, "PASW.WaterConsumption_Intvl");
		map.put(Values.WaterFlowrate_l_h, "PASW.WaterFlowrate");
		return addValueMap("PASW.Water", map);
	}

	/**
	 * Erzeugt HeatQuantity Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createHeatQuantityValues() {
		// Heat quantity uses the same three-entry layout.
		Map<Values, String> map = new LinkedHashMap<>();
		map.put(Values.HeatQuantity_Wh, "PASW.Heatquantity");
		map.put(Values.HeatQuantity_Wh_Intvl, "PASW.Heatquantity_Intvl");
		map.put(Values.HeatFlowrate_W, "PASW.HeatFlowrate");
		return addValueMap("PASW.HeatQuantity", map);
	}

	/**
	 * Erzeugt Air Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createAirValues() {
		// Compressed air uses the same three-entry layout.
		Map<Values, String> map = new LinkedHashMap<>();
		map.put(Values.CompressedAir_m3, "PASW.CompressedAir");
		map.put(Values.CompressedAir_m3_Intvl, "PASW.CompressedAir_Intvl");
		map.put(Values.CompressedAirFlow_m3_h, "PASW.CompressedAirFlow");
		return addValueMap("PASW.CompressedAir", map);
	}

	/**
	 * Erzeugt RelaisOutputValues Substruktur
	 * 
	 * @return Erstellter DefaultMutableTreeNode
	 */
	protected DefaultMutableTreeNode createRelaisOutputValues() {
		// Relay outputs reuse the map layout with operating cycles, operating time and switch
		// status.
		Map<Values, String> map = new LinkedHashMap<>();
		map.put(Values.OperatingCycles, "PASW.OperatingCycles");
		map.put(Values.OperatingTime, "PASW.OperatingTime");
		map.put(Values.SwitchStatus, "PASW.SwitchStatus");
		return addValueMap("PASW.Output", map);
	}

	/**
	 * Erzeugt einen Knoten mit je einem Unterknoten pro Value der Map (Map-Wert = Resource-Key der Beschriftung)
	 * 
	 * @return Erstellter DefaultMutableTreeNode oder null, wenn leer
	 */
	private DefaultMutableTreeNode addValueMap(String titleKey, Map<Values, String> map) {
		String sectionString = ResourceTool.getResource(titleKey);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(sectionString);

		// Each map entry becomes one subsection labelled by its resource key and filled from the
		// generator for that Values constant.
		for (Values values : map.keySet()) {
			String elementString = ResourceTool.getResource(map.get(values));
			DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(elementString);
			addNodes(subNode, this.m_Generator.createNodes(values));
			if (subNode.getChildCount() == 0) {
				subNode = null;
			} else if ((subNode.getChildCount() == 1) && (subNode.toString().equals(subNode.getChildAt(0).toString())) && (subNode.getChildAt(0) instanceof MutableTreeNode)) {
				node.add((MutableTreeNode) subNode.getChildAt(0));
			} else {
				node.add(subNode);
			}
		}

		// The section is null only if every subsection was dropped as empty.
		if (node.getChildCount() == 0) {
			node = null;
		}
		return node;
	}
}
