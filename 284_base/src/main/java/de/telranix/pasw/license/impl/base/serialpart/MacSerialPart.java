package de.telranix.pasw.license.impl.base.serialpart;

import com.google.common.collect.Collections2;

import de.telranix.pasw.license.core.api.exception.LicensePartException;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;

public class MacSerialPart extends AbstractSerialPart {
	
	private static final Logger LOG = Logger.getLogger(MacSerialPart.class.getName());

	
	@Override
	public String getSerialPart() throws LicensePartException {
		// The set drops addresses shared by several interfaces.
		Set<String> macs = new HashSet<>(10);
		
		Enumeration<NetworkInterface> nets = null;
		try {
			nets = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			LOG.log(Level.SEVERE, "Cannot determine the network interfaces!", ex);
		}
		if (nets != null) {
			for (NetworkInterface netint : Collections.list(nets)) {
				try {
					// Only loopback and point-to-point interfaces are skipped; interfaces that are
					// down but have an address still count.
					if (!netint.isLoopback() && !netint.isPointToPoint()) {
						byte[] hardwareAddress = netint.getHardwareAddress();
						if (hardwareAddress != null) {
							// Lowercase hex without separators: bytes 00 1A 2B 3C 4D 5E give
							// "001a2b3c4d5e".
							macs.add(Hex.encodeHexString(hardwareAddress));
						}
					}
				} catch (SocketException ex) {
					// So we at least have SOME MAC adress (not good, because above
					// this exception will lead some MACs left out):
					LOG.log(Level.WARNING, "Cannot query information from the network interface!", ex);
				}
			}
			// Throws rather than producing an empty part.
			if (macs.isEmpty()) {
				throw new LicensePartException("There are no MAC adresses!");
			}
			// Hash the MACS seperately
			Collection<String> hashedMacs = Collections2.transform(macs, (String mac) -> {
                return hash(mac);
            });
			return StringUtils.join(hashedMacs, "|");
		}
		throw new LicensePartException("Cannot determine MAC adresses!");
	}

	/**
	 * Compares the MAC hashes of the given serial part with the current ones.
	 * 
	 * @param part Serial part from XML, cannot be null.
	 * @return 1 if all hashes match, 0 if none match, 0.8 otherwise.
	 * @exception LicensePartException Could not calculate the serial part.
	 */
	@Override
	public float checkSerialPart(String part) throws LicensePartException {
		// Unlike the base class, errors from getSerialPart propagate here. Examples: "a|b" against
		// current "a|b" gives 1, "a|b|c" against "b|c|d" shares 2 and gives 0.8, and no shared
		// hash gives 0.
		String[] hashesOrig  = part.split("\\|");
		Set<String> setOrig = new HashSet<>(Arrays.asList(hashesOrig));

		//  Don't compare strings but all found lhashes
		String[] hashesCurrent = getSerialPart().split("\\|");
		Set<String> setCurrent = new HashSet<>(Arrays.asList(hashesCurrent));

                // The overlap count is the same in either direction; looping over the smaller set
                // keeps the loop short.
                final int identical = setOrig.size() > setCurrent.size()
                                ? compareSets(setCurrent, setOrig)
                                : compareSets(setOrig, setCurrent);

                final float result;
		if (identical == 0) {
			result = 0.0F;
		} else if (setOrig.size() == setCurrent.size()
				&& identical == setOrig.size()) {
			result = 1.0F;
		} else {
			result = 0.8F;
		}
		return result;
	}

	private int compareSets(Set<String> smallerSet, Set<String> largerSet) {
		int result = 0;
		for (String string : smallerSet) {
			if (largerSet.contains(string)) {
				result++;
			}
		}
		return result;
	}

	@Override
	public String getUniqueKey() {
		return "MAC";
	}
	
}
