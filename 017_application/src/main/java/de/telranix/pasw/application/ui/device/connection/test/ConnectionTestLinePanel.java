/*
 * Shows one device row of a connection test: a run icon, the device name stretched across the
 * width, and a status icon of fixed size. The constructor sets the name and the initial status
 * icon. setConnectionState later swaps the status icon and marks the run as finished, and
 * setFailureMessage puts an HTML tooltip on both the status and the name.
 */
package de.telranix.pasw.application.ui.device.connection.test;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionTestLinePanel extends JPanel {
	private static final Log LOG = LogFactory.getLog(ConnectionTestLinePanel.class);

	private final static URL CONNECT_IMG_URL = ConnectionTestLinePanel.class.getResource("/de/telranix/pasw/application/images/connected.png");
	private static final URL CONTEST_IMG_URL = ConnectionTestLinePanel.class.getResource("/de/telranix/pasw/application/images/connection_unknown.png");
	private static final URL FAILED_IMG_URL = ConnectionTestLinePanel.class.getResource("/de/telranix/pasw/application/images/connection_failed.png");
	private static final URL FINISHED_IMG_URL = ConnectionTestLinePanel.class.getResource("/de/telranix/pasw/application/images/gear_grey.png");
	
	/**
	 * The icons are static, so every row shares the same four instances.
	 */
	private final static Icon CONNECT_IMG = new ImageIcon(CONNECT_IMG_URL);
	private static final Icon CONTEST_IMG = new ImageIcon(CONTEST_IMG_URL);
	private static final Icon FAILED_IMG = new ImageIcon(FAILED_IMG_URL);
	private static final Icon FINISHED_IMG = new ImageIcon(FINISHED_IMG_URL);
	
	private final Project m_Project;
	private final DeviceInformation m_DeviceInformation;
	private JLabel lbDevice;
	private JLabel lbRunStatus;
	private JLabel lbStatus;

	public ConnectionTestLinePanel(Project project, DeviceInformation deviceInformation) {
		m_Project = project;
		m_DeviceInformation = deviceInformation;

		// initComponents must run first because it creates the labels set just below.
		initComponents();
		lbDevice.setText(m_DeviceInformation.getDisplayName());
		lbStatus.setIcon(CONTEST_IMG);
	}

	/**
	 * Connected shows the connected icon, ConnectionFailed the failed icon, and any other state
	 * the initial status icon; for every state the run icon switches to the finished image.
	 */
	public void setConnectionState(ConnectionState connectionState) {
		
		switch (connectionState) {
		case Connected:
			lbStatus.setIcon(CONNECT_IMG);
			break;
		case ConnectionFailed:
			lbStatus.setIcon(FAILED_IMG);
			break;
		default:
			lbStatus.setIcon(CONTEST_IMG);
			break;
		}
		lbRunStatus.setIcon(FINISHED_IMG);
	}

	/**
	 * Title and message go in unescaped, so any markup inside them renders; for title T and
	 * message M the tooltip reads <html><b>T:</b><br>M</html>.
	 */
	public void setFailureMessage(String title, String message) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><b>");
		sb.append(title);
		sb.append(":</b><br>");
		sb.append(message);
		sb.append("</html>");

		lbStatus.setToolTipText(sb.toString());
		lbDevice.setToolTipText(sb.toString());
	}

	private void initComponents() {

		lbRunStatus = new javax.swing.JLabel();
		lbDevice = new javax.swing.JLabel();
		lbStatus = new javax.swing.JLabel();

		// Height is capped at 19 so rows stay compact in a vertical box layout, while the width is
		// in effect unbounded.
		setMaximumSize(new java.awt.Dimension(32000, 19));
		setLayout(new java.awt.GridBagLayout());

		lbRunStatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/gear.gif"))); // NOI18N
		add(lbRunStatus, new GridBagConstraints());

		lbDevice.setText("Hostname");
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		// Only the name label has horizontal weight, so it takes all extra width and the two icons
		// keep their natural sizes.
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		add(lbDevice, gridBagConstraints);

		lbStatus.setMaximumSize(new java.awt.Dimension(18, 16));
		lbStatus.setMinimumSize(new java.awt.Dimension(18, 16));
		lbStatus.setPreferredSize(new java.awt.Dimension(18, 16));
		add(lbStatus, new java.awt.GridBagConstraints());
	}
}
