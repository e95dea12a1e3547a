/*
 * Combines the segment painter with a caption and a parameter-number label to form an
 * IDisplayPanel for a user-defined display. setConfiguration stores the settings and forwards
 * their segments element to the painter, which then repaints itself on segment changes.
 * updatePanel, run on the event dispatch thread, refreshes the caption and number from the stored
 * settings and repaints. close drops both references, so the painter deregisters its listener.
 * updatePanel dereferences the stored settings, so a non-null setConfiguration must come before
 * it.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class UserDefinedDisplayPanel extends javax.swing.JPanel implements IDisplayPanel {

    private IDisplaySettings2 m_DisplaySettings;

    private javax.swing.JLabel lbParamNr;

    private javax.swing.JLabel lbParamNrCaption;

    private de.telranix.pasw.device.ui.configuration.displayconfig2.UserDefinedDisplayPainterPanel userDefinedDisplayPainterPanel1;


    /**
     * Instanziiert ein Objekt dieser Klasse.
     */
    public UserDefinedDisplayPanel(){
        initComponents();
        // When this panel has no popup menu of its own, the parent's popup menu is shown over it.
        setInheritsPopupMenu(true);
    }


    /**
     * Schließt dieses Panel.
     */
    public void close(){
        m_DisplaySettings = null;
        // Passing null makes the painter remove its listener from the old segments element.
        userDefinedDisplayPainterPanel1.setDisplaySegments(null);
    }


    /**
     * Setzt die Konfiguration.
     */
    @Override
    public void setConfiguration(IDisplaySettings2 displaysettings){
        m_DisplaySettings = displaysettings;

        // die Segmente setzen
        Element<Set<IDisplaySettings2.DisplaySegments>> displSegmentsEle = (displaysettings == null ? null
                : displaysettings.getDisplaySegments());
        // Null settings pass a null element, which detaches the painter and draws every segment
        // gray.
        userDefinedDisplayPainterPanel1.setDisplaySegments(displSegmentsEle);
    }


    /**
     * Aktualisiert die Labels
     */
    @Override
    public void updatePanel(){
        // The check runs only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";

        // neuer Titel
        String text = ResourceTool.getResource("DisplayConfiguration.ShownParamNr");
        // The caption is read from resources on every update rather than once in the constructor.
        lbParamNrCaption.setText(text);

        // die ParamNr setzen
        if(m_DisplaySettings.getDisplayedParamNumber() != null)
            lbParamNr.setText(m_DisplaySettings.getDisplayedParamNumber().getValue().toString());

        // If there is no parameter-number element, the number label keeps its previous text, which
        // at first is the placeholder from initComponents. Both repaints are requested so the
        // labels and the drawing are refreshed.
        repaint();
        userDefinedDisplayPainterPanel1.repaint();
    }


    // <editor-fold defaultstate="collapsed" desc=" Generierter Code ">
    private void initComponents(){
        // The placeholder texts set below are shown until updatePanel replaces them.
        lbParamNrCaption = new javax.swing.JLabel();
        lbParamNr = new javax.swing.JLabel();
        userDefinedDisplayPainterPanel1 = new de.telranix.pasw.device.ui.configuration.displayconfig2.UserDefinedDisplayPainterPanel();

        setName("Form"); // NOI18N

        lbParamNrCaption.setFont(lbParamNrCaption.getFont().deriveFont(12f));
        lbParamNrCaption.setText("jLabel1");
        lbParamNrCaption.setName("lbParamNrCaption"); // NOI18N

        lbParamNr.setFont(lbParamNr.getFont().deriveFont(12f));
        lbParamNr.setText("jLabel2");
        lbParamNr.setName("lbParamNr"); // NOI18N

        userDefinedDisplayPainterPanel1.setName("userDefinedDisplayPainterPanel1"); // NOI18N

        // The painter gets its own layout with a preferred size of 259x65.
        GroupLayout userDefinedDisplayPainterPanel1Layout = new GroupLayout(userDefinedDisplayPainterPanel1);
        userDefinedDisplayPainterPanel1.setLayout(userDefinedDisplayPainterPanel1Layout);
        userDefinedDisplayPainterPanel1Layout.setHorizontalGroup(
                userDefinedDisplayPainterPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 259, Short.MAX_VALUE)
                );
        userDefinedDisplayPainterPanel1Layout.setVerticalGroup(
                userDefinedDisplayPainterPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 65, Short.MAX_VALUE)
                );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the painter spans the full width between the container gaps. Above it, the
        // caption is followed by the number label, which starts at 214 pixels and takes any extra
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(userDefinedDisplayPainterPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lbParamNrCaption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbParamNr, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Vertically, the caption and number share a baseline, the painter sits below at its
        // preferred height, and the bottom gap absorbs all extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbParamNrCaption)
                .addComponent(lbParamNr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(userDefinedDisplayPainterPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>

}
