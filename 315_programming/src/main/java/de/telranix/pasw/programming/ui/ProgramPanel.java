/*
 * Hosts the editable view of a program graph scene, with a program-name field above it and an
 * "Overview" label below that opens a satellite-view popup on hover. The constructor builds the
 * scene, puts its view in a scroll pane and forwards the scene's change notifications to listeners
 * registered on this panel. setProgramm moves the property-change listener from the old program to
 * the new one. Name edits flow from the text field to the program through a document listener, and
 * program events flow back into the field. The shared m_AllowUpdates flag keeps these two
 * directions from echoing into each other, and one shared popup reference links the overview label
 * to the close listeners.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.cutandpaste.CutAndPasteTool;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoManager;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.widget.Widget;

public class ProgramPanel extends JPanel implements PopupMenuProvider {
	private final ProgramGraphScene m_Scene;
	private final JComponent m_GraphProgramming;
	/**
	 * Holds the overview popup now shown, or null; lbOverviewMouseEntered sets it and
	 * PopupCloseMouseListener clears it.
	 */
	private final AtomicReference<JPopupMenu> m_PopupReference = new AtomicReference<>( null );
	private final DocumentListener m_ProgNameListener;
	private PropertyChangeListener m_ProgramChangeListener;
	/**
	 * True while no name sync is running; updateProgramNameUI and updateProgNameFromUI claim it
	 * with compareAndSet and release it in finally, and the program listener checks it before
	 * scheduling a refresh.
	 */
	private final AtomicBoolean m_AllowUpdates = new AtomicBoolean( true );
	private final UndoManager m_UndoManager;
	/**
	 * Panel-level notifier: scene changes are forwarded into it, and it is handed to every popup
	 * menu this panel builds.
	 */
	private final ProgChangeNotificationSupport m_ProgChgSupport = new ProgChangeNotificationSupport();

	public ProgramPanel() {
		// Passes a null undo manager on to the scene.
		this( null );
	}

	public ProgramPanel( UndoManager undoManager ) {
		super();
		m_UndoManager = undoManager;
		// Internals
		m_Scene = new ProgramGraphScene( m_UndoManager );
		m_Scene.setPopupMenuProvider( this );
		// The panel is both the scene's popup provider and the provider of the registered popup
		// action, so right-clicks on the scene reach getPopupMenu.
		m_Scene.getActions().addAction( ActionFactory.createPopupMenuAction( this ) );
		// UI
		initComponents();
		// Graph panel
		// Popup closer
		PopupCloseMouseListener popCloseListener = new PopupCloseMouseListener( m_PopupReference, true, false );
		m_GraphProgramming = m_Scene.createView();
		m_GraphProgramming.addMouseListener( popCloseListener );
		// Graph as scrollable
		pnlGraph.addMouseListener( popCloseListener );
		JScrollPane scrlGraph = new JScrollPane( m_GraphProgramming );
		scrlGraph.addMouseListener( popCloseListener );
		scrlGraph.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
		scrlGraph.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		// Scrolls 32 pixels per arrow step and 256 per page, in both directions.
		scrlGraph.getHorizontalScrollBar().setUnitIncrement( 32 );
		scrlGraph.getHorizontalScrollBar().setBlockIncrement( 256 );
		scrlGraph.getVerticalScrollBar().setUnitIncrement( 32 );
		scrlGraph.getVerticalScrollBar().setBlockIncrement( 256 );
		scrlGraph.setBorder( null );
		pnlGraph.add( scrlGraph, BorderLayout.CENTER );

		// Created here but attached to the field's document only by updateProgramNameUI, so typing
		// before the first program is set is not forwarded.
		m_ProgNameListener = new ProgNameDocLstnr( this );

		// Linkage
		m_Scene.registerProgChangeLstnr( evt -> m_ProgChgSupport.notifyProgChange() );
	}

	public void registerProgChangeLstnr( PropertyChangeListener listener ) {
		m_ProgChgSupport.registerProgChangeLstnr( listener );
	}

	public void unregisterProgChgLstnr( PropertyChangeListener listener ) {
		m_ProgChgSupport.unregisterProgChgLstnr( listener );
	}

	/**
	 * Builds the same kind of menu for a part or an edge under the widget, and a menu with no
	 * object for empty space only when the clipboard holds data; in any other case it returns
	 * null.
	 */
	public JPopupMenu getPopupMenu( Widget widget, Point point ) {
		JPopupMenu result = null;
		Object objFound = m_Scene.findObject( widget );
		if ( objFound instanceof IProgramPart ) {
			result = new GPPopupMenu( this, m_Scene, m_ProgChgSupport, objFound, point );
		} 
		else if ( objFound instanceof Edge ) {
			result = new GPPopupMenu( this, m_Scene, m_ProgChgSupport, objFound, point );
		} 
		else if ( objFound == null && CutAndPasteTool.containsClipboardData() ) {
			result = new GPPopupMenu( this, m_Scene, m_ProgChgSupport, null, point );
		}
		return result;
	}
	@Override
	public synchronized void setDropTarget( DropTarget droptarget ) {
		// Redirects the drop target to the graph view so drops land on the scene rather than on
		// the surrounding panel.
		m_GraphProgramming.setDropTarget( droptarget );
	}

	public ProgramGraphScene getGraphScene() {
		return m_Scene;
	}

	/**
	 * The new program must be non-null, as a listener is added to it; the listener is removed from
	 * the old program first so it no longer drives the name field.
	 */
	public void setProgramm( IProgram programm ) {
		Optional.ofNullable( m_Scene.getProgramm() ).ifPresent( 
			prog -> {
				if ( m_ProgramChangeListener != null ) {
					prog.removePropertyChangeListener( m_ProgramChangeListener );
				}
			} );
		m_Scene.setProgramm( programm );
		// The first refresh is deferred to the event thread, like all later ones.
		SwingUtilities.invokeLater( 
			() -> this.updateProgramNameUI() );
		m_ProgramChangeListener = evt -> {
			final String evtPropName = evt.getPropertyName();
			// "parts" also triggers a refresh because the field's enabled state depends on the
			// part list; events raised while a sync holds the flag, such as the setName in
			// updateProgNameFromUI, are not echoed back.
			if ( ( evtPropName.equals( "programName" ) || evtPropName.equals( "parts" ) ) && m_AllowUpdates.get() ) {
				SwingUtilities.invokeLater( 
					() -> this.updateProgramNameUI() );
			}
		};
		programm.addPropertyChangeListener( m_ProgramChangeListener );
	}

	/**
	 * Copies the program name into the field with the document listener detached, so setText does
	 * not write the name straight back; the enabled state is updated even when another sync holds
	 * the flag.
	 */
	private void updateProgramNameUI() {
		final IProgram program = m_Scene.getProgramm();
		if ( m_AllowUpdates.compareAndSet( true, false ) ) {
			try {
				tfProgrammName.getDocument().removeDocumentListener( m_ProgNameListener );
				tfProgrammName.setText( program.getName() );
				tfProgrammName.getDocument().addDocumentListener( m_ProgNameListener );
			} 
			finally {
				m_AllowUpdates.set( true );
			}
		}
		// The name field is editable only while the program has at least one part.
		tfProgrammName.setEnabled( !program.getParts().isEmpty() );
	}

	/**
	 * Holds the flag while setting the name, so the program's resulting "programName" event does
	 * not queue a refresh of the field.
	 */
	private void updateProgNameFromUI() {
		if ( m_AllowUpdates.compareAndSet( true, false ) ) {
			try {
				m_Scene.getProgramm().setName( tfProgrammName.getText() );
			} 
			finally {
				m_AllowUpdates.set( true );
			}
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		JPanel jPanel1 = new JPanel();
		lbPrgrammName = new JLabel();
		tfProgrammName = new JTextField();
		pnlGraph = new JPanel();
		lbOverview = new JLabel();

		//======== this ========
		setName( "Form" );
		setPreferredSize( new Dimension( 500, 500 ) );
		setLayout( new BorderLayout() );

		//======== jPanel1 ========
		{
			jPanel1.setName( "jPanel1" );

			//---- lbPrgrammName ----
			lbPrgrammName.setLabelFor( tfProgrammName );
			lbPrgrammName.setText( ResourceTool.getResource( "ProgramPanel.ProgrammName" ) );
			lbPrgrammName.setName( "lbPrgrammName" );

			//---- tfProgrammName ----
			tfProgrammName.setName( "tfProgrammName" );
			tfProgrammName.addFocusListener( new FocusAdapter() {
				@Override
				public void focusLost( FocusEvent evt ) {
					tfProgrammNameFocusLost( evt );
				}
			} );

			GroupLayout jPanel1Layout = new GroupLayout( jPanel1 );
			jPanel1.setLayout( jPanel1Layout );
			jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
					.addGroup( jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent( lbPrgrammName )
						.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
						.addComponent( tfProgrammName, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE )
						.addContainerGap() )
			);
			jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
					.addGroup( jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup( jPanel1Layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
							.addComponent( lbPrgrammName )
							.addComponent( tfProgrammName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
						.addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
			);
		}
		add( jPanel1, BorderLayout.PAGE_START );

		//======== pnlGraph ========
		{
			pnlGraph.setName( "pnlGraph" );
			pnlGraph.setPreferredSize( new Dimension( 500, 500 ) );
			pnlGraph.setLayout( new BorderLayout() );
		}
		add( pnlGraph, BorderLayout.CENTER );

		//---- lbOverview ----
		lbOverview.setHorizontalAlignment( SwingConstants.TRAILING );
		lbOverview.setIcon( new ImageIcon( getClass().getResource( "/de/telranix/pasw/programming/resources/universal_pin_t.png" ) ) );
		lbOverview.setText( "Overview" );
		lbOverview.setHorizontalTextPosition( SwingConstants.LEADING );
		lbOverview.setName( "lbOverview" );
		lbOverview.addMouseListener( new MouseAdapter() {
			@Override
			public void mouseEntered( MouseEvent evt ) {
				lbOverviewMouseEntered( evt );
			}
		} );
		add( lbOverview, BorderLayout.SOUTH );
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	/**
	 * Opens the satellite view at the mouse position only when no popup is shown; compareAndSet
	 * keeps a second hover from installing a second popup.
	 */
	private void lbOverviewMouseEntered( MouseEvent evt ) {
		if ( m_PopupReference.get() == null ) {
			JPopupMenu popup = new JPopupMenu();
			if ( m_PopupReference.compareAndSet( null, popup ) ) {
				popup.setLayout( new BorderLayout() );
				JComponent sateliteView = m_Scene.createSatelliteView();
				popup.add( sateliteView, BorderLayout.CENTER );
				popup.show( lbOverview, evt.getX(), evt.getY() );
				// The satellite view closes its own popup when the mouse leaves it, the reverse of
				// the graph area's close-on-enter listener.
				sateliteView.addMouseListener( new PopupCloseMouseListener( m_PopupReference, false, true ) );
			}
		}
	}

	/**
	 * Does nothing; the name already reaches the program on each document change.
	 */
	private void tfProgrammNameFocusLost( FocusEvent evt ) {
	}

	/**
	 * Hides the shared popup on mouse enter, on mouse exit, or both, as its flags select.
	 */
	private static final class PopupCloseMouseListener extends MouseAdapter {
		private final AtomicReference<JPopupMenu> m_PopupReference;
		private final boolean m_CloseOnEnter;
		private final boolean m_CloseOnExit;

		private PopupCloseMouseListener( AtomicReference<JPopupMenu> popupReference, boolean closeOnEnter, boolean closeOnExit ) {
			m_PopupReference = popupReference;
			m_CloseOnEnter = closeOnEnter;
			m_CloseOnExit = closeOnExit;
		}

		@Override
		public void mouseEntered( MouseEvent evt ) {
			if ( m_CloseOnEnter ) {
				closePopup();
			}
		}

		@Override
		public void mouseExited( MouseEvent evt ) {
			if ( m_CloseOnExit ) {
				closePopup();
			}
		}

		private void closePopup() {
			JPopupMenu popup;
			if ( ( popup = m_PopupReference.get() ) != null ) {
				popup.setVisible( false );
				// Clears the reference only if it still holds this popup, so a popup installed in
				// the meantime is not dropped.
				m_PopupReference.compareAndSet( popup, null );
			}
		}
	}

	/**
	 * Every kind of document change is sent to updateProgNameFromUI through invokeLater, so the
	 * name is written after the document event has finished.
	 */
	private static class ProgNameDocLstnr implements DocumentListener {
		private final Runnable m_UpdateProgramNameRunner;

		private ProgNameDocLstnr( ProgramPanel progPanel ) {
			m_UpdateProgramNameRunner = () -> progPanel.updateProgNameFromUI();
		}
		@Override
		public void insertUpdate( DocumentEvent evt ) {
			SwingUtilities.invokeLater( m_UpdateProgramNameRunner );
		}

		@Override
		public void removeUpdate( DocumentEvent evt ) {
			SwingUtilities.invokeLater( m_UpdateProgramNameRunner );
		}

		@Override
		public void changedUpdate( DocumentEvent evt ) {
			SwingUtilities.invokeLater( m_UpdateProgramNameRunner );
		}
	};

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JLabel lbOverview;
	private JLabel lbPrgrammName;
	private JPanel pnlGraph;
	private JTextField tfProgrammName;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
