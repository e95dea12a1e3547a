/*
 * Swing panel that edits a device's transient-recording settings: two integer editors for the pre
 * and post point counts and a set editor for the recording mode. setConfiguration takes the
 * transient-recording item from the given configuration, binds the editors to its elements and
 * subscribes to its property changes. Each change runs updateLabels, which turns each point count
 * into a time span through the sample rate and shows it under the matching editor. updateLanguage
 * builds the localized format those time lines use, and the constructor calls it before any
 * configuration can be set.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.TitledBorder;

public class TransientRecordingPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Formatted once with the localized word, the escaped %% becomes a plain %, so a resource text
     * of "=" yields the format "= %s", which then takes the duration string.
     */
    private static final String TIME_FORMAT = "%s %%s";
    /**
     * Stays null until setConfiguration runs; propertyChange and updateLabels dereference it, so
     * they rely on that call having happened.
     */
    private ITransientRecordingConfiguration m_Config = null;
    /**
     * Bare duration format, replaced by the localized one when the constructor calls
     * updateLanguage.
     */
    private String m_TimeFormat = "%s";

    public TransientRecordingPanel()
    {
        initComponents();
        // Must follow initComponents, because it writes into the border, labels and editors
        // created there.
        updateLanguage();
        // Without this renderer the mode list would show the enum values' toString output instead
        // of their localized names.
        seeTransientMode.setRenderer(new TransientRecordingTypeListRenderer());
    }

    @Override
    public void setConfiguration(IConfiguration configuration)
    {
        // Detaches from the previous item so its later changes no longer rewrite this panel's
        // labels.
        if (m_Config != null)
            m_Config.removePropertyChangeListener(this);
        // The cast throws ClassCastException if the returned item does not implement
        // ITransientRecordingConfiguration.
        m_Config = (ITransientRecordingConfiguration)configuration.getConfigurationItem(ITransientRecordingConfiguration.class);
        // Registered before the labels are filled, so later changes to the counts or the rate
        // recompute the time texts. The registration on any previous configuration was removed above.
        m_Config.addPropertyChangeListener(this);
        ieePre.setElement(m_Config.getTransientPre());
        ieePost.setElement(m_Config.getTransientPost());
        // Every value of the mode enum is offered as a choice, whatever the current mode is.
        seeTransientMode.setElement(m_Config.getTransientMode(), EnumSet.allOf(ITransientRecordingConfiguration.TransientRecordingTypes.class));
        // Fills the time labels once now, since no property change has arrived yet to trigger it.
        updateLabels();
    }

    @Override
    public void updateLanguage()
    {
        ((TitledBorder)pnlPrePost.getBorder()).setTitle(ResourceTool.getResource("TransientRecordingPanel.RecLength"));
        lbPre.setText(ResourceTool.getResource("TransientRecordingPanel.Pre"));
        lbPost.setText(ResourceTool.getResource("TransientRecordingPanel.Post"));
        ieePre.setLabel(ResourceTool.getResource("TransientRecordingPanel.Points"));
        ieePost.setLabel(ResourceTool.getResource("TransientRecordingPanel.Points"));
        // Only the format is stored; time labels already shown keep their text until updateLabels
        // runs again.
        m_TimeFormat = String.format(TIME_FORMAT, ResourceTool.getResource("TransientRecordingPanel.Equals"));
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("TransientRecordingPanel.Title");
    }

    @Override
    public DialogAction getOKAction()
    {
        // This panel supplies no OK action of its own, and getCancelAction likewise returns none.
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        // Fixed help identifier for this page; it does not depend on the loaded configuration.
        return "PASW.Config.TransientRecording";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The event's property name is not checked, so any change on the item recomputes both time
        // labels.
        updateLabels();
    }

    private void updateLabels()
    {
        // A null count empties the label instead of showing a time; the value is cast to Integer,
        // so any other type throws ClassCastException.
        if (m_Config.getTransientPre().getValue() != null)
        {
            // Berechne den Zeitanteil, den diese Vor-Punkte darstellen.
            String duration = DateScaleEnum.formatlengthString((long)((1.0/m_Config.getSampleRate()) * ((Integer)m_Config.getTransientPre().getValue()).doubleValue() * 1E09));
            String text = String.format(m_TimeFormat, duration);
            lbPreTime.setText(text);
        }
        else
            lbPreTime.setText("");

        if (m_Config.getTransientPost().getValue() != null)
        {
            // Berechne den Zeitanteil, den diese Nach-Punkte darstellen.
            String duration = DateScaleEnum.formatlengthString((long)((1.0/m_Config.getSampleRate()) * ((Integer)m_Config.getTransientPost().getValue()).doubleValue() * 1E09));
            String text = String.format(m_TimeFormat, duration);
            lbPostTime.setText(text);
        }
        else
            lbPostTime.setText("");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlPrePost = new javax.swing.JPanel();
        lbPre = new javax.swing.JLabel();
        lbPost = new javax.swing.JLabel();
        ieePre = new IntegerElementEditor();
        ieePost = new IntegerElementEditor();
        // AWT labels hold the computed times; their texts are only ever set by updateLabels.
        lbPreTime = new java.awt.Label();
        lbPostTime = new java.awt.Label();
        seeTransientMode = new SetElementEditor<ITransientRecordingConfiguration.TransientRecordingTypes>();

        // English placeholder title, overwritten by updateLanguage right after construction.
        pnlPrePost.setBorder(javax.swing.BorderFactory.createTitledBorder("Recording length"));

        lbPre.setText("Pre");

        lbPost.setText("Post");

        // Placeholder texts that stay visible until setConfiguration calls updateLabels.
        lbPreTime.setText("preTime");

        lbPostTime.setText("postTime");

        javax.swing.GroupLayout pnlPrePostLayout = new javax.swing.GroupLayout(pnlPrePost);
        pnlPrePost.setLayout(pnlPrePostLayout);
        // Each label/editor pair shares a row with the editor stretching; each time label gets its
        // own full-width row.
        pnlPrePostLayout.setHorizontalGroup(
            pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPrePostLayout.createSequentialGroup()
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlPrePostLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbPre)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ieePre, javax.swing.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlPrePostLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbPost)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ieePost, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(pnlPrePostLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPostTime, javax.swing.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                .addGap(12, 12, 12))
            .addGroup(pnlPrePostLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(lbPreTime, javax.swing.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Top to bottom: pre row, pre time, post row, post time, with the remaining space left at
        // the bottom.
        pnlPrePostLayout.setVerticalGroup(
            pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrePostLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPre)
                    .addComponent(ieePre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbPreTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPost)
                    .addComponent(ieePost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbPostTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The mode editor and the pre/post panel share one column and both stretch with the panel
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeTransientMode, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(pnlPrePost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The mode editor keeps its preferred height above the pre/post panel, which takes any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(seeTransientMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlPrePost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieePost;
    private IntegerElementEditor ieePre;
    private javax.swing.JLabel lbPost;
    private java.awt.Label lbPostTime;
    private javax.swing.JLabel lbPre;
    private java.awt.Label lbPreTime;
    private javax.swing.JPanel pnlPrePost;
    /**
     * Typed to the mode enum so the editor accepts exactly the values passed from
     * setConfiguration.
     */
    private SetElementEditor<ITransientRecordingConfiguration.TransientRecordingTypes> seeTransientMode;
    // End of variables declaration//GEN-END:variables

    /**
     * Renderer für das Aufnahme-Typ JList.
     */
    private static class TransientRecordingTypeListRenderer extends DefaultListCellRenderer
    {
        /**
         * Stateless renderer; a single instance is installed on the mode editor by the
         * constructor.
         */
        public TransientRecordingTypeListRenderer()
        {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The superclass call sets colors, border and a default toString text on this same
            // component, so the setText below replaces only the text while keeping the selection
            // styling.
            Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null)
            {
                // Any list value that is not a TransientRecordingTypes constant makes this cast
                // throw ClassCastException.
                ITransientRecordingConfiguration.TransientRecordingTypes aTransientType = (ITransientRecordingConfiguration.TransientRecordingTypes)value;
                // The enum constant itself is the lookup key, so each mode shows its localized
                // text.
                setText(ResourceTool.getResource(aTransientType));
            }
            else
                setText("");
            return listCellRendererComponent;
        }
    }
}
