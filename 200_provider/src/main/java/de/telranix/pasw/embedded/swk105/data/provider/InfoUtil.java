/*
 * Called after a base or modules snapshot changes; each method logs the new message at info level
 * and returns NOTHING.
 */
package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.Info;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;

import org.slf4j.Logger;

class InfoUtil {

	private static final Logger LOGGER = Logging.getInstance().getLogger();

	/**
	 * Callers merge the returned NOTHING into their own result.
	 */
	public static RestResult handleBaseChange(final Info.InfoDevice adjustDevice) {
		InfoUtil.LOGGER.info("Base info changed. Applying...\n" + adjustDevice);
		return RestResult.NOTHING;
	}

	public static RestResult handleModulesChange(final Info.InfoModules adjustMeas) {
		InfoUtil.LOGGER.info("Modules info changed. Applying...\n" + adjustMeas);
		return RestResult.NOTHING;
	}

}
