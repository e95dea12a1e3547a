/*
 * Runs a connection test for each device that is added and lists one status row per device, with a
 * button that opens a report of the results. addDevice builds the row, queues a
 * TestConnectionRunner on the project's device executor and adds the row to the scrolling list.
 * The runner opens the device, reads its serial number and firmware through the system info
 * service, and gathers name, type, image, connection and outcome into a map. It then hands the
 * outcome to the event dispatch thread, which updates the row and appends the map to the list that
 * the report reads.
 */
package de.telranix.pasw.application.ui.device.connection.test;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.report.ReportExportPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

public class ConnectionTestPanel extends JPanel implements ITelranixPanel {
	
	/**
	 * Attribute text placed into report style tags wherever the device data needs bold.
	 */
	private static final String BOLD_STYLE = "isBold=\"true\"  pdfFontName=\"Helvetica-Bold\"";
	private final Project m_Project;
	/**
	 * Finished tests append to this list on the event dispatch thread while the report can read
	 * it. A map is added only once its test has finished and is not changed afterwards.
	 */
	private final List<HashMap<String, Object>> m_DeviceInfos;
	private JButton btnReport;
	private JScrollPane jScrollPane1;
	private JPanel pnlDevices;

	public ConnectionTestPanel(Project project) {
		m_Project = project;
		m_DeviceInfos = new CopyOnWriteArrayList<HashMap<String, Object>>();
		initComponents();
		
		btnReport.setAction(new ActionPrintReport());
		updateLanguage();
	}

	public void addDevice(DeviceInformation deviceInformation) {
		ConnectionTestLinePanel linePanel = new ConnectionTestLinePanel(m_Project, deviceInformation);
		TestConnectionRunner testConnectionRunner = new TestConnectionRunner(deviceInformation, linePanel);
		// The test runs off the calling thread; its results reach the row only through invokeLater
		// in the runner.
		m_Project.getExecutorServiceDevice().execute(testConnectionRunner);
		pnlDevices.add(linePanel);
	}

	@Override
	public void updateLanguage() {
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("PASW.ConnectiontestDevice");
	}

	@Override
	public DialogAction getOKAction() {
		// No OK action is offered; the cancel action returned below is the shared
		// REMOVE_BUTTON_ACTION.
		return null;
	}

	public DialogAction getCancelAction() {
		return ITelranixPanel.REMOVE_BUTTON_ACTION;
	}

	public String getHelpID() {
		return null;
	}

	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		pnlDevices = new JPanel();
		btnReport = new JButton();

		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Rows stack from top to bottom inside the scroll pane.
		pnlDevices.setLayout(new BoxLayout(pnlDevices, BoxLayout.PAGE_AXIS));
		jScrollPane1.setViewportView(pnlDevices);

		btnReport.setText("Report");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap(556, Short.MAX_VALUE).addComponent(btnReport).addContainerGap()).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
			Alignment.TRAILING, layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(btnReport)));
	}
	
	public class ActionPrintReport extends TelranixAction {
		public static final String TITLE = "ActionPrintReport.Title";
		public ActionPrintReport() {
			updateLanguage();
		}
		@Override
		public void updateLanguage() {
			putValue(AbstractAction.NAME, ResourceTool.getResource("GraphPanel.Print"));
			
		}
		
		@Override
		public void run() {
			// The report receives the live list, so it holds only the devices whose test has
			// finished at that moment.
			ConnectionTestReportPanel connectionTestReportPanel = new ConnectionTestReportPanel(m_DeviceInfos);
			ReportExportPanel reportExportPanel = new ReportExportPanel(connectionTestReportPanel, m_Project);
			TelranixDialog myDialog = new TelranixDialog(ConnectionTestPanel.this, true, reportExportPanel);
			myDialog.setVisible(true);
		}
		
	}
	/**
	 * Tests one device on a worker thread and posts the result to that device's row; each instance
	 * serves a single device and row.
	 */
	private class TestConnectionRunner implements Runnable {

		private final ConnectionTestLinePanel m_LinePanel;
		private final DeviceInformation m_DeviceInformation;

		public TestConnectionRunner(DeviceInformation deviceInformation, ConnectionTestLinePanel linePanel) {
			m_LinePanel = linePanel;
			m_DeviceInformation = deviceInformation;
		}

		public void run() {

			// Both stay empty on success; an empty failureDetails is what later marks the test as
			// passed.
			String failureDetails = "";
			String failureMessage = "";

			IDevice device = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation);
			// The map is filled here on the worker thread and added to the shared list only inside
			// the invokeLater task, once it is complete.
			final HashMap<String, Object> devInfoMap = new HashMap<String, Object>();
			devInfoMap.put("deviceName", m_DeviceInformation.getDisplayName());
			IDeviceInformation devInfo 	= device.getDeviceInformation();
			devInfoMap.put("deviceType",devInfo.getUniqueName());
			devInfoMap.put("deviceImage",devInfo.getSmallImage().getImage());
			
			// The first six characters of the display string are dropped. The remaining HTML
			// becomes report markup: <b> becomes a bold style, <br> a newline and &nbsp; two
			// spaces. A string shorter than six characters throws StringIndexOutOfBoundsException.
			devInfoMap.put("deviceConnection", device.getConnectionType().getDisplayConnectionString().substring(6)
					.replace("<b>", String.format("<style %s>", BOLD_STYLE)).replace("</b>","</style>")
					.replace("<br>", "\n")
					.replace("&nbsp;", "  ")
					);
			ISystemInfoService systemInfoService = device.getService(ISystemInfoService.class);

			try {
				// The service is reset before the reads, and both reads must succeed before
				// deviceInfo is stored; if either throws, deviceInfo is set later by the failure
				// path.
				systemInfoService.reset();
				String serialNumber = systemInfoService.getSerialNumber();
				String firmwareRelease = systemInfoService.getFirmwareRelease();
				String sn 			= ResourceTool.getResource("Device.SerialNumber");
				String firmware 	= ResourceTool.getResource("Device.Firmware");
				// For serial number 123 and firmware 2.0 this yields two lines, each a bold
				// caption followed by its value.
				devInfoMap.put("deviceInfo",
					String.format("<style %s>%s:</style>%s\n<style %s>%s:</style>%s", BOLD_STYLE, sn, serialNumber, BOLD_STYLE, firmware, firmwareRelease));
			} catch (WrongSerialNumberException e) {
				failureMessage = ResourceTool.getResource("PASW.ConnectiontestDevice.WrongDeviceType");
				failureDetails = e.getLocalizedMessage();
			} catch (WrongFirmwareException e) {
				failureMessage = ResourceTool.getResource("PASW.ConnectiontestDevice.WrongFirmware");
				failureDetails = e.getLocalizedMessage();
			} catch (UnknownHostException e) {
				// The leading space keeps message and details non-empty even when the exception
				// has no message, so the result still counts as a failure.
				failureMessage = " " + ResourceTool.getResource("PASW.ConnectiontestDevice.UnknownHost");
				failureDetails = " " + e.getLocalizedMessage();
			} catch (IOException e) {
				failureMessage = " " + ResourceTool.getResource("PASW.ConnectiontestDevice.TestNotOK");
				failureDetails = " " + e.getLocalizedMessage();
			} finally {
				// The service is closed on every path out of the try, including exceptions that
				// are not caught here.
				systemInfoService.closeService();
			}

			// Final copies are needed so the anonymous Runnable below can capture the outcome.
			final String finalDetail = failureDetails;
			final String finalMessage = failureMessage;
			// Swing components and the report list are updated on the event dispatch thread, in
			// the order in which the tests finish.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (finalDetail.isEmpty()) {
						devInfoMap.put("deviceStatus","pass");
						m_LinePanel.setConnectionState(ConnectionState.Connected);
					} else {
						// On failure the detail text becomes the device info shown in the report.
						devInfoMap.put("deviceInfo",finalDetail);
						devInfoMap.put("deviceStatus","fail");
						m_LinePanel.setConnectionState(ConnectionState.ConnectionFailed);
						m_LinePanel.setFailureMessage(finalMessage, finalDetail);
					}
					m_DeviceInfos.add(devInfoMap);
				}
			});
		}
	}
}
