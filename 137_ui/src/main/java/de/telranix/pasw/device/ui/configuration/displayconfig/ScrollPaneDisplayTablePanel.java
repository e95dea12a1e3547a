/*
 * Builds a scrollable grid that holds one SingleDisplayConfigPanel for each position the
 * configuration reports as existing, with an empty filler panel everywhere else. The real panels
 * are also kept in a list. Language updates, profile changes and activate or deactivate-all calls
 * are passed to every panel in that list. setDisplayConfiguration first tears down the previous
 * grid through closeIntern, so it can be called repeatedly.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ScrollPaneDisplayTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private IDisplayConfiguration m_DisplayConfiguration;
	
	/**
	 * Holds only the real display panels, in row-major order; filler panels are not tracked.
	 */
	private final List<SingleDisplayConfigPanel> m_DisplayList = new ArrayList<>();
	
	public ScrollPaneDisplayTablePanel() {
	
		initComponents();

		// Moves the view 25 pixels per scroll unit step.
		scrollpaneDisplayTable.getVerticalScrollBar().setUnitIncrement(25);
	}
	
	public void updateLanguage()
	{
		for(final SingleDisplayConfigPanel panel: m_DisplayList) {
			panel.updateLanguage();
		}
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollpaneDisplayTable = new JScrollPane();
        pnlDisplayTable = new JPanel();

        setName("Form"); // NOI18N

        scrollpaneDisplayTable.setBorder(null);
        scrollpaneDisplayTable.setName("scrollpaneDisplayTable"); // NOI18N

        pnlDisplayTable.setName("pnlDisplayTable"); // NOI18N
        // Generated one-row layout; setDisplayConfiguration replaces it with one sized from the
        // configuration.
        pnlDisplayTable.setLayout(new GridLayout(1,0));

        scrollpaneDisplayTable.setViewportView(pnlDisplayTable);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 118, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 73, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
		
	public void setAllActive(final boolean state) {
		
		for(final SingleDisplayConfigPanel panel: m_DisplayList) {
			panel.setActive(state);
		}
	}
	
	public void setDisplayConfiguration(final IConfiguration config) {

		// Closes and removes the previous panels before the new grid is built.
		closeIntern();
		
		m_DisplayConfiguration = config.getConfigurationItem(IDisplayConfiguration.class);
		
		int rowcount = m_DisplayConfiguration.getDisplayRowCount();
		int colcount = m_DisplayConfiguration.getDisplayColumnCount();
		
		// With a nonzero row count GridLayout ignores the column setting and derives the columns
		// from the component count. Because fillers occupy missing positions, exactly rows ×
		// columns components are added; for example, 2 rows and 3 columns with (1,2) missing give
		// 5 display panels plus 1 filler, which yields 3 columns. A row count of 0 makes setRows
		// throw, because the fresh layout still has zero columns.
		GridLayout layout = new GridLayout();

		layout.setRows(rowcount);
		layout.setColumns(colcount);
		
		pnlDisplayTable.setLayout(layout);

		for(int row = 0; row < rowcount; row++) {
			for(int col = 0; col < colcount; col++) {
				
				if(m_DisplayConfiguration.existDisplayPos(row,col)) {
					
					final SingleDisplayConfigPanel panel = new SingleDisplayConfigPanel();
					pnlDisplayTable.add(panel);
					
					panel.setPosition(row,col);
					panel.setConfiguration(config);
					
					m_DisplayList.add(panel);
				}
				else {
					// placeholder keeps the grid position empty
					final JPanel panel = new JPanel();
					pnlDisplayTable.add(panel);
				}
			}
		}
	}
	
	/**
	 * Reaches only panels already built, so it has no effect before setDisplayConfiguration fills
	 * the list.
	 */
	public void setProfile(final IDisplayConfiguration.ProfileType profileType) {
		
		for(final SingleDisplayConfigPanel panel: m_DisplayList) {
			panel.setProfile(profileType);
		}
	}
	
	public void close() {
		closeIntern();
	}
	
	/**
	 * Closes each panel before the list is cleared and the components are removed from the grid.
	 */
	private void closeIntern() {
		
		for(final SingleDisplayConfigPanel panel: m_DisplayList) {
			panel.close();
		}
		
		m_DisplayList.clear();

		pnlDisplayTable.removeAll();
		
		m_DisplayConfiguration = null;
	}
	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private JPanel pnlDisplayTable;
	private JScrollPane scrollpaneDisplayTable;
	// Ende der Variablendeklaration//GEN-END:variables
}
