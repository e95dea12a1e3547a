/*
 * Swing panel that lists other running instances reported by MigrationHeartBeatService and
 * refreshes that list once per second. The constructor fills the list once and then starts a Swing
 * timer. On each tick the timer reloads the strings and passes their count to the caller's
 * consumer. The timer is stopped in removeNotify and restarted in addNotify, so refreshes pause
 * while the panel is out of the component hierarchy.
 */
package de.telranix.pasw.project.database.migration;

import java.awt.Color;
import java.awt.Font;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import org.netbeans.api.project.Project;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Database migration warning panel.
 *
 */
public class MigrationHeartBeatPanel extends JPanel {

    private final transient Project project;
    /**
     * Receives the number of listed instances after each refresh, for example 0 when no other
     * instance reported a heartbeat within the service's 120-second threshold.
     */
    private final transient Consumer<Integer> onReloadHeartBeats;
    /**
     * On each refresh the service creates and connects a database from the project configuration
     * before it reads the server entries.
     */
    private final transient MigrationHeartBeatService heartBeatService;
    /**
     * A javax.swing.Timer fires on the event dispatch thread, so reloadHeartBeatsList can update
     * the JList directly.
     */
    private final transient Timer heartBeartCheckTimer;

    /**
     * One refresh per second.
     */
    private static final int HEARTBEAT_CHECK_INTERVAL_MILLISECONDS = 1000;

    /**
     * Creates a new database migration warning panel.
     *
     * @param project The current project
     * @param onReloadHeartBeats A consumer which will be triggered on heart beat refresh
     */
    public MigrationHeartBeatPanel(Project project, Consumer<Integer> onReloadHeartBeats) {
        this.onReloadHeartBeats = onReloadHeartBeats;
        this.project = project;
        this.heartBeatService = new MigrationHeartBeatService(this.project);

        initComponents();

        // The initial fill does not notify the consumer; the first notification comes on the first
        // tick, because the timer's initial delay equals its one-second interval.
        listRunningInstancesTxtList.setListData(heartBeatService.getHeartBeatsInThresholdStrings());

        heartBeartCheckTimer = new Timer(HEARTBEAT_CHECK_INTERVAL_MILLISECONDS, (evt) -> {
            reloadHeartBeatsList();
        });
        
        heartBeartCheckTimer.start();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Since the constructor has already started the timer, this check keeps the first
        // addNotify from calling start on a running timer.
        if (!heartBeartCheckTimer.isRunning()) {
            heartBeartCheckTimer.start();
        }
    }

    @Override
    public void removeNotify() {
        // The timer is stopped before the superclass detaches the panel, so no tick refreshes the
        // list of a removed panel; addNotify starts it again if the panel is shown again.
        heartBeartCheckTimer.stop();
        super.removeNotify();
    }

    /**
     * Reloads the list of heart beats.
     */
    private void reloadHeartBeatsList() {
        // One array feeds both the list and the count, so the consumer's number always matches the
        // rows shown.
        String[] heartBeats = heartBeatService.getHeartBeatsInThresholdStrings();
        listRunningInstancesTxtList.setListData(heartBeats);
        onReloadHeartBeats.accept(heartBeats.length);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JLabel lbDescriptionTxt;
    private JList<String> listRunningInstancesTxtList;
    // End of variables declaration//GEN-END:variables

    /**
     * Initializes the UI components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        listRunningInstancesTxtList = new JList<>();
        lbDescriptionTxt = new JLabel();

        // Sets the panel foreground to dark red; the list and scroll pane use the light gray set
        // below.
        setForeground(new Color(204, 0, 0));

        jScrollPane1.setBackground(new Color(242, 242, 242));
        jScrollPane1.setBorder(null);

        listRunningInstancesTxtList.setBackground(new Color(242, 242, 242));
        listRunningInstancesTxtList.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // In the Font constructor, style 1 is Font.BOLD, at size 15.
        listRunningInstancesTxtList.setFont(new Font("Liberation Sans", 1, 15)); // NOI18N
        listRunningInstancesTxtList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(listRunningInstancesTxtList);

        // Takes the label text from the bundle key; Mnemonics turns any mnemonic marker in that
        // text into the label's mnemonic.
        Mnemonics.setLocalizedText(lbDescriptionTxt, NbBundle.getMessage(MigrationHeartBeatPanel.class, "MigrationHeartBeatPanel.lbDescriptionTxt.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, both components share the width between container gaps, and the label
        // prefers 488 pixels but can stretch.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jScrollPane1)
                                        .addComponent(lbDescriptionTxt, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically, the label sits above the list and can grow from its preferred 96 pixels,
        // while the scroll pane stays fixed at 180 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lbDescriptionTxt, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
}
