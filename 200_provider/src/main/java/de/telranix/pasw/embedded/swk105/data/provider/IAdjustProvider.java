package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust;
import de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;

/**
 * Provider for the full adjustment set. Its device and meas parts are handled separately by the
 * two process methods, and the PROPERTY keys name those parts. The key "meas" is also used by
 * IConfigProvider, so keys are distinct only within one provider.
 */
public interface IAdjustProvider extends ISerializableProtobufRestDataProvider<Adjust.AdjustAll> {

	/** Key of device-related adjustment information item */
	public static final String PROPERTY_DEVICE = "device";
	
	/** Key of measurement adjustment information item */
	public static final String PROPERTY_MEAS = "meas";
	
	/**
	 * Processes device-related adjustment settings.
	 * @param request Request to be processed
	 * @return Response to request
	 */
	public RestResponseSimple<Adjust.AdjustDevice> processDevice(RestRequestSimple<Adjust.AdjustDevice> request);

	/**
	 * Processes measurement adjustment settings.
	 * @param request Request to be processed
	 * @return Response to request
	 */
	public RestResponseSimple<Adjust.AdjustMeas> processMeas(RestRequestSimple<Adjust.AdjustMeas> request);
}
