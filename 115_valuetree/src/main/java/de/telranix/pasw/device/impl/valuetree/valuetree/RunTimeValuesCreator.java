/*
 * Node factory that keeps every node of one Values entry whose type is neither an Integrator nor a
 * Timer. setup stores the file and the node creator, and willCreateNodes and createKeys read both
 * without a null check, so setup must run before either.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class RunTimeValuesCreator extends AbstractNodeFactory {

	private FileObject m_File = null;
	private ITypesNodeCreator m_Creator = null;

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
	}
	
	@Override
	public boolean willCreateNodes() {
		// default is accepting Values that have 'Other'-Types, no Integrator or Timer
		boolean result = false;
		
		String valueName = (String)m_File.getAttribute("Value");
		Values value = Values.valueOf(valueName);

		// The excluded set joins two inclusive enum ranges. A value whose nodes are all Integrator
		// or Timer types, for example only Timer1 and Integrator2, yields false here.
		Set<Types> excltypeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
		excltypeset.addAll(EnumSet.range(Types.Timer1, Types.Timer8));
		
		Node[] nodes = m_Creator.generateNodes(value);
		for (Node node : nodes) {
			ValueTypeNode vtypenode = (ValueTypeNode)node;
			Types type = vtypenode.getValueType().getType();
			if (!excltypeset.contains(type)) {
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
		
		Set<Types> excltypeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
		excltypeset.addAll(EnumSet.range(Types.Timer1, Types.Timer8));
		
		// Each element is a ValueTypeNode because generateNodes declares that array type, so the
		// cast below cannot fail.
		Node[] nodes = m_Creator.generateNodes(value);
		for (Node node : nodes) {
			ValueTypeNode vtypenode = (ValueTypeNode)node;
			
			Types type = vtypenode.getValueType().getType();
			if (!excltypeset.contains(type)) {
				toPopulate.add(node);
			}
		}
		return true;
	}
	
	@Override
	public AbstractNodeFactory createInstance() {
		return new RunTimeValuesCreator();
	}
	
}
