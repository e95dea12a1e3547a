/*
 * A Swing form with five text fields: customer name, company and location, and tester name and
 * company, grouped in two titled panels. readSettings fills each field from the report
 * configuration through ConfigHelper, and falls back to the module's user preferences when the
 * configuration returns null. storeSettings writes every field back to the configuration and also
 * to the preferences, so the last entered values become the defaults for later reports. After the
 * layout is built, updateLanguage replaces the placeholder label texts and panel titles with
 * localized resources, and change listeners are kept in a ChangeSupport owned by the page.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.Dimension;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.NbPreferences;

public class TesterPage extends javax.swing.JPanel {

    /**
     * Uses this page as the event source; TesterPanel subscribes here through addChangeListener to
     * relay events to the wizard.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport( this );

    /**
     * Preferences node of the module that contains TesterPage, shared by all instances; holds the
     * last stored texts under the keys from KeyFactory.
     */
    private final Preferences m_Prefs = NbPreferences.forModule( TesterPage.class );

    /**
     * Creates new form TesterPage
     */
    public TesterPage() {
        // Must run first: updateLanguage dereferences the labels and panels created here, so
        // reversing the two calls would throw a NullPointerException.
        initComponents();
        // Overwrites the jLabel placeholder texts and the English border titles set in
        // initComponents.
        updateLanguage();
    }

    @Override
    public String getName() {
        // The title comes from the resource on every call; it ignores the component name "Form"
        // that initComponents stores through setName.
        return ResourceTool.getResource( "TesterPage.Title" );
    }

    /**
     * For each field, a configuration value wins and only null triggers the preference fallback,
     * so an empty string in the configuration stays empty. For example, a configuration with no
     * tester name but a name stored by an earlier storeSettings shows that earlier name.
     */
    public void readSettings( IReportConfiguration settings ) {
        String tNameCfg = ConfigHelper.getTesterName( settings );
        String tCompanyCfg = ConfigHelper.getTesterCompany( settings );
        String cNameCfg = ConfigHelper.getCustomerName( settings );
        String cCompanyCfg = ConfigHelper.getCustomerCompany( settings );
        String cLocationCfg = ConfigHelper.getCustomerLocation( settings );
        String tName = ( ( tNameCfg == null ) ? getFromPrefs( KeyFactory.getTESTER_NAME() ) : tNameCfg );
        String tCompany = ( ( tCompanyCfg == null ) ? getFromPrefs( KeyFactory.getTESTER_COMPANY() ) : tCompanyCfg );
        String cName = ( ( cNameCfg == null ) ? getFromPrefs( KeyFactory.getCUSTOMER_NAME() ) : cNameCfg );
        String cCompany = ( ( cCompanyCfg == null ) ? getFromPrefs( KeyFactory.getCUSTOMER_COMPANY() ) : cCompanyCfg );
        String cLocation = ( ( cLocationCfg == null ) ? getFromPrefs( KeyFactory.getCUSTOMER_LOCATION() ) : cLocationCfg );
        // Each setter writes straight into its text field, so the page shows exactly the resolved
        // values.
        setTesterName( tName );
        setTesterCompany( tCompany );
        setCustomerName( cName );
        setCustomerCompany( cCompany );
        setCustomerLocation( cLocation );
    }

    private String getFromPrefs( String key ) {
        // The empty default means a key that was never stored gives an empty field, not null.
        return ( m_Prefs.get( key, "" ) );
    }

    /**
     * Each getter reads the live field text, so this captures what the user has typed at the
     * moment the wizard stores.
     */
    public void storeSettings( IReportConfiguration settings ) {
        ConfigHelper.setTesterName( settings, getTesterName() );
        ConfigHelper.setTesterCompany( settings, getTesterCompany() );
        ConfigHelper.setCustomerName( settings, getCustomerName() );
        ConfigHelper.setCustomerCompany( settings, getCustomerCompany() );
        ConfigHelper.setCustomerLocation( settings, getCustomerLocation() );
        // Mirrors the same texts into the preferences; a later readSettings whose configuration
        // lacks a value shows these instead.
        m_Prefs.put( KeyFactory.getTESTER_NAME(), getTesterName() );
        m_Prefs.put( KeyFactory.getTESTER_COMPANY(), getTesterCompany() );
        m_Prefs.put( KeyFactory.getCUSTOMER_NAME(), getCustomerName() );
        m_Prefs.put( KeyFactory.getCUSTOMER_COMPANY(), getCustomerCompany() );
        m_Prefs.put( KeyFactory.getCUSTOMER_LOCATION(), getCustomerLocation() );
    }

    /**
     * Both name labels share "TestReport.Name" and both company labels share "TestReport.Company";
     * a new titled border replaces the one made in initComponents for each panel.
     */
    private void updateLanguage() {
        lbCustCompany.setText( ResourceTool.getResource( "TestReport.Company" ) );
        lbTesterCompany.setText( ResourceTool.getResource( "TestReport.Company" ) );
        lbCustName.setText( ResourceTool.getResource( "TestReport.Name" ) );
        lbTesterName.setText( ResourceTool.getResource( "TestReport.Name" ) );
        lbLocation.setText( ResourceTool.getResource( "TestReport.Location" ) );
        pnlTester.setBorder( BorderFactory.createTitledBorder( ResourceTool.getResource( "TestReport.Tester" ) ) );
        pnlCustomer.setBorder( BorderFactory.createTitledBorder( ResourceTool.getResource( "TestReport.Customer" ) ) );
    }

    /**
     * Registers on this page's own ChangeSupport, with the page as the event source.
     */
    public void addChangeListener( ChangeListener changeListener ) {
        m_ChangeSupport.addChangeListener( changeListener );
    }

    public void removeChangeListener( ChangeListener changeListener ) {
        m_ChangeSupport.removeChangeListener( changeListener );
    }

    /**
     * The getter and setter pairs below map one to one onto the five text fields; they keep no
     * copy of their own.
     */
    public String getCustomerCompany() {
        return ( tfCustCompany.getText() );
    }

    public void setCustomerCompany( String value ) {
        tfCustCompany.setText( value );
    }

    public String getCustomerName() {
        return ( tfCustName.getText() );
    }

    public void setCustomerName( String value ) {
        tfCustName.setText( value );
    }

    public String getCustomerLocation() {
        return ( tfLocation.getText() );
    }

    public void setCustomerLocation( String value ) {
        tfLocation.setText( value );
    }

    public String getTesterCompany() {
        return ( tfTesterCompany.getText() );
    }

    public void setTesterCompany( String value ) {
        tfTesterCompany.setText( value );
    }

    public String getTesterName() {
        return ( tfTesterName.getText() );
    }

    public void setTesterName( String value ) {
        tfTesterName.setText( value );
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Two panels, each holding label and text field pairs: three pairs for the customer and
        // two for the tester.
        pnlCustomer = new javax.swing.JPanel();
        lbCustName = new javax.swing.JLabel();
        tfCustName = new javax.swing.JTextField();
        lbCustCompany = new javax.swing.JLabel();
        tfCustCompany = new javax.swing.JTextField();
        lbLocation = new javax.swing.JLabel();
        tfLocation = new javax.swing.JTextField();
        pnlTester = new javax.swing.JPanel();
        lbTesterName = new javax.swing.JLabel();
        tfTesterName = new javax.swing.JTextField();
        lbTesterCompany = new javax.swing.JLabel();
        tfTesterCompany = new javax.swing.JTextField();

        setName( "Form" ); // NOI18N
        // Preferred size is 530 by 480 pixels.
        setPreferredSize( new Dimension( 530, 480 ) );
        setRequestFocusEnabled( false );

        // Placeholder title; updateLanguage swaps in the localized border.
        pnlCustomer.setBorder( BorderFactory.createTitledBorder( "Customer" ) );
        pnlCustomer.setName( "pnlCustomer" ); // NOI18N

        // Placeholder texts like this are replaced by updateLanguage before the page is shown.
        lbCustName.setText( "jLabel1" ); // NOI18N
        lbCustName.setName( "" ); // NOI18N

        tfCustName.setName( "CustomerName" ); // NOI18N

        lbCustCompany.setText( "jLabel2" ); // NOI18N
        lbCustCompany.setName( "lbCustCompany" ); // NOI18N

        tfCustCompany.setName( "CustomerCompany" ); // NOI18N

        lbLocation.setText( "jLabel3" ); // NOI18N
        lbLocation.setName( "lbLocation" ); // NOI18N

        tfLocation.setName( "CustomerLocation" ); // NOI18N

        GroupLayout pnlCustomerLayout = new GroupLayout( pnlCustomer );
        pnlCustomer.setLayout( pnlCustomerLayout );
        // Labels form one leading-aligned column and fields a second. Each field has minimum -1
        // (DEFAULT_SIZE), preferred width 409 and maximum Short.MAX_VALUE, so it stretches with
        // the panel width.
        pnlCustomerLayout.setHorizontalGroup(
            pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( pnlCustomerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup( pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                    .addComponent( lbCustName )
                    .addComponent( lbCustCompany )
                    .addComponent( lbLocation ) )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                    .addComponent( tfCustName, -1, 409, Short.MAX_VALUE )
                    .addComponent( tfCustCompany, -1, 409, Short.MAX_VALUE )
                    .addComponent( tfLocation, -1, 409, Short.MAX_VALUE ) )
                .addContainerGap() )
        );
        // Each label is baseline-aligned with its field in a row. The sizes -2, -1, -2
        // (PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE) fix field height at its preferred value,
        // and the last container gap grows to take any spare height.
        pnlCustomerLayout.setVerticalGroup(
            pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( pnlCustomerLayout.createSequentialGroup()
                .addGroup( pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                    .addComponent( lbCustName )
                    .addComponent( tfCustName, -2, -1, -2 ) )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                    .addComponent( lbCustCompany )
                    .addComponent( tfCustCompany, -2, -1, -2 ) )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( pnlCustomerLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                    .addComponent( lbLocation )
                    .addComponent( tfLocation, -2, -1, -2 ) )
                .addContainerGap( -1, Short.MAX_VALUE ) )
        );

        pnlTester.setBorder( BorderFactory.createTitledBorder( "Tester" ) );
        pnlTester.setName( "pnlTester" ); // NOI18N

        lbTesterName.setText( "jLabel4" ); // NOI18N
        lbTesterName.setName( "lbTesterName" ); // NOI18N

        tfTesterName.setName( "TesterName" ); // NOI18N

        lbTesterCompany.setText( "jLabel5" ); // NOI18N
        lbTesterCompany.setName( "lbTesterCompany" ); // NOI18N

        tfTesterCompany.setName( "TesterCompany" ); // NOI18N

        GroupLayout pnlTesterLayout = new GroupLayout( pnlTester );
        pnlTester.setLayout( pnlTesterLayout );
        // The tester company field prefers 428 pixels and the name field 409; the parallel column
        // takes the wider preferred width.
        pnlTesterLayout.setHorizontalGroup(
            pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( pnlTesterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup( pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                    .addComponent( lbTesterName )
                    .addComponent( lbTesterCompany ) )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                    .addComponent( tfTesterCompany, -1, 428, Short.MAX_VALUE )
                    .addComponent( tfTesterName, -1, 409, Short.MAX_VALUE ) )
                .addContainerGap() )
        );
        // The closing gap prefers 235 pixels and can grow, which keeps the two rows at the top of
        // the tester panel.
        pnlTesterLayout.setVerticalGroup(
            pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( pnlTesterLayout.createSequentialGroup()
                .addGroup( pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                    .addComponent( lbTesterName )
                    .addComponent( tfTesterName, -2, -1, -2 ) )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( pnlTesterLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                    .addComponent( lbTesterCompany )
                    .addComponent( tfTesterCompany, -2, -1, -2 ) )
                .addContainerGap( 235, Short.MAX_VALUE ) )
        );

        GroupLayout layout = new GroupLayout( this );
        this.setLayout( layout );
        // Both panels span the full width between the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.TRAILING )
                    .addComponent( pnlTester, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE )
                    .addComponent( pnlCustomer, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE ) )
                .addContainerGap() )
        );
        // The customer panel stays at its preferred height, and the tester panel (-1, -1,
        // Short.MAX_VALUE) absorbs the rest of the vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addGroup( layout.createSequentialGroup()
                .addContainerGap()
                .addComponent( pnlCustomer, -2, -1, -2 )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                .addComponent( pnlTester, -1, -1, Short.MAX_VALUE )
                .addContainerGap() )
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbCustCompany;
    /**
     * These fields are assigned only in initComponents, so they are non-null once the constructor
     * returns.
     */
    private javax.swing.JLabel lbCustName;
    private javax.swing.JLabel lbLocation;
    private javax.swing.JLabel lbTesterCompany;
    private javax.swing.JLabel lbTesterName;
    private javax.swing.JPanel pnlCustomer;
    private javax.swing.JPanel pnlTester;
    private javax.swing.JTextField tfCustCompany;
    private javax.swing.JTextField tfCustName;
    private javax.swing.JTextField tfLocation;
    private javax.swing.JTextField tfTesterCompany;
    private javax.swing.JTextField tfTesterName;
    // End of variables declaration//GEN-END:variables
}
