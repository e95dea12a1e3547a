/*
 * Shows a folder tree of device type folders as nodes. The constructor builds lazy children
 * through TIChildFactory, which sorts the folder's children by their "position" attribute and
 * wraps each one in a SecuredFileObject that carries the device list permissions and the project.
 * Child folders that have an "Icon" attribute nest again as IconDirNode and get the same outer
 * lookup. Other children use their data object's own node. Each node's lookup joins the given
 * lookup with its own content: the primary file, every non-null attribute value and a
 * create-device cookie. The node's actions depend on whether its folder has a "DeviceType"
 * attribute.
 */
package de.telranix.pasw.project.devices;

import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie;
import de.telranix.pasw.project.tools.ResourceTool;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * An extended DataNode that creates new Nodes with a TIChildFactory.
 *
 */
public class IconDirNode extends DataNode
{

    /**
     * Image taken from the folder's "Icon" attribute, or null when there is none; null makes
     * getIcon and getOpenedIcon fall back to the folder's node delegate.
     */
    private final Image m_Icon;
    /**
     * The same object handed to the AbstractLookup in the constructor, so anything added here
     * shows up in getLookup().
     */
    private final InstanceContent m_Content;

    /**
     * Creates an IconDirNode from a given dataObject.
     * @param obj The source DataObject
     */
    public IconDirNode( DataObject obj )
    {
        // Uses the data object's own lookup as the outer lookup, and the child factory passes that
        // lookup on to every nested IconDirNode.
        this( obj, obj.getLookup() );
    }

    public IconDirNode( DataObject obj, Lookup lookup )
    {
        // The content is created here and passed down because the private constructor must give it
        // to super(...) as its first statement and still keep a reference to fill afterwards.
        this( obj, new InstanceContent(), lookup );
    }

    private IconDirNode( DataObject obj, InstanceContent content, Lookup lookup )
    {
        // The asynchronous flag makes createKeys run off the calling thread. In the ProxyLookup
        // the passed lookup is searched before this node's own content, so for a type found in
        // both, the passed one is returned.
        super( obj, Children.create(
                new TIChildFactory( obj.getPrimaryFile(), lookup ), true ), new ProxyLookup( lookup, new AbstractLookup( content ) ) );
        FileObject primaryFile = obj.getPrimaryFile();
        m_Content = content;
        m_Content.add( primaryFile );
        // Both casts throw ClassCastException if the attribute holds another type; a missing
        // attribute gives null, which is handled below.
        ImageIcon icon = (ImageIcon) primaryFile.getAttribute( "Icon" );
        String resource = (String) primaryFile.getAttribute( "ResourceString" );

        // add all file attributes to the node's lookup
        Enumeration<String> attributes = primaryFile.getAttributes();
        while ( attributes.hasMoreElements() )
        {
            String attrName = attributes.nextElement();
            // Each attribute value becomes a lookup entry, so callers find it by its type rather
            // than by attribute name. A type folder without a template keeps a null position.
            Object value = primaryFile.getAttribute( attrName );
            if ( value != null )
                m_Content.add( value );
        }

        // Found through the combined lookup, so the cookie gets a Project only if the passed
        // lookup or an attribute value supplies one, and null otherwise.
        Project project = getLookup().lookup( Project.class );
        Object devtypeattr = primaryFile.getAttribute( "DeviceType" );
        // A DeviceType value that is not a String counts as absent and gives the cookie a null
        // device type.
        String devinfodevtype = devtypeattr instanceof String ? (String) devtypeattr : null;
        m_Content.add(
            new ICreateNewDeviceCookie.DefaultCreateDeviceCookie( project, devinfodevtype ) );

        if ( icon != null )
        {
            m_Icon = icon.getImage();
        }
        else
        {
            m_Icon = null;
        }

        if ( resource != null )
        {
            // The attribute holds a key that ResourceTool resolves; without it the DataNode's
            // default display name stays.
            setDisplayName( ResourceTool.getResource( resource ) );
        }
    }

    @Override
    public boolean canRename()
    {
        return false;
    }

    /**
     * Only this folder node's own paste types, as the platform's folder nodes do. DataNode would
     * add the paste types of the selected node's parent, which for a node selected below this one
     * is this node again, so it would ask itself without end.
     */
    @Override
    protected void createPasteTypes( Transferable t, List<PasteType> s )
    {
        NodeTransfer.Paste paste = NodeTransfer.findPaste( t );
        if ( paste != null )
        {
            s.addAll( Arrays.asList( paste.types( this ) ) );
        }
    }

    @Override
    public Image getOpenedIcon( int type )
    {
        Image result;
        // With no custom icon, a folder shows its delegate's opened icon; with one, getIcon
        // supplies the same image for both the open and the closed state.
        if ( m_Icon == null && this.getDataObject() instanceof DataFolder )
        {
            DataFolder folder = (DataFolder) this.getDataObject();
            Node node = folder.getNodeDelegate();
            result = node.getOpenedIcon(type);
        } else {
            result = getIcon( type );
        }
        return result;
    }

    @Override
    public Image getIcon( int type )
    {
        // The custom icon comes first; otherwise a folder borrows its delegate's icon and any
        // other data object uses DataNode's icon.
        Image result = m_Icon;
        if ( result == null )
        {
            if ( this.getDataObject() instanceof DataFolder )
            {
                DataFolder folder = (DataFolder) this.getDataObject();
                Node node = folder.getNodeDelegate();
                result = node.getIcon( type );
            }
            else
            {
                result = super.getIcon( type );
            }
        }
        return result;
    }

    @Override
    public Action[] getActions( boolean bln )
    {
        // The context flag is ignored, so the list is the same one getPreferredAction picks from.
        ArrayList<Action> resultList = getNodeDependantActions();
        return resultList.toArray( new Action[resultList.size()] );
    }

    private boolean isByTypeFolder()
    {
        final FileObject fo = getLookup().lookup( FileObject.class );
        // True when the lookup has no FileObject or that file has no DeviceType attribute; lookup
        // returns the first FileObject, searching the passed lookup before this node's own
        // content.
        return fo == null || fo.getAttribute( "DeviceType" ) == null;
    }

    private ArrayList<Action> getNodeDependantActions()
    {
        ArrayList<Action> resultList = new ArrayList<>( 10 );
        if ( isByTypeFolder() )
        {
            // Type folders get the actions registered at this path, then the project's New File
            // action appended last.
            resultList.addAll(
                Utilities.actionsForPath( "NodeActions/ByTypeNode" ) );
            resultList.add( CommonProjectActions.newFileAction() );
        }
        else
        {
            // Folders with a DeviceType get only the actions registered at this path.
            resultList.addAll(
                Utilities.actionsForPath( "NodeActions/IconDirNode" ) );
        }
        return resultList;
    }

    @Override
    public Action getPreferredAction()
    {
        ArrayList<Action> resultList = getNodeDependantActions();
        Action result = null;
        // The first action becomes the default. Only the DeviceType branch can yield an empty
        // list, since the other always holds New File; then null means there is no default.
        if ( resultList.size() > 0 )
        {
            result = resultList.get( 0 );
        }
        return result;
    }

    /**
     * Produces keys and nodes for one folder and refreshes whenever that folder changes; it
     * listens on the real root FileObject, not on a wrapper.
     */
    private final static class TIChildFactory extends ChildFactory<FileObject> implements FileChangeListener
    {

        private final FileObject m_RootFile;
        private final Lookup m_Lookup;

        TIChildFactory( FileObject file, Lookup lookup )
        {
            m_RootFile = file;
            m_Lookup = lookup;
            m_RootFile.addFileChangeListener( this );
        }

        @Override
        protected boolean createKeys( List<FileObject> toPopulate )
        {
            // The root's raw children; they are sorted first and wrapped only when added as keys.
            FileObject[] children = m_RootFile.getChildren();

            //Sort children by their position attribute
            Arrays.sort( children,
                         new Comparator<FileObject>()
            {
                @Override
                public int compare( FileObject fo1, FileObject fo2 )
                {
                    Integer pos1 = null;
                    Integer pos2 = null;

                    // Sorts ascending by numeric "position": 10 against 20 gives -10, so 10 comes
                    // first. A value that is not an integer string makes parseInt throw. Children
                    // without a position sort after those with one, and because Arrays.sort on
                    // objects is stable they keep their getChildren order among themselves.
                    if ( fo1.getAttribute( "position" ) != null )
                    {
                        pos1 = Integer.parseInt(
                            fo1.getAttribute( "position" ).toString() );
                    }

                    if ( fo2.getAttribute( "position" ) != null )
                    {
                        pos2 = Integer.parseInt(
                            fo2.getAttribute( "position" ).toString() );
                    }

                    int result = 0;
                    if ( pos1 != null && pos2 != null )
                    {
                        result = pos1 - pos2;
                    }
                    else if ( pos1 != null )
                    {
                        result = -1;
                    }
                    else if ( pos2 != null )
                    {
                        result = 1;
                    }
                    return result;
                }
            } );

            for ( FileObject fo : children )
            {
                // Reads, deletes and writes through each key are checked against the device list
                // permissions for the Project found in m_Lookup, and writes need CREATE; with no
                // Project there, nothing is checked.
                SecuredFileObject securedFileObject = new SecuredFileObject( fo );
                securedFileObject.setProject(
                    m_Lookup.lookup( Project.class ) );
                securedFileObject.setDeletePermission( DeviceListPermission.DELETE );
                securedFileObject.setReadPermission( DeviceListPermission.READ );
                securedFileObject.setUpdatePermission( DeviceListPermission.CREATE );
                toPopulate.add( securedFileObject );
            }
            // true tells ChildFactory the key list is complete after this single pass.
            return true;
        }

        @Override
        protected Node createNodeForKey( FileObject devInfo )
        {
            Node result = null;
            try
            {
                DataObject dataObject = DataObject.find( devInfo );
                FileObject pFile = dataObject.getPrimaryFile();
                // Only folders with an Icon attribute nest as IconDirNode, sharing this factory's
                // lookup; files and icon-less folders use their standard node delegate.
                if ( pFile.isFolder() && pFile.getAttribute( "Icon" ) != null )
                {
                    result = new IconDirNode( dataObject, m_Lookup );
                }
                else
                {
                    result = dataObject.getNodeDelegate();
                }
            }
            catch ( DataObjectNotFoundException ex )
            {
                // After the trace is reported, null is returned, and ChildFactory creates no node
                // for that key, so the entry is left out.
                Exceptions.printStackTrace( ex );
            }

            return result;
        }

        /**
         * Every event on the root folder or its direct children, including attribute changes such
         * as a new position, re-runs createKeys; refresh(false) does not wait for the new keys.
         */
        @Override
        public void fileFolderCreated( FileEvent fe )
        {
            this.refresh( false );
        }

        @Override
        public void fileDataCreated( FileEvent fe )
        {
            this.refresh( false );
        }

        @Override
        public void fileChanged( FileEvent fe )
        {
            this.refresh( false );
        }

        @Override
        public void fileDeleted( FileEvent fe )
        {
            this.refresh( false );
        }

        @Override
        public void fileRenamed( FileRenameEvent fe )
        {
            this.refresh( false );
        }

        @Override
        public void fileAttributeChanged( FileAttributeEvent fe )
        {
            this.refresh( false );
        }
    }
}
