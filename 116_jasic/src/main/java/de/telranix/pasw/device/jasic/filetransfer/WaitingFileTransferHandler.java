/*
 * Keeps more than the wait time in milliseconds between one file transmission's end, recorded by
 * doAfterFileTransmission, and the next one's start, which doBeforeFileTransmission delays by
 * sleeping. The constructor's timestamp counts as the first end.
 */
package de.telranix.pasw.device.jasic.filetransfer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * an object used for inter file transmission, sometimes some specific work has to be done.
 * Here: we have to wait some milliseconds
 *
 */
public class WaitingFileTransferHandler implements IInterFileTransmissionHandler {

    private final long m_WaitTime;
    private long m_LastFile;

    public WaitingFileTransferHandler(long waitTime) {
        m_LastFile=System.currentTimeMillis();
        m_WaitTime=waitTime;
    }

    @Override
    public void doBeforeFileTransmission() {
        long time1=System.currentTimeMillis();
        boolean waitDone=false;
        while (!waitDone) {
            final long deltaTime= (System.currentTimeMillis()-m_LastFile);
            // Example: with a wait time of 100 and 30 ms elapsed, it sleeps 70 ms and checks
            // again; at exactly 100 ms it is still not done.
            waitDone=(deltaTime>m_WaitTime);
            if (!waitDone) {
                final long sleeptime = m_WaitTime-deltaTime;
                try {
                    Thread.sleep(sleeptime);
                } catch (InterruptedException ex) {
                    // An interrupt is only logged, and the loop goes on waiting.
                    Logger.getLogger(WaitingFileTransferHandler.class.getName()).log(Level.INFO, null, ex);
                }
            }
        }
        long time2=System.currentTimeMillis();
        Logger.getLogger(WaitingFileTransferHandler.class.getName()).
                log( Level.INFO,String.format("waited %d msec./%d msec ",(time2-time1),m_WaitTime));
    }

    @Override
    public void doAfterFileTransmission() {
        // Each call starts the next gap from this moment.
        m_LastFile=System.currentTimeMillis();
    }

}
