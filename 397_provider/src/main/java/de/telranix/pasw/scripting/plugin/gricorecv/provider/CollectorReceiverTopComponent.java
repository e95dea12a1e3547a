/*
 * Builds the window that starts and stops the collector receiver and shows its connections. One
 * status table, shared by every instance, is created when the class loads, with eight localized
 * column headers and no rows. The constructor places the port spinner, the start/stop toggle, the
 * log check box and the status label above that table. Pressing the toggle either starts
 * ReceiverServer on the chosen port, passing it the status label, the toggle and the log flag, or
 * stops it. Each outcome is reported to a ServerState that holds the same controls.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Window of the collector receiver: the port, the switch that starts and stops the receiver, the
 * log switch and the status table, one row a collector connection (collector, project, device,
 * value, state, time, total time, finished).
 */
@TopComponent.Description(preferredID = "CollectorReceiverTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.scripting.plugin.gricorecv.provider.CollectorReceiverTopComponent")
@ActionReference(path = "Menu/Window", position = 1580)
@TopComponent.OpenActionRegistration(displayName = "#CTL_CollectorReceiverAction", preferredID = "CollectorReceiverTopComponent")
public final class CollectorReceiverTopComponent extends TopComponent {

    /**
     * Each index from 0 to 7 needs a bundle key ending in tblStatus.column plus that index,
     * because createStatusModel reads one header per index.
     */
    private static final int COLUMNS = 8;

    /**
     * The status table that the receivers write their rows into.
     */
    static JTable tblStatus = new JTable(createStatusModel());

    /**
     * The range is 1 to 65535 in steps of 1, starting at 8082. The model is built from int
     * arguments, so it yields Integer values, which the start handler casts to.
     */
    private final JSpinner m_Port = new JSpinner(new SpinnerNumberModel(8082, 1, 65535, 1));
    private final JToggleButton m_TgglButton = new JToggleButton();
    private final JCheckBox m_ChkLog = new JCheckBox();
    private final JLabel m_LblStatus = new JLabel();
    /**
     * In initComponents it receives the port spinner, the toggle, the log check box and the status
     * label, and the start handler reads the log flag from it.
     */
    private final ServerState m_ServerState = new ServerState();

    public CollectorReceiverTopComponent() {
        setName(Bundle.CTL_CollectorReceiverTopComponent());
        initComponents();
    }

    /**
     * Runs while the class initializes, because the static table is built with it. For example,
     * index 3 reads the key CollectorReceiverTopComponent.tblStatus.column3.
     */
    private static StatusModel createStatusModel() {
        Object[] columns = new Object[COLUMNS];
        for (int c = 0; c < COLUMNS; c++) {
            columns[c] = NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.tblStatus.column" + c);
        }
        return new StatusModel(new Object[0][], columns);
    }

    private void initComponents() {
        m_ChkLog.setText(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.chkLog.text"));
        m_TgglButton.addActionListener(this::tgglButtonActionPerformed);
        // The renderer goes on the shared static table, so each new window sets it again on that
        // same table.
        tblStatus.setDefaultRenderer(Object.class, new MyRenderer());

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEADING));
        controls.add(new JLabel(NbBundle.getMessage(CollectorReceiverTopComponent.class, "CollectorReceiverTopComponent.lblPort.text")));
        controls.add(m_Port);
        controls.add(m_TgglButton);
        controls.add(m_ChkLog);
        controls.add(m_LblStatus);

        m_ServerState.add(m_Port);
        m_ServerState.add(m_TgglButton);
        m_ServerState.add(m_ChkLog);
        m_ServerState.setStatusLabel(m_LblStatus);
        // Called before any start, so the window opens in the same state as after a stop or a
        // failed start.
        m_ServerState.disableServer();

        setLayout(new BorderLayout());
        add(controls, BorderLayout.NORTH);
        add(new JScrollPane(tblStatus), BorderLayout.CENTER);
    }

    private void tgglButtonActionPerformed(ActionEvent evt) {
        if (m_TgglButton.isSelected()) {
            try {
                // The cast holds because the spinner model only produces Integer values.
                ReceiverServer.startServer((Integer) m_Port.getValue(), m_LblStatus, m_TgglButton, m_ServerState.logEnabled());
                m_ServerState.enableServer();
            } catch (IOException ex) {
                // An IOException from the start is reported here and not rethrown. The state then
                // goes back the same way as after a stop.
                Exceptions.printStackTrace(ex);
                m_ServerState.disableServer();
            }
        } else {
            // Deselecting the toggle is the only path that stops the server.
            ReceiverServer.stopServer(m_LblStatus);
            m_ServerState.disableServer();
        }
    }
}
