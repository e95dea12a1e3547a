/*
 * Shows a device program's debug output and, while its checkbox is ticked, polls the device for
 * new text once per second. setProgram picks the project, device and program id. start schedules
 * an UpdateDebugRunner on the project's device executor, and close cancels the schedule and
 * releases the runner's service. Each poll appends any new text to the text area and moves the
 * caret to the end so the newest output stays in view. Changing the device or program id stops
 * polling and clears the text, and polling restarts only when the box is ticked.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class DebugLogPanel extends JPanel implements ITelranixPanel  {

    private Project m_Project = null;
    private DeviceInformation m_Device = null;
    /**
     * -1 until setProgram is called; it is the program id passed to the device on each poll.
     */
    private int m_PrgId = -1;
    /**
     * Handle of the running poll schedule, null while polling is stopped.
     */
    private ScheduledFuture m_Future = null;
    private UpdateDebugRunner m_Runner = null;
    private final JButton btnClear;
    private final JCheckBox cbEnable;
    private final JScrollPane jScrollPane1;
    private final JTextArea txtDebug;

    public DebugLogPanel() {
        btnClear = new JButton();
        cbEnable = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        txtDebug = new JTextArea();

        initComponents();
        updateLanguage();
    }


    public void setProgram(Project project, DeviceInformation devInfo, int prgId) {
        // The device is compared by reference, so a different DeviceInformation object counts as a
        // change even if it describes the same device.
        if (m_Device != devInfo || m_PrgId != prgId) {
            close();
            txtDebug.setText("");
            // the runner must be created for the new device and program
            m_Project = project;
            m_Device = devInfo;
            m_PrgId = prgId;
            if (cbEnable.isSelected()) {
                start();
            }
        }
        m_Project = project;
        m_Device = devInfo;
        m_PrgId = prgId;
    }

    public void updateLanguage() {
    }

    public String getTitle() {
        return ResourceTool.getResource("DebugLogPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }
    public DialogAction getCancelAction() {
        return null;
    }
    public String getHelpID() {
        return null;
    }

    public void start() {
        // start does nothing without a ticked box, a project and a device; each call builds a new
        // runner, which fetches the device's service when it is created.
        if (cbEnable.isSelected() && m_Project != null && m_Device != null) {
            final ScheduledExecutorService executor = m_Project.getExecutorServiceDevice();
            m_Runner = new UpdateDebugRunner();
            // First poll after 10 ms, then every 1000 ms on the project's shared device executor.
            m_Future = executor.scheduleAtFixedRate(m_Runner, 10, 1000,TimeUnit.MILLISECONDS);
        }
    }

    public void close() {
        if (m_Future != null) {
            // cancel(false) lets a poll that is already running finish but stops any later polls.
            m_Future.cancel(false);
            m_Future = null;
        }
        if (m_Runner != null) {
            // The runner's service is closed after the schedule is cancelled.
            m_Runner.close();
            m_Runner = null;
        }
    }
    

    private void initComponents() {

        cbEnable.setText("Enable debug log");
        cbEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbEnableActionPerformed(evt);
            }
        });

        txtDebug.setColumns(20);
        txtDebug.setRows(5);
        jScrollPane1.setViewportView(txtDebug);

        btnClear.setText("Clear");
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(cbEnable)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 236, Short.MAX_VALUE)
                .addComponent(btnClear))
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbEnable)
                    .addComponent(btnClear))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
        );
    }

    private void btnClearActionPerformed(ActionEvent evt) {
        txtDebug.setText("");
    }

    
    private void cbEnableActionPerformed(ActionEvent evt) {
        // Ticking the box without a project or device leads to close, so polling only begins once
        // setProgram supplies them and the box is still ticked.
        if (cbEnable.isSelected() && m_Project != null && m_Device != null) {
            start();
        } else {
            close();
        }
    }

    /**
     * One poll task per start; it keeps the device's IBasicService for its whole life until close.
     */
    private class UpdateDebugRunner implements Runnable {

        private final IBasicService m_Service;

        public UpdateDebugRunner() {
            // Reads m_Device when the runner is built, so the runner stays bound to the device
            // current at start.
            m_Service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
        }

        public void run() {
            try {
                String text = m_Service.getDebugText(m_PrgId);
                // An empty reply is skipped, so an idle device adds nothing and leaves the caret
                // where it is.
                if (!text.isEmpty()) {
                    txtDebug.append(text);
                    txtDebug.setCaretPosition(txtDebug.getDocument().getLength());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public void close() {
            m_Service.closeService();
        }
    }

}
