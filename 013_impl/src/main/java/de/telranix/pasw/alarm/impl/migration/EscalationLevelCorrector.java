/*
 * Project state driver that raises the escalation level of every stored action instance and
 * escalator instance by one, persisting each entity. Its source state is LoadingSubsystems. The
 * work is guarded by a FIX entry in a plugin configuration taken from the project's database. The
 * migration runs only while that entry is missing and writes it afterwards, so later runs skip it.
 * Storage, criteria or persistence exceptions produce a Failed response; otherwise the response is
 * OK.
 */
package de.telranix.pasw.alarm.impl.migration;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.impl.PersistenceManagerHelper;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class EscalationLevelCorrector implements IStateDriver

{
    private static final String FIX_GRIDVIS_3548 = "FIX_GRIDVIS_3548";
    private static final String FIX = "FIX";

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingSubsystems;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        try {
            IPluginConfiguration pc = getConfiguration(project);
            // A non-null FIX entry means the migration already ran, and the method returns OK
            // without touching any entity.
            if (pc.getConfiguration(FIX) == null) {
                IAlarmSystem alarmSystem = project.getLookup().lookup(IAlarmSystem.class);
                // Without an alarm system nothing changes and no marker is written, so the check
                // repeats on the next run while still returning OK.
                if (alarmSystem != null) {
                    IPersistenceManagerActionInstance persManAction = PersistenceManagerHelper.getPersistenceManagerActionInstance(alarmSystem);

                    IActionInstanceCriteriaBuilder<IActionInstanceEntity> criteriaBuilder = persManAction.getCriteriaBuilder();

                    for (IActionInstanceEntity aie : criteriaBuilder.fetcher().fetch()) {
                        // Each level moves up by one, e.g. 0 becomes 1 and 2 becomes 3, and
                        // entities are persisted one at a time.
                        aie.setEscalationLevel(aie.getEscalationLevel() + 1);
                        persManAction.persist(aie);
                    }

                    IPersistenceManagerEscalatorInstance persManEscalator = PersistenceManagerHelper.getPersistenceManagerEscalatorInstance(alarmSystem);

                    IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> criteriaBuilder1 = persManEscalator.getCriteriaBuilder();

                    for (IEscalatorInstanceEntity eie : criteriaBuilder1.fetcher().fetch()) {
                        eie.setEscalationLevel(eie.getEscalationLevel() + 1);
                        persManEscalator.persist(eie);
                    }

                    //write configuration that persistence layer is migrated
                    pc.writeConfiguration(FIX, FIX);
                }
            }
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (StorageException | CriteriaException | AlarmPersistenceException ex) {
            // When an exception stops the loops, entities already persisted keep their new level
            // and the marker stays unwritten, so the next run starts over on all entities.
            final String exceptionMsg = "Exception while upgrading escalation level";
            Logger.getLogger(EscalationLevelCorrector.class.getName()).log(Level.WARNING, "Exception while upgrading escalation level", ex);

            return new StateDriverResponse.Builder(StateDriverStatus.Failed)
                .setMessage(exceptionMsg)
                .build();
        }
    }

    private IPluginConfiguration getConfiguration(IProject project)
    {
        // The configuration is reached through the project's database manager and is keyed by
        // FIX_GRIDVIS_3548, the same key every run reads and writes the FIX marker under.
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase dbMan = dbMgr.getLookup().lookup(IDatabase.class);
        return dbMan.getPluginConfiguration(FIX_GRIDVIS_3548);
    }

}
