/*
 * Transformer configuration for a Jasic device whose current inputs are exactly the device's
 * configured inputs. Loading and saving delegate entirely to the shared base settings in
 * BaseTransformerJasic.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Transformer extends BaseTransformerJasic {
    
    private final IJasicDeviceInformation m_DeviceInfo;    

    public Transformer(IJasicDeviceInformation devInfo) {
        super(devInfo);
        // The field is set before createElements so that getCurrentInputs, which reads it, can be
        // used from then on.
        m_DeviceInfo = devInfo;
        createElements();
    }

    @Override
    public Set<IType> getCurrentInputs() {
        // A LinkedHashSet together with forEachOrdered keeps the inputs in the device's order, and
        // any inputs that convert to the same IType collapse into one entry.
        Set<IType> result = new LinkedHashSet<>();
        m_DeviceInfo.getConfigInputs().stream()
            .forEachOrdered((input) -> {
                result.add(InputHelper.convertInput(input));
            });
        return result;
    }



    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        loadBaseSettings(configText, devInfo, resolver,  errMessages);            
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        saveBaseSettings(result, devInfo, resolver);   
    }
    


}
