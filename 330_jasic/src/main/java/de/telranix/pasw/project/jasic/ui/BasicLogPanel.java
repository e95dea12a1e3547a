/*
 * Shows the log entries of one program on a device as a tab of a multiview window, fetching them
 * through the device's IBasicService. setProgram stores the device and program, clears the table
 * and starts a fetch; the refresh button starts later ones. Each fetch runs as a FetchLogRunner,
 * either on the single-thread executor or on the calling thread, and m_Reference lets only one run
 * at a time. The runner keeps only entries newer than m_LastLogTime and hands them to TableUpdater
 * on the Swing event thread, so repeated refreshes append rows. LogMultiviewDescription creates
 * the panel from attributes of the data object's file.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.config.ext.api.basic.BasicLogEntry;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.filesystems.FileObject;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

public class BasicLogPanel
		extends TopComponent
		implements MultiViewElement
		{
		private static final Logger LOG = Logger.getLogger( BasicLogPanel.class.getName() );
		/**
		 * One worker with an unbounded queue runs fetches in submission order; afterExecute also
		 * passes each finished task and its throwable to ExecutorTools.
		 */
		private final ExecutorService m_Executor = new ThreadPoolExecutor( 1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>() )
		{
			{
			// The idle worker ends, so no thread is left behind once the tab is closed.
			allowCoreThreadTimeOut( true );
			}

			@Override
			protected void afterExecute( Runnable r, Throwable t )
				{
				super.afterExecute( r, t );
				ExecutorTools.afterExecute( r, t );
				}
		};
		/**
		 * Holds the running fetch, or null; a new fetch starts only if it can swap null for
		 * itself, and the runner clears the slot again when done.
		 */
		private final AtomicReference<FetchLogRunner> m_Reference = new AtomicReference<FetchLogRunner>();
		private final ActionFolderToolbar m_ActionFolderToolbar1 = new ActionFolderToolbar();
		/**
		 * Single model for the log table; updateLanguage names its columns and only TableUpdater
		 * adds rows, on the event thread.
		 */
		private final DefaultTableModel m_TableModel = new DefaultTableModel();
		// <editor-fold defaultstate="collapsed" desc="Membervariablen">
		private DeviceInformation m_DeviceInformation = null;
		private int m_ProgramNr = 0;
		/**
		 * Time of the newest entry shown so far; 0 means none yet, so every entry counts as new.
		 */
		private long m_LastLogTime = 0;
		// </editor-fold>

		/**
			* Erzeugt einen Instanz dieser Klasse.
			* @param jdo
			*/
		public BasicLogPanel( final JasicDataObject jdo )
			{
			// <editor-fold defaultstate="collapsed" desc="Lookup erzeugen">
			associateLookup( new ProxyLookup( jdo.getLookup(), Lookups.fixed( this, jdo ) ) );
			// </editor-fold>    
			initComponents();
			// Needs btnRefresh to exist, so it must come after initComponents.
			updateLanguage();
			// Must follow initComponents, which puts a four-column placeholder model on the table.
			tblErrors.setModel( m_TableModel );
			}

		private void btnRefreshActionPerformed( ActionEvent evt )
			{
			// Without a device there is nothing to fetch, so the button stays enabled.
			if ( m_DeviceInformation != null )
				{
				btnRefresh.setEnabled( false );
				updateLog( true );
				}
			}

		/**
			* Setzt das anzuzeigende Programm
			* 
			* @param devCont
			* @param progNr
			*/
		public void setProgram( final DeviceInformation devCont, final int progNr )
			{
			m_DeviceInformation = devCont;
			m_ProgramNr = progNr;
			// Clearing the rows and resetting the time together make the next fetch show all
			// entries of the new program.
			m_TableModel.setRowCount( 0 );
			m_LastLogTime = 0;
			// On the event thread the fetch goes to the executor so the UI does not block; off it,
			// the button is disabled through invokeAndWait and the fetch runs on the calling
			// thread, so the caller returns only after the log has been read.
			if ( SwingUtilities.isEventDispatchThread() )
				{
				btnRefresh.setEnabled( false );
				updateLog( true );
				}
			else
				{
				final Runnable runner = new Runnable()
				{

					@Override
					public void run()
						{
						btnRefresh.setEnabled( false );
						}
					};
				try
					{
					// If the wait is interrupted or the Runnable throws, the stack trace is
					// printed and the fetch still runs.
					SwingUtilities.invokeAndWait( runner );
					}
				catch ( InvocationTargetException ex )
					{
					ex.printStackTrace();
					}
				catch ( InterruptedException ex )
					{
					ex.printStackTrace();
					}
				updateLog( false );
				}
			}

		/**
			* Holt das Log, wahlweise in einem anderen Thread.
			* @param startinseparaterunner
			*/
		private void updateLog( boolean startinseparaterunner )
			{
			if ( m_DeviceInformation != null )
				{
				final FetchLogRunner runner = new FetchLogRunner();
				// If a fetch is already running the new one is dropped; the button, disabled by
				// the caller, is re-enabled when the running fetch ends.
				if ( m_Reference.compareAndSet( null, runner ) )
					{
					if ( startinseparaterunner )
						{
						m_Executor.submit( runner );
						}
					else
						{
						runner.run();
						}
					}
				}
			}

		/**
			* Synchronisiert Fenster und Menue mit der aktuell eingestellten
			* Sprache der Applikation.
			*/
		public void updateLanguage()
			{
			btnRefresh.setText( ResourceTool.getResource( "JasicLog.Refresh" ) );
			final String[] titles = new String[]{
				ResourceTool.getResource( "JasicLog.Message.Type" ),
				ResourceTool.getResource( "JasicLog.Message.Time" ),
				ResourceTool.getResource( "JasicLog.Message.Message" )
			};
			m_TableModel.setColumnIdentifiers( titles );
			}

		@Override
		public JComponent getVisualRepresentation()
			{
			return this;
			}

		@Override
		public JComponent getToolbarRepresentation()
			{
			return m_ActionFolderToolbar1;
			}

		@Override
		public Action[] getActions()
			{
			return new Action[ 0 ];
			}

		@Override
		public void componentOpened()
			{
			// nothing to do here
			}

		@Override
		public void componentClosed()
			{
			// The toolbar is unregistered when the tab closes; componentActivated sets its folder
			// again each time the tab gets focus.
			m_ActionFolderToolbar1.unregister();
			}

		@Override
		public void componentShowing()
			{
			m_ActionFolderToolbar1.revalidate();
			}

		@Override
		public void componentHidden()
			{
			// nothing to do here
			}

		@Override
		public void componentActivated()
			{
			m_ActionFolderToolbar1.setFolder( "TCToolbars/Jasic" );
			}

		@Override
		public void componentDeactivated()
			{
			// nothing to do here
			}

		@Override
		public UndoRedo getUndoRedo()
			{
			return UndoRedo.NONE;
			}

		@Override
		public void setMultiViewCallback( MultiViewElementCallback callback )
			{
			// nothing to do here
			}

		@Override
		public CloseOperationState canCloseElement()
			{
			// Closing this tab is never refused.
			return CloseOperationState.STATE_OK;
			}

		/**
			* Ueber diese Klasse werden die Log-Daten vom Geraet geholt 
			*/
		private class FetchLogRunner
				implements Runnable
			{
			@Override
			public void run()
				{
				// The progress title shows the program one-based as well, so program 0 appears as
				// 1.
				final String title = String.format( "%s %d"
					, ResourceTool.getResource( "ProgrammingPanel.LoadLogFile" )
					, m_ProgramNr + 1 );
				final ProgressHandle handle = ProgressHandleFactory.createHandle( title );
				// The service is obtained before the try blocks, and the outer finally always
				// closes it and ends the progress handle.
				final IBasicService basicService = m_DeviceInformation.getDevice().getService( IBasicService.class );
				try
					{
					handle.start();
					final MessagesCollector msgCollector = new MessagesCollector();
					// Messages the service sends during the fetch, including the error messages
					// below, are gathered here and shown together in the inner finally, before the
					// listener is removed.
					basicService.addMessageListener( msgCollector );
					try
						{
						final List<String[]> newRows = new ArrayList<String[]>( 20 );
						// Worked example: with m_LastLogTime at 100 and entries at 90, 150 and
						// 120, rows for 150 and 120 are added in that order and lastLog ends at
						// 150.
						long lastLog = m_LastLogTime;
						for ( final BasicLogEntry error : basicService.getLogEntries( m_ProgramNr ) )
							{
							// Strictly greater, so an entry stamped exactly at the last time seen
							// is not added twice.
							if ( m_LastLogTime < error.getTime() )
								{
								final String[] errorStr = new String[ 3 ];
								errorStr[ 0 ] = error.getType().name();
								errorStr[ 1 ] = DateScaleEnum.Milli.formatRemainigValue( error.getTime() );
								errorStr[ 2 ] = error.getMessage();
								newRows.add( errorStr );
								lastLog = Math.max( error.getTime(), lastLog );
								}
							}
						m_LastLogTime = Math.max( lastLog, m_LastLogTime );
						// Rows go to the event thread because Swing table models must only be
						// changed there; an empty list adds nothing.
						SwingUtilities.invokeLater( new TableUpdater( newRows ) );
						}
					catch ( IOException ex )
						{
						LOG.log( Level.WARNING, "Holen der Logdateien fehlgeschlagen", ex );
						final String errstring = String.format( "%s (%s)"
							, ResourceTool.getResource( "ProgrammingPanel.ErrorLoadingLogFiles" )
							, m_DeviceInformation.getDisplayName() );
						// The message names the device so the user can tell which one failed.
						basicService.sendMessage( new Message( MessageType.Error, errstring, ex ) );
						}
					catch ( Exception exc )
						{
						LOG.log( Level.WARNING, "Holen der Logdateien fehlgeschlagen", exc );
						final String errstring = String.format( "%s (%s)"
							, ResourceTool.getResource( "ProgrammingPanel.ErrorLoadingLogFiles" )
							, m_DeviceInformation.getDisplayName() );
						basicService.sendMessage( new Message( MessageType.Error, errstring, exc ) );
						}
					finally
						{
						msgCollector.show();
						basicService.removeMessageListener( msgCollector );
						final Runnable runner = new Runnable()
						{
							@Override
							public void run()
								{
								btnRefresh.setEnabled( true );
								}
							};
						// Re-enables the button on the event thread, after a failure as well as
						// after success.
						SwingUtilities.invokeLater( runner );
						// Clears the slot only if it still holds this runner, making room for the
						// next fetch.
						m_Reference.compareAndSet( this, null );
						}
					}
				finally
					{
					basicService.closeService();
					handle.finish();
					}
				}
			}

		private final class TableUpdater
				implements Runnable
			{
			private final List<String[]> m_NewRows;

			/**
				* Erzeugt einen Instanz dieser Klasse.
				* @param newRows
				*/
			public TableUpdater( List<String[]> newRows )
				{
				m_NewRows = newRows;
				}

			@Override
			public void run()
				{
				// Rows are appended after the existing ones, so entries from earlier fetches stay
				// visible.
				for ( String[] row : m_NewRows )
					{
					m_TableModel.addRow( row );
					}
				}

			}

		/**
			* Implementierung des Tabs in MultiView-Fenster
			*/
		public static class LogMultiviewDescription
				implements MultiViewDescription, Serializable
			{
			private final JasicDataObject m_JasicDO;

			/**
				* Erzeugt einen Instanz dieser Klasse.
				* @param dobj 
				*/
			public LogMultiviewDescription( final JasicDataObject dobj )
				{
				m_JasicDO = dobj;
				}

			@Override
			public int getPersistenceType()
				{
				// The tab is never stored with the window layout, so it is rebuilt from the data
				// object each time.
				return TopComponent.PERSISTENCE_NEVER;
				}

			@Override
			public String getDisplayName()
				{
				return ResourceTool.getResource( "JasicLog.Title" );
				}

			@Override
			public Image getIcon()
				{
				return ImageUtilities.loadImage( "de/telranix/pasw/project/jasic/jasic.png", true );
				}

			@Override
			public HelpCtx getHelpCtx()
				{
				return null;
				}

			@Override
			public String preferredID()
				{
				return "LogMultiviewDescription";
				}

			@Override
			public MultiViewElement createElement()
				{
				final BasicLogPanel logPanel = new BasicLogPanel( m_JasicDO );
				final FileObject file = m_JasicDO.getPrimaryFile();
				// The file must carry a Device attribute and an Integer ProgNr attribute, since a
				// null ProgNr fails with NullPointerException when unboxed; setProgram then starts
				// the first fetch.
				logPanel.setProgram( ( DeviceInformation ) file.getAttribute( "Device" )
					, ( Integer ) file.getAttribute( "ProgNr" ) );
				return logPanel;
				}
			}
		// <editor-fold defaultstate="collapsed" desc="Generierter Code">
		/**
			* This method is called from within the constructor to initialize the form.
			*/
		@SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
		private void initComponents()
			{

			btnRefresh = new javax.swing.JButton();
			javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
			tblErrors = new org.jdesktop.swingx.JXTable();

			setName("Form"); // NOI18N

			btnRefresh.setText("Refresh"); // NOI18N
			btnRefresh.setName("btnRefresh"); // NOI18N
			btnRefresh.addActionListener(new java.awt.event.ActionListener()
				{
			public void actionPerformed(java.awt.event.ActionEvent evt)
				{
				btnRefreshActionPerformed(evt);
				}
				});

			jScrollPane1.setName("jScrollPane1"); // NOI18N

			// Placeholder model with four empty rows; the constructor replaces it with
			// m_TableModel.
			tblErrors.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]
					{
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
					}
				,
				new String[]
					{
				"Title 1", "Title 2", "Title 3", "Title 4"
					}
				));
			tblErrors.setName("tblErrors"); // NOI18N
			jScrollPane1.setViewportView(tblErrors);

			javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
						.addComponent( btnRefresh ) )
					.addContainerGap()) );
			layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent( btnRefresh )
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
					.addContainerGap()));

			}// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
		private javax.swing.JButton btnRefresh;
		private org.jdesktop.swingx.JXTable tblErrors;
    // End of variables declaration//GEN-END:variables
	// </editor-fold>        
	}
