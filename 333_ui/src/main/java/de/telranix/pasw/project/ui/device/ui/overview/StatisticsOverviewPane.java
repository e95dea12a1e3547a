/*
 * Shows a device's status figures in a task pane: device time, RS485 and RS232
 * receive/transmit/error counters, and recording depth. When the device is enabled, the
 * constructor starts a background worker that reads every supported status item from the device's
 * status service; otherwise an offline label is shown. The worker's done() calls removeAll and
 * then adds one "key: value" label per figure, skipping the time rows whose items are absent.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IStatusItem;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.status.api.items.CommunicationItem;
import de.telranix.pasw.device.core.status.api.items.TimeItem;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.JXTaskPane;

public class StatisticsOverviewPane extends JXTaskPane {

	/**
	 * Captured once at construction. The enabled check also happens only then, so this pane never
	 * reloads.
	 */
	private final DeviceInformation m_DeviceInfo;
	private final IDevice m_Device;

	public StatisticsOverviewPane(DeviceDataObject devDobj) {
		final DeviceInformation devInfo = devDobj.getLookup().lookup(DeviceInformation.class);
		m_DeviceInfo = devInfo;
		m_Device = devInfo.getDevice();
		if (m_DeviceInfo.isEnabled()) {
			final LoadStatisticsWorker statWorker = new LoadStatisticsWorker();
			statWorker.execute();
		} else {
			buildErrorLabel(Bundle.Device_Statistics_DeviceIsOffline());
		}
	}

	private void buildErrorLabel(String msg) {
		final JLabel errorLabel = new JLabel(msg);
		errorLabel.setToolTipText(msg);
		getContentPane().add(errorLabel);
	}

	private static String getRS232Name() {
		return Bundle.RS232();
	}

	private static String getRS485Name() {
		return Bundle.RS485();
	}

	private static String getTxName() {
		return Bundle.TX();
	}

	private static String getRxName() {
		return Bundle.RX();
	}

	private static String getErrName() {
		return Bundle.ERR();
	}

	/**
	 * returns {@link EnumSet} of {@link CommunicationItem#CNT_RX_RS232},
	 * {@link CommunicationItem#CNT_TX_RS232} and
	 * {@link CommunicationItem#CNT_ERR_RS232}
	 *
	 * @return an {@link EnumSet} containing {@link CommunicationItem#CNT_RX_RS232},
	 * {@link CommunicationItem#CNT_TX_RS232} and
	 * {@link CommunicationItem#CNT_ERR_RS232}
	 */
	private static EnumSet<CommunicationItem> getRS232Items() {
		return EnumSet.of(CommunicationItem.CNT_RX_RS232, CommunicationItem.CNT_TX_RS232, CommunicationItem.CNT_ERR_RS232);
	}

	/**
	 * returns {@link EnumSet} of {@link CommunicationItem#CNT_RX_RS485},
	 * {@link CommunicationItem#CNT_TX_RS485} and
	 * {@link CommunicationItem#CNT_ERR_RS485}
	 *
	 * @return an {@link EnumSet} containing {@link CommunicationItem#CNT_RX_RS485},
	 * {@link CommunicationItem#CNT_TX_RS485} and
	 * {@link CommunicationItem#CNT_ERR_RS485}
	 */
	private static EnumSet<CommunicationItem> getRS485Items() {
		return EnumSet.of(CommunicationItem.CNT_RX_RS485, CommunicationItem.CNT_TX_RS485, CommunicationItem.CNT_ERR_RS485);
	}

	/**
	 * The constructor runs on the creating thread and adds a 24x24 busy panel before the
	 * background read starts.
	 */
	private final class LoadStatisticsWorker extends SwingWorker<Map<IStatusItem, Long>, Void> {

		public LoadStatisticsWorker() {
			final BusyPanel busyPanel = new BusyPanel();
			busyPanel.setText(Bundle.BusyPanelFetchingData());
			getContentPane().add(busyPanel);
			busyPanel.setPreferredSize(new Dimension(24, 24));
		}

		@Override
		protected Map<IStatusItem, Long> doInBackground() throws IOException {
			final IStatusService statServ = m_Device.getService(IStatusService.class);
			final Set<IStatusItem> supportedItems = statServ.getSupportedItems();
			final Map<IStatusItem, Long> itemMap = new HashMap<IStatusItem, Long>(supportedItems.size());
			try {
				// Items whose value comes back null are left out, so the map holds only the items
				// that reported a value.
				for (IStatusItem item : supportedItems) {
					Long value4Item = statServ.getValue(item);
					if (value4Item != null) {
						itemMap.put(item, value4Item);
					}
				}
			} finally {
				statServ.closeService();
			}

			return itemMap;
		}

		@Override
		protected void done() {
			super.done();
			try {
				removeAll();
				final Map<IStatusItem, Long> statItems = get();

				// Without a UTC time item, no device time row is added.
				final Long utc = statItems.get(TimeItem.UTC_TIME);
				if (utc != null) {
					send2Pane(Bundle.DeviceTime(), utc2LocalTime(utc));
				}

				// Both serial rows are always added, even when counters are missing.
				// StringUtils.join renders missing values as empty strings, giving "(//)".
				final EnumSet<CommunicationItem> es485 = getRS485Items();
				final String RS485Key = buildRSKey(getRS485Name());
				final String RS485Value = buildRSValue(statItems, es485);
				send2Pane(RS485Key, RS485Value);

				final EnumSet<CommunicationItem> es232 = getRS232Items();
				final String RS232Key = buildRSKey(getRS232Name());
				final String RS232Value = buildRSValue(statItems, es232);
				send2Pane(RS232Key, RS232Value);

				if (statItems.containsKey(TimeItem.REC_TIME)) {
					// This value is in seconds. For example, 200000 gives 2 days (172800 s) with
					// 27200 s left over, which is 7 whole hours, so the row shows "2d 7h".
					final long recTimeValue = statItems.get(TimeItem.REC_TIME);
					send2Pane(TimeItem.REC_TIME.getDisplayName(), buildStorageDepthValue(recTimeValue));
				}
			} catch (InterruptedException ex) {
				buildErrorLabel(ex.getLocalizedMessage());
			} catch (ExecutionException ex) {
				buildErrorLabel(ex.getCause().getLocalizedMessage());
			}

			revalidate();
		}

		private String utc2LocalTime(Long time) {
			final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")); // NOI18N
			// The value is divided by 1,000,000 to get milliseconds. The UTC calendar only carries
			// the instant, and the formatter's default time zone decides the shown local time.
			cal.setTimeInMillis(time / 1000000L);
			final DateFormat dFormat = new SimpleDateFormat();
			dFormat.setTimeZone(TimeZone.getDefault());
			return dFormat.format(cal.getTime());
		}

		private String buildStorageDepthValue(long recTimeInSecs) {
			// Hours are truncated, not rounded, and minutes are dropped.
			final long days = (long) Math.floor(recTimeInSecs / 86400L);
			final long secs = recTimeInSecs - days * 24L * 3600L;
			final int hours = (int) Math.floor(secs / 3600L);
			return String.format("%dd %dh", days, hours); // NOI18N
		}

		private String buildRSValue(Map<IStatusItem, Long> statItems, EnumSet<CommunicationItem> es) {
			final List<Long> valueList = new ArrayList<Long>(es.size());
			// EnumSet iterates in CommunicationItem declaration order, not the order given to
			// EnumSet.of. For example, counters of 10, 20 and 0 in that order give "(10/20/0)".
			for (CommunicationItem item : es) {
				valueList.add(statItems.get(item));
			}
			String result = String.format("(%s)", StringUtils.join(valueList, "/")); // NOI18N
			return result;
		}

		private String buildRSKey(String prefix) {
			// The key always lists the receive, transmit and error names in that order, for
			// example "RS485(Rx/Tx/Err)" with the localized names.
			final List<String> keyList = new ArrayList<String>(Arrays.asList(new String[]{getRxName(), getTxName(), getErrName()}));
			final String result = String.format("%s(%s)", prefix, StringUtils.join(keyList, "/")); // NOI18N
			return result;
		}

		private void send2Pane(String key, String value) {
			final String txt = String.format("%s: %s", key, value); // NOI18N
			final JLabel lbl = new JLabel(txt);
			// A null family name gives the platform's default logical font at plain 12 point.
			lbl.setFont(new Font(null, Font.PLAIN, 12));
			add(lbl);
		}
	}
}
