/*
 * Counts seconds on its own thread and writes them into one row of a Swing table model. Column 5
 * shows the current run with the longest run so far, and column 6 shows the total. startTimer sets
 * the running flag before starting the thread, so it can succeed only once per instance. stopTimer
 * clears the flag and resets the current count.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import javax.swing.table.DefaultTableModel;

import org.openide.util.Exceptions;

class Timer extends Thread implements Runnable {

    private long runSeconds, maxRunSeconds, totalSeconds;
    private volatile boolean running;
    private boolean stopped = true;
    private final int m_TableRow;
    private final DefaultTableModel m_TblStatus;

    public Timer(DefaultTableModel tbl, int row) {
        this.m_TblStatus = tbl;
        this.m_TableRow = row;
    }

    public void startTimer() {
        this.running = true;
        this.start();
    }

    public void stopTimer() {
        this.running = false;
        this.reset();
    }

    public long get() {
        return runSeconds;
    }

    /**
     * Keeps the longest run seen in maxRunSeconds before clearing the current count.
     */
    public void reset() {
        if (maxRunSeconds < runSeconds) {
            maxRunSeconds = runSeconds;
        }
        this.runSeconds = 0;
    }

    @Override
    public void run() {
        // The flag is checked only after each one-second sleep, so the loop can run up to a second
        // after stopTimer.
        while (running) {
            try {
                this.stopped = false;
                Thread.sleep(1000);
                runSeconds++;
                totalSeconds++;
                printTime();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Clearing the count before the final print blanks column 5 while leaving the total in
        // column 6.
        runSeconds = 0;
        printTime();
    }

    protected void printTime() {
        if (runSeconds > 0) {
            m_TblStatus.setValueAt(format(runSeconds) + " (max: " + format(maxRunSeconds) + ")", m_TableRow, 5);
        } else {
            m_TblStatus.setValueAt("", m_TableRow, 5);
        }

        m_TblStatus.setValueAt(format(totalSeconds), m_TableRow, 6);
    }

    /**
     * For example, 3725 gives h=1, m=62-60=2 and s=3725-3600-120=5, so "1:02:05"; 125 gives
     * "02:05".
     */
    private String format(long sec) {
        float h = 0, m = 0, s = 0;
        h = sec / 3600;
        m = (sec / 60) - ((int) h * 60);
        s = sec - ((int) h * 3600) - ((int) m * 60);
        if (sec < 3600) {
            return String.format("%02d", (int) m) + ":" + String.format("%02d", (int) s);
        } else {
            return (int) h + ":" + String.format("%02d", (int) m) + ":" + String.format("%02d", (int) s);
        }
    }

}
