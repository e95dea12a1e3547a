package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;

/**
 * Provider for the full configuration set. It has one process method per part, and each part
 * matches one PROPERTY key. The key "meas" is also used by IAdjustProvider, so keys are distinct
 * only within one provider. Reboot is modelled as a configuration item like the others.
 */
public interface IConfigProvider extends ISerializableProtobufRestDataProvider<Config.ConfigAll> {

	/** Key of measurement configuration item */
	public static final String PROPERTY_MEAS = "meas";
	
	/** Key of time configuration item */
	public static final String PROPERTY_TIME = "time";
	
	/** Key of IP configuration item */
	public static final String PROPERTY_IP = "ip";
	
	/** Key of TLS configuration item */
	public static final String PROPERTY_TLS = "tls";
	
	/** Key of VPN configuration item */
	public static final String PROPERTY_VPN = "vpn";
	
	/** Key of push configuration item */
	public static final String PROPERTY_PUSH = "push";
	
	/** Key of reboot configuration item */
	public static final String PROPERTY_REBOOT = "reboot";
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigMeas> processMeas(RestRequestSimple<Config.ConfigMeas> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigTime> processTime(RestRequestSimple<Config.ConfigTime> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigIp> processIp(RestRequestSimple<Config.ConfigIp> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigTls> processTls(RestRequestSimple<Config.ConfigTls> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigVpn> processVpn(RestRequestSimple<Config.ConfigVpn> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigPush> processPush(RestRequestSimple<Config.ConfigPush> request);
	
	/**
	 * @param request Request to be processed.
	 * @return Response to request;
	 */
	public RestResponseSimple<Config.ConfigReboot> processReboot(RestRequestSimple<Config.ConfigReboot> request);
}
