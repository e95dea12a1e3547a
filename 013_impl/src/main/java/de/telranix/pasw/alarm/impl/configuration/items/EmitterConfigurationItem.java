/*
 * Lists the alarm emitters offered for a project, narrowed by licensed features when that mode is
 * active. The candidates come from the base class's getElements, and this class supplies its name,
 * type and messages. The filter asks the default lookup whether the premo toggle is active. If it
 * is, an emitter is kept only when the project's validator for the IAlarmBase feature accepts the
 * emitter's unique name; otherwise every emitter passes.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.premo.edition.EPremoFeature;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

import java.util.Set;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Configuration set item holding items describing the available alarm emitter facilities.
 */
public class EmitterConfigurationItem extends AbstractConfigurationSetItem<IAlarmEmitter> implements IConfigurationSetItem<IAlarmEmitter> {

    private static final String UNIQUE_NAME = "EmitterConfigurationItem";

    /**
     * Constructor setting the project for the configuration set item.
     *
     * @param project project where the component shall be displayed
     */
    public EmitterConfigurationItem(final Project project) {
        super(project);
    }

    public String getDisplayName() {
        return Bundle.EmitterConfigurationItem_Select();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    Class<IAlarmEmitter> getClassObject() {
        return IAlarmEmitter.class;
    }

    @Override
    String getErrorMesssage() {
        return Bundle.EmitterConfigurationItem_InvalidSelection();
    }

    @Override
    public Set<IConfigurationSetItem.ObjectWrapper<IAlarmEmitter>> getElements() {
        Set<IConfigurationSetItem.ObjectWrapper<IAlarmEmitter>> emitters = super.getElements();

        // Collects into a new set rather than changing the one returned by super.getElements.
        emitters = emitters.stream()
                .filter((emitter) -> {
                    // Looked up again for every emitter, so each call reflects the toggle's
                    // current state.
                    IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

                    boolean ret;
                    if (toggleProvider.isPremoActive()) {
                        IProjectPremoManager ppm = getProject().getLookup().lookup(IProjectPremoManager.class);
                        // Only the wrapped emitter's unique name is checked against the feature
                        // validator.
                        ret = ppm.getFeatureValidator(EPremoFeature.IAlarmBase).validate(emitter.getObject().getUniqueName());
                    } else {
                        ret = true;
                    }
                    return ret;
                })
                .collect(Collectors.toSet());

        return emitters;
    }
}
