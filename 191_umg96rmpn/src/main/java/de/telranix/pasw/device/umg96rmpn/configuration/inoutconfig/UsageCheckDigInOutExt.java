/*
 * Checks the connection usage chosen for the overall extension digital input/output channel,
 * setting or clearing the failure mark on that element and returning whether the usage is
 * acceptable.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.InOutHelper;

public class UsageCheckDigInOutExt
{
	private final IInOutConfig2 m_InOutConfig;

	public UsageCheckDigInOutExt(IInOutConfig2 inOutConfig)
	{
		m_InOutConfig = inOutConfig;
	}

	public boolean validateConnUsages()
	{
		IInOut2ConfigChannel ioChannel = m_InOutConfig.getIOConfig(InOutHelper.getIndexExtDigInOutOverall());
		Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
		boolean result;
		if (connUsageEle.getValue() == null)
		{
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
			result = false;
		}
		else if (!ioChannel.getConnUsages().contains(connUsageEle.getValue()))
		{
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
			result = false;
		}else{
			connUsageEle.resetFailure();
			result = true;
		}
		return result;
	}
}
