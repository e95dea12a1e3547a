/*
 * Exposes a JSON POST endpoint at the path energyvalues. It passes the posted device value list to
 * EnergyValuesCalc and returns that result as the response.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues;

import de.telranix.pasw.energy.wars.rest.energyvalues.algorithm.EnergyValuesCalc;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValuesResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("energyvalues")
public class EnergyValues {

	/**
	 * @param deviceValueCommonList
	 * @return Calculate energy values
	 */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	public EnergyValuesResponse getData(List<DeviceValueCommon> deviceValueCommonList) {
		try{
			final String className = EnergyValues.class.getName();
			final Logger log = Logger.getLogger(className);
			// The FINER check is done once, so the entering and exiting log records are only
			// written when that level is enabled.
			final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
			if(isLevelFinerLoggable){
				log.entering(className, "getData", new Object[] {deviceValueCommonList});
			}
			EnergyValuesResponse res = new EnergyValuesCalc(deviceValueCommonList).calculate();
			if (isLevelFinerLoggable) {
				log.exiting(className, "getData", res);
			}
			return res;
		}catch(Exception e){
			// Any failure is logged at INFO and then rethrown unchanged, so the caller still
			// receives the original exception.
			Logger.getLogger(EnergyValues.class.getName()).log(Level.INFO, "Failure", e);
			throw e;
		}
	}
}
