/*
 * Creates the child nodes for a layer file whose Value attribute names a Values constant. It asks
 * the shared types creator for that value's nodes and keeps only those whose value type is in the
 * comparator type set. setup must run first; willCreateNodes returns false until both the file and
 * the creator are set.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class ComparatorValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;

	private ITypesNodeCreator m_Creator = null;

	private final static Set<Types> COMPARATOR_TYPESET = Types.getComparatorTypes();

	private static final Set<Types> FOLDER_TYPES = EnumSet.range(Types.ComparatorGroup01, Types.ComparatorGroup32);

	public ComparatorValuesCreator() {
	}

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
	}

	@Override
	public boolean willCreateNodes() {
		boolean result = false;
		if ((m_Creator != null) && (m_File != null)) {
			// Enum valueOf throws for a null or unknown name, so the attribute must hold an exact
			// constant name.
			String valueName = (String) m_File.getAttribute("Value"); //NOI18N
			Values value = Values.valueOf(valueName);
			Node[] nodes = m_Creator.generateNodes(value);
			for (Node node : nodes) {
				// Every generated node is cast, so the creator must return only ValueTypeNode
				// instances.
				ValueTypeNode vtypenode = (ValueTypeNode) node;
				Types type = vtypenode.getValueType().getType();
				// The search stops at the first comparator type found.
				if (COMPARATOR_TYPESET.contains(type)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String) m_File.getAttribute("Value"); //NOI18N
		Values value = Values.valueOf(valueName);
		Node[] nodes = m_Creator.generateNodes(value);
		for (Node node : nodes) {
			ValueTypeNode vtypenode = (ValueTypeNode) node;
			Types type = vtypenode.getValueType().getType();
			if (COMPARATOR_TYPESET.contains(type)) {
				toPopulate.add(node);
			}
		}

		// Returning true tells ChildFactory that the key list is complete after one pass.
		return true;
	}

	/**
	 * Gives a fresh, unconfigured instance, so each file gets its own file and creator fields.
	 */
	public AbstractNodeFactory createInstance() {
		return new ComparatorValuesCreator();
	}

}
