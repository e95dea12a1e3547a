/*
 * Turns a live value into a transfer object. The value's type becomes the ival, its reading
 * becomes the numeric value, and the inherited format helper renders the text and the unit from
 * that same pair. apply only forwards to convert2Value, which is protected and so can be
 * overridden by subclasses.
 */
package de.telranix.pasw.energy.wars.rest.sankey.algorithm.online;

import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.sankey.algorithm.AbstractAnyToTransferObject;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;

/**
 * this logic converts auto online values.
 *
 */
public class AutoOnlineValueToTransferObject extends AbstractAnyToTransferObject<IAutoOnlineValue> {

    public AutoOnlineValueToTransferObject(final ValueFormatHelper _ValueFormatHelper) {

        super(_ValueFormatHelper);
    }

    protected TransferObject convert2Value(final IAutoOnlineValue _OnlineValue) {

        final TransferObject transferObject = new TransferObject();

        final ValueFormatHelper vFormatHelper = getValueFormatHelper();

        transferObject.setIval(_OnlineValue.getValueType());
        transferObject.setValue(_OnlineValue.getValue());
        // The reading is cast to float only for formatting. The numeric value set one line above
        // keeps the uncast reading.
        transferObject.setText(vFormatHelper.getFormattedValueAndUnit(_OnlineValue.getValueType(), (float) _OnlineValue.getValue()));
        transferObject.setUnit(vFormatHelper.getFormattedUnit(_OnlineValue.getValueType(), (float) _OnlineValue.getValue(), SiPrefix.NO));
        return transferObject;
    }

    @Override
    public TransferObject apply(final IAutoOnlineValue onlineValue) {

        return convert2Value(onlineValue);
    }
}
