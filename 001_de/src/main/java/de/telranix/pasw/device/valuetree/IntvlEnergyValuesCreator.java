/*
 * Builds interval-energy group nodes. The folder's "Value" attribute selects a base value, a fixed
 * static table maps it to a set of interval values, and each interval value that yields type nodes
 * becomes a group. The include set passed to setup is ignored, and setup must run before the other
 * calls.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class IntvlEnergyValuesCreator extends AbstractNodeFactory {

    /**
     * A read-only map from a base value to the interval values shown beneath it. Its only key is
     * ActiveEnergyConsumed_Intvl.
     */
    private static final Map<Values,Set<Values>> INTVLVALUES;

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;


    static {

        Map<Values,Set<Values>> intvlvalues =new EnumMap<Values,Set<Values>>(Values.class);
        // An EnumSet iterates in the declaration order of Values rather than insertion order, so
        // the groups follow the order of the enum.
        Set<Values> values =EnumSet.noneOf(Values.class);

        values.add(Values.ActiveEnergyConsumed_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff1_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff2_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff3_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff4_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff5_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff6_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff7_Intvl);
        values.add(Values.ActiveEnergyConsumed_Tariff8_Intvl);

        // The base value is also in its own set, so it gets a group next to the eight tariff
        // intervals.
        intvlvalues.put(Values.ActiveEnergyConsumed_Intvl, values);

        // The map is wrapped as unmodifiable after it is filled, so callers can only read the
        // table.
        INTVLVALUES =Collections.unmodifiableMap(intvlvalues);
    }

    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    public boolean willCreateNodes() {

        boolean result =false;
        String valueName =(String)m_File.getAttribute("Value");
        Values basevalue =Values.valueOf(valueName);

        // The "Value" attribute is expected to name a key of INTVLVALUES.
        Set<Values> values =INTVLVALUES.get(basevalue);

        // Returns true as soon as one interval value produces a node.
        for (Values value : values) {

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
        Values basevalue =Values.valueOf(valueName);

        Set<Values> values =INTVLVALUES.get(basevalue);

        for (Values value : values) {

            AbstractNodeFactory.ValueNodeFactory factory =new AbstractNodeFactory.ValueNodeFactory(value, m_Creator);

            if (factory.willCreateNodes()) {

                // Passing true fills the group asynchronously. Only the display name is set from
                // the translation.
                AbstractNode node =new AbstractValueTreeNode(Children.create(factory, true));
                node.setDisplayName(value.getTranslation());

                toPopulate.add(node);
            }
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new IntvlEnergyValuesCreator();
    }
}
