/*
 * Shows and edits the per-project maximum number of device sync threads inside a project
 * customizer category. setProject reads the stored value from the project's PropertiesWrapper
 * configuration into a spinner and registers a store listener on the category. When the customizer
 * stores, the listener reads the spinner on the Swing event thread and starts a SwingWorker. The
 * worker writes the value back to the configuration and pushes it to every IDeviceSyncService in
 * the project lookup, showing an error dialog if that fails. Both UI steps run at once when
 * already on the event thread and are otherwise queued with invokeLater.
 */
package de.telranix.pasw.project.ui.projectconfiguration;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class DeviceSyncConfigPanel extends JPanel
{

    private static final long serialVersionUID = 1L;

    public DeviceSyncConfigPanel()
    {
        initComponents();
        // Replaces the placeholder text "jLabel1" that initComponents gives the label with the
        // localized caption.
        updateLanguageInt();
    }

    public void updateLanguage()
    {
        updateLanguageInt();
    }

    private void updateLanguageInt()
    {
        lbMaxDevSyncThreads.setText(Bundle.MaxDeviceSyncThreads());
    }

    public void setProject(Project np, ProjectCustomizer.Category c)
    {
        // With a null project the spinner keeps the default model JSpinner creates, and the store
        // listener later skips saving.
        if (np != null)
        {
            loadConfiguration(np);
        }
        // The listener is registered even for a null project, so the category passed in must not
        // be null.
        c.setStoreListener(new MyStoreListener(np));
    }

    private void loadConfiguration(Project np)
    {
        // Assumes the project lookup holds a PropertiesWrapper; if its configuration is null, the
        // spinner is left unchanged.
        final PropertiesWrapper props = np.getLookup().lookup(PropertiesWrapper.class);
        final Configuration config = props.getProperties();
        if (config != null)
        {
            Runnable runner = new Runnable()
            {
                public void run()
                {
                    // Falls back to 10 when the key is absent.
                    int maxThreads = config.getInt("IDeviceSyncService.MaxSyncThreads", 10);
                    // Allows 1 to 50 in steps of 1; a stored value outside that range makes the
                    // SpinnerNumberModel constructor throw IllegalArgumentException.
                    spMaxDevSyncThreads.setModel(new SpinnerNumberModel(maxThreads, 1, 50, 1));
                }
            };
            // Swing components may only be changed on the event dispatch thread.
            if (SwingUtilities.isEventDispatchThread())
            {
                runner.run();
            } else
            {
                SwingUtilities.invokeLater(runner);
            }
        }
    }

    private class MyStoreListener implements ActionListener
    {

        private final Project m_Project;

        MyStoreListener(Project np)
        {
            m_Project = np;
        }

        public void actionPerformed(ActionEvent e)
        {
            Runnable runner = new Runnable()
            {
                public void run()
                {
                    // The cast holds because every model used here holds Integer values. The value
                    // is read on the event thread so the worker never touches Swing.
                    int maxThreads = (Integer) spMaxDevSyncThreads.getValue();
                    if (m_Project != null)
                    {
                        // Saving runs off the event thread, so a slow configuration write or
                        // service update does not block the dialog.
                        new SaveConfigWorker(m_Project, maxThreads).execute();
                    }
                }

            };
            if (SwingUtilities.isEventDispatchThread())
            {
                runner.run();
            } else
            {
                SwingUtilities.invokeLater(runner);
            }
        }
    }

    /**
     * Static, so it keeps only the project and the captured thread count, not the panel.
     */
    private static class SaveConfigWorker extends SwingWorker<Void, Void>
    {

        private final Project m_Project;

        private final int m_MaxThreads;

        SaveConfigWorker(Project np, int maxThreads)
        {
            m_Project = np;
            m_MaxThreads = maxThreads;
        }

        @Override
        protected Void doInBackground()
        {
            // Update config:
            Lookup pLookup = m_Project.getLookup();
            final PropertiesWrapper props = pLookup.lookup(PropertiesWrapper.class);
            Configuration config = props.getProperties();
            if (config != null)
            {
                // If the configuration is null nothing is written, but running services below are
                // still updated.
                config.setProperty("IDeviceSyncService.MaxSyncThreads", m_MaxThreads);
            }

            // Update all active services:
            for (IDeviceSyncService devsync : pLookup.lookupAll(IDeviceSyncService.class))
            {
                // Applies the new limit to each running service at once, so it takes effect
                // without reopening the project.
                devsync.setMaximumSyncThreads(m_MaxThreads);
            }

            return null;
        }

        @Override
        protected void done()
        {
            // done runs on the event thread, so the error dialog below can be shown directly.
            super.done();
            try
            {
                get();
            } catch (InterruptedException ex)
            {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex)
            {
                // A failure in doInBackground arrives here wrapped; the message is the localized
                // error text, a newline, then the cause's own message.
                StringBuilder errMsg = new StringBuilder(Bundle.DeviceSyncConfig_SaveError());
                errMsg.append('\n');
                errMsg.append(ex.getCause().getLocalizedMessage());
                NotifyDescriptor.Message descr = new NotifyDescriptor.Message(errMsg.toString(), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(descr);
            }
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbMaxDevSyncThreads = new javax.swing.JLabel();
        spMaxDevSyncThreads = new javax.swing.JSpinner();

        setName("Form"); // NOI18N

        lbMaxDevSyncThreads.setText("jLabel1"); // NOI18N
        lbMaxDevSyncThreads.setName("lbMaxDevSyncThreads"); // NOI18N

        spMaxDevSyncThreads.setName("spMaxDevSyncThreads"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbMaxDevSyncThreads)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spMaxDevSyncThreads, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(267, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxDevSyncThreads)
                    .addComponent(spMaxDevSyncThreads, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(269, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbMaxDevSyncThreads;
    private javax.swing.JSpinner spMaxDevSyncThreads;
    // End of variables declaration//GEN-END:variables
}
