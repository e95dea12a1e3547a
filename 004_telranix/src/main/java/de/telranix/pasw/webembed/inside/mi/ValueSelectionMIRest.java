package de.telranix.pasw.webembed.inside.mi;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.util.JsonUtil;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;
import de.telranix.pasw.extdevice.excelinputdevice.model.ISaveable;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("miValueSelection")
@GridVisEdition(Edition.PROFESSIONAL)
@LoggedIn
public class ValueSelectionMIRest {
	
	private static final String PATH = "miValueSelection";
	private static final String INIT_DATA = "initData";
	public static final String INIT_DATA_PATH = PATH + "/" + INIT_DATA;
	
	private static final String SAVE_DATA = "saveValueSelectionData";
	public static final String SAVE_DATA_PATH = PATH + "/" + SAVE_DATA;
	
	private static final String GET_DATA = "getValueSelectionData";
	public static final String GET_DATA_PATH = PATH + "/" + GET_DATA;
	
	@Inject ISheetInfoWritable m_SheetInfo;
	@Inject DeviceInformation m_DeviceInformation;
	@Inject ISaveable m_DocController;
	
	/**
	 * Return the initial data (the available definitions) of the value selection
	 * @return JsonString with all initial data.
	 */
	@GET
	@Path(INIT_DATA)
	@Produces(APPLICATION_JSON)
	public String getInitDataForValueSelectionMI() {
		
		final String className = ValueSelectionMIRest.class.getName();
		final Logger log = Logger.getLogger(className);
		// Checked once, so the logger is called only when FINER is enabled.
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable) {
			log.entering(className, "getInitDataForValueSelectionMI", new Object[0]);
		}

		JsonArrayBuilder 
			arrBuilderDefinition = JsonUtil.FACTORY.createArrayBuilder();
		// definitionArr is filled from every CalcModeEnum constant. These are the choices for the
		// definition of a user-defined value.
		JsonUtil.fillJsonArrBuilder(CalcModeEnum.values(), arrBuilderDefinition);

		JsonObject value = JsonUtil.FACTORY.createObjectBuilder()
			.add("definitionArr", arrBuilderDefinition).build();
		
		if (isLevelFinerLoggable) {
			log.exiting(className, "getInitDataForValueSelectionMI", value.toString());
		}
		return value.toString();
	}
	
	/**
	 * Method which get the deserialized class from the frontend
	 * and reset the parameter in the sheet info.
	 * After changing the parameter the actual doc which controller
	 * will be saved.
	 * @param obj The deserialized class from the frontend with
	 *        resetted parameters.
	 */
	@POST
	@Path(SAVE_DATA)
	@Consumes(APPLICATION_JSON)
	public void saveIValueInSheetInfo(final ValueSelectionMI obj) throws Exception {
		final String className = ValueSelectionMIRest.class.getName();
		final Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable) {
			log.entering(className, "saveIValueInSheetInfo", new Object[]{obj});
		}
		// Transfer and save run in one executeAndWait call, so the save always follows the update
		// of the same sheet info. A value id that cannot be resolved makes transfObjToObj throw,
		// so nothing is saved and the request fails.
		FxExecutor.executeAndWait(() -> {
			ValueSelectionMI.transfObjToObj(obj, m_SheetInfo, m_DeviceInformation);
			// After the parameter has been changed we have to save
			// the doc which controller
			m_DocController.save(m_SheetInfo.getUUID());
		});
		if (isLevelFinerLoggable) {
			log.exiting(className, "saveIValueInSheetInfo");
		}
	}
	
	/**
	 * Get the SheetInfo parameter for the frontend
	 * @return Transferable obj with all necessary data
	 */
	@GET
	@Path(GET_DATA)
	@Produces(APPLICATION_JSON)
	public ValueSelectionMI getValueSelectionMI() throws Exception {
		
		final String className = ValueSelectionMIRest.class.getName();
		final Logger log = Logger.getLogger(className);
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable) {
			log.entering(className, "getValueSelectionMI", new Object[0]);
		}
		// The exit trace is written inside the callback because only there is the built object
		// available.
		return FxExecutor.executeAndWait(() -> {
			ValueSelectionMI ret = ValueSelectionMI.objToTransfObj(m_SheetInfo, m_DeviceInformation);
			if (isLevelFinerLoggable) {
				log.exiting(className, "getValueSelectionMI", ret);
			}
			return ret;
		});
	}
}
