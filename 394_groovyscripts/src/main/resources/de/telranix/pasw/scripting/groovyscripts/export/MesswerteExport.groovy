package de.telranix.pasw.scripting.groovyscripts.export

import de.telranix.pasw.configuration.impl.TimePeriodConfigItem
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionList
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider
import de.telranix.pasw.value.core.measure.api.IMeasurePoint

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.openide.util.NbBundle

import java.time.ZonedDateTime

/**
 * Measured values (minimum, average, maximum per time stamp) of the chosen values of the chosen
 * devices in the chosen time range, written to an Excel file.
 */
class MesswerteExport implements IGridVisScript, IDevicesRequestor, IHistoricalMeasuresRequestor {

    private List<DeviceInformation> m_Devices
    private IHistoricalMeasuresProvider m_Measures

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        def devices = new ConfigurationItemDeviceList(m_Devices)
        [devices, new ConfigurationItemHistoricalIValueDescriptionList(devices), new TimePeriodConfigItem(),
         new ConfigurationItemOutputFile(getReWiProperties().getSupportedFormats())]
    }

    @Override
    void execute(IGridVisScriptConfiguration cfg) throws Exception {
        def devices = cfg.getConfigurationItem(ConfigurationItemDeviceList).getSelectedDevices()
        def values = cfg.getConfigurationItem(ConfigurationItemHistoricalIValueDescriptionList).getSelectedValueDescriptions()
        def range = cfg.getConfigurationItem(TimePeriodConfigItem).getSelectedSubConfig().timeCalculator(ZonedDateTime.now())
        def out = cfg.getConfigurationItem(ConfigurationItemOutputFile)
        String file = out.getComputedFilename() ?: out.getFileName().getValue()

        def wb = file.toLowerCase().endsWith('.xls') ? new HSSFWorkbook() : new XSSFWorkbook()
        def sheet = wb.createSheet('Measured values')
        def row = 0
        ExportRows.writeRow(sheet, row++, ['Device', 'Value', 'Start', 'End', 'Minimum', 'Average', 'Maximum'])
        for (DeviceInformation dev : devices) {
            for (IValue value : values) {
                IValue ival = ExportRows.withDevice(dev, value)
                if (ival != null) {
                    for (IMeasurePoint p : m_Measures.getValues(ival, range.getStartTime(), range.getEndTime())) {
                        ExportRows.writeRow(sheet, row++, [dev.getName(), value.getName(), ExportRows.time(p.getStartDate()),
                                                             ExportRows.time(p.getEndDate()), p.getMinimum(), p.getAverage(), p.getMaximum()])
                    }
                }
            }
        }
        new FileOutputStream(file).withCloseable { wb.write(it) }
    }

    @Override
    String getDisplayName() {
        NbBundle.getMessage(ReWiPropertiesMesswerte, 'MesswerteExport.name')
    }

    @Override
    String getUniqueName() {
        'Messwerte.Export'
    }

    @Override
    String getDescription() {
        NbBundle.getMessage(ReWiPropertiesMesswerte, 'MesswerteExport.desc')
    }

    @Override
    IDataExportProperties getReWiProperties() {
        new ReWiPropertiesMesswerte(this)
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider provider) {
        m_Measures = provider
    }
}
