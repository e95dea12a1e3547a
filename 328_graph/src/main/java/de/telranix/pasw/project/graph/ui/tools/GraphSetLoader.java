/*
 * Opens a saved graph-set XML file and rebuilds its frames on a desktop component. doInBackground
 * parses the file and records the root's reload type on the file's GraphSetDataObject. For each
 * root child that names a component service, it queues an AddWindowRunner on the event dispatch
 * thread to create, place and configure one internal frame. On success, done() marks the file as
 * the desktop's last loaded graph set. On failure it shows an error dialog with the file path and
 * the cause. The attributes read here are the ones GraphSetSaver writes.
 */
package de.telranix.pasw.project.graph.ui.tools;

import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.project.graph.GraphComponentServiceManager;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.graphsets.GraphSetDataObject;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

/**
 * Loads a GraphSet completely into the desktop
 */
public class GraphSetLoader extends SwingWorker< Void, Void >   {

   private final File                     m_File;
   private final Project                  m_Project;
   private final GraphDesktopTopComponent m_Component;

   public GraphSetLoader( Project project, GraphDesktopTopComponent component, File file ) {

      m_File = file;
      m_Project = project;
      m_Component = component;
   }

   @Override
   protected Void doInBackground() throws Exception {

      // The constructor loads and parses the file, so a missing or malformed file throws here and
      // reaches done() as an ExecutionException.
      XMLConfiguration config = new XMLConfiguration(m_File);
      HierarchicalConfiguration.Node rootnode = config.getRoot();

      GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive( rootnode );

      DataObject dataTest = DataObject.find(FileUtil.toFileObject(m_File));

      // Only a GraphSetDataObject receives the reload type; any other kind of data object is left
      // alone.
      if ( dataTest instanceof GraphSetDataObject ) {
         GraphSetDataObject gsdo = (GraphSetDataObject) dataTest;
         gsdo.setReloadType( reload );
      }


      GraphComponentServiceManager gcmanager = GraphComponentServiceManager.getDefault();

      // Each direct child of the root describes one saved frame. Missing geometry defaults to 0,
      // so such a frame is placed at the origin with zero size.
      for ( int i = 0; i < rootnode.getChildrenCount(); i++ ) {

         ConfigurationNode confignode = rootnode.getChild( i );
         int posX = ConfigurationTools.getInteger( confignode, "PosX", 0 );
         int posY = ConfigurationTools.getInteger( confignode, "PosY", 0 );

         int width = ConfigurationTools.getInteger( confignode, "Width", 0 );
         int height = ConfigurationTools.getInteger( confignode, "Height", 0 );

         String frametitle = ConfigurationTools.getString( confignode, "FrameTitle", null );

         String gcservicename = ConfigurationTools.getString( confignode, "IGraphComponentService.Name", null );

         // Children without a service name, or with an empty one, are skipped and produce no
         // window.
         if ( gcservicename != null && !gcservicename.isEmpty() ) {
            IGraphComponentService gcservice = gcmanager.getGraphComponentService( gcservicename );

            Runnable runnable = new AddWindowRunner( gcservice, posX, posY, width, height, frametitle, confignode );
            // Creating windows touches Swing components, so it is posted to the event dispatch
            // thread. invokeLater keeps the posting order, so frames are added in the order of the
            // children.
            SwingUtilities.invokeLater( runnable );
         }
      }
      return null;
   }

   @Override
   protected void done() {

      super.done();

      try {
         get();

         try {
            // The data object is looked up again here rather than kept from doInBackground. A
            // lookup failure is only printed and does not affect the loaded windows.
            DataObject dataTest = DataObject.find( FileUtil.toFileObject( m_File ) );
            if ( dataTest instanceof GraphSetDataObject ) {
               GraphSetDataObject gsdo = (GraphSetDataObject) dataTest;
               m_Component.setLastLoadedGraphset(gsdo);
            }
         } catch ( DataObjectNotFoundException ex ) {
            Exceptions.printStackTrace( ex );
         }

      } catch ( InterruptedException ex ) {
         Exceptions.printStackTrace( ex );
      } catch ( ExecutionException ex ) {

         // The message is the resource text, then the absolute path in brackets. On a new line
         // follows the cause's localized message, or its plain message if only that is non-null.
         StringBuilder sbuild = new StringBuilder();
         sbuild.append( ResourceTool.getResource( "LoadGraphSet.LoadingFailed" ) );

         sbuild.append( String.format(" [%s]", m_File.getAbsolutePath() ) );

         
         if( ex.getCause().getLocalizedMessage() != null ){
            sbuild.append( '\n' );
            sbuild.append( ex.getCause().getLocalizedMessage() );
         } else if( ex.getCause().getMessage() != null ) {
            sbuild.append( '\n' );
            sbuild.append( ex.getCause().getMessage() );
         }
         
         NotifyDescriptor.Message desc = new NotifyDescriptor.Message( sbuild.toString() );
         desc.setMessageType( NotifyDescriptor.ERROR_MESSAGE );
         DialogDisplayer.getDefault().notify( desc );

         Exceptions.printStackTrace( ex );
      }
   }

   /**
    * Holds one frame's stored geometry, title and configuration node so they can be applied later
    * on the event dispatch thread.
    */
   private class AddWindowRunner implements Runnable {

      private final IGraphComponentService m_GCService;
      private final int                    m_PosX;
      private final int                    m_PosY;
      private final int                    m_Width;
      private final int                    m_Height;
      private final String                 m_FrameTitle;
      private final ConfigurationNode      m_GraphNode;

      AddWindowRunner( IGraphComponentService gcservice, int posX, int posY, int width, int height, String frametitle,
         ConfigurationNode graphNode ) {
         this.m_GCService = gcservice;
         this.m_PosX = posX;
         this.m_PosY = posY;
         this.m_Width = width;
         this.m_Height = height;
         this.m_FrameTitle = frametitle;
         this.m_GraphNode = graphNode;
      }

      @Override
      public void run() {

         IGraphComponent graphcomponent = m_GCService.getNewGraphComponent( m_Project );
         // The frame is created, sized, titled, added and shown first. Only then does the
         // component load its own settings from the saved node.
         JInternalFrame frame = m_Component.createWindow( graphcomponent );

         frame.setBounds( m_PosX, m_PosY, m_Width, m_Height );

         // A null title, meaning no FrameTitle was stored, keeps whatever title createWindow gave
         // the frame.
         if ( m_FrameTitle != null ) {
            frame.setTitle( m_FrameTitle );
         }

         m_Component.addWindow( frame );
         frame.setVisible( true );

         graphcomponent.loadFromConfiguration( m_GraphNode );
      }
   }
}
