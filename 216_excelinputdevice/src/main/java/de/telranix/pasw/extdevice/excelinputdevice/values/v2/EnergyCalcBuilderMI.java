/*
 * Chooses the energy calculator for a sheet-backed value. It reads the value's energy-calculation
 * and averaging tags, falling back to Avg and Mean when a tag is missing, and loads the sheet
 * config through the content service. Without a config, or in sum, interval or no-backstop mode
 * with no value descriptions in the time range, it returns a calculator that yields NaN with a
 * time fraction of 0. In sum or interval mode it builds SumAveragingCalcMI, which also needs the
 * sheet config. In no-backstop mode it builds NonBackstopEnergyCalculator. Every other mode goes
 * to the base builder.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values.v2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.db.impl.algos.energy.DefaultEnergyCalcBuilder;
import de.telranix.pasw.db.impl.algos.energy.NonBackstopEnergyCalculator;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.values.calc.SumAveragingCalcMI;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class EnergyCalcBuilderMI extends DefaultEnergyCalcBuilder {
    private static final Logger LOGGER = Logger.getLogger(EnergyCalcBuilderMI.class.getName());

    private final IContentService m_ContentService;

    public EnergyCalcBuilderMI(final DeviceInformation deviceInfo, final IContentService content) {
        super(deviceInfo);
        m_ContentService = content;
    }

    @Override
    public IEnergyCalcWithTime createWithTime() {
        // m_Value, m_StartTime, m_EndTime, m_ValueType and m_DeviceInfo are inherited from the
        // base builder and are read here as they stand when this method is called.
        final IEnergyCalcMode.Mode energyCalcMode = m_Value.lookup(IEnergyCalcMode.class).map(IEnergyCalcMode::getMode).orElse(IEnergyCalcMode.Mode.Avg);
        final IAveragingMode.Mode avgMode = m_Value.lookup(IAveragingMode.class).map(IAveragingMode::getMode).orElse(IAveragingMode.Mode.Mean);
        final ISheetInfo sheetInfo = m_ContentService.loadConfig(m_Value).orElse(null);

        final boolean isNoBackstopCalcMode = energyCalcMode == IEnergyCalcMode.Mode.NoBackstop;

        final IEnergyCalcWithTime calc;
        // A value with no sheet config is logged as a warning and gets the NaN calculator instead
        // of falling through to the base builder.
        if ( sheetInfo == null ) {
            LOGGER.log(Level.WARNING, String.format("Value unknown for DI (id:%d): %s", m_DeviceInfo.getDeviceId(), m_Value));
            calc = () -> new IValueTimeFraction() {
                        @Override
                        public double value() {
                            return Double.NaN;
                        }

                        @Override
                        public float timeFraction() {
                            return 0.0f;
                        }
                    };
        } else if ( isSumOrInterval(energyCalcMode, avgMode) || isNoBackstopCalcMode ) {

            // Value descriptions are only looked up for the sum, interval and no-backstop cases;
            // an empty list gives the same NaN result as a missing config.
            final List<ValueDescription> valueDescs = findValueDescriptionsInTimeRange(m_ValueType);

            if ( valueDescs.isEmpty() ) {
                calc = () -> new IValueTimeFraction() {
                            @Override
                            public double value() {
                                return Double.NaN;
                            }

                            @Override
                            public float timeFraction() {
                                return 0.0f;
                            }
                        };
            } else {

                final Project project = m_DeviceInfo.getDevice().getLookup().lookup(Project.class);
                final Info info = new Info(m_Value, m_StartTime, m_EndTime, project);

                // No-backstop mode is checked first, so it wins even when isSumOrInterval is also
                // true.
                if ( isNoBackstopCalcMode ) {
                    calc = new NonBackstopEnergyCalculator(info, m_DeviceInfo, valueDescs);
                } else {
                    // The sheet config is passed on so the calculator can read its period and time
                    // zone.
                    calc = new SumAveragingCalcMI(info, m_DeviceInfo, valueDescs, sheetInfo);
                }

            }
        } else {
            // This branch is reached, for example, for Avg with Mean averaging.
            calc = super.createWithTimeUncached();
        }

        return calc;
    }

    /**
     * Interval counts whatever the averaging mode is; Avg counts only together with Sum averaging,
     * so Avg with Mean returns false.
     */
    private static boolean isSumOrInterval(final IEnergyCalcMode.Mode calcMode, final IAveragingMode.Mode avgMode) {
        return (calcMode == IEnergyCalcMode.Mode.Interval) || ((calcMode == IEnergyCalcMode.Mode.Avg) && (avgMode == IAveragingMode.Mode.Sum));
    }
}
