/*
 * Root node of a custom tree, built over a DataObject whose primary file's children come from a
 * CustomTreeChildFactory. The constructor joins the given lookup with its own InstanceContent of
 * delete, rearrange, sort, create-folder, rename and device-overview cookies, each bound to the
 * project found through the caller's lookup. Icons come from the primary file's "Icon" attribute,
 * else the folder's node delegate, else the base class. setName starts a RenameBranchWorker, and
 * the property sheet shows the configuration folder's absolute path.
 */
package de.telranix.pasw.project.customtrees.nodes.treeroot;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.IShowProjectOverview;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultCreateFolderCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultDeleteTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultRearrangeTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultRenameItemCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.SortAlphabeticalCookie;
import de.telranix.pasw.project.customtrees.nodes.AbstractTreeChildFactory;
import de.telranix.pasw.project.customtrees.nodes.AbstractTreeNode;
import de.telranix.pasw.project.customtrees.nodes.RenameBranchWorker;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;
import de.telranix.pasw.project.tools.ResourceTool;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class CustomTreeNode
extends AbstractTreeNode{

    /**
     * image read once from the primary file's "Icon" attribute; when present it is used for both
     * closed and opened icons.
     */
    private final Image m_Icon;

    private final CustomTreeChildFactory m_Childs;

    /**
     * the child factory is built from the primary file before the superclass constructor runs, so
     * it and its index can be passed in.
     */
    public CustomTreeNode(final DataObject dobj, final Lookup lookup){
        this(dobj, new InstanceContent(), lookup, new CustomTreeChildFactory(dobj.getPrimaryFile()));
    }

    private CustomTreeNode(final DataObject dobj, final InstanceContent content, final Lookup lookup, final CustomTreeChildFactory children){
        // the caller's lookup comes first; the project is looked up while the content is still
        // empty, so it can only come from the caller's lookup.
        super(dobj, children, children.getIndex(), new ProxyLookup(lookup, new AbstractLookup(content)), true);
        m_Childs = children;
        // calls the superclass directly so the override below, which starts a rename worker, does
        // not run during construction.
        super.setName(dobj.getName());
        final FileObject primaryFile = dobj.getPrimaryFile();
        final Project project = getLookup().lookup(Project.class);
        content.add(new DefaultDeleteTreeCookie(project, dobj));
        content.add(new DefaultRearrangeTreeCookie(this));
        content.add(new SortAlphabeticalCookie(children.getIndex()));
        content.add(new DefaultCreateFolderCookie(project, primaryFile));
        content.add(new DefaultRenameItemCookie(project, dobj));
        content.add(new DeviceListOverviewCookie(project, dobj.getPrimaryFile()));
        // the attribute, if set, must be an ImageIcon, or this cast throws ClassCastException.
        final ImageIcon icon = (ImageIcon)primaryFile.getAttribute("Icon");
        m_Icon = (icon == null) ? null : icon.getImage();
        addNodeListener(new NodeLstnr((this)));
    }

    @Override
    protected AbstractTreeChildFactory getChildFactory() {
        return m_Childs;
    }

    @Override
    protected Project getProject() {
        return getLookup().lookup(Project.class);
    }

    @Override
    public boolean canRename(){
        return false;
    }

    /**
     * null when the DataObject is not a DataFolder, which sends the icon methods to the base
     * class.
     */
    private Node getFolderNodeDelegate(){
        return (getDataObject() instanceof DataFolder) ? ((DataFolder)getDataObject()).getNodeDelegate() : null;
    }

    @Override
    public Image getIcon(final int type){
        final Image result;
        if (m_Icon == null){
            final Node folderNode = getFolderNodeDelegate();
            result = (folderNode == null) ? super.getIcon(type) : folderNode.getIcon(type);
        }else
            result = m_Icon;
        return result;
    }
    
    /**
     * with a custom icon, or with no folder node, this returns the same image as getIcon, so
     * opened and closed look alike.
     */
    @Override
    public Image getOpenedIcon(final int type){
        final Image result;
        if (m_Icon == null){
            final Node folderNode = getFolderNodeDelegate();
            result = (folderNode == null) ? getIcon(type) : folderNode.getOpenedIcon(type);
        }else
            result = getIcon(type);
        return result;
    }

    /**
     * unlike tree items, the separator is always added, between the extra actions and the tree
     * actions.
     */
    @Override
    public Action[] getActions(final boolean context){
        final ArrayList<Action> resultList = new ArrayList<Action>(10);
        resultList.addAll(Utilities.actionsForPath("NodeActions/CustomTreesExtra"));
        resultList.add(null);
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/CustomTrees");
        resultList.addAll(actions);
        return resultList.toArray(new Action[resultList.size()]);
    }

    /**
     * a new action is built on each call; when run it does nothing unless a global overview
     * service is registered, and then shows the overview of the GridVisProject found in the
     * project's lookup.
     */
    @Override
    public Action getPreferredAction() {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                final IShowProjectOverview service = Lookup.getDefault().lookup(IShowProjectOverview.class);
                if (service != null)
                    service.showOverview(getProject().getLookup().lookup(GridVisProject.class), true);
            }
        };
    }

    /**
     * the root takes part in paste handling for every transferable, since isDropSupported always
     * answers true.
     */
    @Override
    public PasteType getDropType(final Transferable transf, final int action, final int index) {
        return getChildrenPaste(transf);
    }

    protected boolean isDropSupported(final Transferable transf){
        return true;
    }

    /**
     * renames the node first, then starts the worker with the project, the primary file's name as
     * read after that rename, and the new name.
     */
    @Override
    public void setName(final String name){
        super.setName(name);
        final FileObject fobj = getDataObject().getPrimaryFile();
        final Project project = getProject();
        final RenameBranchWorker worker = new RenameBranchWorker(project, fobj.getName(), name);
        worker.execute();
    }
    
    /**
     * the sheet holds one preferred set with the tree details.
     */
    protected Sheet createSheet(){
        final Sheet result = new Sheet();
        result.put(createTreeDetailSet());
        return result;
    }

    private Sheet.Set createTreeDetailSet(){
        final Sheet.Set result = Sheet.createPropertiesSet();
        result.setName("TreeDetail");
        result.setPreferred(true);
        result.setDisplayName(ResourceTool.getResource("CustomTreeNode.TreeDetails"));
        final PropertySupport.ReadOnly<String> propDescr = new PropertySupport.ReadOnly<String>(
                                                    "ConfigurationPlace",
                                                    String.class,
                                                    ResourceTool.getResource("CustomTreeNode.ConfigurationFile"),
                                                    ResourceTool.getResource("CustomTreeNode.ConfigurationFileDescr")
                                                ) {

            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                // read on each call, so it follows the folder's current location; this needs the
                // primary file to be backed by a java.io.File.
                final File file = FileUtil.toFile(getDataObject().getPrimaryFile());
                return file.getAbsolutePath();
            }
        };
        // both are property sheet hints: the value stays on one line and no custom editor button
        // is offered.
        propDescr.setValue("oneline", Boolean.TRUE);
        propDescr.setValue("suppressCustomEditor", Boolean.TRUE);
        result.put(propDescr);
        return result;
    }
}
