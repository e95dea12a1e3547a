/*
 * Adds as children the user-defined values of one value group, chosen from the folder's file name.
 * It applies the same SpecValueType filter as the event and flag creators. setup must run before
 * the other calls because it sets the folder, the group, the creator and the include set.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class GlobalValueCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private Values m_Value =null;
    private ITypesNodeCreator m_Creator =null;
    private Set<String> m_InclDsplTypes;

    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {

        m_File =file;

        // "GlobalValue" is checked first, so a name containing both words, such as
        // "UserDefinedGlobalValue", selects Values.GlobalValue. A name with neither word maps to
        // Values.Unknown, which is still passed to the creator.
        if (file.getName().contains("GlobalValue"))
            m_Value =Values.GlobalValue;
        else if (file.getName().contains("UserDefined"))
            m_Value =Values.UserDefined;
        else
            m_Value =Values.Unknown;

        m_Creator =typesCreator;

        // If the include set is null, it becomes empty, so only folders without a SpecValueType
        // attribute pass.
        if (inclDsplTypes ==null)
            m_InclDsplTypes = Collections.emptySet();
        else
            m_InclDsplTypes = new HashSet<String>(inclDsplTypes);
    }

    public boolean willCreateNodes() {

        boolean result =false;

        if (acceptFileObject(m_File)) {

            // Asks the creator only whether the group has values, without building nodes;
            // createKeys builds them.
            result =m_Creator.hasUserDefinedValues(m_Value);
        }

        return result;
    }

    protected boolean createKeys(List<Node> toPopulate) {

        if (acceptFileObject(m_File)) {

            Node[] nodes =m_Creator.generateUserDefinedValues(m_Value);

            for (Node node : nodes) {
                toPopulate.add(node);
            }
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new GlobalValueCreator();
    }

    private boolean acceptFileObject(FileObject fo) {

        String dspltype =(String)fo.getAttribute("SpecValueType");

        return (dspltype ==null)
            || ((m_InclDsplTypes !=null) && m_InclDsplTypes.contains(dspltype));
    }
}
