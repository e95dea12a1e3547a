/*
 * Chooses the energy calculator for a value of the Excel device, using the loaded Excel content to
 * find the value's sheet. Summing, interval and no-backstop calculations run over the value
 * descriptions found for the requested time range. Every other mode is handed to the default
 * builder. create reads the value, type, device info and time range held by the base builder, so
 * these must be set before it is called.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.db.impl.algos.energy.DefaultEnergyCalcBuilder;
import de.telranix.pasw.db.impl.algos.energy.NonBackstopEnergyCalculator;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.values.calc.SumAveragingCalcMI;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.List;

import org.netbeans.api.project.Project;

public class EnergyCalcBuilderMI extends DefaultEnergyCalcBuilder {

	private final IExcelFileContent m_ExcelFileContent;

	public EnergyCalcBuilderMI(DeviceInformation deviceInfo, IExcelFileContent content) {
		super(deviceInfo);

		m_ExcelFileContent = content;
	}

	@Override
	public IEnergyCalc create() {
		// Without tags the modes default to Avg and Mean, and that combination leads to the
		// default builder below.
		final IEnergyCalcMode.Mode energyCalcMode = m_Value.lookup(IEnergyCalcMode.class).map(IEnergyCalcMode::getMode)
				.orElse(IEnergyCalcMode.Mode.Avg);
		final IAveragingMode.Mode avgMode = m_Value.lookup(IAveragingMode.class).map(IAveragingMode::getMode)
				.orElse(IAveragingMode.Mode.Mean);
		// The sheet must be known even when the default builder ends up doing the work; otherwise
		// create fails with IllegalStateException.
		ISheetInfo sheetInfo = m_ExcelFileContent.getInfoFor(m_Value)
				.orElseThrow(() -> new IllegalStateException("Value unknown: " + m_Value));
		final boolean isNoBackstopCalcMode = energyCalcMode == IEnergyCalcMode.Mode.NoBackstop;

		final IEnergyCalc result;

		if (isSumOrInterval(energyCalcMode, avgMode) || isNoBackstopCalcMode) {
			List<ValueDescription> valueDescs = findValueDescriptionsInTimeRange(m_ValueType);

			if (valueDescs.isEmpty()) {
				// With no descriptions in range, the calculator yields NaN instead of failing.
				result = () -> Double.NaN;
			} else {
				Project project = m_DeviceInfo.getDevice().getLookup().lookup(Project.class);
				Info info = new Info(m_Value, m_StartTime, m_EndTime, project);

				result = isNoBackstopCalcMode ? new NonBackstopEnergyCalculator(info, m_DeviceInfo, valueDescs)
						: new SumAveragingCalcMI(info, m_DeviceInfo, valueDescs, sheetInfo);
			}
		} else {
			result = super.create();
		}

		return result;
	}

	/**
	 * && binds tighter than ||, so this means Interval, or Avg together with Sum. For example, Avg
	 * with Mean gives false.
	 */
	private static boolean isSumOrInterval(IEnergyCalcMode.Mode calcMode, IAveragingMode.Mode avgMode) {
		return calcMode == IEnergyCalcMode.Mode.Interval || calcMode == IEnergyCalcMode.Mode.Avg
				&& avgMode == IAveragingMode.Mode.Sum;
	}
}
