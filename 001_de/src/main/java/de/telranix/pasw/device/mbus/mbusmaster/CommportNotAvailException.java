package de.telranix.pasw.device.mbus.mbusmaster;

/**
 * This Exception indicates, that a for the communication necessary communication resource is
 * temporally or constantly not available.
 * */
public class CommportNotAvailException extends Exception
{

    /**
     * With this constructor getMessage returns null; use the reason constructor to carry details.
     */
    public CommportNotAvailException(){
    }

    public CommportNotAvailException(String reason){
        super(reason);
    }

}
