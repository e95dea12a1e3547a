/*
 * Creates the child nodes for interval energy values. The file's Value attribute must name one of
 * the two keys of INTVLVALUES, consumed or supplied active energy per interval. That base value
 * expands into itself plus its eight tariff variants. One folder node is shown for each variant
 * for which a ValueNodeFactory would create nodes. setup must run before willCreateNodes or
 * createKeys, which both read the file and creator set there.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class IntvlEnergyValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;

	private ITypesNodeCreator m_Creator = null;

	/**
	 * Each key maps to a set of nine values that includes the key itself. The sets are EnumSets,
	 * so they iterate in the declaration order of Values, not in insertion order.
	 */
	private static final Map<Values, Set<Values>> INTVLVALUES;
	static {
		Map<Values, Set<Values>> intvlvalues = new EnumMap<>(Values.class);
		Set<Values> values = EnumSet.noneOf(Values.class);
		Set<Values> values2 = EnumSet.noneOf(Values.class);

		values.add(Values.ActiveEnergyConsumed_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff1_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff2_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff3_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff4_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff5_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff6_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff7_Intvl);
		values.add(Values.ActiveEnergyConsumed_Tariff8_Intvl);
		intvlvalues.put(Values.ActiveEnergyConsumed_Intvl, values);

		values2.add(Values.ActiveEnergySupplied_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff1_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff2_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff3_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff4_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff5_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff6_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff7_Intvl);
		values2.add(Values.ActiveEnergySupplied_Tariff8_Intvl);
		intvlvalues.put(Values.ActiveEnergySupplied_Intvl, values2);

		// Wrapping the map keeps callers from changing this static table, which all instances
		// share.
		INTVLVALUES = Collections.unmodifiableMap(intvlvalues);
	}

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
	}

	@Override
	public boolean willCreateNodes() {
		boolean result = false;

			String valueName = (String) m_File.getAttribute("Value"); //NOI18N
			Values basevalue = Values.valueOf(valueName);
			Set<Values> values = INTVLVALUES.get(basevalue);
			// Stops at the first variant for which the creator yields any node.
			for (Values value : values) {
				Node[] nodes = m_Creator.generateNodes(value);
				if (nodes.length > 0) {
					result = true;
					break;
				}
			}

		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String) m_File.getAttribute("Value"); //NOI18N
		Values basevalue = Values.valueOf(valueName);
		Set<Values> values = INTVLVALUES.get(basevalue);

		for (Values value : values) {
			ValueNodeFactory factory = new ValueNodeFactory(value, m_Creator);
			// Here the test goes through ValueNodeFactory, so a variant is shown only when that
			// factory would create nodes. Only the display name is set on the node.
			if (factory.willCreateNodes()) {
				AbstractNode node = new AbstractValueTreeNode(Children.create(factory, true));
				node.setDisplayName(value.getTranslation());
				toPopulate.add(node);
			}
		}

		return true;
	}

	public AbstractNodeFactory createInstance() {
		return new IntvlEnergyValuesCreator();
	}

}
