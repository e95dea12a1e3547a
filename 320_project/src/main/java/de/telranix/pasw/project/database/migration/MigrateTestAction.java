/*
 * Builds a manual demonstration of the migration panel. Five fake migrations with target versions
 * 1 to 5 are shown in a MigrationPanel dialog while a background thread steps each of them through
 * every migration state. The worker and the dialog share the same list of fake migrations. Each
 * state change is announced as a "state" property change fired from the worker thread.
 */
package de.telranix.pasw.project.database.migration;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.migration.MigrationStateEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;

public final class MigrateTestAction implements ActionListener {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ArrayList<IMigrationTest> arrayList;
        arrayList = new ArrayList<>();

        arrayList.add(new IMigrationTest(1));
        arrayList.add(new IMigrationTest(2));
        arrayList.add(new IMigrationTest(3));
        arrayList.add(new IMigrationTest(4));
        arrayList.add(new IMigrationTest(5));
        
        // A single worker thread with an unbounded queue runs the submitted tasks strictly one
        // after another. afterExecute passes each finished task and any throwable on to
        // ExecutorTools.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    super.afterExecute(r, t);
                    ExecutorTools.afterExecute(r, t);
                }
            };
        
        // EnumSet.allOf iterates in declaration order, so each migration passes through every
        // state in that order before the next one starts. With five migrations, N states and a 5
        // second sleep before each change, the run takes 5 × N × 5 = 25·N seconds.
        tpe.execute(new StateChgRunnable(arrayList, EnumSet.allOf(MigrationStateEnum.class)));
        // shutdown lets the already submitted task finish, then lets the thread end, since this
        // executor takes no further tasks.
        tpe.shutdown();

        // The panel is built over the same list the worker is changing. It is shown right after
        // submission so the changes can be watched.
        final Dialog dialog = DialogDisplayer.getDefault().createDialog(
            new DialogDescriptor(
                new MigrationPanel(arrayList), "Title"));
        dialog.setVisible(true);
    }
    
    /**
     * Fake migration that holds only a target version and a state. It starts in Waiting and
     * reports a fixed duration and three identical warnings.
     */
    private static class IMigrationTest implements IMigration {
        
        private PropertyChangeSupport m_PCS;
        private int m_TargetV;
        private MigrationStateEnum m_State;
        
        public IMigrationTest() {
            m_PCS = new PropertyChangeSupport(this);
            m_State = MigrationStateEnum.Waiting;
        }
        
        private IMigrationTest(int i) {
            m_PCS = new PropertyChangeSupport(this);
            m_State = MigrationStateEnum.Waiting;
            m_TargetV = i;
        }
        
        @Override
        public Duration getDuration() {
            return Duration.SomeHours;
        }
        
        @Override
        public String getDescription() {
            // The description embeds the current state, so its text changes as the worker advances
            // the state.
            return String.format("%s %d, State = %s", Bundle.TargetVersion(), getTargetVersion(), getState());
        }
        
        @Override
        public String[] getWarnings() {
            return new String[]{
                        String.format("TargetVersion: %d", getTargetVersion()),
                        String.format("TargetVersion: %d", getTargetVersion()),
                        String.format("TargetVersion: %d", getTargetVersion())};
        }
        
        @Override
        public int getTargetVersion() {
            return m_TargetV;
        }
        
        public void migrate() throws StorageException {
            throw new UnsupportedOperationException("Not supported yet.");
        }
        
        @Override
        public MigrationStateEnum getState() {
            return m_State;
        }
        
        /**
         * A null old value makes PropertyChangeSupport fire on every call, even when the new state
         * equals the current one.
         */
        public void setState(MigrationStateEnum state) {
            m_State = state;
            m_PCS.firePropertyChange("state", null, m_State);
        }
        
        @Override
        public void addPropertyChangeListener(PropertyChangeListener pcl) {
            m_PCS.addPropertyChangeListener(pcl);
        }
        
        public void addPropertyChangeListener(String prop, PropertyChangeListener pcl) {
            m_PCS.addPropertyChangeListener(prop, pcl);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener pcl) {
        }
        
        public void removePropertyChangeListener(String prop, PropertyChangeListener pcl) {
        }

    }
    
    /**
     * Runs on the executor thread. For each migration in list order and each state in the set, it
     * waits 5 seconds and then sets that state.
     */
    private static class StateChgRunnable implements Runnable {

        private final List<IMigrationTest> m_List;
        private final EnumSet<MigrationStateEnum> m_States;

        public StateChgRunnable(List<IMigrationTest> list, EnumSet<MigrationStateEnum> states) {
            m_List = list;
            m_States = states;
        }

        @Override
        public void run() {
            for (IMigrationTest iMigration : m_List) {
                for (MigrationStateEnum state : m_States) {
                    try {
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException ex) {
                        // An interrupted sleep is only printed; the loop still sets the state and
                        // carries on.
                        Exceptions.printStackTrace(ex);
                    }
                    
                    iMigration.setState(state);
                }
                
            }
            
        }
        
    }
}
