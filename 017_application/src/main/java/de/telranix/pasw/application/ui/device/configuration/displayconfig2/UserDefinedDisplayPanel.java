/*
 * Tab panel that shows the displayed parameter number in two labels above the display painter
 * panel. setConfiguration stores the settings and passes their segment element to the painter,
 * which repaints itself on segment changes. updatePanel fills the labels from the stored settings
 * and reads them without a null check, so it expects a non-null configuration to have been set
 * first.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IDisplaySettings2;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Tab for user defined display
 */
public class UserDefinedDisplayPanel extends JPanel {

    /**
     * Kept for updatePanel; the segment element goes straight to the painter.
     */
    private IDisplaySettings2 m_DisplaySettings;

    /** Creates new form UserDefinedDisplayPanel */
    public UserDefinedDisplayPanel() {
        initComponents();
        // A right-click here shows the parent's popup menu when this panel has none of its own.
        this.setInheritsPopupMenu(true);
    }

    /**
     * Sets the configuration into the panel.
     * Call updatePanel to show the configuration on the panel
     * @param displaySettings
     */
    public void setConfiguration(IDisplaySettings2 displaySettings){
        this.m_DisplaySettings = displaySettings;
        if(displaySettings != null){
            // The painter registers itself on this element, so segment changes repaint it without
            // a call to updatePanel.
            userDefinedDisplayPainterPanel1.setDisplaySegments(displaySettings.getDisplaySegments());
        } else {
            // Passing null detaches the painter from its previous element and makes it draw every
            // indicator gray.
            userDefinedDisplayPainterPanel1.setDisplaySegments(null);
        }
    }

    /**
     * Updates the panel. Show current values in the gui.
     */
    public void updatePanel(){
        // The caption text is reloaded from the resources on each update.
        String strText = ResourceTool.getResource("DisplayConfiguration.ShownParamNr");
        lbParamNrCaption.setText(strText);
        // When there is no parameter number element, the label keeps its previous text, which at
        // first is the placeholder set in initComponents.
        if(m_DisplaySettings.getDisplayedParamNumber() != null) {
            lbParamNr.setText(m_DisplaySettings.getDisplayedParamNumber().getValue().toString());
        }
        repaint();
        userDefinedDisplayPainterPanel1.repaint();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbParamNrCaption = new JLabel();
        lbParamNr = new JLabel();
        userDefinedDisplayPainterPanel1 = new de.telranix.pasw.application.ui.device.configuration.displayconfig2.UserDefinedDisplayPainterPanel();

        lbParamNrCaption.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbParamNrCaption.setText("jLabel1");

        lbParamNr.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbParamNr.setText("jLabel2");

        // This layout replaces the one the painter's constructor set, so its preferred size here
        // is 258 by 65 instead of 400 by 300.
        GroupLayout userDefinedDisplayPainterPanel1Layout = new GroupLayout(userDefinedDisplayPainterPanel1);
        userDefinedDisplayPainterPanel1.setLayout(userDefinedDisplayPainterPanel1Layout);
        userDefinedDisplayPainterPanel1Layout.setHorizontalGroup(
            userDefinedDisplayPainterPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 258, Short.MAX_VALUE)
        );
        userDefinedDisplayPainterPanel1Layout.setVerticalGroup(
            userDefinedDisplayPainterPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 65, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The painter stretches across the full width; the number label gets the width left after
        // the caption, preferring 214 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(userDefinedDisplayPainterPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbParamNrCaption)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbParamNr, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The two labels share a baseline, the painter keeps its preferred height, and any extra
        // height goes to the gap below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbParamNrCaption)
                    .addComponent(lbParamNr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(userDefinedDisplayPainterPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbParamNr;
    private JLabel lbParamNrCaption;
    private UserDefinedDisplayPainterPanel userDefinedDisplayPainterPanel1;
    // End of variables declaration//GEN-END:variables



}
