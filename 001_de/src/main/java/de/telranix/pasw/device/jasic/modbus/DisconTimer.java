/*
 * Timer task that, when it fires, cancels the held future with interruption; setFuture lets the
 * same timer target a different future.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.util.TimerTask;
import java.util.concurrent.Future;

class DisconTimer extends TimerTask {

	private Future<?> m_Future;

	public DisconTimer(final Future<?> futureP) {

		m_Future = futureP;
	}

	public void setFuture(final Future<?> futureP) {

		m_Future = futureP;
	}

	@Override
	public void run(

	) {

		m_Future.cancel(true);
	}
}
