/*
 * Counterpart of the value-adjustment loader for writing: AbstractSaverValueAdjust does the
 * saving, and this subclass only supplies the value spec helper. getFactory hands out a
 * SaverFactory, which is the only way to create a saver because the constructor is private.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.umg103plusbase.configuration.valuemaps.IValueSpecHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverValueAdjust;
import de.telranix.pasw.device.umg96pamid.configuration.valuemaps.ValueSpecHelper;

public class SaverValueAdjust
         extends AbstractSaverValueAdjust {

    private SaverValueAdjust() {
    }

    public static IItemSaverFactory<IValueAdjustment> getFactory() {
        return new SaverFactory();
    }

    protected IValueSpecHelper getValueSpecHelper() {
        return ValueSpecHelper.getInstance();
    }

    private static class SaverFactory
             implements IItemSaverFactory<IValueAdjustment> {

        @Override
        public Class<IValueAdjustment> getItemClass() {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice adevice) {
            return new SaverValueAdjust();
        }

    }

}
