/*
 * Turns a wrapped historical value into a transfer object that carries the energy computed over
 * one fixed time range, given at construction. apply delegates to convert2HistValue. That method
 * finds the device information behind the value, has that device's value fetcher build an energy
 * calculation for the range, and formats the sum and unit through the inherited helper. If no
 * device information is found or reading storage fails, the sum stays NaN and the object is still
 * built and returned.
 */
package de.telranix.pasw.energy.wars.rest.sankey.algorithm.historical;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.sankey.SankeyResourceHist;
import de.telranix.pasw.energy.wars.rest.sankey.algorithm.AbstractAnyToTransferObject;
import de.telranix.pasw.energy.wars.rest.sankey.io.input.SankeyJAxbIValue;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * this logic converts historical data values.
 *
 */
public class HistValuesToTransferObject extends AbstractAnyToTransferObject<SankeyJAxbIValue> {

    /**
     * Start and end of this range bound every calculation this instance makes; the same range is
     * reused for every converted value.
     */
    private final TimeRange m_OuterTimeRangeFor;

    public HistValuesToTransferObject(final ValueFormatHelper _ValueFormatHelper, final TimeRange _OuterTimeRangeFor) {

        super(_ValueFormatHelper);

        m_OuterTimeRangeFor = _OuterTimeRangeFor;
    }

    /**
     * Helper to convert the ival to a transfer object and get the energy value for it within the outer time range
     *
     * @param _IValue item to convert
     */
    public TransferObject convert2HistValue(final SankeyJAxbIValue _IValue) {

        final IValue ival = _IValue.getIValue();

        // Follows value to device tag to device to its lookup. Any missing link yields null rather
        // than an exception, which skips the calculation below.
        final DeviceInformation di = ival.lookup(IDeviceTag.class)
                .map(IDeviceTag::getDevice)
                .map(dev -> dev.getLookup().lookup(DeviceInformation.class))
                .orElse(null);

        //set the values and the text
        double valuesSum = Double.NaN;
        if (di != null) {
            // The builder takes start, end and the value before create is called, so the
            // calculation is built from all three.
            final IEnergyCalcBuilder createEnergyCalcBuilder = di.getValueFetcher().createEnergyCalcBuilder();

            createEnergyCalcBuilder.setStartTime(m_OuterTimeRangeFor.getStartTime());
            createEnergyCalcBuilder.setEndTime(m_OuterTimeRangeFor.getEndTime());
            createEnergyCalcBuilder.setValue(ival);

            final IEnergyCalc create = createEnergyCalcBuilder.create();

            try {
                // On StorageException the sum keeps NaN. The failure is logged only at FINE under
                // SankeyResourceHist's logger name, and the loggable check avoids building the
                // message when FINE is off.
                valuesSum = create.calc();
            } catch (StorageException ex) {
                final Logger log = Logger.getLogger(SankeyResourceHist.class.getName());
                if (log.isLoggable(Level.FINE)) {
                    log.log(Level.FINE, "Read energy for " + _IValue.getIValue(), ex);
                }
            }
        }

        final TransferObject transferObject = new TransferObject();

        final ValueFormatHelper vFormatHelper = getValueFormatHelper();

        transferObject.setValue(valuesSum);
        transferObject.setIval(_IValue.getIValue());
        // The float cast keeps NaN as NaN, so the formatter receives NaN whenever no sum was
        // computed. The stored value keeps full double precision.
        transferObject.setText(vFormatHelper.getFormattedValueAndUnit(_IValue.getIValue(), (float) valuesSum));
        transferObject.setUnit(vFormatHelper.getFormattedUnit(_IValue.getIValue(), (float) valuesSum, SiPrefix.NO));
        return transferObject;
    }

    @Override
    public TransferObject apply(final SankeyJAxbIValue sankeyJAxbIValue) {

        return convert2HistValue(sankeyJAxbIValue);
    }
}
