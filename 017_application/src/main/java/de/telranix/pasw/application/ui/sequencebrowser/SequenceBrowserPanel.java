/*
 * Shows a sliding window of consecutive sequences from a list of sequence IDs, one
 * SingleSequencePanel per slot in a single column, with start/back/forward/end buttons,
 * mouse-wheel scrolling and a spinner choosing 1 to 15 slots. Each navigation handler moves
 * m_Position, records m_Direction and calls updatePanel, which runs paintPanel either on the
 * project's UI executor or directly on the calling thread. paintPanel fills the visible panels and
 * then queues a SequencesPreFetcher for the neighbouring page in the scroll direction.
 * m_ScrollActive is set by the navigation handlers and cleared only when updatePanel's runnable
 * finishes, so events arriving in between are dropped. Slot count and panel size come from the
 * user configuration, SaveAction writes them back, and print scales the whole panel onto one page.
 */
package de.telranix.pasw.application.ui.sequencebrowser;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.PrintAction;
import de.telranix.pasw.database.values.SequenceID;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.configuration.Configuration;

/***********************************************************************************************************************
 * Anzeigepanel fuer Sequenzen
 * 
 **********************************************************************************************************************/
public class SequenceBrowserPanel extends JPanel implements ITelranixPanel, Printable {

	/**
	 * Configuration keys read in the constructor and written back by SaveAction, so they must
	 * match in both places.
	 */
	private static final String PROPERTIE_PANEL_COUNT = "SequenceBrowserPanel.PanelCount";
	private static final String PROPERTIE_PANEL_WIDTH = "SequenceBrowserPanel.PanelWidth";
	private static final String PROPERTIE_PANEL_HEIGHT = "SequenceBrowserPanel.PanelHeight";

	/**
	 * Returned by getOKAction; running it persists the current size and slot count.
	 */
	private final SaveAction m_SaveAction = new SaveAction();

	/**
	 * Set with compareAndSet by each navigation handler before updatePanel and reset in
	 * updatePanel's finally block; while it is true, further wheel and button events are ignored.
	 */
	private final AtomicBoolean m_ScrollActive = new AtomicBoolean(false);
	private final Project m_Project;

	/**
	 * One panel per visible slot; its length is the page size used in all position arithmetic.
	 */
	private SingleSequencePanel[] m_SequencePanels = new SingleSequencePanel[0];
	/**
	 * Index in m_SequenceIDs of the sequence shown in the first slot; the handlers clamp it
	 * against 0 and against size minus slot count.
	 */
	private int m_Position = 0;
	/**
	 * Chooses which neighbouring page paintPanel prefetches: the one after the window for Forward,
	 * the one before it for Backward.
	 */
	private Direction m_Direction = Direction.Forward;
	private List<SequenceID> m_SequenceIDs = Collections.emptyList();
	private String m_AdditionalTitle = "";

	/**
	 * Format string used in paintPanel with three integers: first shown number, last shown number
	 * and total count.
	 */
	private String m_SequenceStatus;

	private JButton btnBack;
	private JButton btnEnd;
	private JButton btnForward;
	private JButton btnStart;
	private JButton jButton1;
	private JLabel lbInfo;
	private JLabel lbPanels;
	private JPanel pnlData;
	private JSpinner spPanels;


	/***********************************************************************************************************************
	 * Konstruktor
	 * 
	 * @param project
	 * @param task
	 **********************************************************************************************************************/
	public SequenceBrowserPanel(Project project, Task task) {
		m_Project = project;
		// updateLanguage must follow initComponents because it writes to lbPanels, and it also
		// loads m_SequenceStatus, which paintPanel needs before the first display.
		initComponents();
		updateLanguage();
		Configuration prop = Global.getUserConfiguration();
		// Defaults apply when nothing has been saved yet: 3 slots in an 800x600 panel.
		int panelCount = prop.getInt(PROPERTIE_PANEL_COUNT, 3);
		int width = prop.getInt(PROPERTIE_PANEL_WIDTH, 800);
		int height = prop.getInt(PROPERTIE_PANEL_HEIGHT, 600);

		// Replaces the fixed 800x600 preferred size set in initComponents with the saved size.
		Dimension d = getPreferredSize();
		d.setSize(width, height);
		setPreferredSize(d);

		SpinnerNumberModel spinnermodell = new SpinnerNumberModel(panelCount, 1, 15, 1);
		spPanels.setModel(spinnermodell);
		// The task is passed on to updatePanel; if it is non-null, updatePanel does not create its
		// own loading task.
		createPanels(panelCount, task);
		revalidate();
		// Replaces the placeholder button with the print action, which prints this panel through
		// the Printable implementation.
		jButton1.setAction(new PrintAction(this, this));
	}

	/**
	 * Starts over at the first sequence without checking m_ScrollActive; the given task is handed
	 * to updatePanel as its progress task.
	 */
	public void setSequenceIDs(List<SequenceID> sequenceIDs, Task task) {
		m_Position = 0;
		m_SequenceIDs = sequenceIDs;
		updatePanel(task);
	}

	/***********************************************************************************************************************
	 * Panels neu erzeugen beim Start und wenn die Anzahl veraendert wird
	 * 
	 * @param panelcount
	 * @param task
	 **********************************************************************************************************************/
	private void createPanels(int panelcount, Task task) {
		// Discards the old slot panels; new ones start empty until updatePanel assigns sequences.
		pnlData.removeAll();
		m_SequencePanels = new SingleSequencePanel[panelcount];
		for (int i = 0; i < m_SequencePanels.length; i++) {
			m_SequencePanels[i] = new SingleSequencePanel(m_Project);
			m_SequencePanels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));
			m_SequencePanels[i].addMouseWheelListener(new MouseWheelListener() {

				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {
					formMouseWheelMoved(e);
				}
			});
			pnlData.add(m_SequencePanels[i]);
		}
		// Pulls the window back if it now runs past the list end, e.g. 10 IDs, position 8, 3 slots
		// gives position 7; with 2 IDs and 3 slots this yields -1, which the next line raises to
		// 0.
		if (m_Position + m_SequencePanels.length > m_SequenceIDs.size()) {
			m_Position = m_SequenceIDs.size() - m_SequencePanels.length;
		}
		m_Position = Math.max(0, m_Position);
		updatePanel(task);
	}




	/***********************************************************************************************************************
	 * Klasse um Sequenzen schon einmal "anzufordern", damit sie im Cache landen
	 * 
	 * 
	 **********************************************************************************************************************/
	public class SequencesPreFetcher implements Runnable {

		/**
		 * The subList handed in by paintPanel, which is a view of the browser's ID list rather
		 * than a separate list.
		 */
		private final List<SequenceID> m_SequenceIDs;

		public SequencesPreFetcher(List<SequenceID> sequenceIDs) {
			m_SequenceIDs = sequenceIDs;
		}

		@Override
		public void run() {
			// Registers its own progress task with one unit of work per sequence, so loading shows
			// up in the project's task display.
			String key = ResourceTool.getResource("PASW.LoadingEvents");
			Task task = new Task(key, null);
			task.setWorkload(m_SequenceIDs.size());
			m_Project.submitTask(task);
			try {
				String textkey = ResourceTool.getResource("PASW.LoadingSequenceNrOf");
				try {
					// Trial format with two integers; a resource string whose placeholders cannot
					// take two integers throws here and is replaced by the built-in pattern.
					String.format(textkey, 1, 1);
				} catch (IllegalFormatException e) {
					textkey = "Loading sequence %d/%d";
				}
				int index = 1;
				for (SequenceID sequenceID : m_SequenceIDs) {
					task.setAction(String.format(textkey, index, m_SequenceIDs.size()));
					// Called only for its side effect of loading the sequences; the result is
					// discarded.
					sequenceID.getSequences();
					task.setWorkDone(task.getWorkDone() + 1);
					index++;
				}
			} finally {
				// Marks the task complete even when a load throws partway, so the progress entry
				// does not stay open.
				task.setWorkDone(task.getWorkload());
			}
		}
	}

	/**
	 * Stores the panel's actual current width and height, not the preferred size, plus the slot
	 * count, so the next constructor restores them.
	 */
	private class SaveAction extends DialogAction {

		public void run() {
			Configuration config = Global.getUserConfiguration();
			config.setProperty(PROPERTIE_PANEL_WIDTH, getWidth());
			config.setProperty(PROPERTIE_PANEL_HEIGHT, getHeight());
			config.setProperty(PROPERTIE_PANEL_COUNT, m_SequencePanels.length);
			Global.saveUserProperties();
		}

		@Override
		public void updateLanguage() {
		}
	}

	enum Direction {
		Forward, Backward;
	}

	/**
	 * Builds the navigation bar at the top, the slot-count spinner at the bottom and the slot grid
	 * in the centre.
	 */
	private void initComponents() {

		JPanel pnlTop = new JPanel();
		jButton1 = new JButton();
		btnStart = new JButton();
		btnBack = new JButton();
		lbInfo = new JLabel();
		btnForward = new JButton();
		btnEnd = new JButton();
		JPanel pnlButtom = new JPanel();
		JPanel pnlLeft = new JPanel();
		lbPanels = new JLabel();
		spPanels = new JSpinner();
		pnlData = new JPanel();

		setPreferredSize(new Dimension(800, 600));
		// Wheel events over the panel itself go to the same handler as those registered on each
		// slot panel.
		addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent evt) {
				formMouseWheelMoved(evt);
			}
		});
		setLayout(new BorderLayout());

		jButton1.setText("jButton1");
		pnlTop.add(jButton1);

		btnStart.setText("|<");
		btnStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnStartActionPerformed(evt);
			}
		});
		pnlTop.add(btnStart);

		btnBack.setText("<");
		btnBack.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnBackActionPerformed(evt);
			}
		});
		pnlTop.add(btnBack);

		lbInfo.setText("jLabel2");
		pnlTop.add(lbInfo);

		btnForward.setText(">");
		btnForward.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnForwardActionPerformed(evt);
			}
		});
		pnlTop.add(btnForward);

		btnEnd.setText(">|");
		btnEnd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnEndActionPerformed(evt);
			}
		});
		pnlTop.add(btnEnd);

		add(pnlTop, BorderLayout.NORTH);

		pnlButtom.setLayout(new GridBagLayout());

		GroupLayout layout = new GroupLayout(pnlLeft);
		pnlLeft.setLayout(layout);
		// pnlLeft is an empty, freely growing filler; with weightx 1.0 it takes all spare width
		// and pushes the label and spinner to the right.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		pnlButtom.add(pnlLeft, gridBagConstraints);

		lbPanels.setText("Panels");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlButtom.add(lbPanels, gridBagConstraints);

		spPanels.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				spPanelsStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pnlButtom.add(spPanels, gridBagConstraints);

		add(pnlButtom, BorderLayout.SOUTH);

		// Zero rows with one column stacks as many slot panels vertically as createPanels adds.
		pnlData.setLayout(new GridLayout(0, 1));
		add(pnlData, BorderLayout.CENTER);
	}

	private void formMouseWheelMoved(MouseWheelEvent evt) {
		if (m_ScrollActive.compareAndSet(false, true)) {
			// Any rotation that is not positive, including zero, scrolls backwards.
			if (evt.getPreciseWheelRotation() > 0) {
				m_Position++;
				// Example with 2 IDs and 3 slots: position 1 becomes min(-1, 1) = -1, which the
				// next line raises to 0.
				m_Position = Math.min(m_SequenceIDs.size() - m_SequencePanels.length, m_Position);
				m_Position = Math.max(0, m_Position);
				m_Direction = Direction.Forward;
			} else {
				m_Position--;
				m_Position = Math.max(0, m_Position);
				m_Direction = Direction.Backward;
			}
			// A null task makes updatePanel create its own indeterminate progress task.
			updatePanel(null);
		}
	}

	private void spPanelsStateChanged(ChangeEvent evt) {
		// Rebuilds all slot panels and reclamps the position for the new count.
		createPanels((Integer) spPanels.getValue(), null);
	}

	private void btnEndActionPerformed(ActionEvent evt) {
		if (m_ScrollActive.compareAndSet(false, true)) {
			// Last full page, e.g. 20 IDs with 3 slots gives position 17; Backward makes the
			// prefetch load the page before it.
			m_Position = m_SequenceIDs.size() - m_SequencePanels.length;
			m_Position = Math.max(0, m_Position);
			m_Direction = Direction.Backward;
			updatePanel(null);
		}
	}

	private void btnForwardActionPerformed(ActionEvent evt) {
		if (m_ScrollActive.compareAndSet(false, true)) {
			// Advances one full page but stops at the last full page, e.g. 10 IDs with 3 slots: 3
			// becomes 6, and a second step gives min(7, 9) = 7.
			m_Position += m_SequencePanels.length;
			m_Position = Math.min(m_SequenceIDs.size() - m_SequencePanels.length, m_Position);
			m_Direction = Direction.Forward;
			updatePanel(null);
		}
	}

	private void btnBackActionPerformed(ActionEvent evt) {
		if (m_ScrollActive.compareAndSet(false, true)) {
			// Moves back one full page, stopping at 0.
			m_Position -= m_SequencePanels.length;
			m_Position = Math.max(0, m_Position);
			m_Direction = Direction.Backward;
			updatePanel(null);
		}
	}

	private void btnStartActionPerformed(ActionEvent evt) {
		if (m_ScrollActive.compareAndSet(false, true)) {
			m_Position = 0;
			m_Direction = Direction.Forward;
			updatePanel(null);
		}
	}

	@Override
	public void updateLanguage() {
		// Loaded here so that a language change also changes the status line format.
		m_SequenceStatus = ResourceTool.getResource("SequenceBrowserPanel.SequenceStatus");
		lbPanels.setText(ResourceTool.getResource("PASW.Panels"));
	}

	public void setAdditionalTitle(String additionalTile) {
		m_AdditionalTitle = additionalTile;
	}

	@Override
	public String getTitle() {
		String title = ResourceTool.getResource("SequenceBrowserPanel.Title");
		// Produces the resource title followed by the additional title in brackets; with nothing
		// set, the brackets are empty.
		return String.format("%s [%s]", title, m_AdditionalTitle);
	}

	@Override
	public DialogAction getOKAction() {
		return m_SaveAction;
	}

	public DialogAction getCancelAction() {
		return REMOVE_BUTTON_ACTION;
	}

	public String getHelpID() {
		return null;
	}

	/***********************************************************************************************************************
	 * Anzeigen der eigentlichen Daten
	 * 
	 **********************************************************************************************************************/
	private void paintPanel() {
		SequenceID sequenceID;
		// Start and back are enabled once the window has left the beginning; forward and end stay
		// enabled while IDs remain after the last slot.
		btnStart.setEnabled(m_Position != 0);
		btnBack.setEnabled(m_Position != 0);
		btnForward.setEnabled(m_Position < m_SequenceIDs.size() - m_SequencePanels.length);
		btnEnd.setEnabled(m_Position < m_SequenceIDs.size() - m_SequencePanels.length);

		int pointssize = Math.min(m_SequencePanels.length, m_SequenceIDs.size()); // Falls weniger anzuzeigen sind als Sequenzpanel
																					// vorhanden
		for (int i = 0; i < m_SequencePanels.length && (i + m_Position) < m_SequenceIDs.size(); i++) {
			if (i + m_Position <= m_SequenceIDs.size()) {
				sequenceID = m_SequenceIDs.get(i + m_Position);
				m_SequencePanels[i].setSequence(sequenceID);
				m_SequencePanels[i].setVisible(true);
				lbInfo.setText(String.format(m_SequenceStatus, m_Position + 1, m_Position + pointssize, m_SequenceIDs.size())); // 1.) Startpunkt
																																// 2.)Endpunkt
																																// 3.)Anzahl
																																// Sequenzen
			}
		}
		// Hides slots beyond the number of available IDs, so a short list leaves no stale panels
		// showing.
		for (int i = pointssize; i < m_SequencePanels.length; i++) {// fuellen der Restlichen Panels
			m_SequencePanels[i].setVisible(false);
		}
		repaint();
		// Pre fetching der wahrscheinlich naechsten Daten
		int startPos = Direction.Forward.equals(m_Direction) ? m_Position + m_SequencePanels.length : m_Position
				- m_SequencePanels.length;
		int endPos = Direction.Forward.equals(m_Direction) ? m_Position + (2 * m_SequencePanels.length) : m_Position;
		startPos = Math.max(0, startPos);
		endPos = Math.min(m_SequenceIDs.size(), endPos);

		// No prefetch when the clamped range is empty, e.g. Backward at position 0.
		if (startPos < endPos) {
			List<SequenceID> subList = m_SequenceIDs.subList(startPos, endPos);
			SequencesPreFetcher preFetchList = new SequencesPreFetcher(subList);
			m_Project.getExecutorServiceUI().submit(preFetchList);
		}
	}

	/***********************************************************************************************************************
	 * Start des Anzeigeprozess (ausserhalb des Event Dispatcher Threads)
	 * 
	 **********************************************************************************************************************/
	private void updatePanel(final Task task) {
		
		// Runs the actual display; with no caller task, it registers an indeterminate one
		// (workload -1) for the duration.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Task taskLocal = null;
				if (task == null) {
					String key = ResourceTool.getResource("PASW.LoadingSequences");
					taskLocal = new Task(key, null);
					taskLocal.setWorkload(-1);
					m_Project.submitTask(taskLocal);
				}
				try {
					paintPanel();
				} finally {
					// Releases the scroll lock even if paintPanel throws, otherwise all later
					// navigation would be ignored.
					m_ScrollActive.compareAndSet(true, false);
					if (taskLocal != null) {
						// Setting work done to the workload marks the local task finished.
						taskLocal.setWorkDone(taskLocal.getWorkload());
					}
				}
			}
		};
		
		// On the event dispatch thread the work is handed to the project's UI executor; from any
		// other thread it runs synchronously there.
		if (SwingUtilities.isEventDispatchThread()) {
			m_Project.getExecutorServiceUI().submit(runnable);
		} else {
			runnable.run();
		}
	}

	public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
		if (page != 0) { /* We have only one page, and 'page' is zero-based */
			return NO_SUCH_PAGE;
		}

		/* User (0,0) is typically outside the imageable area, so we must translate by the X and Y values in the PageFormat to avoid clipping */
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		double sx = 1;
		double sy = 1;
		// Fits the component plus a 2-unit margin on every side into the printable area with one
		// uniform factor, e.g. area 500x700 and panel 796x596 give 500/800 = 0.625 against 700/600
		// ≈ 1.17, so both become 0.625.
		sx = pf.getImageableWidth() / (getWidth() + 4);
		sy = pf.getImageableHeight() / (getHeight() + 4);
		if (sx < sy) {
			sy = sx;
		} else {
			sx = sy;
		}
		g2d.scale(sx, sy);
		g2d.translate(2, 2);
		// Passing g draws through the same transformed graphics object as g2d, so scale and margin
		// apply to the printed panel.
		this.printAll(g);
		// Undoes only the margin translation; the scale and imageable offset remain on the
		// graphics object.
		g2d.translate(-2, -2);

		return PAGE_EXISTS;
	}

}
