/*
 * Adds the creator's flag nodes directly as children, but only when the folder passes the
 * SpecValueType filter. setup must run first, storing the folder, the creator and a private copy
 * of the include set.
 */
package de.telranix.pasw.device.valuetree;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class FlagCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;
    private Set<String> m_InclDsplTypes;

    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;

        // With a null include set, the filter accepts only folders that have no SpecValueType
        // attribute.
        if (inclDsplTypes ==null)
            m_InclDsplTypes = Collections.emptySet();
        else
            m_InclDsplTypes = new HashSet<String>(inclDsplTypes);
    }

    public boolean willCreateNodes() {

        boolean result =false;

        if (acceptFileObject(m_File)) {

            // willCreateNodes and createKeys both ask for the same flag nodes; the first only
            // counts them, the second adds them all.
            Node[] nodes =m_Creator.generateFlagNodes();
            result =nodes.length >0;
        }

        return result;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new FlagCreator();
    }

    protected boolean createKeys(List<Node> toPopulate) {

        if (acceptFileObject(m_File)) {

            Node[] nodes =m_Creator.generateFlagNodes();

            for (Node node : nodes) {
                toPopulate.add(node);
            }
        }

        return true;
    }

    /**
     * A missing attribute means the folder is accepted. A present attribute must appear in the
     * include set.
     */
    private boolean acceptFileObject(FileObject fo) {

        String dspltype =(String)fo.getAttribute("SpecValueType");

        return (dspltype ==null)
            || ((m_InclDsplTypes !=null) && m_InclDsplTypes.contains(dspltype));
    }
}
