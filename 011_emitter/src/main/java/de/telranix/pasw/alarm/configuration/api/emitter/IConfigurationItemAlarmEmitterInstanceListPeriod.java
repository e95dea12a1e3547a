/*
 * Adds period information for each alarm emitter to the emitter list sub-item; it can be read as a
 * whole map or for a single instance.
 */
package de.telranix.pasw.alarm.configuration.api.emitter;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.db.core.spi.IPeriodInformation;

import java.util.Map;

import org.netbeans.api.project.Project;

public interface IConfigurationItemAlarmEmitterInstanceListPeriod extends
        IAlarmEmitterInstanceListConfigSubItem {

    Map<IEmitterInstance, IPeriodInformation> getPeriodInformationPerEmitter();

    IPeriodInformation getPeriodInformationFor(IEmitterInstance instance);

    /**
     * Hides the inherited Factory, so create returns this period-aware type.
     */
    public static interface Factory {

        IConfigurationItemAlarmEmitterInstanceListPeriod create(Project project);
    }

}
