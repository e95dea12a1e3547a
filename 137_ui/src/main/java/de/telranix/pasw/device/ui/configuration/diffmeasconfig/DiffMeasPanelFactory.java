package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JPanel;

/**
 * 
 * Factory for differential measurement panels that fit the differential measurement configuration
 * 
 */
public final class DiffMeasPanelFactory {

    /**
     * Filled once in the static block and never changed afterwards.
     */
    private static final Map<IDiffCompMode, Supplier<JPanel>> CREATORMAP;

    static {
        Map<IDiffCompMode, Supplier<JPanel>> creatorMap = new HashMap<>();

        // A deactivated mode has no parameters, so it maps to a supplier that returns null.
        creatorMap.put(DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(), () -> null);
        creatorMap.put(DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(), () -> new StaticDiffCompPanel());
        creatorMap.put(DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(), () -> new DynamicDiffCompPanel());
        creatorMap.put(DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode(), () -> new StepWiseCompPanel());

        CREATORMAP = creatorMap;
    }

    private DiffMeasPanelFactory() {

    }

    /**
     * Create diff measurement panel for the compensation mode
     * 
     * @param mode differential measurement compensation mode
     * @return new panel with diff comp parameters for the compensation mode /
     * <code>null</code> if we have no fitting panel
     */
    public static JPanel createPanel(IDiffCompMode mode) {
        // Returns null for a null mode, a mode with no entry or the deactivated mode. Each call
        // builds a new panel instance.
        return Optional.ofNullable(mode).map(CREATORMAP::get).map(Supplier::get).orElse(null);
    }
}
