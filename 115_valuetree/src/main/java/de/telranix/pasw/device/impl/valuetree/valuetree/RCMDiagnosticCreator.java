/*
 * Passes through, unchanged and unfiltered, every node the types creator generates for the Values
 * constant named by the file's Value attribute; setup must run first.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class RCMDiagnosticCreator extends AbstractNodeFactory {

	private FileObject m_File = null;

	private ITypesNodeCreator m_Creator = null;

	public RCMDiagnosticCreator() {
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
			String valueName = (String) m_File.getAttribute("Value"); //NOI18N
			Values value = Values.valueOf(valueName);
			Node[] nodes = m_Creator.generateNodes(value);
			// Any non-empty result means this file shows up in the tree.
			result = nodes.length > 0;
		}
		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		String valueName = (String) m_File.getAttribute("Value"); //NOI18N
		Values value = Values.valueOf(valueName);
		Node[] nodes = m_Creator.generateNodes(value);
		// Unlike ComparatorValuesCreator, nothing is filtered here.
		toPopulate.addAll(Arrays.asList(nodes));
		return true;
	}

	public AbstractNodeFactory createInstance() {
		return new RCMDiagnosticCreator();
	}

}
