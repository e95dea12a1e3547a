package de.telranix.pasw.license.ui.desktop.base;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseHelper;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Window of the license manager: shows the license the {@link LicenseManager} holds (state,
 * license number, licensee, edition, end date), the messages of its validation and the steps to
 * activate a license. It follows every license change of the manager.
 */
@TopComponent.Description(preferredID = LicenseManagerTopComponent.PREFERRED_ID,
        iconBase = "de/telranix/pasw/license/ui/desktop/base/images/keys.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class LicenseManagerTopComponent extends TopComponent {

    static final String PREFERRED_ID = "LicenseManagerTopComponent";

    private static LicenseManagerTopComponent g_Instance = null;

    private final JLabel m_LbStateValue = new JLabel();
    private final JLabel m_LbLicenseIdValue = new JLabel();
    private final JLabel m_LbLicenseeValue = new JLabel();
    private final JLabel m_LbEditionValue = new JLabel();
    private final JLabel m_LbEndDate = new JLabel();
    private final JLabel m_LbEndDateValue = new JLabel();
    private final LicenseValidationPanel m_ValidationPanel = new LicenseValidationPanel();

    /**
     * The manager holds this listener only weakly, this field keeps it alive as long as the
     * window exists. License changes may come from any thread, the labels are set on the EDT.
     */
    private final PropertyChangeListener m_LicenseListener = evt -> SwingUtilities.invokeLater(this::updateLicense);

    private LicenseManagerTopComponent() {
        initComponents();
        setName(Bundle.LicenseManager_Title());
        setToolTipText(Bundle.LicenseManager_Title());
        LicenseManager.getDefault().addPropertyChangeListener(LicenseManager.PROPERTY_LICENSE,
                WeakListeners.propertyChange(m_LicenseListener, LicenseManager.getDefault()));
    }

    /**
     * Gets the singleton instance. Never call it directly, use {@link #findInstance()}.
     *
     * @return the singleton instance
     */
    @TopComponent.Registration(mode = "editor", openAtStartup = false)
    public static synchronized LicenseManagerTopComponent getDefault() {
        if (g_Instance == null) {
            g_Instance = new LicenseManagerTopComponent();
        }
        return g_Instance;
    }

    /**
     * Obtain the LicenseManagerTopComponent instance.
     *
     * @return the instance registered in the window system, or the singleton instance
     */
    public static synchronized LicenseManagerTopComponent findInstance() {
        final TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win instanceof LicenseManagerTopComponent) {
            return (LicenseManagerTopComponent) win;
        }
        Logger.getLogger(LicenseManagerTopComponent.class.getName()).warning(
                "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
        return getDefault();
    }

    private void initComponents() {
        final JPanel pnlLicense = new JPanel(new GridBagLayout());
        pnlLicense.setBorder(BorderFactory.createTitledBorder(Bundle.LicenseManager_Title()));
        addRow(pnlLicense, 0, new JLabel(Bundle.LicenseManager_State()), m_LbStateValue);
        addRow(pnlLicense, 1, new JLabel(Bundle.LicenseManager_LicenseId()), m_LbLicenseIdValue);
        addRow(pnlLicense, 2, new JLabel(Bundle.LicenseManager_Licensee()), m_LbLicenseeValue);
        addRow(pnlLicense, 3, new JLabel(Bundle.LicenseManager_Edition()), m_LbEditionValue);
        addRow(pnlLicense, 4, m_LbEndDate, m_LbEndDateValue);

        setLayout(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(pnlLicense, gbc);
        gbc.weighty = 1.0;
        add(m_ValidationPanel, gbc);
        gbc.weighty = 0.0;
        add(new ActivationStepsPanel(), gbc);
    }

    private static void addRow(JPanel panel, int row, JLabel caption, JLabel value) {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 10);
        panel.add(caption, gbc);
        gbc.weightx = 1.0;
        panel.add(value, gbc);
    }

    /**
     * Shows the license the manager holds now.
     */
    void updateLicense() {
        final ILicense license = LicenseManager.getDefault().getLicense();
        m_LbStateValue.setText(license.isValid() ? Bundle.LicenseManager_Licensed() : Bundle.LicenseManager_NotLicensed());
        m_LbLicenseIdValue.setText(license.getLicenseId());
        m_LbLicenseeValue.setText(license.getLicensee());
        m_LbEditionValue.setText(license.getEdition() == null ? "--" : license.getEdition().name());
        m_LbEndDate.setText(license.isTagged(Tag.TRIAL) ? Bundle.LicenseManager_TrialEnds() : Bundle.LicenseManager_UpdatesUntil());
        // a basic license and a license without end date (an invalid one) show no date
        if (Edition.BASIC == license.getEdition() || license.getEndDate() == 0L) {
            m_LbEndDateValue.setText("--");
        } else {
            m_LbEndDateValue.setText(Bundle.LicenseManager_EndDate(new Date(license.getEndDate()), LicenseHelper.getDaysLeft(license)));
        }
        m_ValidationPanel.setValidationInformation(license);
    }

    @Override
    protected void componentOpened() {
        updateLicense();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
