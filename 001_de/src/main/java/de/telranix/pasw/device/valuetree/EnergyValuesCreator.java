/*
 * Builds one group node for each tariff value that Values.findTariffValues returns for the
 * folder's "Value" attribute. Each group holds that tariff value's type nodes. setup stores the
 * folder and the node creator and must be called before willCreateNodes or createKeys.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;

import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class EnergyValuesCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;

    /**
     * The include set is not used here, so tariff groups are never filtered by display type.
     */
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    public boolean willCreateNodes() {

        boolean result =false;
        String valueName =(String)m_File.getAttribute("Value");

        // The loop stops at the first tariff value for which the creator returns at least one
        // node.
        for (Values value : Values.findTariffValues(valueName)) {

            Node[] nodes =m_Creator.generateNodes(value);

            if (nodes.length >0) {
                result =true;
                break;
            }
        }

        return result;
    }

    protected boolean createKeys(List<Node> toPopulate) {

        String valueName =(String)m_File.getAttribute("Value");

        for (Values value : Values.findTariffValues(valueName)) {

            AbstractNodeFactory.ValueNodeFactory factory =new AbstractNodeFactory.ValueNodeFactory(value, m_Creator);

            if (factory.willCreateNodes()) {

                // Passing true to Children.create fills the group's type nodes asynchronously. The
                // internal name is value.name(), and the label shown is the translation.
                AbstractNode node =new AbstractValueTreeNode(Children.create(factory, true));
                node.setDisplayName(value.getTranslation());
                node.setName(value.name());

                toPopulate.add(node);
            }
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new EnergyValuesCreator();
    }
}
