/*
 * Shows the tasks of a TaskListModel in a scrolling list with a Cancel button below it. Selecting
 * a task turns the button on only when that task can be cancelled, and pressing the button cancels
 * the selected task. As an ITelranixPanel it supplies the surrounding dialog with a title, an OK
 * action labelled "Hide", a cancel action and localized texts.
 */
package de.telranix.pasw.application.ui.tasks;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.ui.TaskListCellRenderer;
import de.telranix.pasw.tasks.ui.TaskListModel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TaskListPanel extends JPanel implements ITelranixPanel
{

	private final OKAction m_OKAction = new OKAction();
	
	private JButton btnCancel;
	private JList lstTasks;
	
	public TaskListPanel(TaskListModel model)
	{
		// initComponents must run first because it creates btnCancel and lstTasks, which the next
		// lines use.
		initComponents();
		// Nothing is selected yet, so no task can be cancelled.
		btnCancel.setEnabled(false);
		// Replaces the fixed "Cancel" text set in initComponents with the localized resource.
		updateLanguage();
		lstTasks.setModel(model);
		lstTasks.setCellRenderer(new TaskListCellRenderer());
	}
	
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnCancel = new JButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        lstTasks = new JList();

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        lstTasks.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                lstTasksValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(lstTasks);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The button is pinned to the right edge, and the scroll pane fills the width, starting at
        // 376 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnCancel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list takes all extra height, starting at 244 pixels, and the button sits below it
        // after a related-components gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel)
                .addContainerGap())
        );
    }
    
    private void lstTasksValueChanged(ListSelectionEvent evt)
    {
		// Skips the intermediate events fired while a selection is still being dragged.
		if (!evt.getValueIsAdjusting())
		{
			Task task = (Task) lstTasks.getSelectedValue();
			if (task != null)
			{
				// The button state is read once, at selection time.
				btnCancel.setEnabled(task.isCancelable());
			}
			else
			{
				btnCancel.setEnabled(false);
			}
		}
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
		Task task = (Task) lstTasks.getSelectedValue();
		// Cancelability is checked again at click time, because the button state was computed when
		// the task was selected.
		if (task != null && task.isCancelable())
		{
			task.cancel();
		}
    }

	@Override
    public void updateLanguage()
    {
		btnCancel.setText(ResourceTool.getResource("PASW.Cancel"));
    }
	
	@Override
	public String getTitle() {
		return ResourceTool.getResource("TaskListPanel.Title");
	}
	
	@Override
	public DialogAction getOKAction() {
		return m_OKAction;
	}
	
	public DialogAction getCancelAction(){
		// Returns REMOVE_BUTTON_ACTION; it is not connected to the panel's own Cancel button.
		return REMOVE_BUTTON_ACTION;
	}
	
	public String getHelpID() {
		return null;
	}
	
	private static class OKAction extends DialogAction
	{
		public OKAction()
		{
			// The label is set at construction and refreshed when updateLanguage is called again.
			updateLanguage();
		}
		
		public void run() {
			closeDialog(true);
		}

		@Override
		public void updateLanguage() {
			putValue(NAME, ResourceTool.getResource("PASW.Hide"));
		}
	}
}
