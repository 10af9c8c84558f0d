/*
 * Holds one fixed-layout 250-byte card record as string fields and converts it in both directions.
 * setBytes slices the array at fixed offsets into header fields, up to twelve 10-byte
 * BloccoBuoniSpesi slots, and a trailing tipoOperazione byte. getBytes concatenates the same
 * values back in the same order. setBytes(bytes, offset) patches a region by serializing the
 * current state, overwriting it and parsing again, so both directions must keep identical offsets
 * and widths. Formatting helpers turn the last-event date and time into display text.
 */
package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import util.ByteUtils;

/**
 * Equality and hash cover every field, including the mutable block list, so an instance changed
 * after being put in a hash-based collection can no longer be found there.
 */
public class Cardlet extends JsonBean implements ByteArray {

	/**
	 * Values for tipoOperazione; the field starts as the same "0" as TIPO_OPERAZIONE_PAGAMENTO,
	 * and setBytes overwrites it from the record's last byte.
	 */
	public final static String TIPO_OPERAZIONE_PAGAMENTO = "0";
	public final static String TIPO_OPERAZIONE_STORNO = "1";

	/**
	 * Used only to size the padding in blocchiBuoniSpesiToString (12 blocks of 10 bytes = 120);
	 * setBytes reaches the same count from its own bounds 129 and 250, so changing one needs the
	 * other.
	 */
	private static final int BLOCCO_BUONI_SPESI_COUNT = 12;

	/**
	 * Jackson reads and writes each annotated field under its quoted key.
	 */
	@JsonProperty("tipoCarta")
	private String tipoCarta;
	@JsonProperty("idCarta")
	private String idCarta;
	@JsonProperty("idEmettitoreCarta")
	private String idEmettitoreCarta;
	@JsonProperty("flagBL")
	private String flagBL;
	@JsonProperty("idAppl")
	private String idAppl;
	@JsonProperty("dataInizioValidita")
	private String dataInizioValidita;
	@JsonProperty("dataScadenza")
	private String dataScadenza;
	@JsonProperty("circolarita")
	private String circolarita;
	@JsonProperty("pastiGiorno")
	private String pastiGiorno;
	@JsonProperty("codiceImporto1")
	private String codiceImporto1;
	@JsonProperty("codiceFasciaOraria1")
	private String codiceFasciaOraria1;
	@JsonProperty("fasciaOraria1")
	private String fasciaOraria1;
	@JsonProperty("codiceFasciaOraria2")
	private String codiceFasciaOraria2;
	@JsonProperty("fasciaOraria2")
	private String fasciaOraria2;
	@JsonProperty("flagUtilizzoSettimana")
	private String flagUtilizzoSettimana;
	@JsonProperty("flagControlloPin")
	private String flagControlloPin;
	/**
	 * This and the next four fields use JSON keys that differ from their field names; for example,
	 * ultimoEventoData is "dataUltimoEvento".
	 */
	@JsonProperty("dataUltimoEvento")
	private String ultimoEventoData;
	@JsonProperty("oraUltimoEvento")
	private String ultimoEventoOra;
	@JsonProperty("idEsercenteUltimoEvento")
	private String ultimoEventoIdEsercente;
	@JsonProperty("insegnaEsercenteUltimoEvento")
	private String ultimoEventoInsegnaEsercente;
	@JsonProperty("indirizzoEsercenteUltimoEvento")
	private String ultimoEventoIndirizzoEsercente;
	@JsonProperty("residuoPastiGiorno")
	private String residuoPastiGiorno;
	@JsonProperty("progressivoOperazioni")
	private String progressivoOperazioni;
	// Blocchi buoni spesi
	private List<BloccoBuoniSpesi> blocchiBuoniSpesi = new LinkedList<BloccoBuoniSpesi>();
	// Tipo operazione: pagamento ("0") o storno ("1")
	private String tipoOperazione = "0";

	/**
	 * Leaves every field null except the empty block list and tipoOperazione "0", so getBytes on
	 * such an instance passes null values to Card.getBytes.
	 */
	Cardlet() {
	}

	/**
	 * Parses a whole record at once; the array is expected to hold BYTE_SIZE (250) bytes, since
	 * setBytes reads up to offset 250.
	 */
	public Cardlet(byte[] bytes) throws UnsupportedEncodingException {
		setBytes(bytes);
	}

	public String getTipoCarta() {
		return tipoCarta;
	}

	public String getIdCarta() {
		return idCarta;
	}

	public String getIdEmettitoreCarta() {
		return idEmettitoreCarta;
	}

	public String getFlagBL() {
		return flagBL;
	}

	public String getIdAppl() {
		return idAppl;
	}

	public String getDataInizioValidita() {
		return dataInizioValidita;
	}

	public String getDataScadenza() {
		return dataScadenza;
	}

	public String getCircolarita() {
		return circolarita;
	}

	public String getPastiGiorno() {
		return pastiGiorno;
	}

	public String getCodiceImporto1() {
		return codiceImporto1;
	}

	public String getCodiceFasciaOraria1() {
		return codiceFasciaOraria1;
	}

	public String getFasciaOraria1() {
		return fasciaOraria1;
	}

	public String getCodiceFasciaOraria2() {
		return codiceFasciaOraria2;
	}

	public String getFasciaOraria2() {
		return fasciaOraria2;
	}

	public String getFlagUtilizzoSettimana() {
		return flagUtilizzoSettimana;
	}

	public String getFlagControlloPin() {
		return flagControlloPin;
	}

	public void setUltimoEventoData(String ultimoEventoData) {
		this.ultimoEventoData = ultimoEventoData;
	}

	public String getUltimoEventoData() {
		return ultimoEventoData;
	}

	/**
	 * Rearranges stored yyyyMMdd text: characters 0-3 become the year, 4-5 the month, and 6 onward
	 * the day, so YYYYMMDD yields DD/MM/YYYY. Null stays null, and text shorter than 6 characters
	 * throws StringIndexOutOfBoundsException.
	 */
	public String getUltimoEventoDataFormatted() {
		return ultimoEventoData != null ? ultimoEventoData.substring(6) + "/"
				+ ultimoEventoData.substring(4, 6) + "/" + ultimoEventoData.substring(0, 4) : null;
	}

	/**
	 * Compares calendar year, month and day in the default time zone rather than timestamps, so
	 * any time within the current day matches; null or unparseable text gives false.
	 */
	public boolean isUltimoEventoDataToday() {
		if (ultimoEventoData == null) {
			return false;
		}
		Calendar today = Calendar.getInstance();
		// SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll over
		// into the next year instead of failing; a new instance per call avoids sharing this
		// non-thread-safe class.
		DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
		try {
			// parse(String) reads from the start of the text and ignores anything after the date,
			// throwing ParseException only when no date can be read from the start.
			Date ultimoEventoDate = df.parse(ultimoEventoData);
			Calendar ultimoEventoDateCal = Calendar.getInstance();
			ultimoEventoDateCal.setTime(ultimoEventoDate);
			return today.get(Calendar.YEAR) == ultimoEventoDateCal.get(Calendar.YEAR)
					&& today.get(Calendar.MONTH) == ultimoEventoDateCal.get(Calendar.MONTH)
					&& today.get(Calendar.DAY_OF_MONTH) == ultimoEventoDateCal.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException pe) {
			return false;
		}

	}

	public void setUltimoEventoOra(String ultimoEventoOra) {
		this.ultimoEventoOra = ultimoEventoOra;
	}

	/**
	 * Splits HHmm text after the second character, so "0930" becomes "09:30". Null stays null, and
	 * text shorter than 2 characters throws StringIndexOutOfBoundsException.
	 */
	public String getUltimoEventoOraFormatted() {
		return ultimoEventoOra != null
				? ultimoEventoOra.substring(0, 2) + ":" + ultimoEventoOra.substring(2) : null;
	}

	public String getUltimoEventoOra() {
		return ultimoEventoOra;
	}

	public void setUltimoEventoIdEsercente(String ultimoEventoIdEsercente) {
		this.ultimoEventoIdEsercente = ultimoEventoIdEsercente;
	}

	public String getUltimoEventoIdEsercente() {
		return ultimoEventoIdEsercente;
	}

	public void setUltimoEventoIndirizzoEsercente(String ultimoEventoIndirizzoEsercente) {
		this.ultimoEventoIndirizzoEsercente = ultimoEventoIndirizzoEsercente;
	}

	public String getUltimoEventoInsegnaEsercente() {
		return ultimoEventoInsegnaEsercente;
	}

	public void setUltimoEventoInsegnaEsercente(String ultimoEventoInsegnaEsercente) {
		this.ultimoEventoInsegnaEsercente = ultimoEventoInsegnaEsercente;
	}

	public String getUltimoEventoIndirizzoEsercente() {
		return ultimoEventoIndirizzoEsercente;
	}

	public void setResiduoPastiGiorno(String residuoPastiGiorno) {
		this.residuoPastiGiorno = residuoPastiGiorno;
	}

	public String getResiduoPastiGiorno() {
		return residuoPastiGiorno;
	}

	public void setProgressivoOperazioni(String progressivoOperazioni) {
		this.progressivoOperazioni = progressivoOperazioni;
	}

	public String getProgressivoOperazioni() {
		return progressivoOperazioni;
	}

	/**
	 * Stores the caller's list itself. A null list makes getBlocchiBuoniSpesiString, and so
	 * getBytes, throw NullPointerException in the loop, which getBytes does not catch.
	 */
	public void setBlocchiBuoniSpesi(List<BloccoBuoniSpesi> blocchiBuoniSpesi) {
		this.blocchiBuoniSpesi = blocchiBuoniSpesi;
	}

	/**
	 * Packs the blocks into a fixed 120-character ISO-8859-1 string, so getBytes can pass it
	 * through Card.getBytes like the other fields.
	 */
	public String getBlocchiBuoniSpesiString() throws UnsupportedEncodingException {
		return blocchiBuoniSpesiToString(blocchiBuoniSpesi);
	}

	/**
	 * Replaces the list instead of emptying it, so a list returned earlier by getBlocchiBuoniSpesi
	 * keeps its contents.
	 */
	public void clearBlocchiBuoniSpesi() {
		blocchiBuoniSpesi = new LinkedList<BloccoBuoniSpesi>();
	}

	/**
	 * Returns the live list; changes made through it show up in getBytes, equals and hashCode.
	 */
	public List<BloccoBuoniSpesi> getBlocchiBuoniSpesi() {
		return blocchiBuoniSpesi;
	}

	public void setTipoOperazione(String tipoOp) {
		this.tipoOperazione = tipoOp;
	}

	public String getTipoOperazione() {
		return tipoOperazione;
	}

	/**
	 * Each range ends where the next begins (tipoCarta 0-1, idCarta 1-9, idEmettitoreCarta 9-15
	 * and so on), so the header fills offsets 0 to 129 with no gaps; getBytes must emit the same
	 * widths in the same order.
	 */
	void setBytes(byte[] bytes) throws UnsupportedEncodingException {
		tipoCarta = Card.getString(bytes, 0, 1);
		idCarta = Card.getString(bytes, 1, 9);
		idEmettitoreCarta = Card.getString(bytes, 9, 15);
		flagBL = Card.getString(bytes, 15, 16);
		idAppl = Card.getString(bytes, 16, 17);
		dataInizioValidita = Card.getString(bytes, 17, 25);
		dataScadenza = Card.getString(bytes, 25, 33);
		circolarita = Card.getString(bytes, 33, 34);
		pastiGiorno = Card.getString(bytes, 34, 35);
		codiceImporto1 = Card.getString(bytes, 35, 36);
		codiceFasciaOraria1 = Card.getString(bytes, 36, 37);
		fasciaOraria1 = Card.getString(bytes, 37, 45);
		codiceFasciaOraria2 = Card.getString(bytes, 45, 46);
		fasciaOraria2 = Card.getString(bytes, 46, 54);
		flagUtilizzoSettimana = Card.getString(bytes, 54, 55);
		flagControlloPin = Card.getString(bytes, 55, 56);
		ultimoEventoData = Card.getString(bytes, 56, 64);
		ultimoEventoOra = Card.getString(bytes, 64, 68);
		ultimoEventoIdEsercente = Card.getString(bytes, 68, 74);
		ultimoEventoInsegnaEsercente = Card.getString(bytes, 74, 98);
		ultimoEventoIndirizzoEsercente = Card.getString(bytes, 98, 122);
		residuoPastiGiorno = Card.getString(bytes, 122, 123);
		progressivoOperazioni = Card.getString(bytes, 123, 129);

		// Walks 10-byte slots from 129: j takes 129, 139, … 239 and stops because 249 + 10 exceeds
		// 250, giving 12 slots that end at 249, just before tipoOperazione.
		for (int i = 0, j = 129; j + 10 <= 250; i++, j += 10) {
			byte[] buoniSpesiDataBytes = Arrays.copyOfRange(bytes, j, j + 10);
			// Blank slots are skipped without touching the list. A non-blank slot i updates the
			// existing entry at index i in place, or else appends a new block. Nothing is removed
			// here, so blocks from an earlier parse stay in the list even when their slots are now
			// blank.
			if (!ByteUtils.isBlank(buoniSpesiDataBytes)) {
				if (i < blocchiBuoniSpesi.size()) {
					blocchiBuoniSpesi.get(i).setBytes(buoniSpesiDataBytes);
				} else {
					// The block is added to the list before its bytes are parsed, so if its
					// setBytes throws, the list already holds the new block.
					BloccoBuoniSpesi bloccoBuoniSpesi = new BloccoBuoniSpesi();
					blocchiBuoniSpesi.add(bloccoBuoniSpesi);
					bloccoBuoniSpesi.setBytes(buoniSpesiDataBytes);
				}
			}

		}

		// Offset 249, the byte right after the twelfth slot.
		tipoOperazione = Card.getString(bytes, 249, 250);

	}

	/**
	 * Fields are concatenated in the order setBytes reads them. The result is BYTE_SIZE long only
	 * if every field encodes to its layout width, which is not checked here. Returns null if the
	 * encoding is unsupported.
	 */
	@Override
	public byte[] getBytes() {
		try {
			return ByteUtils.concat(Card.getBytes(getTipoCarta()), Card.getBytes(getIdCarta()),
					Card.getBytes(getIdEmettitoreCarta()), Card.getBytes(getFlagBL()), Card.getBytes(getIdAppl()),
					Card.getBytes(getDataInizioValidita()), Card.getBytes(getDataScadenza()),
					Card.getBytes(getCircolarita()), Card.getBytes(getPastiGiorno()),
					Card.getBytes(getCodiceImporto1()), Card.getBytes(getCodiceFasciaOraria1()),
					Card.getBytes(getFasciaOraria1()), Card.getBytes(getCodiceFasciaOraria2()),
					Card.getBytes(getFasciaOraria2()), Card.getBytes(getFlagUtilizzoSettimana()),
					Card.getBytes(getFlagControlloPin()), Card.getBytes(getUltimoEventoData()),
					Card.getBytes(getUltimoEventoOra()), Card.getBytes(getUltimoEventoIdEsercente()),
					Card.getBytes(getUltimoEventoInsegnaEsercente()),
					Card.getBytes(getUltimoEventoIndirizzoEsercente()), Card.getBytes(getResiduoPastiGiorno()),
					Card.getBytes(getProgressivoOperazioni()), Card.getBytes(getBlocchiBuoniSpesiString()),
					Card.getBytes(getTipoOperazione()));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * Serializes the current state, copies bytes over it starting at offset, then parses the whole
	 * record again; for example, 8 bytes at offset 56 replace ultimoEventoData and keep the other
	 * serialized bytes. offset + bytes.length must fit in the serialized array, or
	 * System.arraycopy throws IndexOutOfBoundsException; a null from getBytes gives
	 * NullPointerException.
	 */
	public void setBytes(byte[] bytes, int offset) throws UnsupportedEncodingException {
		byte[] cardBytes = getBytes();
		System.arraycopy(bytes, 0, cardBytes, offset, bytes.length);
		setBytes(cardBytes);
	}

	/**
	 * Concatenates each block's bytes and pads the rest of the 120 bytes with 0xFF, so 3 blocks of
	 * 10 bytes get 90 padding bytes. More than 120 block bytes make the padding size negative, and
	 * new byte[] throws NegativeArraySizeException.
	 */
	private static String blocchiBuoniSpesiToString(List<BloccoBuoniSpesi> blocchi)
			throws UnsupportedEncodingException {
		byte[] bytes = new byte[0];
		for (BloccoBuoniSpesi b : blocchi) {
			bytes = ByteUtils.concat(bytes, b.getBytes());
		}
		// Lo spazio dei blocchi non usati viene riempito con 0xFF
		byte[] unusedSpace = new byte[10 * BLOCCO_BUONI_SPESI_COUNT - bytes.length];
		Arrays.fill(unusedSpace, (byte) 0xFF);
		bytes = ByteUtils.concat(bytes, unusedSpace);
		// ISO-8859-1 maps each byte from 0x00 to 0xFF to exactly one char, so block bytes and the
		// 0xFF padding survive in the string one for one.
		return new String(bytes, "ISO-8859-1");
	}

	@Override
	public boolean equals(Object o) {
		// Uses getClass, so a subclass instance never equals a Cardlet; block lists compare
		// element by element through List.equals.
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Cardlet cardlet = (Cardlet) o;

		if (tipoCarta != null ? !tipoCarta.equals(cardlet.tipoCarta) : cardlet.tipoCarta != null)
			return false;
		if (idCarta != null ? !idCarta.equals(cardlet.idCarta) : cardlet.idCarta != null)
			return false;
		if (idEmettitoreCarta != null ? !idEmettitoreCarta.equals(cardlet.idEmettitoreCarta)
				: cardlet.idEmettitoreCarta != null)
			return false;
		if (flagBL != null ? !flagBL.equals(cardlet.flagBL) : cardlet.flagBL != null)
			return false;
		if (idAppl != null ? !idAppl.equals(cardlet.idAppl) : cardlet.idAppl != null)
			return false;
		if (dataInizioValidita != null ? !dataInizioValidita.equals(cardlet.dataInizioValidita)
				: cardlet.dataInizioValidita != null)
			return false;
		if (dataScadenza != null ? !dataScadenza.equals(cardlet.dataScadenza) : cardlet.dataScadenza != null)
			return false;
		if (circolarita != null ? !circolarita.equals(cardlet.circolarita) : cardlet.circolarita != null)
			return false;
		if (pastiGiorno != null ? !pastiGiorno.equals(cardlet.pastiGiorno) : cardlet.pastiGiorno != null)
			return false;
		if (codiceImporto1 != null ? !codiceImporto1.equals(cardlet.codiceImporto1) : cardlet.codiceImporto1 != null)
			return false;
		if (codiceFasciaOraria1 != null ? !codiceFasciaOraria1.equals(cardlet.codiceFasciaOraria1)
				: cardlet.codiceFasciaOraria1 != null)
			return false;
		if (fasciaOraria1 != null ? !fasciaOraria1.equals(cardlet.fasciaOraria1) : cardlet.fasciaOraria1 != null)
			return false;
		if (codiceFasciaOraria2 != null ? !codiceFasciaOraria2.equals(cardlet.codiceFasciaOraria2)
				: cardlet.codiceFasciaOraria2 != null)
			return false;
		if (fasciaOraria2 != null ? !fasciaOraria2.equals(cardlet.fasciaOraria2) : cardlet.fasciaOraria2 != null)
			return false;
		if (flagUtilizzoSettimana != null ? !flagUtilizzoSettimana.equals(cardlet.flagUtilizzoSettimana)
				: cardlet.flagUtilizzoSettimana != null)
			return false;
		if (flagControlloPin != null ? !flagControlloPin.equals(cardlet.flagControlloPin)
				: cardlet.flagControlloPin != null)
			return false;
		if (ultimoEventoData != null ? !ultimoEventoData.equals(cardlet.ultimoEventoData)
				: cardlet.ultimoEventoData != null)
			return false;
		if (ultimoEventoOra != null ? !ultimoEventoOra.equals(cardlet.ultimoEventoOra)
				: cardlet.ultimoEventoOra != null)
			return false;
		if (ultimoEventoIdEsercente != null ? !ultimoEventoIdEsercente.equals(cardlet.ultimoEventoIdEsercente)
				: cardlet.ultimoEventoIdEsercente != null)
			return false;
		if (ultimoEventoInsegnaEsercente != null
				? !ultimoEventoInsegnaEsercente.equals(cardlet.ultimoEventoInsegnaEsercente)
				: cardlet.ultimoEventoInsegnaEsercente != null)
			return false;
		if (ultimoEventoIndirizzoEsercente != null
				? !ultimoEventoIndirizzoEsercente.equals(cardlet.ultimoEventoIndirizzoEsercente)
				: cardlet.ultimoEventoIndirizzoEsercente != null)
			return false;
		if (residuoPastiGiorno != null ? !residuoPastiGiorno.equals(cardlet.residuoPastiGiorno)
				: cardlet.residuoPastiGiorno != null)
			return false;
		if (progressivoOperazioni != null ? !progressivoOperazioni.equals(cardlet.progressivoOperazioni)
				: cardlet.progressivoOperazioni != null)
			return false;
		if (blocchiBuoniSpesi != null ? !blocchiBuoniSpesi.equals(cardlet.blocchiBuoniSpesi)
				: cardlet.blocchiBuoniSpesi != null)
			return false;
		return tipoOperazione != null ? tipoOperazione.equals(cardlet.tipoOperazione) : cardlet.tipoOperazione == null;

	}

	@Override
	public int hashCode() {
		// Combines the same fields in the same order as equals with the 31-multiplier scheme,
		// counting null as 0, so equal objects get equal hashes.
		int result = tipoCarta != null ? tipoCarta.hashCode() : 0;
		result = 31 * result + (idCarta != null ? idCarta.hashCode() : 0);
		result = 31 * result + (idEmettitoreCarta != null ? idEmettitoreCarta.hashCode() : 0);
		result = 31 * result + (flagBL != null ? flagBL.hashCode() : 0);
		result = 31 * result + (idAppl != null ? idAppl.hashCode() : 0);
		result = 31 * result + (dataInizioValidita != null ? dataInizioValidita.hashCode() : 0);
		result = 31 * result + (dataScadenza != null ? dataScadenza.hashCode() : 0);
		result = 31 * result + (circolarita != null ? circolarita.hashCode() : 0);
		result = 31 * result + (pastiGiorno != null ? pastiGiorno.hashCode() : 0);
		result = 31 * result + (codiceImporto1 != null ? codiceImporto1.hashCode() : 0);
		result = 31 * result + (codiceFasciaOraria1 != null ? codiceFasciaOraria1.hashCode() : 0);
		result = 31 * result + (fasciaOraria1 != null ? fasciaOraria1.hashCode() : 0);
		result = 31 * result + (codiceFasciaOraria2 != null ? codiceFasciaOraria2.hashCode() : 0);
		result = 31 * result + (fasciaOraria2 != null ? fasciaOraria2.hashCode() : 0);
		result = 31 * result + (flagUtilizzoSettimana != null ? flagUtilizzoSettimana.hashCode() : 0);
		result = 31 * result + (flagControlloPin != null ? flagControlloPin.hashCode() : 0);
		result = 31 * result + (ultimoEventoData != null ? ultimoEventoData.hashCode() : 0);
		result = 31 * result + (ultimoEventoOra != null ? ultimoEventoOra.hashCode() : 0);
		result = 31 * result + (ultimoEventoIdEsercente != null ? ultimoEventoIdEsercente.hashCode() : 0);
		result = 31 * result + (ultimoEventoInsegnaEsercente != null ? ultimoEventoInsegnaEsercente.hashCode() : 0);
		result = 31 * result + (ultimoEventoIndirizzoEsercente != null ? ultimoEventoIndirizzoEsercente.hashCode() : 0);
		result = 31 * result + (residuoPastiGiorno != null ? residuoPastiGiorno.hashCode() : 0);
		result = 31 * result + (progressivoOperazioni != null ? progressivoOperazioni.hashCode() : 0);
		result = 31 * result + (blocchiBuoniSpesi != null ? blocchiBuoniSpesi.hashCode() : 0);
		result = 31 * result + (tipoOperazione != null ? tipoOperazione.hashCode() : 0);
		return result;
	}

	/**
	 * Record length in bytes; setBytes uses the literal 250 in its loop bound and its
	 * tipoOperazione offset rather than this constant.
	 */
	static final int BYTE_SIZE = 250;
}
