/*
 * Node factory that passes on every typed node of one Values entry, unfiltered, once the file
 * passes the "SpecValueType" check. The node array is generated anew on each call to
 * willCreateNodes and createKeys, so the two may see different arrays if the creator's output
 * changes between calls.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class SingleValueCreator extends AbstractNodeFactory {

	private FileObject m_File = null;
	private ITypesNodeCreator m_Creator = null;
	private Set<String> m_InclDsplTypes = null;

	@Override
	public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_File = file;
		m_Creator = typesCreator;
		// A copy is kept. Null becomes an empty set, which then admits only files without the
		// attribute.
		m_InclDsplTypes = (inclDsplTypes == null) ? Collections.emptySet() : new HashSet<>(inclDsplTypes);
	}
	
	@Override
	public boolean willCreateNodes() {
		boolean result = false;
		if (acceptFileObject(m_File)) {
			String valueName = (String)m_File.getAttribute("Value");
			Values value = Values.valueOf(valueName);
			Node[] nodes = m_Creator.generateNodes(value);

			// An accepted file still reports no children when the creator returns an empty array.
			result = nodes.length > 0;
		}
		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {
		if (acceptFileObject(m_File)) {
			String valueName = (String)m_File.getAttribute("Value");
			Values value = Values.valueOf(valueName);
			Node[] nodes = m_Creator.generateNodes(value);
			for (Node node : nodes) {
				toPopulate.add(node);  // statt node.cloneNode() wird das Objekt durchgereicht und als Child referenziert
			}
		}
		return true;
	}
	
	@Override
	public AbstractNodeFactory createInstance() {
		return new SingleValueCreator();
	}

	private boolean acceptFileObject(FileObject fo) {
		String dspltype = (String)fo.getAttribute("SpecValueType");
		return (dspltype == null) || ((m_InclDsplTypes != null) && m_InclDsplTypes.contains(dspltype));
	}

}
