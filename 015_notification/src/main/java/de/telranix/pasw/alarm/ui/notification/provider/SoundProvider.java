/*
 * Plays the project's configured sound file when alarms are reloaded, for every notification
 * action, as long as sound is enabled in the project configuration. At most one clip plays at a
 * time: playSound creates, opens and starts a clip only when none is held, and events that arrive
 * while it plays are skipped. The clip is released when its STOP line event reaches update, or at
 * once if opening or starting it fails. A lock guards the clip field between playSound and update,
 * which the audio system may call from its own thread.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import de.telranix.pasw.alarm.ui.notification.AlarmNotificationConfigurationPerProject;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class SoundProvider extends AbstractProvider {

    private static final One2OneInstanceHelper<Project, IProjectStateChangeListener> HELPER = new One2OneInstanceHelper<>();

    /**
     * Constructor
     *
     * @param project
     */
    private SoundProvider(final Project project) {
        super(project);
    }

    /**
     * Returns one instance per project that plays the configured sound whenever
     * one or more alarm events arrive
     *
     * @return the provider of the project
     */
    @ProjectServiceProvider(service = IProjectStateChangeListener.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectStateChangeListener oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<IProjectStateChangeListener>() {
            @Override
            public IProjectStateChangeListener call() throws Exception {
                return new SoundProvider(project);
            }
        });
    }

    @Override
    PropertyChangeListener createPropChgListener() {
        return new PropertyChangeListenerImpl();
    }

    private class PropertyChangeListenerImpl extends AbstractListenerImpl implements LineListener {

        private final Lock m_Lock = new ReentrantLock();
        /**
         * Non-null from the moment a clip is obtained until it stops or fails; this is what blocks
         * overlapping playback.
         */
        private Clip m_Clip = null;

        public PropertyChangeListenerImpl() {
            // Accepts every action, because sound is switched on or off by isSoundEnabled rather
            // than by the notification action.
            super(EnumSet.allOf(ENotificationAction.class));
        }

        @Override
        void handleListEvent(final AlarmNotificationConfigurationPerProject config) {
            if (config.isSoundEnabled()) {
                playSound(config.getSoundFile());
            }
        }

        private void playSound(String file) {
            // Held across the whole check-and-create, so two events cannot both find no clip and
            // start two clips, and update cannot null the field partway through.
            m_Lock.lock();
            try {
                playSoundSynced(file);
            } finally {
                m_Lock.unlock();
            }
        }

        private void playSoundSynced(final String file) {
            if (m_Clip == null) {
                try {
                    m_Clip = AudioSystem.getClip();
                    // Registered before start, so the STOP event that ends playback reaches
                    // update.
                    m_Clip.addLineListener(this);
                    try (AudioInputStream audioInputStream
                            = AudioSystem.getAudioInputStream(new File(file).getAbsoluteFile())) {
                        m_Clip.open(audioInputStream);

                        m_Clip.start();
                    } catch (UnsupportedAudioFileException | IOException | LineUnavailableException | RuntimeException ex) {
                        Logger.getLogger(PropertyChangeListenerImpl.class.getName()).
                                log(Level.WARNING, String.format("Error playing audio file '%s'", file), ex);
                        // no STOP event will follow, so release the clip here
                        m_Clip.close();
                        m_Clip = null;
                    }
                } catch (LineUnavailableException ex) {
                    Logger.getLogger(PropertyChangeListenerImpl.class.getName()).
                            log(Level.WARNING, "Error instantiating AudioSystem", ex);
                }
            }
        }

        @Override
        public void update(final LineEvent event) {
            LineEvent.Type type = event.getType();
            // Only STOP is handled; it arrives when playback ends, which frees the field so the
            // next alarm can play.
            if (type == LineEvent.Type.STOP) {
                m_Lock.lock();
                try {
                    // Taking the lock orders this reset against a playSound running at the same
                    // time.
                    m_Clip.close();
                    m_Clip = null;
                } finally {
                    m_Lock.unlock();
                }
            }
        }
    }
}
