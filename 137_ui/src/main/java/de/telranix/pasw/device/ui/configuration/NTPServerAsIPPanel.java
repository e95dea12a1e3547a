/*
 * Swing panel that edits an NTP mode and an NTP server IP address taken from the INTPServerAsIP
 * item of a configuration. setConfiguration first drops any previous binding, then hands both
 * elements to their editors and listens for property changes on the server element. Each change,
 * and the binding itself, sets the host label's enabled state to match the IP editor's, always on
 * the Swing event thread. close removes the listener and empties both editors.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTPServerAsIP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.ui.configuration.editors.IPAddressElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class NTPServerAsIPPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Server element being listened to, kept so closeIntern removes the listener from the same
     * instance it was added to; null while nothing is bound.
     */
    private Element<IPAddress> m_NTPServerEle = null;

    /**
     * One final listener instance, so the add and remove calls refer to the same object.
     */
    private final NTPServerLstnr m_NTPServerLstnr = new NTPServerLstnr();

    /**
     * Creates new form NTPServerAsIPPanel
     */
    public NTPServerAsIPPanel() {

        initComponents();

        // Must run after initComponents because it sets text on the labels created there,
        // replacing their placeholder texts.
        updateLanguage();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        return null;
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Removes the listener before clearing the field; otherwise the old element would keep a
     * reference to this panel and keep changing the label. setConfiguration calls this first, so
     * rebinding never leaves a listener on an earlier element.
     */
    private void closeIntern() {

        if (m_NTPServerEle != null) {
            m_NTPServerEle.removePropertyChangeListener(m_NTPServerLstnr);
        }

        m_NTPServerEle = null;

        iaeNTPHost.setElement(null);
        seeNTPMode.setElement(null, null);
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        lbNTPMode = new JLabel();
        seeNTPMode = new SetElementEditor();
        lbNTPHost = new JLabel();
        iaeNTPHost = new IPAddressElementEditor();

        setName("formNTPServerAsIPConfig");

        lbNTPMode.setText("jLabel1");
        lbNTPMode.setName("lbNTPMode");

        seeNTPMode.setName("seeNTPMode");

        lbNTPHost.setText("jLabel2");
        lbNTPHost.setName("lbNTPHost");

        iaeNTPHost.setLabel("");
        iaeNTPHost.setName("iaeNTPHost");

        // Two columns, labels then editors; both editors start at a preferred width of 318 and may
        // grow without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbNTPMode)
                    .addComponent(lbNTPHost))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeNTPMode, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addComponent(iaeNTPHost, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbNTPMode)
                    .addComponent(seeNTPMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbNTPHost)
                    .addComponent(iaeNTPHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * A null config leaves the panel unbound after closeIntern. Otherwise the configuration must
     * supply an INTPServerAsIP item, as ntpConfig is used without a null check.
     */
    public void setConfiguration(IConfiguration config) {

        closeIntern();

        if (config != null) {
            INTPServerAsIP ntpConfig = config.getConfigurationItem(INTPServerAsIP.class);
            iaeNTPHost.setElement(ntpConfig.getNTPServer());
            seeNTPMode.setElement(ntpConfig.getNTPMode(), ntpConfig.getModes());

            m_NTPServerEle = ntpConfig.getNTPServer();

            // A null server element gets no listener, so the host label is set only once, by the
            // call below.
            Optional.ofNullable(m_NTPServerEle).ifPresent(ele -> ele.addPropertyChangeListener(m_NTPServerLstnr));

            // Sets the label state at once, since the listener only reacts to later changes.
            enableNTPHost();
        }
    }

    private class NTPServerLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            NTPServerAsIPPanel.this.enableNTPHost();
        }
    }

    /**
     * Property changes may arrive on any thread; on the event thread the update runs at once,
     * otherwise invokeLater queues it, so the Swing components are only touched on that thread.
     */
    private void enableNTPHost() {

        Runnable runner = this::enableNTPHostIntern;

        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);

        }
    }

    private void enableNTPHostIntern() {
        // The label copies the enabled state of the IP editor, so it greys out whenever the editor
        // is disabled.
        lbNTPHost.setEnabled(iaeNTPHost.isEnabled());
    }

    @Override
    public void updateLanguage() {
        // Resources are read on each call, so calling this again after a language change refreshes
        // both labels.
        lbNTPMode.setText(ResourceTool.getResource("NTPPanel.Mode")); //$NON-NLS-1$
        lbNTPHost.setText(ResourceTool.getResource("NTPPanel.Host")); //$NON-NLS-1$
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("TimeConfig.NTPPanel.Title");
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

    /**
     * Assigned in initComponents, which the constructor calls before anything else uses them.
     */
    private IPAddressElementEditor iaeNTPHost;
    private JLabel lbNTPHost;
    private JLabel lbNTPMode;
    private SetElementEditor<INTPMode> seeNTPMode;
}
