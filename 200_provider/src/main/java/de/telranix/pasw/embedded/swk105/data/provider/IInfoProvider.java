package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;

/**
 * Provider for the full info set, split into a base (device) part and a modules part. AdjustUtil
 * writes the base part by a POST through processBase.
 */
public interface IInfoProvider extends ISerializableProtobufRestDataProvider<Info.InfoAll> {

	/** Key of info base item */
	public static final String PROPERTY_BASE = "base";

	/** Key of info modules item */
	public static final String PROPERTY_MODULES = "modules";

	/**
	 * @param request Request to process
	 * @return REST response to the request
	 */
	public RestResponseSimple<Info.InfoDevice> processBase(RestRequestSimple<Info.InfoDevice> request);

	/**
	 * @param request Request to process
	 * @return REST response to the request
	 */
	public RestResponseSimple<Info.InfoModules> processModules(RestRequestSimple<Info.InfoModules> request);
}
