/*
 * Builds the root of a Swing tree from which measured values are picked. On construction and on
 * reload it asks the generator for the nodes of each Values constant in a fixed order and attaches
 * them, either directly under the root or grouped under a folder node with a resource text as its
 * label. A folder that ends up without children is left out. A folder holding a single child with
 * the same text as itself is replaced by that child. The generator is the only state the helper
 * methods share, and toString shows a no-data text while the root has no children.
 */
package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.valuetree.IValueNodeGenerator;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Wurzelknoten für den Bereich, wo Werte ausgewählt werden.
 *
 */
public class ValueSelectRootNode extends DefaultMutableTreeNode {

	/**
	 * Supplies the child nodes for each Values constant; it is set once and used again on every
	 * load.
	 */
	private final IValueNodeGenerator m_Generator;

	/**
	 * @param generator
	 *            Erzeuger für die Knoten
	 */
	public ValueSelectRootNode(final IValueNodeGenerator generator) {
		m_Generator = generator;
		// The tree is filled at once, so a new root already shows what the generator offers.
		loadNodes();
	}

	/**
	 * Lädt die Knoten neu und setzt den Baum zurück.
	 */
	public void reload() {
		// Children are removed first so that reloading does not append a second copy of every
		// node.
		removeAllChildren();
		loadNodes();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		String result = "";
		// An empty root shows the no-data resource text instead of the generator's root text.
		if (this.getChildCount() == 0) {
			result = ResourceTool.getResource("PASW.NoData");
		} else {
			result = m_Generator.getRootDisplayText();
		}
		return result;
	}

	/**
	 * Diese Methode erzeugt Unterknoten
	 */
	private void loadNodes() {
		// Spannung mit Gesamtspannung
		addNodes(this, m_Generator.createNodes(Values.U_Effective));
		addNodes(this, m_Generator.createNodes(Values.U_NeutralPointDisplacement));
		// Stroeme
		addNodes(this, m_Generator.createNodes(Values.I_Effective));
		// cos phi
		addNodes(this, m_Generator.createNodes(Values.CosPhi));
		addNodes(this, m_Generator.createNodes(Values.CosPhi_IND_CAP));
		// Frequenz
		addNodes(this, m_Generator.createNodes(Values.Frequency));
		// Wirkleistung mit Gesamtleistung
		addNodes(this, m_Generator.createNodes(Values.PowerActive));
		// Blindleistung mit Gesamtleistung
		addNodes(this, m_Generator.createNodes(Values.PowerReactive));
		// Scheinleistung mit Gesamtleistung
		addNodes(this, m_Generator.createNodes(Values.PowerApparent));
		// Maximum der Leistung
		addNodes(this, m_Generator.createNodes(Values.PowerEmax));
		// Binäreingang S0-Rate
		addNodes(this, m_Generator.createNodes(Values.BinInp_S0Rate));
		// Verzerrungsleistung THD
		addNodes(this, m_Generator.createNodes(Values.TotalHarmonicDisturbation_U));
		addNodes(this, m_Generator.createNodes(Values.TotalHarmonicDisturbation_I));
		// A null result means the generator produced no harmonic nodes, so no folder is added; the
		// order of the add calls here sets the order shown in the tree.
		DefaultMutableTreeNode list = createHarmonicsU();
		if (list != null) {
			add(list);
		}
		list = createHarmonicsI();
		if (list != null) {
			add(list);
		}
		// K-Faktor mit Gesamt
		addNodes(this, m_Generator.createNodes(Values.KFactor));
		// Drehfeld
		createRotFieldValuesU();
		// Temperatur
		addNodes(this, m_Generator.createNodes(Values.Temperature));
		// Analogeingang
		addNodes(this, m_Generator.createNodes(Values.AnalogueIn));
		// Wirk-, Blind- und Scheinenergie
		createEnergy();
		// Werte Gas
		list = createGasValues();
		if (list != null) {
			add(list);
		}
		// Werte Wasser
		list = createWaterValues();
		if (list != null) {
			add(list);
		}
		// Werte der Wärmemenge
		list = createHeatQuantityValues();
		if (list != null) {
			add(list);
		}
		// Werte Druckluft
		list = createAirValues();
		if (list != null) {
			add(list);
		}
		// Ausgang
		list = createRelaisOutputValues();
		if (list != null) {
			add(list);
		}
	}

	/**
	 * {@link Values#PositivePhaseSeq}, {@link Values#NegativePhaseSeq}, {@link Values#ZeroPhaseSeq},
	 * {@link Values#Unbalance} und {@link Values#U_Sym_UO}
	 */
	protected void createRotFieldValuesU() {
		// The folder is created up front and attached only if at least one of the five values
		// produced a node.
		final DefaultMutableTreeNode list = new DefaultMutableTreeNode(
				ResourceTool.getResource("PASW.RotFieldValuesVoltage"));
		final IValueNodeGenerator gen = m_Generator;
		addNodes(list, gen.createNodes(Values.PositivePhaseSeq));
		addNodes(list, gen.createNodes(Values.NegativePhaseSeq));
		addNodes(list, gen.createNodes(Values.ZeroPhaseSeq));
		addNodes(list, gen.createNodes(Values.Unbalance));
		addNodes(list, gen.createNodes(Values.U_Sym_UO));

		// Without this check, an empty folder would still show as a node with nothing under it.
		if (list.getChildCount() != 0) {
			add(list);
		}
	}

	/**
	 * Handles seven energy kinds the same way. For each kind it collects nodes for a range of enum
	 * constants, then either drops the folder, flattens it, or attaches it.
	 */
	protected void createEnergy() {
		final IValueNodeGenerator gen = m_Generator;
		DefaultMutableTreeNode list;
		EnumSet<Values> energyTypes;

		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ActiveEnergy"));
		// EnumSet.range includes both ends in declaration order, so removing the _MaxTariff end on
		// the next line leaves every constant from the base one up to just before it.
		energyTypes = EnumSet.range(Values.ActiveEnergy, Values.ActiveEnergy_MaxTariff);
		energyTypes.remove(Values.ActiveEnergy_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		// The empty branch adds nothing. If there is exactly one child whose text equals the
		// folder text, the child is attached directly. For example, a folder labelled X holding
		// one node labelled X shows as a single X.
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			// DefaultMutableTreeNode.add takes the child out of its old parent, so it moves from
			// the temporary folder to the root.
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		// Same range, flatten and attach steps as above, for consumed active energy.
		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ConsumedActiveEnergy"));
		energyTypes = EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
		energyTypes.remove(Values.ActiveEnergyConsumed_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.SuppliedActiveEnergy"));
		energyTypes = EnumSet.range(Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_MaxTariff);
		energyTypes.remove(Values.ActiveEnergySupplied_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ReactiveEnergy"));
		energyTypes = EnumSet.range(Values.ReactiveEnergy, Values.ReactiveEnergy_MaxTariff);
		energyTypes.remove(Values.ReactiveEnergy_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.IndReactiveEnergy"));
		energyTypes = EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
		energyTypes.remove(Values.ReactiveEnergyInd_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.CapReactiveEnergy"));
		energyTypes = EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
		energyTypes.remove(Values.ReactiveEnergyCap_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}

		// Apparent energy is last, so its nodes come after all the reactive energy groups.
		list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.ApparentEnergy"));
		energyTypes = EnumSet.range(Values.ApparentEnergy, Values.ApparentEnergy_MaxTariff);
		energyTypes.remove(Values.ApparentEnergy_MaxTariff);
		for (final Values t : energyTypes) {
			addNodes(list, gen.createNodes(t));
		}
		if (list.getChildCount() == 0) {
		} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
				&& list.getChildAt(0) instanceof MutableTreeNode) {
			add((MutableTreeNode) list.getChildAt(0));
		} else {
			add(list);
		}
	}

	/**
	 * Erzeugt die Knoten {@link Values#getFirstHarmonicI()} bis {@link Values#getLastHarmonicI()}.
	 * 
	 * @return Knoten Oberschwingungen Strom
	 */
	protected DefaultMutableTreeNode createHarmonicsI() {
		DefaultMutableTreeNode list = new DefaultMutableTreeNode(
				ResourceTool.getResource("PASW.HarmonicsCurrent"));
		// The range includes both the first and the last current harmonic constant.
		final EnumSet<Values> Set = EnumSet.range(Values.getFirstHarmonicI(), Values.getLastHarmonicI());
		for (final Values t : Set) {
			addNodes(list, m_Generator.createNodes(t));
		}
		// Returning null instead of an empty folder lets loadNodes skip the group.
		if (list.getChildCount() == 0) {
			list = null;
		}
		return list;
	}

	/**
	 * Erzeugt die Knoten {@link Values#getFirstHarmonicU()} bis {@link Values#getLastHarmonicU()}.
	 * 
	 * @return Knoten Oberschwingungen Spannung
	 */
	protected DefaultMutableTreeNode createHarmonicsU() {
		// Same steps as createHarmonicsI, over the voltage harmonic range.
		DefaultMutableTreeNode list = new DefaultMutableTreeNode(ResourceTool.getResource("PASW.HamonicsVoltage"));
		final EnumSet<Values> Set = EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU());
		for (final Values t : Set) {
			addNodes(list, m_Generator.createNodes(t));
		}
		if (list.getChildCount() == 0) {
			list = null;
		}
		return list;

	}

	/**
	 * Appends the generated nodes in array order; an empty array adds nothing.
	 */
	private void addNodes(final DefaultMutableTreeNode node, final MutableTreeNode[] nodes) {
		for (final MutableTreeNode child : nodes) {
			node.add(child);
		}
	}

	/**
	 * @return Knoten für alle definierten Gaswerte
	 */
	protected DefaultMutableTreeNode createGasValues() {
		// A LinkedHashMap keeps insertion order, so the sub-folders appear in the order listed.
		// Each key is the value to request, and its entry is the resource key for that
		// sub-folder's label.
		final Map<Values, String> map = new LinkedHashMap<Values, String>();
		map.put(Values.GasConsumption_m3, "PASW.GasConsumption");
		map.put(Values.GasConsumption_m3_Intvl, "PASW.GasConsumption_Intvl");
		map.put(Values.GasFlowrate_m3_h, "PASW.GasFlowrate");
		return addValueMap("PASW.Gas", map);
	}

	/**
	 * @return Knoten für alle definierten Wasserwerte
	 */
	protected DefaultMutableTreeNode createWaterValues() {
		final Map<Values, String> map = new LinkedHashMap<Values, String>();
		map.put(Values.WaterConsumption_l, "PASW.WaterConsumption");
		map.put(Values.WaterConsumption_l_Intvl, "PASW.WaterConsumption_Intvl");
		map.put(Values.WaterFlowrate_l_h, "PASW.WaterFlowrate");
		return addValueMap("PASW.Water", map);
	}

	/**
	 * @return Knoten für alle definierten Wärmemengewerte
	 */
	protected DefaultMutableTreeNode createHeatQuantityValues() {
		final Map<Values, String> map = new LinkedHashMap<Values, String>();
		map.put(Values.HeatQuantity_Wh, "PASW.Heatquantity");
		map.put(Values.HeatQuantity_Wh_Intvl, "PASW.Heatquantity_Intvl");
		map.put(Values.HeatFlowrate_W, "PASW.HeatFlowrate");
		return addValueMap("PASW.HeatQuantity", map);
	}

	/**
	 * @return Knoten für alle definierten Druckluftwerte
	 */
	protected DefaultMutableTreeNode createAirValues() {
		final Map<Values, String> map = new LinkedHashMap<Values, String>();
		map.put(Values.CompressedAir_m3, "PASW.CompressedAir");
		map.put(Values.CompressedAir_m3_Intvl, "PASW.CompressedAir_Intvl");
		map.put(Values.CompressedAirFlow_m3_h, "PASW.CompressedAirFlow");
		return addValueMap("PASW.CompressedAir", map);
	}

	/**
	 * @return Knoten für alle definierten Relaisausgänge
	 */
	protected DefaultMutableTreeNode createRelaisOutputValues() {
		final Map<Values, String> map = new LinkedHashMap<Values, String>();
		map.put(Values.OperatingCycles, "PASW.OperatingCycles");
		map.put(Values.OperatingTime, "PASW.OperatingTime");
		map.put(Values.SwitchStatus, "PASW.SwitchStatus");
		return addValueMap("PASW.Output", map);
	}

	/**
	 * Resolves the group label, then builds one sub-folder per map entry from the generator's
	 * nodes. Each sub-folder goes through the same flatten rule as the energy groups before it is
	 * added to the group node.
	 */
	private DefaultMutableTreeNode addValueMap(final String typeName, final Map<Values, String> map) {
		final String node1 = ResourceTool.getResource(typeName);
		DefaultMutableTreeNode typeList = new DefaultMutableTreeNode(node1);
		for (final Values t : map.keySet()) {
			final String node = ResourceTool.getResource(map.get(t));
			final DefaultMutableTreeNode list = new DefaultMutableTreeNode(node);
			addNodes(list, m_Generator.createNodes(t));
			if (list.getChildCount() == 0) {
			} else if (list.getChildCount() == 1 && list.toString().equals(list.getChildAt(0).toString())
					&& list.getChildAt(0) instanceof MutableTreeNode) {
				typeList.add((MutableTreeNode) list.getChildAt(0));
			} else {
				typeList.add(list);
			}
		}
		// A group in which no entry produced a node becomes null, so the caller adds nothing.
		if (typeList.getChildCount() == 0) {
			typeList = null;
		}
		return typeList;
	}

}
