/*
 * Supplies the value-spec helper that the inherited value-adjustment saving in
 * AbstractSaverValueAdjust relies on. Also provides a factory that registers this saver for
 * IValueAdjustment items. The helper is looked up once from the Lookup given to createSaver and
 * kept for the saver's lifetime.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverValueAdjust;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

/**
 * Extends {@link AbstractSaverValueAdjust}
 * 
 */
public class SaverValueAdjust extends AbstractSaverValueAdjust {
    private final IValueSpecHelper m_ValueSpecHelper;
    
    private SaverValueAdjust(Lookup lkp){
        // Lookup.lookup returns null when no IValueSpecHelper is registered, and that null is what
        // getValueSpecHelper later returns.
        m_ValueSpecHelper = lkp.lookup(IValueSpecHelper.class);
        
    }
    /**
     * Returns a factory for {@link IValueAdjustment} savers.
     * 
     * @return factory, not null
     */
    public static IItemSaverFactory<IValueAdjustment> getFactory(){
        return new SaverFactory();
    }
    
    @Override
    protected IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    private static class SaverFactory implements IItemSaverFactory<IValueAdjustment>{

        @Override
        public Class<IValueAdjustment> getItemClass() {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup lkp) {
            // Each call builds a new saver bound to the given lookup; device is not used.
            return new SaverValueAdjust(lkp);
        }
        
    }
}
