/*
 * Presents a report data object as a NetBeans node that cannot be renamed but can be cut, copied
 * and deleted. Its context menu comes from actions registered under the "NodeActions/Reports"
 * folder, and its default action comes from an export-action resolver found in the global lookup.
 * Its icon comes from the report's creator once the configuration is loaded, and from a bundled
 * export image before then.
 */
package de.telranix.pasw.reporting.project.impl.nodes;

import de.telranix.pasw.exports.project.api.contextinterfaces.IExecuteExportActionResolver;
import de.telranix.pasw.reporting.project.impl.dataobjects.ReportDataObject;

import java.awt.Image;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class ReportDataNode extends DataNode {

    /**
     * Loaded once for the class and shown while the report's configuration is not yet loaded.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/project/impl/images/dataexport.png");

    public ReportDataNode(ReportDataObject obj, Children ch, Lookup lookup){
        super(obj, ch, lookup);
    }
    
    @Override
    public boolean canRename(){
        return false;
    }
    
    @Override
    public Action[] getActions(boolean context) {
        // Actions registered under this path are returned whatever the context flag is.
        Collection<? extends Action> actions = Utilities
                .actionsForPath("NodeActions/Reports")
                .stream()
                .collect(Collectors.toList());
        return actions.toArray(new Action[actions.size()]);
    }
    
    @Override
    public Action getPreferredAction() {
        DataObject context = this.getDataObject();
        IExecuteExportActionResolver resolver = Lookup.getDefault().
                lookup(IExecuteExportActionResolver.class);
        // The context must be set to this node's data object before the preferred action is
        // requested, so the resolver answers for this report.
        resolver.setContext(context);
        return resolver.getPreferredAction();
    }
    
    @Override
    public boolean canCut(){
        return true;
    }
    
    @Override
    public boolean canCopy(){
        return true;
    }
    
    @Override
    public boolean canDestroy(){
        return true;
    }
    
    /**
     * Use for updating the icon and the opened icon of this node.
     */
    public void fireIconChanged(){
        // Both events are fired so that views refresh the closed and the opened icon alike.
        fireIconChange();
        fireOpenedIconChange();
    }
    
    @Override
    public Image getIcon(int type) {
        Image ret;
        try {
            // The cast relies on the constructor taking only a ReportDataObject.
            ReportDataObject reportDataObject = (ReportDataObject)this.getDataObject();
            ret = reportDataObject.isConfigLoaded() ? reportDataObject.getCreator().getIcon() : IMAGE;
        } catch (IOException ex) {
            // If checking the config or reading the creator throws an IOException, the default
            // DataNode icon is used and a warning is logged.
            ret = super.getIcon(type);
            Logger.getLogger(ReportDataNode.class.getName()).log(Level.WARNING, "Icon could not be loaded", ex);
        }
        return ret;
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

}
