package de.telranix.pasw.project.devices.propdetails.fx.image;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.util.Optional;

import javafx.scene.image.Image;

import org.netbeans.api.project.Project;

/**
 * Shows the time plan assigned for automatic sync. The icon is the same for every row.
 */
public class TimeplanLabeledImage extends AbstractLabeledImage {

    private static final Image ICON = ImageLoader.loadImage("Geraet_auslesen_alt_16x16.png");
    private final DeviceInformation m_DeviceInfo;

    public TimeplanLabeledImage(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    /* Feature-Toggle für das Zeitmanagement, gesetzt über eine System-Property. */
    private final static boolean IS_FEATURE_TOGGLE_TM = Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    /**
     * Bei aktivem Feature-Toggle wird die Zeitplan-ID über das TM-Modul des Projekts
     * in den Gruppennamen übersetzt, sonst wird die ID selbst angezeigt.
     *
     * @return den Text des Labels, leer wenn kein Zeitplan zugewiesen ist
     */
    @Override
    public String getText() {
        String text = "";
        String oAutoSync = m_DeviceInfo.getAutoSync();
        // A null or empty assignment yields an empty label and skips the lookup.
        if(!Strings.isNullOrEmpty(oAutoSync)) {
            if (IS_FEATURE_TOGGLE_TM) {
                // Device -> project -> time management -> provider. If any step is missing, this
                // throws instead of showing the raw ID.
                final ITimeInstantProvider instantProvider = Optional.ofNullable(m_DeviceInfo.getDevice())
                        .map(device -> device.getLookup())
                        .map(deviceLookup -> deviceLookup.lookup(Project.class))
                        .map(project -> project.getLookup().lookup(ITimeManagement.class))
                        .flatMap(tm -> tm.lookup(ITimeInstantProvider.class))
                        .orElseThrow(() -> new IllegalStateException("TimeInstant ID to groupname failed!"));
                text = instantProvider.getGroupNameById(oAutoSync);
            } else {
                /* Wird beibehalten, da so zumindest sichtbar ist, welcher Zeitplan direkt referenziert wird.
                */
                text = oAutoSync;
            }
            
        }
        return text;
    }
    @Override
    public Image getImage() {
        return ICON;
    }
}
