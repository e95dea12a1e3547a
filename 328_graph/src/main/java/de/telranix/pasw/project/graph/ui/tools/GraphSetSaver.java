/*
 * Writes each GraphInternalFrame from a given frame list into a new XML graph-set file. The file
 * has the root element "graph" and a "Reload" attribute holding the reload type's name. For each
 * such frame, the component's configuration node and the frame's geometry, title and service name
 * are gathered on the event dispatch thread via invokeAndWait, because doInBackground runs off
 * that thread. The resulting nodes become children named graph-1, graph-2 and so on, in list
 * order. done() refreshes the project's "graph" folder after a successful save or shows an error
 * dialog.
 */
package de.telranix.pasw.project.graph.ui.tools;

import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphInternalFrame;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

/**
 * Saves the graph frames of the desktop as a graphset.
 */
public class GraphSetSaver extends SwingWorker< Void, Void > {

   private final Project                  m_Project;
   private final File                     m_SaveFile;
   private final List< JInternalFrame >   m_GraphFrames;
   private final GraphSetReloadType       m_ReloadType;

   public GraphSetSaver( Project project, File savefile, List< JInternalFrame > graphframes, GraphSetReloadType graphSetReloadTypes ) {

      this.m_Project = project;
      this.m_SaveFile = savefile;
      this.m_GraphFrames = graphframes;
      this.m_ReloadType = graphSetReloadTypes;
   }

   @Override
   protected Void doInBackground() throws Exception {

      XMLConfiguration config = new XMLConfiguration();
      HierarchicalConfiguration.Node rootnode = config.getRoot();

      config.setRootElementName("graph");

      rootnode.addAttribute( new HierarchicalConfiguration.Node( "Reload", m_ReloadType.name() ) );

      // The counter advances only for GraphInternalFrame entries, so names stay consecutive. For
      // example, the list [graph frame, plain frame, graph frame] gives graph-1 and graph-2.
      int graphcount = 1;
      for ( JInternalFrame frame : m_GraphFrames ) {
         if ( frame instanceof GraphInternalFrame ) {
            GraphInternalFrame graphframe = (GraphInternalFrame) frame;

            final IGraphComponent graphcomponent = graphframe.getGraphComponent();
            final AtomicReference<ConfigurationNode> graphnode = new AtomicReference<>();

            // invokeAndWait blocks until the runnable has finished, so graphnode is filled before
            // it is read below. An exception inside the runnable comes back as an
            // InvocationTargetException and fails the whole save.
            SwingUtilities.invokeAndWait( new Runnable() {
               @Override
               public void run() {

                  graphnode.set( graphcomponent.getConfigurationNode() );
                  graphnode.set( populateDataFromEdt( graphnode.get(), graphcomponent, frame ) );
               }
            } );

            graphnode.get().setName( "graph-" + graphcount );
            graphcount += 1;

            rootnode.addChild( graphnode.get() );
         }
      }

      config.save( m_SaveFile );

      return null;
   }

   private ConfigurationNode populateDataFromEdt( ConfigurationNode graphnodeIn, IGraphComponent graphcomponent,
      JInternalFrame frame ) {

      // The attributes are added to a new node built from the component's node, not to the node
      // the component returned.
      ConfigurationNode graphnode = new HierarchicalConfiguration.Node( graphnodeIn );

      graphnode.addAttribute( new HierarchicalConfiguration.Node( "IGraphComponentService.Name",
         graphcomponent.getUniqueName() ) );

      graphnode.addAttribute( new HierarchicalConfiguration.Node( "PosX", frame.getX() ) );
      graphnode.addAttribute( new HierarchicalConfiguration.Node( "PosY", frame.getY() ) );

      graphnode.addAttribute( new HierarchicalConfiguration.Node( "Width", frame.getWidth() ) );
      graphnode.addAttribute( new HierarchicalConfiguration.Node( "Height", frame.getHeight() ) );

      // A null or empty title writes no FrameTitle, and GraphSetLoader then keeps the title that
      // createWindow sets.
      if ( frame.getTitle() != null && !frame.getTitle().isEmpty() ) {
         graphnode.addAttribute( new HierarchicalConfiguration.Node( "FrameTitle", frame.getTitle() ) );
      }

      return graphnode;
   }

   @Override
   protected void done() {

      super.done();

      try {
         this.get();
         FileObject prjDir = m_Project.getLookup().lookup(Project.class ).getProjectDirectory();
         FileObject graphDir = prjDir.getFileObject("graph");
         // Refreshes the project's "graph" folder so the newly written file shows up in the file
         // system view.
         graphDir.refresh(true);

      } catch ( InterruptedException ex ) {
         exceptionHandler( ex );
         Exceptions.printStackTrace( ex );
      } catch ( ExecutionException ex ) {
         // For an ExecutionException the dialog shows the underlying cause's message; for an
         // interruption it shows the InterruptedException itself.
         exceptionHandler( ex.getCause() );
         Exceptions.printStackTrace( ex );
      }
   }

   /**
    * Builds the message from the resource text with only the file name, not the full path, in
    * parentheses. If the throwable has a localized or plain message, it is appended on a new line,
    * and the result is shown as an error dialog.
    */
   private void exceptionHandler( Throwable t ) {

      String errMsg;

      errMsg = ResourceTool.getResource( "SaveGraphSet.SavingFailed" );
      errMsg = String.format( "%s (%s)", errMsg, m_SaveFile.getName() );

      StringBuilder sBuf = new StringBuilder( errMsg );

      if ( t.getLocalizedMessage() != null ) {
         sBuf.append( '\n' );
         sBuf.append( t.getLocalizedMessage() );
      } else if ( t.getMessage() != null ) {
         sBuf.append( '\n' );
         sBuf.append( t.getMessage() );
      }

      NotifyDescriptor.Message desc = new NotifyDescriptor.Message( sBuf.toString() );
      desc.setMessageType( NotifyDescriptor.ERROR_MESSAGE );
      DialogDisplayer.getDefault().notify( desc );
   }
}
