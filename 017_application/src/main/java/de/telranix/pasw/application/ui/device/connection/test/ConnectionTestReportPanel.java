/*
 * Collects customer and tester details in a small form and supplies them to a report, together
 * with the finished connection test results. getParameters pairs localized captions with the text
 * currently typed into the fields and the current date, while getDatasource exposes each result
 * map as one report record. The result list is the caller's own list, not a copy, so results added
 * after construction still appear. updateLanguage replaces the fixed texts that initComponents
 * gives to the labels and borders.
 */
package de.telranix.pasw.application.ui.device.connection.test;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.report.IReportPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Serves both as a dialog panel and as the report's configuration form; getConfigPanel returns the
 * panel itself.
 */
public class ConnectionTestReportPanel  extends javax.swing.JPanel implements ITelranixPanel, IReportPanel {
	private JLabel lbCustCompany;
	private JLabel lbCustName;
	private JLabel lbLocation;
	private JLabel lbTesterCompany;
	private JLabel lbTesterName;
	private JPanel pnlCustomer;
	private JPanel pnlTester;
	private JTextField tfCustCompany;
	private JTextField tfCustName;
	private JTextField tfLocation;
	private JTextField tfTesterCompany;
	private JTextField tfTesterName;
	/**
	 * Each map is one report row, keyed deviceName, deviceType, deviceImage, deviceConnection,
	 * deviceInfo and deviceStatus as ConnectionTestPanel fills them.
	 */
	private final List<HashMap<String, Object>>  m_Devices;
	
	/**
	 * Creates new form ConnectionTestReportPanel
	 */
	public ConnectionTestReportPanel(List<HashMap<String, Object>> devices) {
		// The list reference is stored as given, so maps the caller appends later are seen by
		// getDatasource.
		m_Devices = devices;
		// initComponents must come first because updateLanguage sets text on the labels and panels
		// it creates.
		initComponents();
		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		lbCustCompany.setText(ResourceTool.getResource("TestReport.Company"));
		lbTesterCompany.setText(ResourceTool.getResource("TestReport.Company"));
		lbCustName.setText(ResourceTool.getResource("TestReport.Name"));
		lbTesterName.setText(ResourceTool.getResource("TestReport.Name"));
		lbLocation.setText(ResourceTool.getResource("TestReport.Location"));
		pnlTester.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("TestReport.Tester")));
		pnlCustomer.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("TestReport.Customer")));
	}

	@Override
	public String getTitle() {
		return "adsf";
	}

	@Override
	public DialogAction getOKAction() {
		// Neither an OK nor a cancel action is supplied, and there is no help ID.
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	@Override
	public Component getConfigPanel() {
		return this;
	}

	@Override
	public String getReportPrefix() {
		return "ConnectionReport";
	}

	@Override
	public Map<String, Object> getParameters() {
		Map<java.lang.String, java.lang.Object> map = new HashMap<String, Object>();
		map.put("ReportTitle",ResourceTool.getResource("TestReport.Title"));
		map.put("CustomerRes",ResourceTool.getResource("TestReport.Customer"));
		map.put("CustomerNameRes",ResourceTool.getResource("TestReport.Name"));
		map.put("CustomerCompanyRes",ResourceTool.getResource("TestReport.Company"));
		map.put("CustomerLocationRes",ResourceTool.getResource("TestReport.Location"));
		
		map.put("TesterRes",ResourceTool.getResource("TestReport.Tester"));
		map.put("TesterNameRes",ResourceTool.getResource("TestReport.Name"));
		map.put("TesterCompanyRes",ResourceTool.getResource("TestReport.Company"));
		
		map.put("ReportDateRes",ResourceTool.getResource("TestReport.Date"));
		// This key holds the caption text for the device count, not a count.
		map.put("ReportDeviceNr",ResourceTool.getResource("TestReport.DeviceCount"));
		map.put("SoftwareRes",ResourceTool.getResource("TestReport.Software"));
		map.put("Signature",ResourceTool.getResource("TestReport.Signature"));
		
		// Field texts are passed as typed, so an empty field yields an empty string rather than a
		// missing key.
		map.put("CustomerName",tfCustName.getText());
		map.put("CustomerCompany",tfCustCompany.getText());
		map.put("CustomerLocation",tfLocation.getText());
		
		map.put("TesterName",tfTesterName.getText());
		map.put("TesterCompany",tfTesterCompany.getText());
		// The date is formatted with the JVM's default locale and default date style at the moment
		// of the call.
		map.put("ReportDate",SimpleDateFormat.getDateInstance().format(new Date()));
		return map;
	}

	@Override
	public JRDataSource getDatasource() {
		System.err.println("getData");
		return new JRMapCollectionDataSource((java.util.Collection) m_Devices);
	}
	
	/**
	 * Builds the customer and tester panels and stacks them; the label texts and border titles set
	 * here are overwritten by updateLanguage.
	 */
	private void initComponents() {

		pnlCustomer = new JPanel();		
		lbCustName = new JLabel();			tfCustName = new JTextField();
		lbCustCompany = new JLabel();		tfCustCompany = new JTextField();
		lbLocation = new JLabel();			tfLocation = new JTextField();
		pnlTester = new JPanel();
		lbTesterName = new JLabel();		tfTesterName = new JTextField();
		lbTesterCompany = new JLabel();		tfTesterCompany = new JTextField();

		pnlCustomer.setBorder(BorderFactory.createTitledBorder("Customer"));

		lbCustName.setText("jLabel1");

		lbCustCompany.setText("jLabel2");

		lbLocation.setText("jLabel3");

		GroupLayout customerPanelLayout = new GroupLayout(pnlCustomer);
		pnlCustomer.setLayout(customerPanelLayout);
		// Labels share one column and fields another; each field starts at 288 pixels and may grow
		// without limit.
		customerPanelLayout.setHorizontalGroup(
			customerPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(customerPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(customerPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(lbCustName)
					.addComponent(lbCustCompany)
					.addComponent(lbLocation))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(customerPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(tfCustName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
					.addComponent(tfCustCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
					.addComponent(tfLocation, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Each label sits on the baseline of its field, and the trailing gap takes up any extra
		// height.
		customerPanelLayout.setVerticalGroup(
			customerPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(customerPanelLayout.createSequentialGroup()
				.addGroup(customerPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbCustName)
					.addComponent(tfCustName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(customerPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbCustCompany)
					.addComponent(tfCustCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(customerPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbLocation)
					.addComponent(tfLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlTester.setBorder(BorderFactory.createTitledBorder("Tester"));

		lbTesterName.setText("jLabel4");

		lbTesterCompany.setText("jLabel5");

		GroupLayout testerPanelLayout = new GroupLayout(pnlTester);
		pnlTester.setLayout(testerPanelLayout);
		// Same column layout as the customer panel, for two rows instead of three.
		testerPanelLayout.setHorizontalGroup(
			testerPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(testerPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(testerPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(lbTesterName)
					.addComponent(lbTesterCompany))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(testerPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(tfTesterCompany, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
					.addComponent(tfTesterName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
				.addContainerGap())
		);
		testerPanelLayout.setVerticalGroup(
			testerPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(testerPanelLayout.createSequentialGroup()
				.addGroup(testerPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbTesterName)
					.addComponent(tfTesterName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(testerPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lbTesterCompany)
					.addComponent(tfTesterCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Both panels span the full width between the container gaps.
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.TRAILING)
					.addComponent(pnlTester, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(pnlCustomer, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		// The customer panel keeps its preferred height, while the tester panel stretches to fill
		// the remaining vertical space.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(pnlCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pnlTester, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
	}

}
