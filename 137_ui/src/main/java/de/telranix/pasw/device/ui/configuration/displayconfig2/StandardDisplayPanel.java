/*
 * Shows the current display strings of the three entries A, B and C as three stacked, read-only
 * labels. setConfiguration stores the settings, and updatePanel, which must run on the event
 * dispatch thread after settings were set, copies each entry's value into its label. Nothing
 * updates the labels automatically; they change only when updatePanel is called, and close drops
 * the stored settings.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Panel für Standard Anzeige.
 * 
 */
public class StandardDisplayPanel extends JPanel implements IDisplayPanel {

	/**
	 * Settings whose entries updatePanel reads; null before setConfiguration and after close.
	 */
	private IDisplaySettings2 m_DisplaySettings;

	/**
	 * Creates new form StandardDisplayPanel
	 */
	public StandardDisplayPanel() {
		initComponents();
		// Makes the panel fall back to its parent's component popup menu, since it sets none of
		// its own.
		setInheritsPopupMenu(true);
	}

    public void close() {
       m_DisplaySettings = null;
    }

	@Override
	public void setConfiguration(IDisplaySettings2 displaysettings) {
		m_DisplaySettings = displaysettings;
	}

	@Override
	public void updatePanel() {
		// Checked only when assertions are enabled; the labels are Swing components and are
		// changed here directly.
		assert SwingUtilities.isEventDispatchThread():"Must be in EDT";
		updateDisplayRow(m_DisplaySettings.getEntryA(), lbEntryA);
		updateDisplayRow(m_DisplaySettings.getEntryB(), lbEntryB);
		updateDisplayRow(m_DisplaySettings.getEntryC(), lbEntryC);
	}

	/**
	 * Shared per-row refresh: a null value gives a single space, so the label keeps the height of
	 * a text line instead of collapsing.
	 */
	private void updateDisplayRow(Element<IDisplayValue> displValueEle, JLabel displayLabel) {
		IDisplayValue displayValue = displValueEle.getValue();
		String text = displayValue == null ? " " : displayValue.getDisplayString();
		displayLabel.setText(text);
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lbEntryA = new JLabel();
        lbEntryB = new JLabel();
        lbEntryC = new JLabel();

        setName("Form"); // NOI18N

        // Each label uses its default font resized to 12 points.
        lbEntryA.setFont(lbEntryA.getFont().deriveFont(12.0f));
        lbEntryA.setText("jLabel1");
        lbEntryA.setName("lbEntryA"); // NOI18N

        lbEntryB.setFont(lbEntryB.getFont().deriveFont(12.0f));
        lbEntryB.setText("jLabel2");
        lbEntryB.setName("lbEntryB"); // NOI18N

        lbEntryC.setFont(lbEntryC.getFont().deriveFont(12.0f));
        lbEntryC.setText("jLabel3");
        lbEntryC.setName("lbEntryC"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels start 184 pixels wide and stretch with the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEntryA, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addComponent(lbEntryB, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addComponent(lbEntryC, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
                .addContainerGap())
        );
        // A fixed 6-pixel top gap, related-size gaps between rows, and spare height left below the
        // last label.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(lbEntryA)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbEntryB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbEntryC)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private JLabel lbEntryA;
    private JLabel lbEntryB;
    private JLabel lbEntryC;
    // End of variables declaration                   
}
