/*
 * Node factory that keeps only the Integrator-typed nodes of one Values entry. setup stores the
 * file and the node creator. willCreateNodes and createKeys then both read the file's "Value"
 * attribute, resolve it through Values.valueOf, ask the creator for its nodes and filter them by
 * type, so setup must run first.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class IntegratorValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;
	private ITypesNodeCreator m_Creator = null;

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
	}
	
	@Override
	public boolean willCreateNodes() {
		// accepts Values that have at least one Integrator type
		boolean result = false;
		// Without setup both fields stay null, and the factory reports no nodes instead of
		// failing.
		if ((m_File != null) && (m_Creator != null)) {
			String valueName = (String)m_File.getAttribute("Value");
			Values value = Values.valueOf(valueName);

			Set<Types> typeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
			Node[] nodes = m_Creator.generateNodes(value);
			for (Node node : nodes) {
				ValueTypeNode vtypenode = (ValueTypeNode)node;
				Types type = vtypenode.getValueType().getType();
				if (typeset.contains(type)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String)m_File.getAttribute("Value");
		Values value = Values.valueOf(valueName);
		
		// This is the same type range as willCreateNodes, so nodes are added exactly when that
		// method returned true.
		Set<Types> typeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
		Node[] nodes = m_Creator.generateNodes(value);
		for (Node node : nodes) {
			ValueTypeNode vtypenode = (ValueTypeNode)node;
			
			Types type = vtypenode.getValueType().getType();
			if (typeset.contains(type)) {
				toPopulate.add(node);
			}
		}
		return true;
	}
	
	@Override
	public AbstractNodeFactory createInstance() {
		return new IntegratorValuesCreator();
	}
	
}
