/*
 * Static helpers for two jobs: reading which features a device has activated, and converting a
 * feature selection to and from connection-string text. Reading looks up the device's
 * ActivatableFeatureContainer, locks on it, and asks the device feature-info service only when the
 * container holds no known value or an update is forced. The text side maps features to their ID
 * strings and joins them into one section with SettingTools, and decodes such a section by
 * matching each ID against the selectable features.
 */
package de.telranix.pasw.device.umg96pql.activatablefeatures;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IDeviceFeatureSelection;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.umg96pql.services.declaration.IDeviceFeatureInfoService;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class ActivatableFeatureUtils {

    private ActivatableFeatureUtils() {
    }

    public static boolean isFeatureActivated(IDevice device, float fwRelease, ActivatableFeature feature) {

        ActivatableFeatureContainer featureInfos
                = device.getLookup().lookup(ActivatableFeatureContainer.class);

        // Locking the container makes the check-and-update and the following read one step for
        // this device; the nested lock in updateInfosForActivatedFeatures re-enters the same
        // monitor, which Java allows for the owning thread.
        synchronized (featureInfos) {

            updateInfosForActivatedFeatures(device, fwRelease);

            return featureInfos.isFeatureActivated(feature);
        }

    }

    public static void updateInfosForActivatedFeatures(IDevice device, float fwRelease) {
        updateInfosForActivatedFeatures(device, fwRelease, false);
    }

    public static void updateInfosForActivatedFeatures(IDevice device, float fwRelease, boolean forcedUpdate) {

        ActivatableFeatureContainer featureInfos
                = device.getLookup().lookup(ActivatableFeatureContainer.class);

        synchronized (featureInfos) {

            // Once the container holds a value, later checks skip the service call unless forced.
            if (forcedUpdate || featureInfos.needsFeatureInfoUpdate()) {
                updateInfoDeviceFeatures(device, fwRelease);
            }
        }
    }

    private static void updateInfoDeviceFeatures(IDevice device, float fwRelease) {

        IDeviceFeatureInfoService service = device.getService(IDeviceFeatureInfoService.class);
        try {
            service.updateInfoActivatedFeatures(fwRelease);
        } finally {
            service.closeService();
        }
    }

    public static Element<Set<IActivatableDeviceFeature>> getFeatureSelectionConfig(IConnectionType connType) {
        // Any missing link, such as a null connection type or no IDeviceFeatureSelection in its
        // lookup, yields null instead of throwing.
        return Optional.ofNullable(connType)
                .map(IConnectionType::getLookup)
                .map((lkp) -> lkp.lookup(IDeviceFeatureSelection.class))
                .map(IDeviceFeatureSelection::getSelectedFeaturesConfig)
                .orElse(null);
    }

    public static Set<IActivatableDeviceFeature> getFeatureSelection(IConnectionType connType) {
        // Same chain as above, but a missing link yields an empty set.
        return Optional.ofNullable(connType)
                .map(IConnectionType::getLookup)
                .map((lkp) -> lkp.lookup(IDeviceFeatureSelection.class))
                .map(IDeviceFeatureSelection::getSelectedFeatures)
                .orElseGet(Collections::emptySet);
    }

    public static String selectedFeaturesToID(Set<IActivatableDeviceFeature> selection) {
        if (selection == null || selection.isEmpty()) {
            return "";
        }
        // The IDs follow the set's iteration order, so a LinkedHashSet keeps its order in the
        // string.
        List<String> result = selection
                .stream()
                .map(IElementContentDisplayer::getIDString)
                .collect(Collectors.toList());

        return SettingTools.buildConnectionStringSection(result);
    }

    public static IActivatableDeviceFeature decodeDeviceFeature(String idString, Collection<IActivatableDeviceFeature> featuresSelectable) {
        // Blank IDs decode to null, which decodeFromStringIterator skips.
        if (StringUtils.isBlank(idString)) {
            return null;
        }
        // Exactly one selectable feature must match, so ActivatableFeature_CLASS_S maps to
        // CLASS_S; no match or several matches throw IllegalStateException, which aborts the whole
        // decode.
        List<IActivatableDeviceFeature> foundItems
                = featuresSelectable
                        .stream()
                        .filter((feature) -> feature.getIDString().equals(idString))
                        .collect(Collectors.toList());

        // -- so far this looks like a programming error
        if (foundItems.size() > 1) {
            throw new IllegalStateException(String.format("more than one item found for id-String %s", idString));
        }
        if (foundItems.isEmpty()) {
            throw new IllegalStateException(String.format("no item found for id-String %s", idString));
        }

        // -- otherwise we found exactly one matching feature
        return foundItems.get(0);
    }

    public static Set<IActivatableDeviceFeature> decodeFromStringIterator(Iterator<String> componentIterator,
            Collection<IActivatableDeviceFeature> featuresSelectable) {
        if (!componentIterator.hasNext()) {
            return Collections.emptySet();
        }

        // Takes only one component from the iterator, so callers reading several sections must
        // read them in the order they were written.
        String idStringFeatures = componentIterator.next();
        if (StringUtils.isBlank(idStringFeatures)) {
            Collections.emptySet();
        }

        List<String> featureIDs = SettingTools.splitSectionSettings(idStringFeatures);

        // LinkedHashSet keeps the section's order and drops an ID that appears twice.
        Set<IActivatableDeviceFeature> result = new LinkedHashSet<>(featureIDs.size());

        for (String itemIdString : featureIDs) {
            IActivatableDeviceFeature decodedDeviceFeature = decodeDeviceFeature(itemIdString, featuresSelectable);
            if (decodedDeviceFeature != null) {
                result.add(decodedDeviceFeature);
            }
        }

        return Collections.unmodifiableSet(result);
    }

}
