/*
 * Node factory that passes on the creator's transient nodes, which take no value argument. It does
 * so only when the file's "SpecValueType" attribute is absent or is in the allowed set given to
 * setup.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class TransientCreator extends AbstractNodeFactory {

	private FileObject m_File = null;
	private ITypesNodeCreator m_Creator = null;
	private Set<String> m_InclDsplTypes = null;
	
	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
		m_InclDsplTypes = (inclDsplTypes == null) ? Collections.emptySet() : new HashSet<>(inclDsplTypes);
	}
	
	@Override
	public boolean willCreateNodes() {
		boolean result = false;
		if (acceptFileObject(m_File)) {
			result = m_Creator.generateTransientNodes().length > 0;
		}
		return result;
	}
	
	@Override
	public AbstractNodeFactory createInstance() {
		return new TransientCreator();
	}
	
	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		// A rejected file adds nothing to the list.
		if (acceptFileObject(m_File)) {
			Node[] nodes = m_Creator.generateTransientNodes();
			for (Node node : nodes) {
				toPopulate.add(node);
			}
		}
		return true;
	}

	private boolean acceptFileObject(FileObject fo) {
		String dspltype = (String)fo.getAttribute("SpecValueType");
		// Example: attribute "A" with allowed set {"A","B"} is accepted, attribute "C" is
		// rejected, and a missing attribute is accepted regardless of the set.
		return (dspltype == null) || ((m_InclDsplTypes != null) && m_InclDsplTypes.contains(dspltype));
	}

}
