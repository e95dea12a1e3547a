/*
 * Builds the event configuration page: a column of EventLinePanel rows, one per input of the event
 * configuration, above an optional pre/post block. setConfiguration rebuilds the column on each
 * call and binds the pre/post editors only when the event item supports them. updateLanguage sets
 * the pre/post captions and the block's titled border. Title and help ID come from fixed resource
 * keys.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.BorderFactory;

public class EventPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

    /** Creates new form EventPanel */
    public EventPanel() {
        initComponents();
        updateLanguage();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlLines = new javax.swing.JPanel();
        pnlPrePost = new javax.swing.JPanel();
        lbPre = new javax.swing.JLabel();
        ieePre = new IntegerElementEditor();
        lbPost = new javax.swing.JLabel();
        ieePost = new IntegerElementEditor();

        setLayout(new java.awt.BorderLayout());

        // Zero rows with one column lets the grid hold any number of line panels, stacked with
        // equal heights.
        pnlLines.setLayout(new java.awt.GridLayout(0, 1));
        add(pnlLines, java.awt.BorderLayout.CENTER);

        lbPre.setText("jLabel1");

        lbPost.setText("jLabel2");

        javax.swing.GroupLayout pnlPrePostLayout = new javax.swing.GroupLayout(pnlPrePost);
        pnlPrePost.setLayout(pnlPrePostLayout);
        // Captions form one column and editors another; the editors start at 319 pixels wide and
        // can stretch without limit.
        pnlPrePostLayout.setHorizontalGroup(
            pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrePostLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbPre)
                    .addComponent(lbPost))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ieePost, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                    .addComponent(ieePre, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlPrePostLayout.setVerticalGroup(
            pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrePostLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPre)
                    .addComponent(ieePre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrePostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPost)
                    .addComponent(ieePost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlPrePost, java.awt.BorderLayout.PAGE_END);

    }// </editor-fold>//GEN-END:initComponents

    public void setConfiguration(IConfiguration config) {
        // The event item is used without a null check, so the configuration must provide one.
        IEventConfiguration eventConfig = (IEventConfiguration) config.getConfigurationItem(IEventConfiguration.class);

        // The pre/post block is hidden entirely when unsupported, and its editors then keep
        // whatever elements they had before.
        pnlPrePost.setVisible(eventConfig.supportsPrePost());
        if (eventConfig.supportsPrePost()) {
            // One unit string, the resource for the event detection resolution, labels both
            // editors. It comes from the device-side ResourceTool, while captions use the
            // application-side one.
            String unit = ResourceTool.getResource(eventConfig.getEventDetectionResolution());
            ieePre.setElement(eventConfig.getEventPre());
            ieePre.setLabel(unit);
            ieePost.setElement(eventConfig.getEventPost());
            ieePost.setLabel(unit);
        }

        // Drops the line panels of an earlier call before new ones are added. When this panel is
        // displayed, Swing calls removeNotify on each removed panel, which detaches its listeners.
        pnlLines.removeAll();
        for (Input input : eventConfig.getInputs()) {
            EventLinePanel lp = new EventLinePanel();
            // Each line panel receives the whole configuration and looks up its own event and
            // nominal items for its input.
            lp.setConfiguration(config, input);
            pnlLines.add(lp);
        }
    }

    public void updateLanguage() {
        String pre = de.telranix.pasw.application.tools.ResourceTool.getResource("EventPanel.Pre");
        String post = de.telranix.pasw.application.tools.ResourceTool.getResource("EventPanel.Post");

        lbPre.setText(pre);
        lbPost.setText(post);

        // The border title joins the two captions with " / ", so it follows the language together
        // with the labels.
        pnlPrePost.setBorder(BorderFactory.createTitledBorder(pre + " / " + post));
    }

    /**
     * Returns the title of the panel.
     * @return the title of the panel.
     */
    public String getTitle() {
        return de.telranix.pasw.application.tools.ResourceTool.getResource("EventPanel.Title");
    }

    /**
     * Returns the OK action.
     * @return null
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns the Cancel action.
     * @return null
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns the ID of the associated online help.
     * @return the help ID
     */
    public String getHelpID() {
        // A fixed help ID, unlike the line panels, which have none.
        return "PASW.Config.Events";
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieePost;
    private IntegerElementEditor ieePre;
    private javax.swing.JLabel lbPost;
    private javax.swing.JLabel lbPre;
    private javax.swing.JPanel pnlLines;
    private javax.swing.JPanel pnlPrePost;
    // End of variables declaration//GEN-END:variables
}
