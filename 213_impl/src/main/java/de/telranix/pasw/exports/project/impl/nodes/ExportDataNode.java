package de.telranix.pasw.exports.project.impl.nodes;

import de.telranix.pasw.exports.project.api.contextinterfaces.IExecuteExportActionResolver;

import java.util.Collection;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * {@link DataNode} für den Typ der Classe ExportDataObject.java
 *
 */
public class ExportDataNode extends DataNode {

    public ExportDataNode(DataObject obj, Children ch, Lookup lookup) {
        super(obj, ch, lookup);
    }

    /**
     * Exports sollen nicht umbenennbar sein
     * @return false
     */
    @Override
    public boolean canRename() {
        return false;
    }

    /**
     * Wir holen uns die Actions on-the-fly
     * @param context wird nicht ausgewertet
     * @return die unter "NodeActions/Export" registrierten Actions
     */
    @Override
    public Action[] getActions(boolean context) {
        // The actions are read from the layer path on every call, so newly registered actions
        // appear without recreating the node. The context flag is ignored.
        final Collection<? extends Action> actions = Utilities.actionsForPath("NodeActions/Export");
        return actions.toArray(new Action[actions.size()]);
    }
    
    @Override
    public Action getPreferredAction() {
        final DataObject context = getDataObject();
        // This requires a registered IExecuteExportActionResolver. The resolver is shared, so
        // setContext must come before getPreferredAction, and the returned action depends on the
        // context last set.
        final IExecuteExportActionResolver resolver = Lookup.getDefault().lookup(IExecuteExportActionResolver.class);
        resolver.setContext(context);
        return resolver.getPreferredAction();
    }
    
    /**
     * Exports sollen verschiebbar sein
     * @return true
     */
    @Override
    public boolean canCut() {
        return true;
    }

    /**
     * Exports sollen kopierbar sein
     * @return true
     */
    @Override
    public boolean canCopy() {
        return true;
    }

    /**
     * Exports sollen löschbar sein
     * @return true
     */
    @Override
    public boolean canDestroy() {
        return true;
    }

}
