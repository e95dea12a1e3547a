package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import java.util.ArrayList;

public class OnlineValueResponseDao {

    /**
     * Load the items of {@link OnlineValueResponse} with the attributes of the parameter {@link OnlineValueRequest}
     * 
     * @param onlineValueRequest
     * @return OnlineValueResponse
     */
    public static OnlineValueResponse getOnlineValueResponse( final OnlineValueRequest onlineValueRequest ) {
        // The response only wraps the list returned by OnlineValueDao. The list is stored in it as
        // it comes back.
        OnlineValueResponse response = new OnlineValueResponse();
        ArrayList<OnlineValueItemOut> onlineData = OnlineValueDao.getOnlineValues( onlineValueRequest );
        response.setOnlineValueResponse( onlineData );
        return response;
    }

}
