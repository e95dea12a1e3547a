/*
 * Supplies savers for IValueAdjustment items. The factory from getFactory builds one saver per
 * call from the given save parameters. Each saver takes the IValueSpecHelper found in those
 * parameters and hands it to the inherited saving logic through getValueSpecHelper.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverValueAdjust;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

/**
 * Saving class for the ValueAdjust
 *
 */
public class SaverValueAdjust extends AbstractSaverValueAdjust {

    /**
     * Looked up once at construction; if the save parameters hold no IValueSpecHelper,
     * Lookup.lookup returns null and this field stays null.
     */
    private final IValueSpecHelper m_ValueSpecHelper;

    /**
     * Private, so savers are only created through the factory.
     */
    private SaverValueAdjust(Lookup saveParameters) {
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemSaverFactory<IValueAdjustment> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    private static class SaverFactory implements IItemSaverFactory<IValueAdjustment> {

        @Override
        public Class<IValueAdjustment> getItemClass() {
            return IValueAdjustment.class;
        }

        /**
         * Each call builds a new saver that depends only on the save parameters, not on the device
         * passed in.
         */
        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device,
                Lookup saveParameters) {
            return new SaverValueAdjust(saveParameters);
        }

    }

}
