/*
 * One JPanel instance paints every task row of a JList. getListCellRendererComponent copies a
 * Task's name, source, action and progress into three labels and a progress bar. It then picks
 * between the bar and the moving gear display by workload, and applies selection, drop-target,
 * focus-border and canceled styling. Because the same component is reused for each row, every call
 * sets every property it may have changed for an earlier row.
 */
package de.telranix.pasw.tasks.ui;

import de.telranix.pasw.tasks.Task;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Renderer for list of tasks
 */
public class TaskListCellRenderer extends JPanel implements ListCellRenderer
{
	/**
	 * Border used whenever the cell does not have focus; setBorder(boolean, boolean) picks
	 * look-and-feel borders otherwise.
	 */
	private final static Border	DEFAULT_BORDER	= BorderFactory.createLineBorder(Color.BLACK);
	private final Color			m_OriginalForegroundColor;
	private final Color			m_OriginalBackgroundColor;
	
	/**
	 * Creates new form TaskListCellRenderer.
	 */
	public TaskListCellRenderer()
	{
		initComponents();
		// Read only after initComponents() has created the bar. One renderer paints every row, so
		// these colours are needed to undo the red of a canceled task.
		m_OriginalForegroundColor = progressBar.getForeground();
		m_OriginalBackgroundColor = progressBar.getBackground();
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		
		// The children are assigned to the fields declared at the end of the class; the
		// constructor reads progressBar right after this method returns.
		lbTaskname = new JLabel();
		lbSource = new JLabel();
		pnlProgress = new JPanel();
		utlDisplay = new UnknownTaskLengthDisplay();
		progressBar = new JProgressBar();
		lbAction = new JLabel();
		
		setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		// Minimum, maximum and preferred height are all 55, so every row gets the same height
		// while the width may stretch to the list.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 55));
		setMinimumSize(new Dimension(0, 55));
		setPreferredSize(new Dimension(110, 55));
		setLayout(new GridBagLayout());
		
		lbTaskname.setFont(new Font("Dialog", 1, 14)); // NOI18N
		lbTaskname.setText("jLabel1");
		lbTaskname.setMaximumSize(new Dimension(50000, 17));
		lbTaskname.setMinimumSize(new Dimension(50, 17));
		lbTaskname.setPreferredSize(new Dimension(50, 17));
		// Task name takes all spare width (weightx 1.0). The source label follows on the same row
		// and ends it (REMAINDER). The progress panel and action label below each take a full row.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		add(lbTaskname, gridBagConstraints);
		
		lbSource.setText("jLabel1");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		add(lbSource, gridBagConstraints);
		
		pnlProgress.setBackground(new Color(255, 255, 255));
		pnlProgress.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
		pnlProgress.setMinimumSize(new Dimension(10, 24));
		pnlProgress.setOpaque(false);
		pnlProgress.setPreferredSize(new Dimension(100, 24));
		// CardLayout holds the "unknown" gear card and the "known" progress bar card; the names
		// passed to show() must match those used in add().
		pnlProgress.setLayout(new CardLayout());
		
		utlDisplay.setBackground(new Color(255, 51, 51));
		
		GroupLayout utlDisplayLayout = new GroupLayout(utlDisplay);
		utlDisplay.setLayout(utlDisplayLayout);
		// These gaps only size the otherwise empty gear component: preferred 451 by 24, able to
		// grow to Short.MAX_VALUE in both directions.
		utlDisplayLayout.setHorizontalGroup(utlDisplayLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(
				0, 451, Short.MAX_VALUE));
		utlDisplayLayout.setVerticalGroup(utlDisplayLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(
				0, 24, Short.MAX_VALUE));
		
		pnlProgress.add(utlDisplay, "unknown");
		
		progressBar.setMaximumSize(new Dimension(Short.MAX_VALUE, 24));
		progressBar.setMinimumSize(new Dimension(10, 24));
		progressBar.setPreferredSize(new Dimension(148, 24));
		pnlProgress.add(progressBar, "known");
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(pnlProgress, gridBagConstraints);
		
		lbAction.setFont(new Font("Dialog", 0, 10)); // NOI18N
		lbAction.setText("jLabel2");
		lbAction.setPreferredSize(new Dimension(50, 13));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(lbAction, gridBagConstraints);
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean cellHasFocus)
	{
		this.setComponentOrientation(list.getComponentOrientation());
		
		// The returned flag may be true even for an unselected row when it is the drop target, and
		// the border below uses that adjusted flag.
		selected = this.setBackground(list, index, selected);
		this.setEnabled(list.isEnabled());
		this.setFont(list.getFont());
		this.setBorder(selected, cellHasFocus);
		
		final Task t = (Task) value;
		lbTaskname.setText(t.getName());
		lbSource.setText(t.getSource());
		lbAction.setText(t.getAction());
		// Maximum is set before value so the value is clamped against this row's workload;
		// workload 10 and work done 4 fills the bar to 40%.
		progressBar.setMaximum(t.getWorkload());
		progressBar.setValue(t.getWorkDone());
		// A canceled task greys out the panel and labels, replacing the enabled state just copied
		// from the list.
		this.setEnabled(!t.isCanceled());
		lbAction.setEnabled(!t.isCanceled());
		lbSource.setEnabled(!t.isCanceled());
		lbTaskname.setEnabled(!t.isCanceled());
		
		// Workload 0 (unknown) or -1 (from setToIndeterminate) shows the gear animation; only a
		// positive workload shows the bar.
		if (t.getWorkload() > 0)
		{
			((CardLayout) pnlProgress.getLayout()).show(pnlProgress, "known");
		}
		else
		{
			((CardLayout) pnlProgress.getLayout()).show(pnlProgress, "unknown");
		}
		if (t.isCanceled())
		{
			progressBar.setForeground(Color.RED);
			progressBar.setBackground(Color.RED);
		}
		else
		{
			// Restores the colours captured in the constructor, since an earlier canceled row may
			// have left the shared bar red.
			progressBar.setForeground(m_OriginalForegroundColor);
			progressBar.setBackground(m_OriginalBackgroundColor);
		}
		return this;
	}
	
	/**
	 * Overload of setBorder(Border) that derives the border from selection and focus.
	 */
	private void setBorder(final boolean selected, final boolean hasFocus)
	{
		Border border = null;
		if (hasFocus)
		{
			if (selected)
			{
				border = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
			}
			// Falls back to the plain focus border when the row is not selected or the look and
			// feel defines no selected-focus border.
			if (border == null)
			{
				border = UIManager.getBorder("List.focusCellHighlightBorder");
			}
		}
		else
		{
			border = TaskListCellRenderer.DEFAULT_BORDER;
		}
		this.setBorder(border);
	}
	
	/**
	 * Overload of setBackground(Color); colours this panel and its labels for the row and returns
	 * the selection flag, forced true when the row is the drop target.
	 */
	private boolean setBackground(final JList list, final int index, final boolean isSelected)
	{
		boolean selected = isSelected;
		Color dropCellBackground = null;
		Color dropCellForeground = null;
		final JList.DropLocation dl = list.getDropLocation();
		// Only an "on item" drop aimed at this index highlights the row; insert drops between rows
		// leave it unchanged.
		if (dl != null && !dl.isInsert() && dl.getIndex() == index)
		{
			dropCellBackground = UIManager.getColor("List.dropCellBackground");
			dropCellForeground = UIManager.getColor("List.dropCellForeground");
			selected = true;
		}
		Color background;
		Color foreground;
		if (selected)
		{
			// Drop-target colours win over selection colours when the look and feel defines them.
			background = dropCellBackground == null ? list.getSelectionBackground() : dropCellBackground;
			foreground = dropCellForeground == null ? list.getSelectionForeground() : dropCellForeground;
		}
		else
		{
			background = list.getBackground();
			foreground = list.getForeground();
		}
		// Each label gets the same colours so its text follows the row's selection state.
		lbAction.setBackground(background);
		lbAction.setForeground(foreground);
		lbTaskname.setBackground(background);
		lbTaskname.setForeground(foreground);
		lbSource.setBackground(background);
		lbSource.setForeground(foreground);
		setBackground(background);
		setForeground(foreground);
		return selected;
	}
	
	private JLabel					lbAction;
	private JLabel					lbSource;
	private JLabel					lbTaskname;
	private JPanel					pnlProgress;
	private JProgressBar			progressBar;
	private UnknownTaskLengthDisplay	utlDisplay;
	
}
