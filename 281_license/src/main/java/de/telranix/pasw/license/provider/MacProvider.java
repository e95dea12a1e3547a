/*
 * Derives the network part of the serial from the hardware addresses of the machine's interfaces
 * and scores a stored part by how many addresses still match. Addresses are collected as hex,
 * de-duplicated, hashed one by one and joined with "|"; the join order follows HashSet iteration,
 * so checkSerialPart compares the parts as sets rather than as strings.
 */
package de.telranix.pasw.license.provider;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.license.spi.LicensePartException;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class MacProvider extends AbstractProvider {

    @Override
    public String getSerialPart() throws LicensePartException {
        Set<String> macs = new HashSet<>(10);
        Enumeration<NetworkInterface> nets = null;

        try {
            nets = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException ex) {
            Exceptions.printStackTrace(ex);
        }

        if (nets != null) {

            Iterator<NetworkInterface> it = Collections.list(nets).iterator();

            while (it.hasNext()) {
                NetworkInterface netint = it.next();

                try {
                    // Loopback and point-to-point interfaces are skipped; an interface whose query
                    // throws is logged and left out rather than ending the scan.
                    if (netint.isLoopback() | netint.isPointToPoint()) {
                        continue;
                    }

                    byte[] hardwareAddress = netint.getHardwareAddress();
                    if (hardwareAddress != null) {
                        macs.add(Hex.encodeHexString(hardwareAddress));
                    }
                } catch (SocketException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            // Having no usable address at all is an error, so a machine without a network card
            // cannot produce this part.
            if (macs.isEmpty()) {
                throw new LicensePartException("No Macs");
            } else {
                Collection<String> hashedMacs = Collections2.transform(macs, new Function<String, String>() {
                    @Override
                    public String apply(String f) {
                        return hash(f);
                    }
                });
                return StringUtils.join(hashedMacs, "|");
            }
        } else {
            throw new LicensePartException("");
        }
    }

    @Override
    public float checkSerialPart(String part) throws LicensePartException {
        String[] hashesOrig = part.split("\\|");
        Set<String> setOrig = new HashSet<>(Arrays.asList(hashesOrig));
        String[] hashesCurrent = getSerialPart().split("\\|");
        Set<String> setCurrent = new HashSet<>(Arrays.asList(hashesCurrent));

        // Passing the smaller set first keeps the loop over fewer elements; the count is the size
        // of the intersection either way.
        int identical = setOrig.size() > setCurrent.size() ? compareSets(setCurrent, setOrig) : compareSets(setOrig, setCurrent);
        float result;
        if (identical == 0) {
            result = 0.0f;
        } else if (setOrig.size() == setCurrent.size() && identical == setOrig.size()) {
            result = 1.0f;
        } else {
            // partial match: some addresses are shared
            result = 0.8f;
        }
        return result;
    }

    private int compareSets(Set<String> smallerSet, Set<String> largerSet) {
        int result =0;
        for (String string : smallerSet) {
            if(largerSet.contains(string)){
                result++;
            }
        }
        return result;
    }

    @Override
    public String getUniqueKey() {
        return "MAC";
    }

    @Override
    public void setLookup(Lookup lkp) {
        setOuterLookup(lkp);
    }

}
