package de.telranix.pasw.device.jasic.modbus;

import java.util.TimerTask;
import java.util.concurrent.Future;

class DisconTimer extends TimerTask {

    private Future<?> m_Future;

    public DisconTimer(final Future<?> future) {
        m_Future = future;
    }

    public void setFuture(Future<?> future) {
        m_Future = future;
    }

    /**
     * Bricht beim Timerablauf den Datentransfer ab, damit ein blockierter
     * Vorgang beendet wird.
     */
    @Override
    public void run() {
        m_Future.cancel(true); //Unterbricht den Thread, auch beim Lesen
    }
}
