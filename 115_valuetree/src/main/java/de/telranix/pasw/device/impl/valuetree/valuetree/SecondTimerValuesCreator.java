/*
 * Node factory that keeps only the Timer-typed nodes of one Values entry, from Timer1 through
 * Timer8 in enum declaration order. Both willCreateNodes and createKeys resolve the file's "Value"
 * attribute and query the creator again on each call, so setup must have supplied the file and the
 * creator first.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class SecondTimerValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;
	private ITypesNodeCreator m_Creator = null;

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
	}
	
	@Override
	public boolean willCreateNodes() {
		boolean result = false;
		
		String valueName = (String)m_File.getAttribute("Value");
		Values value = Values.valueOf(valueName);
		
		// 8 Timer werden geprüft
		Set<Types> typeset = EnumSet.range(Types.Timer1, Types.Timer8);
		Node[] nodes = m_Creator.generateNodes(value);
		
		for (Node node : nodes) {
			ValueTypeNode vtypenode = (ValueTypeNode)node;
			Types type = vtypenode.getValueType().getType();
			
			// The loop stops at the first match, because one Timer node is enough to report that
			// this factory has children.
			if (typeset.contains(type)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String)m_File.getAttribute("Value");
		Values value = Values.valueOf(valueName);
		
		// 8 Timer werden angezeigt
		Set<Types> typeset = EnumSet.range(Types.Timer1, Types.Timer8);
		Node[] nodes = m_Creator.generateNodes(value);
		
		// Nodes keep the creator's order, and non-Timer nodes are skipped.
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
		return new SecondTimerValuesCreator();
	}
	
}
