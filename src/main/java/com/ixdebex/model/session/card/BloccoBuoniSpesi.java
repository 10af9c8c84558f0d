package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;

import java.util.Arrays;

import util.ByteUtils;
import util.Codec;

/**
 * A 'Blocco Buoni Spesi' entity of a Cardlet.
 * A 'Blocco Buoni Spesi' contains informations about:
 * 		The series of the Carnet.
 * 		The id of the first 'buono spesa' of the block.
 * 		The number of 'buoni spesa' spent.
 * 		The value of the 'buoni spesa' of the block.
 */
public class BloccoBuoniSpesi extends JsonBean implements ByteArray
{

	/**
	 * Represents the length in bytes of an encoded 'Blocco buoni spesi' of the CARD:
	 * 6 for the series (7 digits) and the id (5 digits)
	 * 1 for the number of 'buoni spesi' (2 digits)
	 * 3 for the value
	 */
	final static int BYTE_SIZE = 10;
	
	private Carnet carnet;
	
	private Integer serie, id1Buono,numeroBuoniSpesi;
	private String valoreBuoni;
	
	/**
	 * Creates a Blocco buoni spesi from a selected Carnet.
	 * @param {Carnet}
	 * A Carnet from which a new Blocco buoni spesi has to be created
	 */
	public BloccoBuoniSpesi(Carnet carnet) {
	
		// The block's first id is the Carnet's first usable id plus the buoni already used: first
		// id 101 with 3 used gives 104.
		Number firstUsable = carnet.getId1Buono(), used = carnet.getBuoniUtilizzati();
		this.carnet = carnet;
		
		this.serie = carnet.getSerie();
		//	The block starts right after the buoni already used in the Carnet
		this.id1Buono = firstUsable.intValue() + used.intValue();
		this.numeroBuoniSpesi = carnet.getBuoniSelezionati();
		this.valoreBuoni = carnet.getValore();
	
	}


	public BloccoBuoniSpesi() {
	}
	
	public Carnet getCarnet() {
		return this.carnet;
	}
	
	public Integer getNumeroBuoniSpesi() {
		return this.numeroBuoniSpesi;
	}
	
	/**
	 * Parses the encoded block and, if no Carnet is attached, builds one from the parsed values.
	 */
	public void setBytes(byte[] bytes) {
		
		// Expects at least BYTE_SIZE bytes. The first 6 must decode to 12 digits, split below as 7
		// for the series and 5 for the first id.
		byte [] s = Arrays.copyOfRange(bytes, 0, 6);		//	series (7 digits) and first id (5 digits)
		byte [] id = Arrays.copyOfRange(bytes, 6, 7);		//	number of buoni spesi, 2 digits
		byte [] e = Arrays.copyOfRange(bytes, 7, 10);		//	value of the buoni
		
		//	Decode bytes to strings
		String series = Codec.decode(s), ids = Codec.decode(id), enums = Codec.decode(e);
		
		String serieDigits = series.substring(0, 7);
		String idDigits = series.substring(7, 12);
		
		this.serie = Integer.parseInt(serieDigits);
		this.id1Buono = Integer.parseInt(idDigits);
		this.numeroBuoniSpesi = Integer.parseInt(ids);
		this.valoreBuoni = enums;

		
		//	Without an attached Carnet, build one from the parsed values
		if (this.carnet == null) {
			this.carnet = new Carnet();
			this.carnet.setSerie(this.serie);
			this.carnet.setBuoniSelezionati(this.numeroBuoniSpesi);
			this.carnet.setBuoniUtilizzati(this.numeroBuoniSpesi);
			// Used is set equal to the count, so the constructor's id plus used gives back the
			// parsed id: id 104 with 3 buoni stores 101, and 101 plus 3 is 104.
			this.carnet.setId1Buono(this.id1Buono - this.numeroBuoniSpesi);
			this.carnet.setValore(this.valoreBuoni.substring(1));
		}
	}
	
	/**
	 * @see ByteArray#getBytes()
	 */
	@Override
	public byte[] getBytes() {
		
		// Widths 7, 5 and 2 must match the split done in setBytes. Fields left null by the
		// no-argument constructor make this throw.
		String series = Codec.padLeft(String.valueOf(this.serie.intValue()), 7);
		String id1Buono = Codec.padLeft(String.valueOf(this.id1Buono.intValue()), 5);
		String bondQuantity = Codec.padLeft(String.valueOf(this.numeroBuoniSpesi.intValue()), 2);

		byte[] bytes = ByteUtils.concat(
				Codec.encode(series + id1Buono),
				Codec.encode(bondQuantity),
				Codec.encode(this.valoreBuoni));
		
		return bytes;
	}
	
}
