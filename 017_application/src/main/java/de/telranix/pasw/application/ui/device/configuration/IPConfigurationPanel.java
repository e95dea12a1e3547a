/*
 * Shows and edits the IP settings of a device configuration: address mode, DHCP identifier, IP
 * address, subnet mask and gateway in one bordered group, a name server in a second group, and an
 * optional hint line above them. After construction, setConfiguration takes the IIPConfiguration
 * item from the given configuration, binds each editor to its element, hides rows whose element is
 * null and registers the panel as a listener on the item. Which address rows are enabled depends
 * on the current address mode. enableAddressComponents recomputes this from setConfiguration, from
 * setEnabled and on address-mode property changes. Label and border texts come from ResourceTool
 * in updateLanguage.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IPAddressElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.TextElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.border.TitledBorder;

/**
 * Serves as a configuration sub-panel and as the property change listener of its own
 * IIPConfiguration item, so property changes on the bound item reach propertyChange.
 */
public class IPConfigurationPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * The bound item stays null until setConfiguration runs, which is why setEnabled and
     * enableAddressComponents test it for null before reading any element.
     */
    private IIPConfiguration m_IPConfiguration = null;

    public IPConfigurationPanel() {
        // initComponents must come first because updateLanguage writes into the labels and panels
        // it creates, and those fields are still null before it runs.
        initComponents();
        updateLanguage();
    }

    /**
     * Builds the components and both GroupLayout groups; every label text set here is a
     * placeholder that updateLanguage overwrites in the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlIPAddress = new javax.swing.JPanel();
        // The address mode editor is typed to the AddressMode enum; it receives both the current
        // element and the allowed set in setConfiguration.
        seeAddressMode = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<IIPConfiguration.AddressMode>();
        lbAddressMode = new javax.swing.JLabel();
        lbDHCPIdentifier = new javax.swing.JLabel();
        teeDHCPIdentifier = new de.telranix.pasw.application.ui.device.configuration.editors.TextElementEditor();
        lbIPAddress = new javax.swing.JLabel();
        iaeIPAddress = new IPAddressElementEditor();
        lbSubnetMask = new javax.swing.JLabel();
        iaeSubnetMask = new IPAddressElementEditor();
        lbGateway = new javax.swing.JLabel();
        teeGateway = new TextElementEditor();
        pnlDNSSettings = new javax.swing.JPanel();
        lbNameServer = new javax.swing.JLabel();
        iaeNameServer = new IPAddressElementEditor();
        lbIPConfigHint = new javax.swing.JLabel();

        // This etched border is replaced by a titled border in updateLanguage.
        pnlIPAddress.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        lbAddressMode.setText("jLabel1");

        lbDHCPIdentifier.setText("jLabel1");

        teeDHCPIdentifier.setLabel("");

        lbIPAddress.setText("jLabel1");

        // Lets the IP address editor show the panel's popup menu when it has none of its own.
        iaeIPAddress.setInheritsPopupMenu(true);
        iaeIPAddress.setLabel("");

        lbSubnetMask.setText("jLabel1");

        iaeSubnetMask.setLabel("");

        lbGateway.setText("jLabel1");

        teeGateway.setLabel("");

        javax.swing.GroupLayout pnlIPAddressLayout = new javax.swing.GroupLayout(pnlIPAddress);
        pnlIPAddress.setLayout(pnlIPAddressLayout);
        // Two columns: labels left-aligned in the first and editors in the second. Each editor has
        // a default minimum, a preferred width of 171 and no maximum, so the editor column takes
        // all extra width.
        pnlIPAddressLayout.setHorizontalGroup(
            pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlIPAddressLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbAddressMode)
                    .addComponent(lbDHCPIdentifier)
                    .addComponent(lbIPAddress)
                    .addComponent(lbSubnetMask)
                    .addComponent(lbGateway))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeAddressMode, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(teeDHCPIdentifier, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(iaeIPAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(iaeSubnetMask, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                    .addComponent(teeGateway, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline row with its editor, and editors keep their preferred
        // height. The final open-ended gap absorbs extra height, so the rows stay packed at the
        // top.
        pnlIPAddressLayout.setVerticalGroup(
            pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlIPAddressLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAddressMode)
                    .addComponent(seeAddressMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDHCPIdentifier)
                    .addComponent(teeDHCPIdentifier, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbIPAddress)
                    .addComponent(iaeIPAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSubnetMask)
                    .addComponent(iaeSubnetMask, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIPAddressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbGateway)
                    .addComponent(teeGateway, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlDNSSettings.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        lbNameServer.setText("jLabel2");

        iaeNameServer.setLabel("");

        javax.swing.GroupLayout pnlDNSSettingsLayout = new javax.swing.GroupLayout(pnlDNSSettings);
        pnlDNSSettings.setLayout(pnlDNSSettingsLayout);
        pnlDNSSettingsLayout.setHorizontalGroup(
            pnlDNSSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDNSSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbNameServer)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iaeNameServer, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlDNSSettingsLayout.setVerticalGroup(
            pnlDNSSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDNSSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDNSSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbNameServer)
                    .addComponent(iaeNameServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lbIPConfigHint.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The hint label and both groups share one column and stretch to the full width; the hint
        // asks for a preferred width of 233.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbIPConfigHint, javax.swing.GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                    .addComponent(pnlIPAddress, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlDNSSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // A fixed 7 pixel gap sits above the hint, followed by the hint, the address group and the
        // DNS group, stacked at preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(lbIPConfigHint)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlIPAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDNSSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Precondition: configuration is non-null and holds an IIPConfiguration item, otherwise the
     * first getter call below throws a NullPointerException. Order matters: rows are shown or
     * hidden, editors are bound, enabling is computed from the mode, and only then is the listener
     * registered.
     */
    @Override
    public void setConfiguration(IConfiguration configuration) {
        m_IPConfiguration = (IIPConfiguration)configuration.getConfigurationItem(IIPConfiguration.class);

        String ipConfigHint = m_IPConfiguration.getIPConfigHint();

        // A null hint disables and hides the label so it takes no space; otherwise the label shows
        // the text as supplied by the item, not from resources.
        if(ipConfigHint != null) {
            lbIPConfigHint.setText(ipConfigHint);

        } else {
            lbIPConfigHint.setEnabled(false);
            lbIPConfigHint.setVisible(false);

        }

        // The whole address group is hidden only if all five address elements are null; an item
        // with just a name server shows the DNS group alone.
        if((m_IPConfiguration.getAddressMode() == null) &&
           (m_IPConfiguration.getDHCPIdentifier() == null) &&
           (m_IPConfiguration.getIPAddress() == null) &&
           (m_IPConfiguration.getSubnetMask() == null) &&
           (m_IPConfiguration.getGateway() == null)) {
            pnlIPAddress.setEnabled(false);
            pnlIPAddress.setVisible(false);

        } else {
            pnlIPAddress.setVisible(true);
            pnlIPAddress.setEnabled(true);
            // The mode row follows the panel's own current enabled state.
            lbAddressMode.setEnabled(super.isEnabled());
            seeAddressMode.setEnabled(super.isEnabled());

        }

        // Each of the five rows follows the same rule: a present element is bound to its editor,
        // and an absent one hides both the label and the editor.
        if(m_IPConfiguration.getAddressMode() != null) {
            // The second argument supplies the selectable modes from the item.
            seeAddressMode.setElement(m_IPConfiguration.getAddressMode(), m_IPConfiguration.getAddressModes());

        } else {
            lbAddressMode.setVisible(false);
            seeAddressMode.setVisible(false);

        }

        if(m_IPConfiguration.getDHCPIdentifier() != null) {
            teeDHCPIdentifier.setElement(m_IPConfiguration.getDHCPIdentifier());

        } else {
            teeDHCPIdentifier.setVisible(false);
            lbDHCPIdentifier.setVisible(false);

        }

        if(m_IPConfiguration.getIPAddress() != null) {
            iaeIPAddress.setElement(m_IPConfiguration.getIPAddress());

        } else {
            iaeIPAddress.setVisible(false);
            lbIPAddress.setVisible(false);

        }

        if(m_IPConfiguration.getSubnetMask() != null) {
            iaeSubnetMask.setElement(m_IPConfiguration.getSubnetMask());

        } else {
            iaeSubnetMask.setVisible(false);
            lbSubnetMask.setVisible(false);

        }

        if(m_IPConfiguration.getGateway() != null) {
            teeGateway.setElement(m_IPConfiguration.getGateway());

        } else {
            teeGateway.setVisible(false);
            lbGateway.setVisible(false);

        }

        // Runs after all rows are bound, so the DHCP identifier, IP address, subnet mask and
        // gateway rows start with the enable state their mode calls for.
        enableAddressComponents(super.isEnabled());

        // There is no null check here, so the DNS group is always visible, whatever the item
        // contains.
        iaeNameServer.setElement(m_IPConfiguration.getNameServer());


        // From here on, each property change on the item calls propertyChange.
        m_IPConfiguration.addPropertyChangeListener(this);
    }

    @Override
    public void updateLanguage() {
        String addressSettingsTitle = ResourceTool.getResource("IPConfiguration.IPAddressSettings");
        pnlIPAddress.setBorder(new TitledBorder(addressSettingsTitle));

        String addressModeText = ResourceTool.getResource("IPConfiguration.DHCPMode");
        lbAddressMode.setText(addressModeText);

        String dhcpIdentifierText = ResourceTool.getResource("IPConfiguration.DHCPIdentification");
        lbDHCPIdentifier.setText(dhcpIdentifierText);

        String ipAddressText = ResourceTool.getResource("IPConfiguration.IPAddress");
        lbIPAddress.setText(ipAddressText);

        String subnetMaskText = ResourceTool.getResource("IPConfiguration.SubnetMask");
        lbSubnetMask.setText(subnetMaskText);

        String gatewayText = ResourceTool.getResource("IPConfiguration.Gateway");
        lbGateway.setText(gatewayText);

        String dnsSettingsTitle = ResourceTool.getResource("IPConfiguration.DNSSettings");
        pnlDNSSettings.setBorder(new TitledBorder(dnsSettingsTitle));

        String nameServerText = ResourceTool.getResource("IPConfiguration.NameServer");
        lbNameServer.setText(nameServerText);


    }


    @Override
    public String getTitle() {
        // Localized title of this sub-panel, looked up on every call.
        return ResourceTool.getResource("IPConfiguration.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Contributes no Cancel action either.
     */
    public DialogAction getCancelAction() {
        return null;

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if((m_IPConfiguration == null) || (m_IPConfiguration.getAddressMode() == null) &&
           (m_IPConfiguration.getDHCPIdentifier() == null) &&
           (m_IPConfiguration.getIPAddress() == null) &&
           (m_IPConfiguration.getSubnetMask() == null) &&
           (m_IPConfiguration.getGateway() == null)) {

            pnlIPAddress.setEnabled(false);
            lbAddressMode.setEnabled(false);
            seeAddressMode.setEnabled(false);

        } else {
            pnlIPAddress.setEnabled(enabled);
            lbAddressMode.setEnabled(enabled);
            seeAddressMode.setEnabled(enabled);
        }

        // The four mode-dependent rows are settled separately, using the same enabled flag.
        enableAddressComponents(enabled);

        // The DNS group has no mode dependency and follows enabled directly.
        pnlDNSSettings.setEnabled(enabled);
        lbNameServer.setEnabled(enabled);
        iaeNameServer.setEnabled(enabled);
    }

    /**
     * Fixed help id for this panel.
     */
    public String getHelpID() {
        return "PASW.Config.IPConfiguration";
    }




    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Validate whole configuration only on changes not caused by a change to
        // failure property
        if(!evt.getPropertyName().endsWith(":Failure")) {
            m_IPConfiguration.validate(m_IPConfiguration);
        }

        // The property name is matched by its suffix, spelled as it stands. A mode change
        // recomputes which address rows are enabled, using the panel's current enabled state.
        if(evt.getPropertyName().endsWith("IP_ADRESSMODE")) {
            enableAddressComponents(super.isEnabled());
        }
    }

    /**
     * Enables a row only if enabled is true and the current mode needs that row: DHCP enables the
     * DHCP identifier, FIXED the IP address, and FIXED or BOOTP the subnet mask and gateway; every
     * other row is disabled. Example: mode BOOTP with enabled true leaves the identifier and IP
     * address disabled and the mask and gateway enabled. With no item or no mode element, nothing
     * changes.
     */
    private void enableAddressComponents(boolean enabled) {
        if(m_IPConfiguration != null && m_IPConfiguration.getAddressMode() != null) {
            IIPConfiguration.AddressMode addressMode = m_IPConfiguration.getAddressMode().getValue();

            // The constant is on the left, so a null mode value makes every equals call false and
            // disables all four rows.
            if(IIPConfiguration.AddressMode.DHCP.equals(addressMode)) {
                lbDHCPIdentifier.setEnabled(enabled);
                teeDHCPIdentifier.setEnabled(enabled);

            } else {
                lbDHCPIdentifier.setEnabled(false);
                teeDHCPIdentifier.setEnabled(false);

            }

            if(IIPConfiguration.AddressMode.FIXED.equals(addressMode)) {
                lbIPAddress.setEnabled(enabled);
                iaeIPAddress.setEnabled(enabled);

            } else {
                lbIPAddress.setEnabled(false);
                iaeIPAddress.setEnabled(false);

            }

            if(IIPConfiguration.AddressMode.FIXED.equals(addressMode) ||
               IIPConfiguration.AddressMode.BOOTP.equals(addressMode)) {
                lbSubnetMask.setEnabled(enabled);
                iaeSubnetMask.setEnabled(enabled);
                lbGateway.setEnabled(enabled);
                teeGateway.setEnabled(enabled);

            } else {
                lbSubnetMask.setEnabled(false);
                iaeSubnetMask.setEnabled(false);
                lbGateway.setEnabled(false);
                teeGateway.setEnabled(false);

            }
        }
    }

    /**
     * Component fields created in initComponents. Each editor is paired with the label beside it,
     * and the two panels hold the titled groups.
     */
    private IPAddressElementEditor iaeIPAddress;
    private IPAddressElementEditor iaeNameServer;
    private IPAddressElementEditor iaeSubnetMask;
    private javax.swing.JLabel lbAddressMode;
    private javax.swing.JLabel lbDHCPIdentifier;
    private javax.swing.JLabel lbGateway;
    private javax.swing.JLabel lbIPAddress;
    private javax.swing.JLabel lbIPConfigHint;
    private javax.swing.JLabel lbNameServer;
    private javax.swing.JLabel lbSubnetMask;
    private javax.swing.JPanel pnlDNSSettings;
    private javax.swing.JPanel pnlIPAddress;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<IIPConfiguration.AddressMode> seeAddressMode;
    private TextElementEditor teeDHCPIdentifier;
    private TextElementEditor teeGateway;

}
