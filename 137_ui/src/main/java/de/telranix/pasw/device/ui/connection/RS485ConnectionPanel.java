/*
 * Swing panel that edits a device's Modbus RTU serial connection, with port and baud rate lists
 * filled from the device's connection type and spinners for slave address, timeout and retry
 * count. setConnectionType copies a stored connection type into the widgets. getConnection copies
 * the widgets back into the device's connection type object, which setupConnectionType then passes
 * to the device and the test action hands to a connection test worker. A change in either combobox
 * notifies the registered ChangeListeners, and getErrorList reports missing selections. The
 * constructor must install the test action through updateLanguageInt before it enables or disables
 * that action.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerSerialLine;
import de.telranix.pasw.device.ui.connection.serialconnection.PortComboBoxModel;
import de.telranix.pasw.device.ui.connection.serialconnection.SpeedComboboxModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Needed for the raw DefaultComboBoxModel that initComponents creates for cbSpeed.
 */
@SuppressWarnings(value = "unchecked")
public class RS485ConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel  {
	
	/**
	 * Device whose Modbus RTU connection type supplies the combobox models, is filled by
	 * getConnection and is handed to the connection test.
	 */
	private final IDevice m_Device;
	/**
	 * True when the port list had at least one entry at construction; together with m_SpeedAvail
	 * it decides whether the test action starts enabled.
	 */
	private final boolean m_CommportAvail;
	private final boolean m_SpeedAvail;
	private final DialogAction m_OKAction = new OKAction();
    /**
     * Guarded by synchronizing on the set itself; as a HashSet it keeps each listener once, so
     * adding the same listener twice still notifies it once per event.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>( 1 );

    public RS485ConnectionPanel( IDevice device ) {
		m_Device = device;
		
		// Used only to build the two combobox models; a connection type of another class fails
		// here with a ClassCastException.
		IConnectionTypeModbusRTU connType = ( IConnectionTypeModbusRTU )m_Device.getConnectionType( ConnectionTypes.ModbusRTU );
		
		// Must run before any widget is touched, because every widget field is null until
		// initComponents creates it.
		initComponents();
		
		this.progress.setVisible( false );
		// Installs the TestAction on btnTest; the enable step at the end of the constructor calls
		// getAction() and relies on this having happened.
		updateLanguageInt();
				
		//Commport
		this.cbCommport.setModel( new PortComboBoxModel( connType ) );
		// An empty port list gets the red border and no entry can be selected, so getSelectedItem
		// stays null and getErrorList and both actions report the missing port.
		if( this.cbCommport.getModel().getSize() == 0 ){
			m_CommportAvail = false;
			this.cbCommport.setBorder( FAILURE_BORDER );
		}else{
			this.cbCommport.setSelectedIndex( 0 );
			m_CommportAvail = true;
		}
		
		//Speed
		final SpeedComboboxModel speedmodel = new SpeedComboboxModel( connType );
		this.cbSpeed.setModel( speedmodel );
		if( this.cbSpeed.getModel().getSize() == 0 ){
			m_SpeedAvail = false;
			this.cbSpeed.setBorder( FAILURE_BORDER );
		}else{
			// Prefers 38400 baud; if the model has no such entry, getIndexOf gives -1 and the
			// first entry is used, e.g. a list of 9600 and 19200 starts at 9600.
			int index = speedmodel.getIndexOf( 38400 );
			if( index == -1 ){
				index = 0;
			}
			this.cbSpeed.setSelectedIndex( index );
			m_SpeedAvail = true;
		}
		
		//Slave Address
		this.spSlaveAddress.setModel( new SpinnerNumberModel( 1, 1, 255, 1 ) );
		// The test needs both a port and a speed, so its action starts disabled when either list
		// was empty at construction.
		if( m_CommportAvail && m_SpeedAvail ){
			this.btnTest.getAction().setEnabled( true );
		}else{
			this.btnTest.getAction().setEnabled( false );
		}
	}



	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton btnTest;
    private JComboBox<String> cbCommport;
    /**
     * Holds Integer items, yet getConnection reads the selection through toString and parses it
     * back to an int.
     */
    private JComboBox<Integer> cbSpeed;
    private JLabel lbBaudrate;
    private JLabel lbCommport;
    private JLabel lbMaxRetry;
    private JLabel lbSlaveAdress;
    private JLabel lbTimeOut;
    private JProgressBar progress;
    private JSpinner spMaxRetry;
    private JSpinner spSlaveAddress;
    private JSpinner spTimeOut;
    // Ende der Variablendeklaration//GEN-END:variables

	private void initComponents() {//GEN-BEGIN:initComponents
		lbCommport = new JLabel();
		lbBaudrate = new JLabel();
		lbSlaveAdress = new JLabel();
		cbSpeed = new JComboBox<>();
		cbCommport = new JComboBox<>();
		btnTest = new JButton();
		lbTimeOut = new JLabel();
		spTimeOut = new JSpinner();
		lbMaxRetry = new JLabel();
		spMaxRetry = new JSpinner();
		spSlaveAddress = new JSpinner();
		progress = new JProgressBar();

		setName("Form"); // NOI18N

		lbCommport.setText("jLabel1"); // NOI18N
		lbCommport.setName("lbCommport"); // NOI18N

		lbBaudrate.setText("jLabel1"); // NOI18N
		lbBaudrate.setName("lbBaudrate"); // NOI18N

		lbSlaveAdress.setText("jLabel1"); // NOI18N
		lbSlaveAdress.setName("lbSlaveAdress"); // NOI18N

		// Placeholder items; the constructor swaps in a SpeedComboboxModel, and the listener added
		// below belongs to the combobox, so it keeps working after the swap.
		cbSpeed.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbSpeed.setName("cbSpeed"); // NOI18N
		cbSpeed.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbSpeedActionPerformed(evt);
			}
		});

		cbCommport.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbCommport.setName("cbCommport"); // NOI18N
		cbCommport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbCommportActionPerformed(evt);
			}
		});

		btnTest.setText("Test "); // NOI18N
		btnTest.setHorizontalAlignment(SwingConstants.LEFT);
		btnTest.setMaximumSize(new Dimension(265, 25));
		btnTest.setName("btnTest"); // NOI18N

		lbTimeOut.setText("jLabel1"); // NOI18N
		lbTimeOut.setName("lbTimeOut"); // NOI18N

		spTimeOut.setName("spTimeOut"); // NOI18N

		lbMaxRetry.setText("jLabel1"); // NOI18N
		lbMaxRetry.setName("lbMaxRetry"); // NOI18N

		spMaxRetry.setName("spMaxRetry"); // NOI18N

		spSlaveAddress.setName("spSlaveAddress"); // NOI18N

		progress.setName("progress"); // NOI18N
		progress.setStringPainted(true);

		// Horizontally a label column and a field column share the width, with the progress bar
		// spanning it and the test button at the right; vertically the rows run port, speed, slave
		// address, timeout, retry count, button, progress bar.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(progress,
								GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).addContainerGap()).addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbTimeOut).addComponent(lbCommport)
									.addComponent(lbBaudrate).addComponent(lbSlaveAdress).addComponent(lbMaxRetry)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
										.addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE).addComponent(cbSpeed, 0, 287, Short.MAX_VALUE).addComponent(cbCommport, 0, 287, Short.MAX_VALUE).addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 287,
										Short.MAX_VALUE)).addContainerGap())
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnTest, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addGap(10, 10, 10)))));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbCommport).addComponent(cbCommport, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbBaudrate).addComponent(cbSpeed, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbSlaveAdress)
						.addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbTimeOut)
						.addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbMaxRetry).addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnTest, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(progress, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
	}//GEN-END:initComponents

	/**
	 * Selection changes, including those made by setSelectedIndex in the constructor and
	 * setSelectedItem in setConnectionType, reach the change listeners through this handler.
	 */
	private void cbCommportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbCommportActionPerformed
		fireChangeEvent();
	}//GEN-LAST:event_cbCommportActionPerformed

	private void cbSpeedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbSpeedActionPerformed
		fireChangeEvent();
	}//GEN-LAST:event_cbSpeedActionPerformed

	/**
	 * Marks a combobox whose list was empty at construction; no code here removes it again.
	 */
	private static final Border FAILURE_BORDER = new LineBorder( Color.RED );

	/**
	 * The first call installs a TestAction on the button; later calls only update the texts of the
	 * installed action, so the button keeps its enabled state.
	 */
	private void updateLanguageInt() {
		Action testAction = this.btnTest.getAction();
		if( testAction instanceof TestAction ){
			(( TestAction )testAction).updateLanguage();
		}else{
			this.btnTest.setAction( new TestAction() );
		}
		// Labels are read from ResourceTool on every call, so updateLanguage relabels the whole
		// panel after a language switch.
		this.lbCommport.setText( ResourceTool.getResource( "RS485ConnectionPanel.Commport" ) );
		this.lbBaudrate.setText( ResourceTool.getResource( "RS485ConnectionPanel.Baudrate" ) );
		this.lbSlaveAdress.setText( ResourceTool.getResource( "RS485ConnectionPanel.SlaveAddress" ) );
		this.lbTimeOut.setText( ResourceTool.getResource( "RS485ConnectionPanel.TimeOut" ) );
		this.lbMaxRetry.setText( ResourceTool.getResource( "RS485ConnectionPanel.MaxRetryCount" ) );
	}

    @Override
    public void updateLanguage() {
		updateLanguageInt();
    }

    @Override
    public String getTitle() {
		// The panel supplies no title of its own.
		return "";
    }

    /**
     * Returns the same OKAction instance on every call; the next two methods return null, so there
     * is no cancel action or help id.
     */
    public DialogAction getOKAction() {
		return m_OKAction;
    }

    public DialogAction getCancelAction() {
		return null;
    }

    public String getHelpID() {
		return null;
    }
	
	/**
	 * Writes the current widget values into the connection type object the device returns and
	 * gives back that same object. Both comboboxes must have a selection, otherwise toString
	 * fails, and the speed text must parse as an int, e.g. "38400" becomes baudrate 38400. The
	 * slave address is narrowed to short, which holds the spinner range up to 255 unchanged.
	 */
	private IConnectionTypeModbusRTU getConnection(IDevice device) {
		IConnectionTypeModbusRTU conType = ( IConnectionTypeModbusRTU )device.getConnectionType( ConnectionTypes.ModbusRTU );
		conType.setCommportName( this.cbCommport.getSelectedItem().toString() );
		String selectSpeed = this.cbSpeed.getSelectedItem().toString();
		Integer baudrate = Integer.parseInt( selectSpeed );
		conType.setBaudrate( baudrate );
		conType.setSlaveAddress( (( Integer )this.spSlaveAddress.getValue()).shortValue() );
		conType.setTimeout( ( Integer )this.spTimeOut.getValue() );
		conType.setMaxRetryCount( ( Integer )this.spMaxRetry.getValue() );
		return conType;
	}
    
    @Override
    public void setupConnectionType( IDevice device ) {
		// The object filled by getConnection is passed back to the device through
		// setConnectionType.
		IConnectionTypeModbusRTU conType = getConnection(device);
		device.setConnectionType( conType );
    }
	
	@Override
    public void setConnectionType( IConnectionType type ) {
		IConnectionTypeModbusRTU conType = ( IConnectionTypeModbusRTU )type;
		// On an uneditable JComboBox an item that is not in the list leaves the current selection
		// unchanged, so an unknown port or baud rate keeps whatever was selected before.
		this.cbCommport.setSelectedItem( conType.getCommportName() );
		this.cbSpeed.setSelectedItem( conType.getBaudrate() );
		// New spinner models start at the stored values; slave address ranges 0 to 255, timeout
		// and retry count 0 to Integer.MAX_VALUE, all in steps of 1.
		this.spSlaveAddress.setModel( new SpinnerNumberModel( ( int )conType.getSlaveAddress(), 0, 255, 1 ) );
		this.spTimeOut.setModel( new SpinnerNumberModel( conType.getTimeout(), 0, Integer.MAX_VALUE, 1 ) );
		this.spMaxRetry.setModel( new SpinnerNumberModel( conType.getMaxRetryCount(), 0, Integer.MAX_VALUE, 1 ) );
    }
	
    @Override
    public void getErrorList( List<String> errList ) {
		// Appends to the caller's list without clearing it, one message per missing selection:
		// with neither port nor speed selected two messages are added, with both selected none.
		if( this.cbCommport.getSelectedItem() == null ){
			String txt = ResourceTool.getResource( "RS485ConnectionPanel.CommportNotSelected" );
			errList.add( txt );
		}
		if( this.cbSpeed.getSelectedItem() == null ){
			String txt = ResourceTool.getResource( "RS485ConnectionPanel.SpeedNotSelected" );
			errList.add( txt );
		}
    }
    
    @Override
    public void addChangeListener( ChangeListener listener ) {
		synchronized( m_Listeners ) {
			m_Listeners.add( listener );
		}
    }

    @Override
    public void removeChangeListener( ChangeListener listener ) {
		synchronized( m_Listeners ) {
			m_Listeners.remove( listener );
		}
    }
	
	/**
	 * Copies the set while holding the lock and notifies outside it, so a listener may add or
	 * remove listeners during notification without a ConcurrentModificationException. The
	 * notification order is unspecified, and all listeners share one event whose source is this
	 * panel.
	 */
	private void fireChangeEvent() {
		Iterator<ChangeListener> it;
		synchronized( m_Listeners ) {
			it = new HashSet<>(m_Listeners).iterator();
		}
		ChangeEvent ev = new ChangeEvent( this );
		while( it.hasNext() ) {
			it.next().stateChanged( ev );
		}
	}
	
	/**
	 * OK action of the dialog; its name follows the language through updateLanguage.
	 */
	private class OKAction extends DialogAction {

		private OKAction() {
			// Resolves to OKAction's own updateLanguageInt, which sets the action name, not to the
			// panel's method of the same name.
			updateLanguageInt();
		}
		
		@Override
		public void run() {
			// Only the port is checked; without one, closeDialog gets false and the error message
			// is shown after it.
			if( cbCommport.getSelectedItem() != null ){
				closeDialog( true );
			}else{
				closeDialog( false );
				String txt = ResourceTool.getResource( "RS485ConnectionPanel.CommportNotSelected" );
				ExceptionMessageHandler.showErrMessage(
						ResourceTool.getResource( "PASW.Error" ), 
						txt );
			}
		}

		private void updateLanguageInt() {
			this.putValue( Action.NAME, ResourceTool.getResource( "PASW.OK" ) );
		}
		
		@Override
		public void updateLanguage() {
			updateLanguageInt();
		}
	}
	
	/**
	 * Action installed on btnTest that runs a serial line connection test with the current widget
	 * values.
	 */
	private class TestAction extends TelranixAction {
		private TestAction() {
			// Loaded from the classpath; the action also gets A as its mnemonic key, its localized
			// name, and the icon as its small icon.
			final URL iconURL = this.getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
			this.putValue( Action.MNEMONIC_KEY, KeyEvent.VK_A );
			updateLanguageInt();
			ImageIcon image = new ImageIcon(iconURL);
			this.putValue(Action.SMALL_ICON, image);
		}

		private void updateLanguageInt() {
			this.putValue( Action.NAME, ResourceTool.getResource( "TCPConnectionPanel.Test" ) );
		}

		public void updateLanguage() {
			updateLanguageInt();
		}

		public void run() {
			// Without a selected port no test is started and only an error message is shown.
			if( cbCommport.getSelectedItem() == null ){
				String txt = ResourceTool.getResource( "RS485ConnectionPanel.CommportNotSelected" );
				ExceptionMessageHandler.showErrMessage(
						ResourceTool.getResource( "PASW.Error" ), 
						txt );
			}else{
				runTest();
			}
		}
		
		private void runTest() {
			// Disables the button and shows an indeterminate progress bar labeled with the port
			// name; finishMethod below restores the bar's visibility, its text and the button.
			btnTest.setEnabled( false );
			progress.setString( cbCommport.getSelectedItem().toString() );
			progress.setVisible( true );
			progress.setIndeterminate( true );
			
			// Fills the connection type from the widgets the same way setupConnectionType does.
			IConnectionTypeModbusRTU rtu = getConnection( m_Device );
			Function<Object, Void> finishMethod = new Function<Object, Void>() {
				@Override
				public Void apply( Object input ) {
					progress.setVisible( false );
					progress.setString( "" );
					btnTest.setEnabled( true );
					return null;
				}
			};
			// The worker gets the device, the filled connection type, the callback that resets the
			// UI and the message text for a failed test.
			ConnTestWorkerSerialLine ctW = new ConnTestWorkerSerialLine( 
					m_Device, 
					rtu, 
					finishMethod, 
					ResourceTool.getResource( "RS485ConnectionPanel.TestNotOK" ) );
			ctW.execute();
		}

	}
}
