package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Time-set item for this device. It holds the device clock's offset from the PC clock, taken from
 * the binary configuration data.
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigItemJasicDevice{

    private final Element<Long> m_TimeDiffVsUTC;


    public TimeSetConfiguration(){

        // The element is registered under its own name. Its default and initial value are 0 until
        // a load supplies a measured difference.
        m_TimeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);  

        m_TimeDiffVsUTC.setDefaultValue(0L);
        m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());
    }

    public boolean validate(){
        return true;
    }


    @Override
    public Element<Long> getTimeDiffVsUTC(){
        return m_TimeDiffVsUTC;
    }


    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime(){
        // Always null here. Callers must handle a null element instead of reading a local-time
        // difference.
        return null;
    }

    @Override
    public void setDefaults(){
        super.setDefaults();
        // Runs after super.setDefaults() so the difference element's default is 0 once the base
        // defaults are applied.
        m_TimeDiffVsUTC.setDefaultValue(0L);
    }

    /**
     * @return the SpecialHint for UMG604
     */
    @Override
    public String getSpecialHint() {
        return Bundle.Configuration_UMG604_TimeSetConfigurationHint();
    }

    /**
     * static method to load the TimeSetConfiguration from the binary configuration data.
     *
     * @param config to load into
     * @param configdata with the time value loaded from the device
     */
    public static void loadTimeSetConfiguration(IConfiguration config, BinaryConfigurationData configdata) {

        // Without a time-set item in the configuration, nothing is loaded.
        if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
            long timediff = 0;

            if(configdata != null) {                    
                ByteBuffer binarydata = configdata.getBinaryData();
                // getInt(56) reads 4 bytes (56..59), so a buffer shorter than 60 would throw; the
                // difference then stays 0.
                if(binarydata.limit() >= 60) { //device time is stored at byte offset 56
                    // getInt returns a signed 32-bit value in the buffer's byte order. It is
                    // widened to long before subtracting.
                    long devicetime = binarydata.getInt(56);
                    long pctime = configdata.getTimeStamp()/1000;
                    // Positive means the device is ahead. For example, device 1000 and PC 1005
                    // give -5.
                    timediff = devicetime - pctime;
                }
            }               

            // Null or too-short config data gives a difference of 0.
            timesetconfig.getTimeDiffVsUTC().setInitialValue(timediff);
            // Every load leaves time setting disabled, so a later save sends the PC time only if
            // it was enabled afterwards.
            timesetconfig.setTimeSetEnabled(false);
        }
    }

    /**
     * static method to send the PC time to the device through the ITimeSetService when time setting is enabled
     * 
     * @param config
     * @param timesetservice a implementation of the ITimeSetService
     * @return true if the time was sent, false otherwise
     * @throws IOException
     */
    public static boolean saveTimeSetConfiguration(IConfiguration config, ITimeSetService timesetservice) throws IOException {

        boolean result = false;
        if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
            // Returns false, and sends nothing, when time setting is disabled or no service is
            // given.
            if (timesetconfig.getTimeSetEnabled() && timesetservice != null) {
                timesetservice.setTimeToPCTime(0);
                result = true;
            }
        }

        return result;        
    }

}
