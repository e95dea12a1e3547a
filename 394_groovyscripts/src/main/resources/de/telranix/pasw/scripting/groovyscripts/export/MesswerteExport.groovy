package de.telranix.pasw.scripting.groovyscripts.export

import de.telranix.pasw.configuration.impl.TimePeriodConfigItem
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionList
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider
import de.telranix.pasw.value.core.measure.api.IMeasurePoint

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.openide.util.Lookup
import org.openide.util.NbBundle

import java.text.SimpleDateFormat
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
        writeRow(sheet, row++, ['Device', 'Value', 'Start', 'End', 'Minimum', 'Average', 'Maximum'])
        for (DeviceInformation dev : devices) {
            for (IValue value : values) {
                IValue ival = withDevice(dev, value)
                if (ival != null) {
                    for (IMeasurePoint p : m_Measures.getValues(ival, range.getStartTime(), range.getEndTime())) {
                        writeRow(sheet, row++, [dev.getName(), value.getName(), time(p.getStartDate()),
                                                             time(p.getEndDate()), p.getMinimum(), p.getAverage(), p.getMaximum()])
                    }
                }
            }
        }
        new FileOutputStream(file).withCloseable { wb.write(it) }
    }

    /** The value bound to the device, or null if it belongs to another device. */
    static IValue withDevice(DeviceInformation dev, IValue value) {
        Optional<IDeviceTag> tag = value.lookup(IDeviceTag)
        if (tag.isPresent()) {
            return tag.get().getDevice() == dev.getDevice() ? value : null
        }
        ValueBuilder.of(value).tagged(Lookup.getDefault().lookup(IDeviceTagFactory).getInstance(dev.getDevice())).build()
    }

    static void writeRow(def sheet, int index, List cells) {
        def row = sheet.createRow(index)
        cells.eachWithIndex { c, i -> row.createCell(i).setCellValue(c instanceof Number ? ((Number) c).doubleValue() : String.valueOf(c)) }
    }

    static String time(long nanos) {
        new SimpleDateFormat('yyyy-MM-dd HH:mm').format(new Date(nanos.intdiv(1000000L) as long))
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
