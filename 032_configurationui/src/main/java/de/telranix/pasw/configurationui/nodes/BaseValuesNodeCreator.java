/*
 * Node-building helpers shared by the value tree editors. Subclasses pass their own
 * ITypesNodeCreator to getRoot and get back a ValuesRootNode over the "/ValueTree" configuration
 * folder. getInfoNode builds a placeholder node for states such as loading or error.
 * createNodeForListItem turns a list item back into a leaf node of the matching kind, which the
 * editor uses to restore a selection.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueTypeListItem;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.ui.InfoNode;

import java.util.HashSet;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Children;

public class BaseValuesNodeCreator {

    protected ValuesRootNode getRoot(ITypesNodeCreator nodeCreator) {

        // Wraps the config folder at "/ValueTree" with the given creator and a set holding only
        // "GlobalValues".
        final FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
        final Set<String> nodeSet = new HashSet<>();
        nodeSet.add("GlobalValues");
        return new ValuesRootNode(rootDir, nodeCreator, nodeSet);
    }

    public static InfoNode getInfoNode(final EInfoNodeState state) {
        // The state's message serves as both node text and display name; its column label is
        // passed as the second argument.
        final InfoNode infoNode = new InfoNode(state.getMessage(), state.getColumnLabel());
        infoNode.setDisplayName(state.getMessage());
        return infoNode;
    }

    /**
     * Dispatches on the runtime item type. Value type items become ValueTypeListItemNode and value
     * description items become ValueDescListItemNode, both as leaves. Any other type, null
     * included, raises IllegalArgumentException.
     */
    public static IValueListItemNode createNodeForListItem(IValuesListItem lItem) {
        IValueListItemNode result;
        if (lItem instanceof ValueTypeListItem) {
            final ValueTypeListItem vtListItem = (ValueTypeListItem) lItem;
            result = new ValueTypeListItemNode(Children.LEAF, vtListItem.getValueType(), vtListItem);
        } else if (lItem instanceof ValueDescriptionListItem) {
            final ValueDescriptionListItem vtListItem = (ValueDescriptionListItem) lItem;
            result = new ValueDescListItemNode(Children.LEAF, vtListItem.getValueDescription(), vtListItem);
        } else {
            throw new IllegalArgumentException("Illegal ListItem Type detected");
        }
        return result;
    }

}
