/*
 * Creates the child nodes for harmonic values. The file's Value attribute names a base value,
 * which may appear itself, followed by each value that HarmonicHelper.convertHarmonics derives
 * from it. Each appears as a folder node backed by a ValueNodeFactory and named by its enum
 * constant. Compound base values are hidden unless the display types contain "HarmonicsAll", and
 * acceptValue is applied only to the base value.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class HarmonicValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;

	private ITypesNodeCreator m_Creator = null;

	private Set<String> m_InclDsplTypes;

	public HarmonicValuesCreator() {
	}

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;

		// The set is copied, so later changes to the caller's set do not affect filtering. A null
		// set becomes an empty set, which hides the compound values.
		m_InclDsplTypes = (inclDsplTypes == null) ? Collections.<String>emptySet() : new HashSet<>(inclDsplTypes);
	}

	@Override
	public boolean willCreateNodes() {
		boolean result = false;

		if ((m_File != null) && (m_Creator != null)) {

			String valueName = (String) m_File.getAttribute("Value"); //NOI18N
			Values value = Values.valueOf(valueName);

			// The base value counts when the creator yields at least one node for it.
			if (acceptValue(value)) {
				Node[] nodes = m_Creator.generateNodes(value);
				if (nodes.length > 0) {
					result = true;
				}
			}
			// Derived values are tried only when the base value gave nothing, and the first
			// derived value with nodes ends the search.
			if (!result) {
				for (Values myValue : HarmonicHelper.convertHarmonics(value)) {
					ValueNodeFactory factory = new ValueNodeFactory(myValue, m_Creator);
					if (factory.willCreateNodes()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String) m_File.getAttribute("Value"); //NOI18N
		Values value = Values.valueOf(valueName);

		// The base value's node comes first, followed by the derived values in convertHarmonics
		// order.
		if (acceptValue(value)) {
			ValueNodeFactory factory = new ValueNodeFactory(value, m_Creator);
			if (factory.willCreateNodes()) {
				AbstractNode node = new AbstractValueTreeNode(Children.create(factory, true));
				node.setDisplayName(value.getTranslation());
				node.setName(value.name());
				toPopulate.add(node);
			}
		}

		for (Values myValue : HarmonicHelper.convertHarmonics(value)) {
			ValueNodeFactory factory = new ValueNodeFactory(myValue, m_Creator);
			if (factory.willCreateNodes()) {
				AbstractNode node = new AbstractValueTreeNode(Children.create(factory, true));
				node.setDisplayName(myValue.getTranslation());
				node.setName(myValue.name());
				toPopulate.add(node);
			}
		}

		return true;
	}

	/**
	 * The compound harmonic values are only shown when "HarmonicsAll" is among
	 * the included display types.
	 */
	private boolean acceptValue(Values value) {
		boolean result = true;
		switch (value) {
			case Harmonics_I:
			case Harmonics_I_rel:
			case Harmonics_U:
			case Harmonics_U_rel:
			case Harmonics_P:
			case Harmonics_Q:
			case interHarmonics_I:
			case interHarmonics_I_rel:
			case interHarmonics_U:
			case interHarmonics_U_rel:
			case supraHarmonics_200HzBins_U_Compound:
				// Example: Harmonics_U with the display types {"HarmonicsAll"} is accepted, but
				// with an empty set it is hidden. Values not listed here are always accepted.
				result = m_InclDsplTypes != null && m_InclDsplTypes.contains("HarmonicsAll");
				break;
			default:
				break;
		}
		return result;
	}
	/**
	 * Fresh instance, so each file keeps its own display-type copy.
	 */
	public AbstractNodeFactory createInstance() {
		return new HarmonicValuesCreator();
	}

}
