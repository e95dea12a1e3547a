/*
 * Wraps an OutlineView and removes the node column at index 0 from its table's column model, at
 * most once per instance.
 */
package de.telranix.pasw.project.graph.ui.browser;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.view.OutlineView;

public class AbstractBrowserTable
{

	////////////////////////////////////////////////////////////////////////////
	// Constants and Variables                                                //
	////////////////////////////////////////////////////////////////////////////

	private final AtomicBoolean m_RemoveFirstColumn = new AtomicBoolean(true);
	private final OutlineView m_OutlineView;
	

	////////////////////////////////////////////////////////////////////////////
	// Constructors and Initialization                                        //
	////////////////////////////////////////////////////////////////////////////

	public AbstractBrowserTable(OutlineView ov)
	{
		m_OutlineView = ov;
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	// Further Methods                                                        //
	////////////////////////////////////////////////////////////////////////////
	
	public void hideFirstTableColumn()
	{
		// compareAndSet clears the flag before any work, so only the first call, even among
		// concurrent callers, can reach the removal; a first call made while the model has no
		// columns still uses up that single attempt.
		if (m_RemoveFirstColumn.compareAndSet(true, false))
		{
			TableColumnModel columnModel = m_OutlineView.getOutline().getColumnModel();

			// Keeps getColumn(0) from being called on an empty model, which would throw.
			if (columnModel.getColumnCount() != 0)
			{
				// removeColumn takes the column out of the view's column model only; the table
				// model data stays.
				TableColumn nodeColumn = columnModel.getColumn(0);
				if (nodeColumn != null)
					columnModel.removeColumn(nodeColumn);
			}
		}
	}
	
}
