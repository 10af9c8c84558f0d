/*
 * Holds the carnet section of a card session as a list of Carnet objects. The list is built either
 * from the raw section bytes, cut into fixed-size records, or from a list that setCarnets filters.
 * getBytes writes the list back as consecutive records, and the query methods return new filtered
 * lists without changing the held one.
 */
package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import util.ByteUtils;

public class SezioneCarnet extends JsonBean implements ByteArray {
	private ArrayList<Carnet> carnets;

	public SezioneCarnet(ArrayList<Carnet> carnets) {
		this.carnets = new ArrayList<>();
		// Entries that Carnet.isNull reports as empty are dropped here, while the byte constructor
		// keeps every non-blank record.
		setCarnets(carnets);
	}

	SezioneCarnet(byte[] rawBytes) throws UnsupportedEncodingException {
		carnets = new ArrayList<Carnet>();
		setBytes(rawBytes);
	}

	void setBytes(byte[] rawBytes) throws UnsupportedEncodingException {
		int startIndex, endIndex;
		startIndex = 0;
		Carnet temp;
		byte[] carnetBytes;
		// Only whole records are read: with 60 bytes, slices 0-27 and 27-54 are parsed and the
		// trailing 6 bytes are ignored. Blank slices are skipped, so empty slots are not kept in
		// the list.
		while (startIndex + Carnet.BYTE_SIZE <= rawBytes.length) {
			endIndex = startIndex + Carnet.BYTE_SIZE;
			carnetBytes = Arrays.copyOfRange(rawBytes, startIndex, endIndex);
			if(!ByteUtils.isBlank(carnetBytes)) {
				temp = new Carnet(carnetBytes);
				carnets.add(temp);
			}
			startIndex = endIndex;
		}
	}

	@Override
	public byte[] getBytes() {
		byte[] rawBytes = new byte[] {};
		for (Carnet carnet : carnets) {
			// concateno i byte
			rawBytes = ByteUtils.concat(rawBytes, carnet.getBytes());
		}
		return rawBytes;
	}

	public void setCarnets(ArrayList<Carnet> carnets) {
		ArrayList<Carnet> c = new ArrayList<>();
		for (Carnet o : carnets) {
			if (!o.isNull()) {
				c.add(o);
			}
		}
		this.carnets = c;
	}

	public ArrayList<Carnet> getCarnets() {
		return carnets; 
	}

	ArrayList<Carnet> getCarnets(String value) {
		ArrayList<Carnet> carnetSelect = new ArrayList<>();
		for (Carnet carnet : carnets) {
			// Matches the stored value string exactly, with no Euro normalisation.
			if (value.equals(carnet.getValore())) {
				carnetSelect.add(carnet);
			}
		}
		return carnetSelect;
	}

    public ArrayList<Carnet> getNotExpiredCarnets() {
        ArrayList<Carnet> newCarnets = new ArrayList<>();
        for (Carnet carnet : carnets) {
            if (carnet.isNotExpired()) {
                newCarnets.add(carnet);
            }
        }
        return newCarnets;
    }
}
