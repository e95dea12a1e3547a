/*
 * Shows a collection of migrations as a single-selection list on the left and the details of the
 * selected one in an info panel in the center. The constructor builds a root node whose children
 * come from a ChildFactory, one leaf node per migration, and registers a selection listener that
 * pushes the selected node's IMigration into the info panel. A background SwingWorker then waits
 * for those children and selects the first one, so the info panel is filled without user action.
 * Each node listens to its migration's property changes and refreshes its display name and its
 * icon, which both come from the migration's state.
 */
package de.telranix.pasw.project.database.migration;

import de.telranix.pasw.database.migration.IMigration;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ListView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class MigrationPanel extends javax.swing.JPanel implements ExplorerManager.Provider
{

    private final ExplorerManager m_ExplorerManager = new ExplorerManager();
    /**
     * Kept in a field because the explorer manager only receives a weak wrapper of it; without
     * this strong reference the listener could be collected and selection would stop updating the
     * info panel.
     */
    private final NodeSelectionPropChgListener m_NodeSelectionPropChgListener = new NodeSelectionPropChgListener();
    private ListView lstViewMigrations;
    private de.telranix.pasw.project.database.migration.MigrationInfoPanel pnlMigInfo;

    public MigrationPanel(Collection<? extends IMigration> migrations)
    {
        initComponents();
        // Single selection means the selection listener only ever needs the first selected node.
        lstViewMigrations.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // The true flag makes the factory compute its children asynchronously, which is why the
        // preselection worker has to wait for them instead of reading them right away.
        final AbstractNode abstractNode = new AbstractNode( Children.create( new MigrationChildFactory( migrations ), true ) );
        m_ExplorerManager.setRootContext( abstractNode );
        m_ExplorerManager.addPropertyChangeListener( WeakListeners.propertyChange( m_NodeSelectionPropChgListener, m_ExplorerManager ) );

        // Select first node
        new PreselectionWorker().execute();
    }
    
    class PreselectionWorker extends SwingWorker<MigrationNode, Void>
    {

        @Override
        protected MigrationNode doInBackground() throws Exception
        {
            // getNodes(true) blocks until the asynchronous child computation has finished, so it
            // runs here off the event thread. If the collection is empty, indexing fails, and
            // get() in done() then throws an ExecutionException that is only printed, leaving
            // nothing selected.
            final Node[] childNodes = m_ExplorerManager.getRootContext().getChildren().getNodes( true );
            return (MigrationNode)childNodes[0];
        }

        @Override
        protected void done()
        {
            super.done();
            try
            {
                // done() runs on the event thread after doInBackground has returned, so get()
                // returns at once.
                final MigrationNode firstNode = get();
                // Setting the selection fires PROP_SELECTED_NODES, which the selection listener
                // turns into a call to pnlMigInfo.setData.
                m_ExplorerManager.setSelectedNodes( new MigrationNode[]{firstNode} );
            }
            catch (PropertyVetoException ex)
            {
                Exceptions.printStackTrace( ex );
            }
            catch (InterruptedException ex)
            {
                Exceptions.printStackTrace( ex );
            }
            catch (ExecutionException ex)
            {
                Exceptions.printStackTrace( ex );
            }
        }
        
    }

    @Override
    public ExplorerManager getExplorerManager() 
    {
        return m_ExplorerManager;
    }
    
    class NodeSelectionPropChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (ExplorerManager.PROP_SELECTED_NODES.equals( evt.getPropertyName() ))
            {
                final Node[] newValue = (Node[])evt.getNewValue();
                // An empty or cleared selection leaves the info panel showing the last migration.
                if (newValue == null || newValue.length == 0)
                {
                    return;
                }
                // The lookup finds the migration because MigrationNode put it into the
                // InstanceContent that backs its lookup.
                IMigration mig = newValue[0].getLookup().lookup( IMigration.class );
                pnlMigInfo.setData( mig );
            }
        }
        
    }
    
    static class StatePropertyChangeListener implements PropertyChangeListener
    {
        
        /**
         * Back-reference to the node that owns this listener, so any migration event can refresh
         * that node.
         */
        private final MigrationNode m_Node;

        private StatePropertyChangeListener(MigrationNode migNode)
        {
            m_Node = migNode;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Any property change of the migration, not only a state change, refreshes the node's
            // name and icon.
            m_Node.update();

            Logger.getLogger( StatePropertyChangeListener.class.getName() ).log(
                    Level.FINEST, String.format( "State Change detected from %s to %s!",
                                                 evt.getOldValue(),
                                                 evt.getNewValue() ) );
        }
        
    }
    
    static final class MigrationNode extends AbstractNode
    {
        
        private final IMigration m_Migration;
        /**
         * The node holds this strong reference because the migration only receives a weak wrapper
         * of it.
         */
        private final StatePropertyChangeListener m_PropChgListener = new StatePropertyChangeListener( this );

        public MigrationNode(IMigration mig)
        {
            // Creates fresh lookup content; the protected constructor adds the migration to it.
            this(mig, new InstanceContent());
        }
        
        protected MigrationNode(IMigration mig, InstanceContent instanceContent)
        {
            super( Children.LEAF, new AbstractLookup( instanceContent ) );
            m_Migration = mig;
            instanceContent.add( m_Migration );
            m_Migration.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgListener, m_Migration ) );
            // Sets the initial display name before any migration event has arrived.
            update();
        }

        @Override
        public Image getIcon(int type)
        {
            // The icon depends only on the migration's current state, whatever icon type is
            // requested.
            return m_Migration.getState().getImage();
        }
        
        public void update()
        {
            setDisplayName( calcDisplayName() );
            // Tells the view to ask getIcon again, since a state change may change the image.
            fireIconChange();
        }

        private String calcDisplayName()
        {
            // For target version 5 this yields the bundle's label, then " 5, State: " and the
            // state's string form.
            return String.format( "%s %d, State: %s", 
                                  Bundle.TargetVersion(), 
                                  m_Migration.getTargetVersion(), 
                                  m_Migration.getState() );
        }

        public IMigration getMigration()
        {
            return m_Migration;
        }

        @Override
        public int hashCode()
        {
            int hash = 3;
            // Hash is 67 * 3 + the migration's hash, that is 201 + hash, or 201 for a null
            // migration.
            hash = 67 * hash + (this.m_Migration != null ? this.m_Migration.hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final MigrationNode other = (MigrationNode)obj;
            // Two nodes are equal when they hold the same migration or equal migrations, so nodes
            // rebuilt for the same migration compare equal.
            if (this.m_Migration != other.m_Migration && (this.m_Migration == null || !this.m_Migration.equals( other.m_Migration )))
            {
                return false;
            }
            return true;
        }
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMigInfo = new de.telranix.pasw.project.database.migration.MigrationInfoPanel();
        lstViewMigrations = new ListView();

        setMinimumSize(new java.awt.Dimension(300, 200));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(540, 200));
        setLayout(new java.awt.BorderLayout());

        pnlMigInfo.setFont(pnlMigInfo.getFont());
        pnlMigInfo.setName("pnlMigInfo"); // NOI18N
        add(pnlMigInfo, java.awt.BorderLayout.CENTER);

        lstViewMigrations.setFont(lstViewMigrations.getFont());
        lstViewMigrations.setName("lstViewMigrations"); // NOI18N
        // LINE_START puts the migration list to the left of the info panel in the center.
        add(lstViewMigrations, java.awt.BorderLayout.LINE_START);
    }// </editor-fold>//GEN-END:initComponents

    class MigrationChildFactory extends ChildFactory<IMigration>
    {

        private final Collection<? extends IMigration> m_Migrations;

        protected MigrationChildFactory(Collection<? extends IMigration> migrations)
        {
            m_Migrations = migrations;
        }

        @Override
        protected boolean createKeys(List<IMigration> toPopulate)
        {
            // All keys are added in one pass; returning true tells the factory the key list is
            // complete.
            toPopulate.addAll( m_Migrations );
            return true;
        }

        @Override
        protected Node createNodeForKey(IMigration key)
        {
            // Each key becomes its own leaf node, which registers itself with that migration for
            // change events.
            return new MigrationNode( key );
        }
        
    }
}
