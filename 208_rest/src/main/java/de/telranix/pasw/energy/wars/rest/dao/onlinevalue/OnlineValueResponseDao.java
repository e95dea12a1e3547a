/*
 * Wraps the online values from OnlineValueDao.getOnlineValues into an OnlineValueResponse, with
 * one item per device whose query succeeded, in adapter order.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue;

import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueItemOut;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueResponse;

import java.util.ArrayList;

public class OnlineValueResponseDao {

	public static OnlineValueResponse getOnlineValueResponse(OnlineValueRequest onlineValueRequest) {
		OnlineValueResponse response = new OnlineValueResponse();
		// Get Online values of the given devices
		ArrayList<OnlineValueItemOut> onlineData = OnlineValueDao.getOnlineValues(onlineValueRequest);
		// An empty list still yields a response object; this method never returns null.
		response.setOnlineValueResponse(onlineData);

		return response;
	}
}
