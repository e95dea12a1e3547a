/*
 * Builds a Swing panel that shows the current program's graph in a scroll pane, a text field bound
 * to the program's name, and an "Overview" label that pops up a satellite view of the graph on
 * hover. setProgramm puts the program into the scene, moves the property change listener from the
 * old program to the new one, and fills the name field on the event thread. Typing in the field
 * writes the name back through the document listener, while m_AllowUpdates is cleared so the
 * program's resulting name event does not rewrite the field. The overview popup is shared through
 * an AtomicReference: the label's hover handler creates it, and PopupCloseMouseListener instances
 * hide and clear it.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProgramPanel extends JPanel implements ITelranixPanel
{

	/**
	 * The scene holds the current program; every method here reads it through
	 * m_Scene.getProgramm() rather than keeping its own copy.
	 */
	private final ProgramGraphScene m_Scene = new ProgramGraphScene();
	private final JComponent graphProgramming;
	/**
	 * Holds at most one open overview popup and is null when none is shown; the hover handler and
	 * every PopupCloseMouseListener share it.
	 */
	private final AtomicReference<JPopupMenu> m_PopupReference = new AtomicReference<>(null);
	private final DocumentListener tfProgramNameDocumentListener;
	/**
	 * Kept so that setProgramm can detach it from the previous program before attaching a new one.
	 */
	private PropertyChangeListener m_ProgramChangeListener;
	/**
	 * False while this panel writes the name itself, so propertyChange ignores the event that this
	 * write causes.
	 */
	private boolean m_AllowUpdates = true;
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel lbOverview;
	private JLabel lbPrgrammName;
	private JPanel pnlGraph;
	private JTextField tfProgrammName;
	// End of variables declaration//GEN-END:variables

	/**
	 * Creates new form ProgramPanel
	 */
	public ProgramPanel()
	{
		initComponents();

		// Closes the popup on mouse enter, so moving into the graph, the panel or the scroll pane
		// hides the overview.
		final PopupCloseMouseListener listener = new PopupCloseMouseListener(m_PopupReference, true, false);
		graphProgramming = m_Scene.createView();
		graphProgramming.addMouseListener(listener);

		pnlGraph.addMouseListener(listener);

		final JScrollPane pane = new JScrollPane(graphProgramming);
		pane.addMouseListener(listener);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// Each arrow click scrolls 32 pixels and each page step scrolls 256, in both directions.
		pane.getHorizontalScrollBar().setUnitIncrement(32);
		pane.getHorizontalScrollBar().setBlockIncrement(256);
		pane.getVerticalScrollBar().setUnitIncrement(32);
		pane.getVerticalScrollBar().setBlockIncrement(256);
		pane.setBorder(null);
		pnlGraph.add(pane, BorderLayout.CENTER);

		lbPrgrammName.setText(ResourceTool.getResource("ProgramPanel.ProgramName"));

		// The listener is not registered here; setProgramm attaches it, so edits made before the
		// first setProgramm reach no program.
		tfProgramNameDocumentListener = new DocumentListener()
		{
			Runnable updateTfProgramName = new Runnable()
			{
				@Override
				public void run()
				{
					// Writes the field's whole text as the name on every document change, one call
					// per inserted or removed run of characters.
					m_Scene.getProgramm().setName(tfProgrammName.getText());
				}
			};

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				// Clearing the flag around the write makes m_ProgramChangeListener skip the
				// programName event, which would otherwise queue a setText over the text being
				// typed.
				m_AllowUpdates = false;
				updateTfProgramName.run();
				m_AllowUpdates = true;
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				m_AllowUpdates = false;
				updateTfProgramName.run();
				m_AllowUpdates = true;
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				// changedUpdate reports attribute changes, which are handled the same way as text
				// changes.
				m_AllowUpdates = false;
				updateTfProgramName.run();
				m_AllowUpdates = true;
			}

		};
	}

	@Override
	public DialogAction getCancelAction()
	{
		// The panel supplies no dialog actions, help id or title of its own.
		return null;
	}

	@Override
	public String getHelpID()
	{
		return null;
	}

	@Override
	public DialogAction getOKAction()
	{
		return null;
	}

	@Override
	public String getTitle()
	{
		return "";
	}

	@Override
	public void updateLanguage()
	{
		lbOverview.setText(ResourceTool.getResource("ProgramPanel.Overview"));
	}

	@Override
	public synchronized void setDropTarget(DropTarget dt)
	{
		// The drop target goes on the graph view instead of this panel, so drops are received by
		// the scene's component.
		graphProgramming.setDropTarget(dt);
	}

	public ProgramGraphScene getGraphScene()
	{
		return m_Scene;
	}

	public void setProgramm(IProgram newProgramm)
	{
		// Detaching from the old program stops its changes from reaching this field.
		if (m_Scene.getProgramm() != null && m_ProgramChangeListener != null)
		{
			m_Scene.getProgramm().removePropertyChangeListener(m_ProgramChangeListener);
		}
		m_Scene.setProgramm(newProgramm);

		// The field update runs later on the event thread and reads the scene's program at that
		// time, so two quick calls both show the newest program.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Removing the document listener during setText keeps the loaded name from being
				// written straight back to the program.
				tfProgrammName.getDocument().removeDocumentListener(tfProgramNameDocumentListener);
				m_AllowUpdates = false;
				tfProgrammName.setText(m_Scene.getProgramm().getName());
				m_AllowUpdates = true;
				tfProgrammName.getDocument().addDocumentListener(tfProgramNameDocumentListener);

				// The name can be edited only when the program has at least one part; a program
				// with 0 parts gets a disabled field.
				if (m_Scene.getProgramm().getParts().size() > 0)
				{
					tfProgrammName.setEnabled(true);
				} else
				{
					tfProgrammName.setEnabled(false);
				}
			}
		});

		m_ProgramChangeListener = new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				// "parts" is watched as well as "programName" because the part count decides
				// whether the field is enabled.
				if ((evt.getPropertyName().equals("programName") || evt.getPropertyName().equals("parts"))
						&& m_AllowUpdates)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							// Detaching the document listener during this refresh keeps the new
							// text from being written back to the program.
							tfProgrammName.getDocument().removeDocumentListener(tfProgramNameDocumentListener);
							tfProgrammName.setText(m_Scene.getProgramm().getName());
							tfProgrammName.getDocument().addDocumentListener(tfProgramNameDocumentListener);

							if (m_Scene.getProgramm().getParts().size() > 0)
							{
								tfProgrammName.setEnabled(true);
							} else
							{
								tfProgrammName.setEnabled(false);
							}
						}
					});

				}
			}
		};

		// newProgramm must not be null, since it is dereferenced here and by the queued runnable.
		newProgramm.addPropertyChangeListener(m_ProgramChangeListener);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	//GEN-BEGIN:initComponents
	private void initComponents() {

        JPanel jPanel1 = new JPanel();
        lbPrgrammName = new JLabel();
        tfProgrammName = new JTextField();
        pnlGraph = new JPanel();
        lbOverview = new JLabel();

        setPreferredSize(new Dimension(500, 500));
        setLayout(new BorderLayout());

        lbPrgrammName.setLabelFor(tfProgrammName);
        lbPrgrammName.setText("lbProgrammName");

        tfProgrammName.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tfProgrammNameFocusLost(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPrgrammName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfProgrammName, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPrgrammName)
                    .addComponent(tfProgrammName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel1, BorderLayout.PAGE_START);

        pnlGraph.setPreferredSize(new Dimension(500, 500));
        pnlGraph.setLayout(new BorderLayout());
        add(pnlGraph, BorderLayout.CENTER);

        lbOverview.setHorizontalAlignment(SwingConstants.TRAILING);
        lbOverview.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/programming/resources/universal_pin_t.png"))); // NOI18N
        lbOverview.setText("Overview");
        lbOverview.setHorizontalTextPosition(SwingConstants.LEADING);
        // Hovering over the label opens the satellite popup.
        lbOverview.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lbOverviewMouseEntered(evt);
            }
        });
        add(lbOverview, BorderLayout.SOUTH);
    }//GEN-END:initComponents

	private void lbOverviewMouseEntered(MouseEvent evt)//GEN-FIRST:event_lbOverviewMouseEntered
	{//GEN-HEADEREND:event_lbOverviewMouseEntered
		// The popup is shown only if this call swaps null for its new popup; when another popup is
		// already registered, the new one is dropped.
		if (m_PopupReference.get() == null)
		{
			final JPopupMenu popup = new JPopupMenu();
			if (m_PopupReference.compareAndSet(null, popup) == true)
			{
				popup.setLayout(new BorderLayout());
				final JComponent component = m_Scene.createSatelliteView();
				popup.add(component, BorderLayout.CENTER);
				// Shown at the mouse position relative to the label.
				popup.show(lbOverview, evt.getX(), evt.getY());

				// This listener closes on exit, not on enter, so leaving the satellite view hides
				// it.
				component.addMouseListener(new PopupCloseMouseListener(m_PopupReference, false, true));
			}
		}

	}//GEN-LAST:event_lbOverviewMouseEntered

	private void tfProgrammNameFocusLost(FocusEvent evt)//GEN-FIRST:event_tfProgrammNameFocusLost
	{//GEN-HEADEREND:event_tfProgrammNameFocusLost
	}//GEN-LAST:event_tfProgrammNameFocusLost

	/**
	 * This MouseListener closes the Popup on mouse enter or exit.
	 */
	private static final class PopupCloseMouseListener extends MouseAdapter
	{

		/**
		 * The shared popup slot, also written by ProgramPanel when it opens a popup.
		 */
		private final AtomicReference<JPopupMenu> m_PopupReference;
		private final boolean m_CloseOnEnter;
		private final boolean m_CloseOnExit;

		public PopupCloseMouseListener(final AtomicReference<JPopupMenu> popupReference,
				final boolean closeOnEnter, final boolean closeOnExit)
		{
			m_PopupReference = popupReference;
			m_CloseOnEnter = closeOnEnter;
			m_CloseOnExit = closeOnExit;
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			if (m_CloseOnEnter)
			{
				closePopup();
			}
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			if (m_CloseOnExit)
			{
				closePopup();
			}
		}

		private void closePopup()
		{
			// compareAndSet clears the slot only if it still holds the popup just hidden, so a
			// popup registered in the meantime stays referenced.
			final JPopupMenu popup = m_PopupReference.get();
			if (popup != null)
			{
				popup.setVisible(false);
				m_PopupReference.compareAndSet(popup, null);
			}
		}

	}

}
