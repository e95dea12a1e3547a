/*
 * Adds the creator's event nodes directly as children, without wrapping them in a group. This only
 * happens when the folder passes the SpecValueType filter. setup must run first: it stores the
 * folder and creator and keeps its own copy of the include set.
 */
package de.telranix.pasw.device.valuetree;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class EventCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;
    private Set<String> m_InclDsplTypes;

    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;

        // A null include set becomes an empty set, so any folder that has a SpecValueType
        // attribute is then rejected. Copying the set means later changes by the caller do not
        // affect the filter.
        if (inclDsplTypes ==null)
            m_InclDsplTypes = Collections.emptySet();
        else
            m_InclDsplTypes = new HashSet<String>(inclDsplTypes);
    }

    public boolean willCreateNodes() {

        boolean result =false;

        if (acceptFileObject(m_File)) {
            Node[] nodes =m_Creator.generateEventNodes();
            result =nodes.length >0;
        }

        return result;
    }

    public AbstractNodeFactory createInstance() {
        return new EventCreator();
    }

    protected boolean createKeys(List<Node> toPopulate) {

        if (acceptFileObject(m_File)) {

            Node[] nodes =m_Creator.generateEventNodes();

            for (Node node : nodes) {
                toPopulate.add(node);
            }
        }

        return true;
    }

    /**
     * A folder without a SpecValueType attribute is always accepted. Otherwise the attribute must
     * be in the include set; for example, "X" passes only if the set contains "X".
     */
    private boolean acceptFileObject(FileObject fo) {

        String dspltype =(String)fo.getAttribute("SpecValueType");

        return (dspltype ==null)
            || ((m_InclDsplTypes !=null) && m_InclDsplTypes.contains(dspltype));
    }
}
