/*
 * Swing panel for editing the display settings of one device configuration: LCD contrast, a static
 * and a cyclic display profile, the change-over time, and a grid of per-position child panels.
 * setConfiguration binds the panel to the IDisplayConfiguration item, shows only the controls
 * whose elements exist, rebuilds the grid, applies the static profile and then listens for
 * property changes. The two radio buttons decide whether the static or the cyclic profile is
 * pushed to every child panel through setProfile, which also enables the activate/deactivate-all
 * buttons for user profiles only. updateLanguage and the radio handlers read
 * m_DisplayConfiguration, so setConfiguration has to run first.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.displayconfig.SingleDisplayConfigPanel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.util.List;

/**
 * Anzeigen Einstellungen
 */
public class DisplayConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, java.beans.PropertyChangeListener {

    /**
     * Display item of the current configuration; stays null until setConfiguration runs, and this
     * panel is registered as its property change listener.
     */
    private IDisplayConfiguration m_DisplayConfiguration;
    /**
     * Child panels for existing display positions only, in row-major order; blank placeholder
     * cells are not stored here. Rebuilt on each setConfiguration and walked by setProfile,
     * updateLanguage and the activate/deactivate-all buttons.
     */
    private final List<SingleDisplayConfigPanel> m_DisplayList = new java.util.ArrayList<SingleDisplayConfigPanel>();

    /** Creates new form DisplayConfigPanel */
    public DisplayConfigPanel() {
        super();
        // Must run before the next line, because initComponents is where the scroll pane is
        // created.
        this.initComponents();

        // Scrolls the display grid 25 pixels per wheel or arrow step.
        this.scrollpaneDisplayTable.getVerticalScrollBar().setUnitIncrement(25);
    }
         
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds three sections stacked vertically: contrast, profile settings and the scrollable
        // display grid. The German texts set here are only defaults; updateLanguage overwrites
        // them, and setConfiguration replaces the "(0..7)" range label with the configured minimum
        // and maximum.
        bgrpStaticAndCyclicDisplayProfileSelect = new javax.swing.ButtonGroup();
        pnlLCDContrast = new javax.swing.JPanel();
        lbLCDContrast = new javax.swing.JLabel();
        lbLCDContrast2 = new javax.swing.JLabel();
        spieLCDContrast = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        pnlProfileSettings = new javax.swing.JPanel();
        lbChangeOverTime = new javax.swing.JLabel();
        lbChangeOverTimeHint = new javax.swing.JLabel();
        lbStaticDisplayProfileSelect = new javax.swing.JLabel();
        lbCyclicDisplayProfileSelect = new javax.swing.JLabel();
        rbStaticDisplayProfileSelect = new javax.swing.JRadioButton();
        rbCyclicDisplayProfileSelect = new javax.swing.JRadioButton();
        seeStaticDisplayProfileSelect = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<de.telranix.pasw.device.configuration.IDisplayConfiguration.ProfileType>();
        seeCyclicDisplayProfileSelect = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<de.telranix.pasw.device.configuration.IDisplayConfiguration.ProfileType>();
        spieChangeOverTime = new de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor();
        btnActivateAll = new javax.swing.JButton();
        btnDeactivateAll = new javax.swing.JButton();
        scrollpaneDisplayTable = new javax.swing.JScrollPane();
        pnlDisplayTable = new javax.swing.JPanel();

        pnlLCDContrast.setBorder(javax.swing.BorderFactory.createTitledBorder("LCD-Kontrast"));

        lbLCDContrast.setText("LCD-Kontrast");

        lbLCDContrast2.setText("(0..7)");

        javax.swing.GroupLayout pnlLCDContrastLayout = new javax.swing.GroupLayout(pnlLCDContrast);
        pnlLCDContrast.setLayout(pnlLCDContrastLayout);
        pnlLCDContrastLayout.setHorizontalGroup(
            pnlLCDContrastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLCDContrastLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbLCDContrast)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spieLCDContrast, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbLCDContrast2)
                .addContainerGap(522, Short.MAX_VALUE))
        );
        pnlLCDContrastLayout.setVerticalGroup(
            pnlLCDContrastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLCDContrastLayout.createSequentialGroup()
                .addGroup(pnlLCDContrastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLCDContrast)
                    .addComponent(spieLCDContrast, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbLCDContrast2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlProfileSettings.setBorder(javax.swing.BorderFactory.createTitledBorder("Profil einstellen"));

        lbChangeOverTime.setText("Zeit für Anzeigen-Weiterschaltung ");

        lbChangeOverTimeHint.setText("(0..60Sekunden 0=kein automatischer Wechsel)");

        lbStaticDisplayProfileSelect.setText("Profil für Anzeigetafeln wählen");

        lbCyclicDisplayProfileSelect.setText("Profil für automatische Weiterschaltung wählen");

        // Both radio buttons share one ButtonGroup, so selecting one deselects the other.
        bgrpStaticAndCyclicDisplayProfileSelect.add(rbStaticDisplayProfileSelect);
        rbStaticDisplayProfileSelect.setText("anzeigen / bearbeiten");
        // Clicking the static radio button shows the static profile in all child panels.
        rbStaticDisplayProfileSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbStaticDisplayProfileSelectActionPerformed(evt);
            }
        });

        bgrpStaticAndCyclicDisplayProfileSelect.add(rbCyclicDisplayProfileSelect);
        rbCyclicDisplayProfileSelect.setText("anzeigen / bearbeiten");
        // Clicking the cyclic radio button shows the cyclic profile in all child panels.
        rbCyclicDisplayProfileSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbCyclicDisplayProfileSelectActionPerformed(evt);
            }
        });

        btnActivateAll.setText("Alle Anzeigen einschalten");
        btnActivateAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnActivateAllActionPerformed(evt);
            }
        });

        btnDeactivateAll.setText("Alle Anzeigen ausschalten");
        btnDeactivateAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeactivateAllActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlProfileSettingsLayout = new javax.swing.GroupLayout(pnlProfileSettings);
        pnlProfileSettings.setLayout(pnlProfileSettingsLayout);
        pnlProfileSettingsLayout.setHorizontalGroup(
            pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                        .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbStaticDisplayProfileSelect)
                            .addComponent(lbCyclicDisplayProfileSelect)
                            .addComponent(lbChangeOverTime))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(seeCyclicDisplayProfileSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                            .addComponent(spieChangeOverTime, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                            .addComponent(seeStaticDisplayProfileSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(rbCyclicDisplayProfileSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                            .addComponent(rbStaticDisplayProfileSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                            .addComponent(lbChangeOverTimeHint, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)))
                    .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                        .addComponent(btnActivateAll)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeactivateAll)))
                .addContainerGap())
        );
        pnlProfileSettingsLayout.setVerticalGroup(
            pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStaticDisplayProfileSelect)
                    .addComponent(rbStaticDisplayProfileSelect)
                    .addComponent(seeStaticDisplayProfileSelect, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbCyclicDisplayProfileSelect)
                    .addComponent(seeCyclicDisplayProfileSelect, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rbCyclicDisplayProfileSelect))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbChangeOverTime, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spieChangeOverTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbChangeOverTimeHint))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnActivateAll)
                    .addComponent(btnDeactivateAll)))
        );

        scrollpaneDisplayTable.setBorder(null);
        // Single-row placeholder layout; setConfiguration replaces it with a grid sized to the
        // configured rows and columns.
        pnlDisplayTable.setLayout(new java.awt.GridLayout(1, 0));
        scrollpaneDisplayTable.setViewportView(pnlDisplayTable);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(scrollpaneDisplayTable, javax.swing.GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE))
            .addComponent(pnlProfileSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlLCDContrast, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlLCDContrast, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(pnlProfileSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollpaneDisplayTable, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );

    }

    /**
     * Dereferences m_DisplayConfiguration, so it relies on setConfiguration having run; the button
     * is disabled and hidden when there is no cyclic profile.
     */
    private void rbCyclicDisplayProfileSelectActionPerformed(java.awt.event.ActionEvent evt) {
        this.setProfile(this.m_DisplayConfiguration.getCyclicDisplayProfile());
    }

    /**
     * Same as the cyclic handler, but applies the static profile element.
     */
    private void rbStaticDisplayProfileSelectActionPerformed(java.awt.event.ActionEvent evt) {
        this.setProfile(this.m_DisplayConfiguration.getStaticDisplayProfile());
    }

    /**
     * Switches on every existing display position; setProfile enables this button only while a
     * user profile is shown.
     */
    private void btnActivateAllActionPerformed(java.awt.event.ActionEvent evt) {
        for (SingleDisplayConfigPanel P : this.m_DisplayList) {
            P.setActive(true);
        }
    }

    /**
     * Switches off every existing display position; enabled under the same rule as the
     * activate-all button.
     */
    private void btnDeactivateAllActionPerformed(java.awt.event.ActionEvent evt) {
        for (SingleDisplayConfigPanel P : this.m_DisplayList) {
            P.setActive(false);
        }
    }
          
    @Override
    public void setConfiguration(final IConfiguration Configuration) {
        
        // Detaches from the previously bound item so that its changes no longer reach
        // propertyChange; on the first call there is nothing to detach.
        if (this.m_DisplayConfiguration != null) {
            this.m_DisplayConfiguration.removePropertyChangeListener(this);
        }
        
        // Configuration must not be null; the display item looked up here is used by every step
        // below.
        this.m_DisplayConfiguration = Configuration.getConfigurationItem(IDisplayConfiguration.class);
        
        Element DisplaySettings;
        
        // Display Kontrast
        DisplaySettings = this.m_DisplayConfiguration.getDisplayContrast();
        // A missing contrast element hides the whole contrast section rather than showing an
        // unbound spinner.
        if (DisplaySettings != null) {
            this.spieLCDContrast.setElement(DisplaySettings,
                    this.m_DisplayConfiguration.getDisplayContrastMinValue(), this.m_DisplayConfiguration.getDisplayContrastMaxValue(), 1);
            
            // Shows the real range, for example a minimum of 0 and maximum of 15 produce
            // "(0..15)", replacing the default text.
            this.lbLCDContrast2.setText(String.format("(%d..%d)",
                    this.m_DisplayConfiguration.getDisplayContrastMinValue(),
                    this.m_DisplayConfiguration.getDisplayContrastMaxValue()));
            this.pnlLCDContrast.setVisible(true);
            
        } else {
            this.pnlLCDContrast.setVisible(false);
        }
        
        // Statisches Profil
        DisplaySettings = this.m_DisplayConfiguration.getStaticDisplayProfile();
        // The editor is bound only when the element exists; otherwise the radio button and editor
        // are both disabled and hidden, so the user cannot pick a profile that is absent.
        final boolean hasStaticProfile = DisplaySettings != null;
        if (hasStaticProfile) {
            this.seeStaticDisplayProfileSelect.setElement(
                    DisplaySettings,
                    this.m_DisplayConfiguration.getStaticDisplayProfiles());
        }
        this.rbStaticDisplayProfileSelect.setEnabled(hasStaticProfile);
        this.rbStaticDisplayProfileSelect.setVisible(hasStaticProfile);
        this.seeStaticDisplayProfileSelect.setEnabled(hasStaticProfile);
        this.seeStaticDisplayProfileSelect.setVisible(hasStaticProfile);
        
        // Zyklisches Profil
        DisplaySettings = this.m_DisplayConfiguration.getCyclicDisplayProfile();
        // Same rule as the static profile: bind when present, hide and disable both controls when
        // absent.
        final boolean hasCyclicProfile = DisplaySettings != null;
        if (hasCyclicProfile) {
            this.seeCyclicDisplayProfileSelect.setElement(
                    DisplaySettings,
                    this.m_DisplayConfiguration.getCyclicDisplayProfiles());
        }
        this.rbCyclicDisplayProfileSelect.setEnabled(hasCyclicProfile);
        this.rbCyclicDisplayProfileSelect.setVisible(hasCyclicProfile);
        this.seeCyclicDisplayProfileSelect.setEnabled(hasCyclicProfile);
        this.seeCyclicDisplayProfileSelect.setVisible(hasCyclicProfile);
        
        // Zeit bis Umschaltung
        DisplaySettings = this.m_DisplayConfiguration.getChangeOverTime();
        // Label, spinner and hint are hidden together when the change-over time element is absent.
        final boolean hasChangeOverTime = DisplaySettings != null;
        if (hasChangeOverTime) {
            this.spieChangeOverTime.setElement(DisplaySettings,
                    this.m_DisplayConfiguration.getChangeOverTimeMinValue(),
                    this.m_DisplayConfiguration.getChangeOverTimeMaxValue(),
                    1);
        }
        this.lbChangeOverTime.setEnabled(hasChangeOverTime);
        this.lbChangeOverTime.setVisible(hasChangeOverTime);
        this.spieChangeOverTime.setEnabled(hasChangeOverTime);
        this.spieChangeOverTime.setVisible(hasChangeOverTime);
        this.lbChangeOverTimeHint.setEnabled(hasChangeOverTime);
        this.lbChangeOverTimeHint.setVisible(hasChangeOverTime);
        
        // Old child panels and placeholders are dropped before rebuilding, so panels from a
        // previous configuration are not updated by the buttons or by setProfile.
        this.pnlDisplayTable.removeAll();
        this.m_DisplayList.clear();
        
        final int DisplayRowCount = this.m_DisplayConfiguration.getDisplayRowCount();
        final int DisplayColumnCount = this.m_DisplayConfiguration.getDisplayColumnCount();
        // The new GridLayout starts with 1 row and 0 columns, so setRows runs first; a row count
        // of 0 at that moment makes setRows throw IllegalArgumentException.
        final java.awt.GridLayout Grid = new java.awt.GridLayout();
        Grid.setRows(DisplayRowCount);
        Grid.setColumns(DisplayColumnCount);
        this.pnlDisplayTable.setLayout(Grid);
        
        // Fills the grid row by row, one component per cell. Example: 2 rows by 2 columns where
        // position (0,1) does not exist gives the cells child, blank, child, child, and
        // m_DisplayList holds 3 panels.
        for (int Y = 0; Y < DisplayRowCount; ++Y) {
            for (int X = 0; X < DisplayColumnCount; ++X) {
                // existDisplayPos takes the row first and the column second, matching setPosition
                // below.
                if (this.m_DisplayConfiguration.existDisplayPos(Y, X)) {
                    final SingleDisplayConfigPanel P = new SingleDisplayConfigPanel();
                    
                    // The child is added to the grid first and then given its position and the
                    // whole configuration, not only the display item.
                    this.pnlDisplayTable.add(P);
                    
                    P.setPosition(Y, X);
                    P.setConfiguration(Configuration);
                    
                    this.m_DisplayList.add(P);
                    
                } else {
                    // Platzhalter für nicht vorhandene Anzeigepositionen
                    final javax.swing.JPanel Pnl = new javax.swing.JPanel();
                    
                    this.pnlDisplayTable.add(Pnl);
                }
            }
        }
        
        // setSelected does not fire the radio button's ActionListener, so the static profile is
        // applied explicitly two lines below.
        this.rbStaticDisplayProfileSelect.setSelected(true);
        this.rbCyclicDisplayProfileSelect.setSelected(false);
        
        // Applies the static profile to the freshly built child panels and sets the enabled state
        // of the activate/deactivate-all buttons.
        this.setProfile(this.m_DisplayConfiguration.getStaticDisplayProfile());
        
        // Registered only after the UI is built, so editor bindings made above do not trigger
        // propertyChange during setup.
        this.m_DisplayConfiguration.addPropertyChangeListener(this);
        
        // Runs last because it reads the change-over hint from the newly bound item and updates
        // the new child panels.
        this.updateLanguage();
    }

    /**
     * Replaces every caption with a resource string, except the change-over hint, which comes from
     * the bound display item; must therefore run after setConfiguration. Also passes the update on
     * to each child panel.
     */
    @Override
    public void updateLanguage() {
        String S = "";

        S = ResourceTool.getResource("DisplayConfiguration.LCDContrastTitle");
        // Replaces the border created in initComponents with a new titled border carrying the
        // localized title.
        this.pnlLCDContrast.setBorder(new javax.swing.border.TitledBorder(S));

        S = ResourceTool.getResource("DisplayConfiguration.LCDContrast");
        this.lbLCDContrast.setText(S);

        // Profil einstellen
        S = ResourceTool.getResource("DisplayConfiguration.ProfileSettings");
        this.pnlProfileSettings.setBorder(new javax.swing.border.TitledBorder(S));

        // Profil für Anzeigetafeln wählen
        S = ResourceTool.getResource("DisplayConfiguration.SelectDisplayProfile");
        this.lbStaticDisplayProfileSelect.setText(S);

        // Profil für automatische Weiterschaltung wählen
        S = ResourceTool.getResource("DisplayConfiguration.SelectCyclicProfile");
        this.lbCyclicDisplayProfileSelect.setText(S);

        S = ResourceTool.getResource("DisplayConfiguration.ShowEditProfile");
        this.rbStaticDisplayProfileSelect.setText(S);

        S = ResourceTool.getResource("DisplayConfiguration.ShowEditProfile");
        this.rbCyclicDisplayProfileSelect.setText(S);
        
        // Zeit für Anzeigen-Weiterschaltung
        S = ResourceTool.getResource("DisplayConfiguration.ChangeOverTime");
        this.lbChangeOverTime.setText(S);
        
        // The hint text comes from the configuration, so it can differ between devices rather than
        // being a fixed resource.
        S = this.m_DisplayConfiguration.getChangeOverTimeHint();
        this.lbChangeOverTimeHint.setText(S);
        
        // Alle Anzeigen aktivieren
        S = ResourceTool.getResource("DisplayConfiguration.ActivateAllDisplays");
        this.btnActivateAll.setText(S);
        
        // Alle Anzeigen deaktivieren
        S = ResourceTool.getResource("DisplayConfiguration.DeactivateAllDisplays");
        this.btnDeactivateAll.setText(S);
        
        // Child panels are updated here too, so one call relocalizes the whole grid.
        for (SingleDisplayConfigPanel P : this.m_DisplayList) {
            P.updateLanguage();
        }
    }

    @Override
    public String getTitle() {
        // Dialog or tab title, looked up from resources on every call.
        return ResourceTool.getResource("DisplayConfiguration.Title");
    }

    @Override
    public DialogAction getOKAction() {
        // Returns null, so this panel contributes no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction() {
        // Returns null, so this panel contributes no Cancel action either.
        return null;
    }

    public String getHelpID() {
        // Fixed help identifier for the display configuration page.
        return "PASW.Config.Display";
    }

    /**
     * Pushes the value of the given profile element to every child panel and sets the enabled
     * state of both bulk buttons. A null element, or one whose value is null, sends null to the
     * children and disables both buttons.
     */
    private void setProfile(final Element<IDisplayConfiguration.ProfileType> Profile) {
        final java.awt.Cursor setCursor = null;
        IDisplayConfiguration.ProfileType Profiletype = null;

        if (Profile != null) {
            Profiletype = Profile.getValue();
        }

        // Children are updated before the early return, so they also receive null when no profile
        // is available.
        for (SingleDisplayConfigPanel P : this.m_DisplayList) {
            P.setProfile(Profiletype);
        }

        if (Profiletype == null) {
            this.btnActivateAll.setEnabled(false);
            this.btnDeactivateAll.setEnabled(false);
            return;
        }

        // Only the two user profile types allow bulk activation; for example STATICUSERPROFILE
        // enables both buttons, while any other type disables them.
        switch (Profiletype) {
            case STATICUSERPROFILE:
            case CYCLICUSERPROFILE:
                this.btnActivateAll.setEnabled(true);
                this.btnDeactivateAll.setEnabled(true);
                break;
            default:
                this.btnActivateAll.setEnabled(false);
                this.btnDeactivateAll.setEnabled(false);
                break;
        }
    }

    /**
     * Reacts to changes of the bound display item. Every event whose name does not end with
     * ":Failure" triggers validation first. A profile selection event re-applies the profile only
     * when its own radio button is selected: for example a "PROPERTY_CYCLICPROFILESELECT" event
     * while the static button is selected validates but leaves the shown profile unchanged.
     */
    @Override
    public void propertyChange(final java.beans.PropertyChangeEvent Event) {
        if (!Event.getPropertyName().endsWith(":Failure")) {
            // The item is validated against itself.
            this.m_DisplayConfiguration.validate(this.m_DisplayConfiguration);
        }

        // startsWith also matches names with a suffix, so a "PROPERTY_STATICPROFILESELECT:Failure"
        // event skips validation but still re-applies the static profile.
        if ((Event.getPropertyName().startsWith("PROPERTY_STATICPROFILESELECT"))
                && (this.rbStaticDisplayProfileSelect.isSelected())) {
            this.setProfile(this.m_DisplayConfiguration.getStaticDisplayProfile());
        }

        if ((Event.getPropertyName().startsWith("PROPERTY_CYCLICPROFILESELECT"))
                && (this.rbCyclicDisplayProfileSelect.isSelected())) {
            this.setProfile(this.m_DisplayConfiguration.getCyclicDisplayProfile());
        }
    }

    /**
     * The component fields below are all created in initComponents.
     */
    private javax.swing.ButtonGroup bgrpStaticAndCyclicDisplayProfileSelect;
    private javax.swing.JButton btnActivateAll;
    private javax.swing.JButton btnDeactivateAll;
    private javax.swing.JLabel lbChangeOverTime;
    private javax.swing.JLabel lbChangeOverTimeHint;
    private javax.swing.JLabel lbCyclicDisplayProfileSelect;
    private javax.swing.JLabel lbLCDContrast;
    private javax.swing.JLabel lbLCDContrast2;
    private javax.swing.JLabel lbStaticDisplayProfileSelect;
    private javax.swing.JPanel pnlDisplayTable;
    private javax.swing.JPanel pnlLCDContrast;
    private javax.swing.JPanel pnlProfileSettings;
    private javax.swing.JRadioButton rbCyclicDisplayProfileSelect;
    private javax.swing.JRadioButton rbStaticDisplayProfileSelect;
    private javax.swing.JScrollPane scrollpaneDisplayTable;
    /**
     * Profile editors: the element and its allowed values are set in setConfiguration, and the
     * editors are hidden when the element is absent.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<de.telranix.pasw.device.configuration.IDisplayConfiguration.ProfileType> seeCyclicDisplayProfileSelect;
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<de.telranix.pasw.device.configuration.IDisplayConfiguration.ProfileType> seeStaticDisplayProfileSelect;
    /**
     * Integer spinners: element and range are set in setConfiguration with a step of 1.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieChangeOverTime;
    private de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor spieLCDContrast;
}
