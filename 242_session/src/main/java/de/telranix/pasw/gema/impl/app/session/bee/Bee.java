/*
 * Runs one worker thread of the hive: each bee waits for a wake-up token, dispatches a request to
 * be given work under its own random id, then reads the store state to find the work item now
 * carrying that id. The item's type picks the matching skill, which does the work against the
 * current state and dispatch function. A skill failure is turned into dispatched error actions, so
 * the loop goes on to the next token. The loop ends once the hive is no longer alive.
 */
package de.telranix.pasw.gema.impl.app.session.bee;

import com.google.common.base.Strings;

import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableDeviceMessages;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.payload.ImmutableMessageData;
import de.telranix.pasw.gema.impl.app.session.bee.skill.ISkill;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillCheckDevice;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillDeleteAppOnDevice;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillExecuteModeDevice;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillGetAvailableApps;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillGetDeviceInfo;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillGetInstalledApps;
import de.telranix.pasw.gema.impl.app.session.bee.skill.SkillGetSlots;
import de.telranix.pasw.gema.impl.app.session.reducer.WorkableHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Bee implements Runnable {

    private final BeeHive m_BeeHive;
    private final String m_Uuid;

    /**
     * Fixed list searched in order by work(); the first skill whose canHandle() equals the item
     * type wins, so adding two skills for one type leaves the later one unused.
     */
    private final List<ISkill> m_BeeSkills;

    public Bee(BeeHive beeHive) {
        m_BeeHive = beeHive;
        // This id is what tryToGetWork sends and what getWorkAssigned matches against workerId(),
        // so it must stay unchanged for the bee's life.
        m_Uuid = UUID.randomUUID().toString();

        m_BeeSkills = Arrays.asList(
                new SkillGetSlots(),
                new SkillGetInstalledApps(),
                new SkillGetAvailableApps(),
                new SkillCheckDevice(),
                new SkillExecuteModeDevice(),
                new SkillDeleteAppOnDevice(),
                new SkillGetDeviceInfo()
        );
    }

    @Override
    public void run() {
        try {
            while (m_BeeHive.isAlive()) {
                // The wait is bounded, so a bee rechecks isAlive() at least every half second even
                // without tokens.
                boolean workAvailable = m_BeeHive.awaitWorkAvailable();

                if (!workAvailable) {
                    continue;
                }

                log(" looking for work");
                // Asking for work is an action, not a direct grab, so the store decides which item
                // gets this bee's id; the state must be read after this dispatch for the
                // assignment to be visible.
                m_BeeHive.getDispatchFn().apply(ActionFactory.tryToGetWork(m_Uuid));
                Optional<WorkItem> workAssigned = getWorkAssigned(m_BeeHive.getStateSupplier().get());

                // A token does not promise work: if the store assigned nothing to this id, the bee
                // just goes back to waiting.
                workAssigned.ifPresent(this::work);
            }

            log(" dying");
        } catch (Exception e) {
            Logger.getLogger(Bee.class.getName()).log(Level.SEVERE, e.getMessage(), e);
        }

    }

    private void log(String msg) {
        Logger.getLogger(Bee.class.getName()).log(Level.FINE, "Bee {0}:: {1}", new Object[]{m_Uuid, msg});
    }

    /**
     * Returns the first item assigned to this bee, or empty when none matches.
     */
    private Optional<WorkItem> getWorkAssigned(IGemaState newState) {
        return WorkableHelper.allWorkItems(newState)
                .filter(e -> e.workerId().equals(m_Uuid))
                .findFirst();
    }

    private void work(WorkItem workItem) {
        log("found work " + workItem);

        WorkType type = workItem.type();
        m_BeeSkills.stream().filter(skill -> skill.canHandle() == type).findFirst().map(skill -> {
            try {
                // The state is fetched again here rather than reusing the one from run(), so the
                // skill sees the latest state.
                skill.work(m_BeeHive.getStateSupplier().get(), workItem, m_BeeHive.getDispatchFn());
            } catch (GemaRuntimeException exception) {
                // A deviceId of -1 marks work not tied to a device, so only then is the
                // device-level error message skipped; both branches still dispatch handleException
                // for the item's auth token.
                if (workItem.deviceId() != -1) {
                    ImmutableMessageData data = buildMessage(workItem, exception);
                    m_BeeHive.getDispatchFn().apply(ActionFactory.setDeviceMessageError(data));
                    m_BeeHive.getDispatchFn().apply(ActionFactory.handleException(workItem.authToken()));
                } else {
                    m_BeeHive.getDispatchFn().apply(ActionFactory.handleException(workItem.authToken()));
                }

                Logger.getLogger(Bee.class.getName()).log(Level.WARNING, "GemaRuntimeException in working skill " + workItem, exception);
            } catch (Exception exception) { // who knows what we get
                m_BeeHive.getDispatchFn().apply(ActionFactory.handleException(workItem.authToken()));
                Logger.getLogger(Bee.class.getName()).log(Level.WARNING, "Exception in working skill " + workItem, exception);
            }
            // The value is only needed so orElseGet can tell "skill found" from "no skill"; true
            // means a skill ran, whether or not it failed.
            return true;
        }).orElseGet(() -> {
            Logger.getLogger(Bee.class.getName()).log(Level.SEVERE, "Bee", new IllegalStateException("Bee needs to learn to handle " + type));
            return null;
        });
    }
    
    /**
     * Builds the payload that puts the device into ERROR with one error message; the tooltip uses
     * the exception's localized text, or its class description such as "class x.y.SomeException"
     * when that text is null or empty.
     */
    public ImmutableMessageData buildMessage(WorkItem workItem, GemaRuntimeException ex){
        return ImmutableMessageData.builder()
                .authToken(workItem.authToken())
                .deviceId(workItem.deviceId())
                .deviceState(DeviceState.ERROR)
                .deviceMessages(ImmutableDeviceMessages.builder()
                        .messages(Collections.singletonList(ImmutableMessage.builder()
                                .type(DeviceMessages.Type.Error)
                                .message(Bundle.GemaRuntimeException_Message())
                                .toolTip(Strings.isNullOrEmpty(ex.getLocalizedMessage()) ? ex.getClass().toString() : ex.getLocalizedMessage())
                                .build()))
                        .build())
                .build();
    }
}
