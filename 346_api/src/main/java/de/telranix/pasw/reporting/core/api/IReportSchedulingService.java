/*
 * Declares how a report's schedule settings are stored: executing server, email recipients and
 * time plan, each set alone or all together through save.
 */
package de.telranix.pasw.reporting.core.api;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.database.server.ServerData;

import java.io.IOException;

/**
 * Service to store the schedule configuration of a report.
 */
public interface IReportSchedulingService {

	/**
	 * May fail with IOException, which callers must catch or pass on.
	 */
	void init() throws IOException;

	void saveServerConfig(String configId);

	void saveEmailConfig(String[] recipients);

	void saveTimePlanConfig(String planDBId);

	void save(String configId, ServerData server, String[] recipients);

	IConfiguration getScheduleConfig();

	IScheduleConfigInfo getScheduleConfigInfo(boolean reloadFromDB);

}
