/*
 * Adds artificial delays to file operations for development testing, switched on once from system
 * properties when the singleton is created. When active, each call sleeps 10 ms plus 100 ms per
 * mebibyte transferred and is counted. At most once a minute, it logs how many calls were slowed
 * since the last report. As an enum singleton, all callers share the flag and the counters.
 */
package de.telranix.pasw.database.jandb;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public enum SlowSimulation {

	INSTANCE;

	private final static int LOG_INTERVA_IN_MS = 60 * 1000;
	private final static int DELAY_IN_MS_PER_CALL = 10;
	private final static int DELAY_IN_MS_PER_MBYTE = 100;

	private final AtomicBoolean m_Active = new AtomicBoolean();
	private final AtomicLong m_Counter = new AtomicLong();
	private final AtomicLong m_CounterLastLogged = new AtomicLong();
	private final AtomicLong m_LastLoggedTimeStamp = new AtomicLong();

	public final static Logger LOG = Logger.getLogger(SlowSimulation.class.getName());

	private SlowSimulation() {
		boolean isStartedFromIde = java.lang.Boolean.valueOf(System.getProperty("pasw-testing-jandb-slow-down", "false"));
		boolean overridenBySettingsXml = java.lang.Boolean.valueOf(System.getProperty("pasw-testing-jandb-slow-down-override-from-settings-xml", "false"));
		// Active only when the slow-down property is true and the override property is not; both
		// default to false, so it stays off unless set.
		m_Active.set(isStartedFromIde && !overridenBySettingsXml);
	}

	public void slowDownIfActivated(final Path source) throws IOException {
		// Zero bytes gives only the base delay.
		slowDownIfActivated(source, 0);
	}

	public void slowDownIfActivated(final Path source, final long transferedBytes) throws IOException {
		if (isActivated()) {
			logActivationInTimeIntervals();

			m_Counter.incrementAndGet();

			long calculateDelay = calculateDelay(transferedBytes);

			// Logs only when the transfer added delay; transfers under about 5,243 bytes round to
			// no extra delay.
			if (calculateDelay != DELAY_IN_MS_PER_CALL) {
				LOG.log(Level.FINE, "Sleeping {0}", calculateDelay);
			}

			if (LOG.isLoggable(Level.FINE)) {
				LOG.log(Level.FINE, "Sleeping for {0}", source);
			}
			delay(calculateDelay);
		}
	}

	private void logActivationInTimeIntervals() {
		// 1min
		if (someMinutesElapsed()) {
			long current = m_Counter.get();
			long last = m_CounterLastLogged.get();
			// someMinutesElapsed lets just one caller per interval reach this point, so only that
			// caller updates the last-logged count.
			m_CounterLastLogged.set(current);

			LOG.log(Level.INFO, "****** Development Use only, JanDB Slow Simulation is ACTIVE. Calls affected: {0}", current - last);
		}
	}

	private boolean someMinutesElapsed() {
		boolean ret = false;
		// The lock makes the read-compare-set of the timestamp atomic, so only one caller per
		// minute gets true; the timestamp starts at 0, so the first call logs.
		synchronized (m_LastLoggedTimeStamp) {
			long lastTime = m_LastLoggedTimeStamp.get();
			long currentTime = System.currentTimeMillis();

			if (currentTime - lastTime > LOG_INTERVA_IN_MS) {
				m_LastLoggedTimeStamp.set(currentTime);
				ret = true;
			}
		}
		return ret;
	}

	private void delay(final long delayInMs) throws IOException {
		try {
			Thread.sleep(delayInMs);
		} catch (InterruptedException e) {
			// Interruption is reported as an IOException so callers deal with a single checked
			// type.
			throw new IOException("Wait failed due to interruopption", e);
		}
	}

	private boolean isActivated() {
		return m_Active.get();
	}

	private long calculateDelay(final long transferedBytes) {
		// kb holds the size in mebibytes: 2,097,152 bytes gives 2.0, adding 200 ms for a 210 ms
		// total.
		double kb = transferedBytes / (double) (1024 * 1024);
		long extraDelay = Math.round((DELAY_IN_MS_PER_MBYTE * kb));
		return DELAY_IN_MS_PER_CALL + extraDelay;
	}

}
