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
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalEnergyRequestor
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.openide.util.NbBundle

import java.time.ZonedDateTime

/**
 * Energy of the chosen values of the chosen devices over the chosen time range, one row each,
 * written to an Excel file.
 */
class EnergyExport implements IGridVisScript, IDevicesRequestor, IHistoricalEnergyRequestor {

    private List<DeviceInformation> m_Devices
    private IHistoricalEnergyProvider m_Energy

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
        def sheet = wb.createSheet('Energy')
        def row = 0
        ExportRows.writeRow(sheet, row++, ['Device', 'Value', 'Start', 'End', 'Energy'])
        for (DeviceInformation dev : devices) {
            for (IValue value : values) {
                IValue ival = ExportRows.withDevice(dev, value)
                if (ival != null) {
                    ExportRows.writeRow(sheet, row++, [dev.getName(), value.getName(), ExportRows.time(range.getStartTime()), ExportRows.time(range.getEndTime()),
                                            m_Energy.getEnergyDouble(ival, range.getStartTime(), range.getEndTime())])
                }
            }
        }
        new FileOutputStream(file).withCloseable { wb.write(it) }
    }

    @Override
    String getDisplayName() {
        NbBundle.getMessage(ReWiPropertiesEnergy, 'EnergyExport.name')
    }

    @Override
    String getUniqueName() {
        'EnergyExport'
    }

    @Override
    String getDescription() {
        NbBundle.getMessage(ReWiPropertiesEnergy, 'EnergyExport.desc')
    }

    @Override
    IDataExportProperties getReWiProperties() {
        new ReWiPropertiesEnergy(this)
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void setHistoricalEnergyProvider(IHistoricalEnergyProvider provider) {
        m_Energy = provider
    }
}
