package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.ByteUtils;
import util.Codec;

public class Card extends JsonBean implements ByteArray {

	/**
	 * Single-byte charset: each character maps to one byte, so string lengths equal byte counts in
	 * these helpers.
	 */
	static final String ENCODING = "ISO-8859-1";
	static final byte EMPTY_BYTE = -1;

	private Cardlet cardlet;
	private SezioneCarnet sezioneCarnet;


	/**
	 * Internal static helper to reduce code
	 * @param i
	 * @param size
	 * @return byte[] parsed from Integer param to byte
	 * @throws UnsupportedEncodingException
	 */
	static byte[] getBytes(Integer i, int size) throws UnsupportedEncodingException {
		String val = String.valueOf(i.intValue());
		val = Codec.padLeft( val, size);
		return val.getBytes(ENCODING);
	}

	/**
	 * 
	 * @param s
	 * @return byte[] from the string param
	 * @throws UnsupportedEncodingException
	 */
	static byte[] getBytes(String s) throws UnsupportedEncodingException {
		return s.getBytes(ENCODING);
	}

	/**
	 * Extract from the byte[] param a string
	 * @param bytes
	 * @param begin
	 * @param end
	 * @return String decoded from the given range of the byte[] param
	 * @throws UnsupportedEncodingException
	 */
	static String getString(byte[] bytes, int begin, int end) throws UnsupportedEncodingException {
		// Arrays.copyOfRange pads with zero bytes when end passes the array length, and throws
		// when begin does.
		return new String( Arrays.copyOfRange(bytes, begin, end), ENCODING);
	}

	/**
	 * Extract from a byte[] an Integer
	 * @param bytes
	 * @param begin
	 * @param end
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	static Integer getInteger(byte[] bytes, int begin, int end) throws UnsupportedEncodingException {
		// Throws NumberFormatException when the range does not decode to a plain integer.
		return Integer.parseInt( getString(bytes, begin, end) );
	}

	/**
	 * Deserialize a byte[] into a 'Card' object
	 * @param bytes
	 * @throws UnsupportedEncodingException
	 */
	public Card(byte[] bytes) throws UnsupportedEncodingException {
		
		//		The first 250 bytes hold the Cardlet, the rest the SezioneCarnet
		this(new Cardlet(Arrays.copyOf(bytes, 250)),
				new SezioneCarnet(Arrays.copyOfRange( bytes, 250, bytes.length )));
	}

	/**
	 * 
	 * 
	 * @param cardlet
	 * @param carnets
	 */
	public Card( Cardlet cardlet, ArrayList<Carnet> carnets ) {
		this (cardlet, new SezioneCarnet(carnets) );
	}

	private Card( Cardlet cardlet, SezioneCarnet sezioneCarnet) {
		this.cardlet = cardlet;
		this.sezioneCarnet = sezioneCarnet;
	}

	public void setCardlet( Cardlet cardlet ) {
		this.cardlet = cardlet;
	}

	/**
	 * 
	 * @return The cardlet stored in the Card object
	 */
	public Cardlet getCardlet() {
		return this.cardlet;
	}


	public void setSezioneCarnet( SezioneCarnet sezioneCarnet) {
		this.sezioneCarnet = sezioneCarnet;
	}

	/**
	 * 
	 * @return The internal sezioneCarnet object
	 */
	public SezioneCarnet getSezioneCarnet() {
		return this.sezioneCarnet;
	}

	/**
	 * Converts from internal Objects representation to bytes
	 */
	@Override
	public byte[] getBytes() {

		// Null when either the Cardlet or the SezioneCarnet is missing.
		byte[] bytes = null;
		if (this.cardlet != null && this.sezioneCarnet != null) {
			bytes = ByteUtils.concat( cardlet.getBytes(), this.sezioneCarnet.getBytes()  );
		}
		return bytes;
	}

	
	/**
	 * 		Picks, for each value, the carnets of the card to be used for the selected buoni,
	 * 		starting from the nearest expiration date and skipping expired ones.
	 */
	public ArrayList<Carnet> choosePhysicalCarnets( ArrayList<Carnet> carnets) {

		// Maps each value to the number of buoni selected for it
		HashMap<String,Integer> bonsToSpend = new HashMap<String, Integer>();

		String bonValue;
		Integer qty;
		Integer selected;

		
		//	Gather informations about how many bonds are needed for each category	
		for( Carnet carnet : carnets ) {
			
			selected = carnet.getBuoniSelezionati();
			
			//	Checks if that particular category has any bond suggested.
			if (selected.intValue() > 0) {
				
				bonValue = carnet.getValore();
				// Carnets sharing a value add their selections into one total.
				qty = bonsToSpend.containsKey(bonValue) ? bonsToSpend.get(bonValue) : 0;
				bonsToSpend.put(bonValue, qty + selected.intValue());
			}
		}
		
		//	Carnets currently on the card
		SezioneCarnet model = this.getSezioneCarnet();

		String value;
		ArrayList<Carnet> carnetsByValue;
			
		Integer bonsNeeded;
		Carnet carnet;
		// The parameter is reused for the result, which holds carnets from this card's
		// SezioneCarnet, not the passed ones.
		carnets = new ArrayList<Carnet>();

	
		for( Map.Entry<String, Integer> carnetBonus : bonsToSpend.entrySet() ) {
			
			value = carnetBonus.getKey();

			carnetsByValue = model.getCarnets( value );

			//	Order Carnets by expiration date, nearest first
			Collections.sort(carnetsByValue, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return ((Carnet)o1).getScadenzaDate().compareTo(((Carnet)o2).getScadenzaDate());
				}
			});

			final int size = carnetsByValue.size();
			bonsNeeded = carnetBonus.getValue();

			for( int i=0; i < size && bonsNeeded > 0; i++ ) {
				carnet = carnetsByValue.get( i );	
				if( carnet.isNotExpired()) {
					// Free buoni are available minus used, capped at what is still needed for this
					// value.
					int mayUse = Math.min( carnet.getBuoniDisponibili().intValue() - carnet.getBuoniUtilizzati().intValue(), carnetBonus.getValue().intValue() ) ;
				    if( mayUse > 0 ) {
				    	// Overwrites any earlier selection on this card carnet.
				    	carnet.setBuoniSelezionati( mayUse ) ;
				    		carnets.add ( carnet );
		          	    	// Putting an existing key replaces the entry's value without a
		          	    	// structural change, so carnetBonus.getValue() drops too and iteration
		          	    	// stays valid. Needing 5 with carnets of 3 and 4 free selects 3, then
		          	    	// 2, then stops.
		          	    	bonsToSpend.put( value, carnetBonus.getValue().intValue() - mayUse );
		          	    	bonsNeeded = carnetBonus.getValue();
				    }
				}
			}
		}
		return carnets;
	}

	/**
	 * Stores a Blocco buoni spesi in the Cardlet for each non-null Carnet.
	 * @throws UnsupportedEncodingException 
	 */
	public void select(List<Carnet> carnets) throws UnsupportedEncodingException {
		
		List<BloccoBuoniSpesi> blocchiBuoni = new LinkedList<BloccoBuoniSpesi>();
		
		for( Carnet carnet : carnets )
			if( carnet != null) 
				blocchiBuoni.add( new BloccoBuoniSpesi( carnet ));
		
		// Replaces the Cardlet's blocks; null entries are skipped.
		this.getCardlet().setBlocchiBuoniSpesi(blocchiBuoni) ;
	}

	/**
	 * Resets the selected buoni of every Carnet of the card.
	 */
	public void clearSelection() {
		for( Carnet carnet : this.getSezioneCarnet().getCarnets() )
			carnet.setBuoniSelezionati(0);
	}

}
