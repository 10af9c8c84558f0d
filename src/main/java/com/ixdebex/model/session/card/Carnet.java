/*
 * Models one voucher booklet entry of a card session. The entry can be read from and written to a
 * fixed 27-byte record, and is also mapped to JSON through the annotated fields. setBytes slices
 * the record at fixed offsets and getBytes rebuilds it in the same order. The static helpers
 * aggregate lists of carnets by face value, or by value and expiry, and drop entries with nothing
 * left. Expiry strings are parsed as yyMM first with MM/yyyy as fallback, and isNotExpired and
 * getScadenzaForTagging build on that parsed date.
 */
package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.Padding;
import util.ByteUtils;

public class Carnet extends JsonBean implements ByteArray {

	/**
	 * DATE_FORMAT is the primary expiry parse pattern, DATE_FORMATv2 is only used to format the
	 * tagging value, and DATE_FORMATv3 is the fallback parse pattern.
	 */
	private static final String DATE_FORMAT = "yyMM";
	private static final String DATE_FORMATv2 = "yyyyMM";
	private static final String DATE_FORMATv3 = "MM/yyyy";
	/**
	 * Record width shared with SezioneCarnet, which cuts its raw bytes into slices of this size;
	 * the offsets used in setBytes must add up to it.
	 */
	static final int BYTE_SIZE = 27; // 4 + 3 + 3 + 7 + 5 + 5
	@JsonProperty("scadenza")
	private String scadenza; // 4 YYMM
	@JsonProperty("buoniDisponibili")
	private Integer buoniDisponibili; // 3
	@JsonProperty("buoniUtilizzati")
	private Integer buoniUtilizzati; // 3
	@JsonProperty("serie")
	private Integer serie; // 7
	@JsonProperty("valore")
	private String valore; // 5
	@JsonProperty("id1Buono")
	private Integer id1Buono; // 5
	/**
	 * Kept out of the byte record: setBytes and getBytes ignore it, and only the grouping helpers
	 * sum it.
	 */
	@JsonProperty("buoniSelezionati")
	private Integer buoniSelezionati; // "non va nella sessione"

	/**
	 * grouping di una lista di Carnet sul valore sommando le risorse disponibil,
	 * utilizzate e selezionate
	 */
	public static ArrayList<Carnet> groupByValue(List<Carnet> carnets) { 
		// A linear search over the groups built so far keeps first-seen order; matching goes
		// through getValoreEuro, which also rewrites '.' to ',' in the valore of both carnets
		// compared.
		ArrayList<Carnet> c = new ArrayList<>();
		for (Carnet o : carnets) {
			Carnet n = null;
			for (Carnet a : c) {
				if (a.getValoreEuro().equals(o.getValoreEuro())) {
					n = a;
					break;
				}
			}
			if (n == null) {
				// Each group is a fresh Carnet holding only valore and zeroed counters; scadenza,
				// serie and id1Buono stay null, so its getBytes returns all zeros.
				n = new Carnet();
				n.setValore(o.getValore());
				n.setBuoniDisponibili(0);
				n.setBuoniUtilizzati(0);
				n.setBuoniSelezionati(0);
				c.add(n);
			}

			Number buoniDisponibili = n.getBuoniDisponibili();
			Number otherBuoniDisponibili = o.getBuoniDisponibili();
			Number buoniUtilizzati = n.getBuoniUtilizzati();
			Number otherBuoniUtilizzati = o.getBuoniUtilizzati();
			Number otherBuoniSelezionati = o.getBuoniSelezionati();
			Number buoniSelezionati = n.getBuoniSelezionati();

			// A null count on either side skips that addition: groups of 3 and 2 available
			// vouchers give 5, but a null input count leaves the running total unchanged.
			if (buoniDisponibili != null && otherBuoniDisponibili != null)
				n.setBuoniDisponibili(buoniDisponibili.intValue() + otherBuoniDisponibili.intValue());
			if (buoniUtilizzati != null && otherBuoniUtilizzati != null)
				n.setBuoniUtilizzati(buoniUtilizzati.intValue() + otherBuoniUtilizzati.intValue());
			if (otherBuoniSelezionati != null && buoniSelezionati != null)
				n.setBuoniSelezionati(otherBuoniSelezionati.intValue() + buoniSelezionati.intValue());
		}
		return c;
	}

	/**
	 * grouping di una lista di Carnet sul valore e sulla scadenza sommando le risorse
	 * disponibil, utilizzate e selezionate
	 */
	public static ArrayList<Carnet> groupByValueAndExpiration(List<Carnet> carnets) {
		ArrayList<Carnet> c = new ArrayList<>();
		for (Carnet o : carnets) {
			Carnet n = null;
			for (Carnet a : c) {
				// Value and expiry are compared as raw strings, so the same amount written
				// differently lands in separate groups.
				if (a.getValore().equals(o.getValore()) && a.getScadenza().equals(o.getScadenza())) {
					n = a;
					break;
				}
			}
			if (n == null) {
				n = new Carnet();
				String valore = o.getValore();
				String scadenza = o.getScadenza();
				n.setValore(valore);
				n.setBuoniDisponibili(0);
				n.setBuoniUtilizzati(0);
				n.setBuoniSelezionati(0);
				n.setScadenza(scadenza);
				c.add(n);
			}

			Number buoniDisponibili = n.getBuoniDisponibili();
			Number otherBuoniDisponibili = o.getBuoniDisponibili();
			Number buoniUtilizzati = n.getBuoniUtilizzati();
			Number otherBuoniUtilizzati = o.getBuoniUtilizzati();
			Number otherBuoniSelezionati = o.getBuoniSelezionati();
			Number buoniSelezionati = n.getBuoniSelezionati();

			if (buoniDisponibili != null && otherBuoniDisponibili != null)
				n.setBuoniDisponibili(buoniDisponibili.intValue() + otherBuoniDisponibili.intValue());
			if (buoniUtilizzati != null && otherBuoniUtilizzati != null)
				n.setBuoniUtilizzati(buoniUtilizzati.intValue() + otherBuoniUtilizzati.intValue());
			if (otherBuoniSelezionati != null && buoniSelezionati != null)
				n.setBuoniSelezionati(otherBuoniSelezionati.intValue() + buoniSelezionati.intValue());
		}
		return c;
	}

	/**
	 * remove Carnets with getBuoniResidui() <= 0
	 */
	public static ArrayList<Carnet> removeNotAvailable(List<Carnet> carnets) {
		ArrayList<Carnet> c = new ArrayList<>();
		Number buoniResidui;
		for (Carnet o : carnets) {
			// getBuoniResidui unboxes both counters, so an input carnet with a null count throws
			// here instead of being skipped.
			buoniResidui = o.getBuoniResidui();
			if (buoniResidui != null && buoniResidui.intValue() > 0)
				c.add(o);			
		}
		return c;
	}

	public Carnet() {
	}

	Carnet(byte[] carnetBytes) throws UnsupportedEncodingException {
		setBytes(carnetBytes);
	}

	public void setBytes(byte[] carnetBytes) throws UnsupportedEncodingException {
		// Offsets are 0-4 expiry, 4-7 available, 7-10 used, 10-17 series, 17-22 value and 22-27
		// first voucher id; buoniSelezionati is not read.
		scadenza = Card.getString(carnetBytes, 0, 4);
		buoniDisponibili = Card.getInteger(carnetBytes, 4, 7);
		buoniUtilizzati = Card.getInteger(carnetBytes, 7, 10);
		serie = Card.getInteger(carnetBytes, 10, 17);
		valore = Card.getString(carnetBytes, 17, 22);
		id1Buono = Card.getInteger(carnetBytes, 22, 27);
	}

	@Override
	public byte[] getBytes() {
		try {
			// A null or zero series marks an empty slot and is written as BYTE_SIZE zero bytes; a
			// null available or used count is written as three zero bytes.
			if (serie != null && ! serie.equals(0)) {
				return ByteUtils.concat(Card.getBytes(scadenza),
						buoniDisponibili != null ? Card.getBytes(buoniDisponibili, 3) : ByteUtils.zeros(3),
						buoniUtilizzati != null ? Card.getBytes(buoniUtilizzati, 3) : ByteUtils.zeros(3),
						Card.getBytes(serie, 7), Card.getBytes(valore), Card.getBytes(id1Buono, 5));
			} else {
				return ByteUtils.zeros(Carnet.BYTE_SIZE);
			}
		} catch (UnsupportedEncodingException e) {
			// Callers receive null instead of a record when encoding fails.
			return null;
		}
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public Integer getSerie() {
		return serie;
	}

	public void setValore(String valore) {
		this.valore = valore;
	}

	public void setValoreFormatCents() {
		if (valore != null) {
			// Replaces valore with its total in cents, left-padded to five characters to fit the
			// record field.
			this.valore = Padding.leftPad(String.valueOf(getValoreEuro().getTotalCents()), 5);
		}

	}

	public String getValore() {
		return valore;
	}

	public Euro getValoreEuro() {
		// The stored valore is rewritten with ',' in place of '.'. Without a comma, the last two
		// digits become the decimals, e.g. "01050" becomes "010,50", so valore must be non-null
		// and at least two characters long.
		valore = valore.replace('.', ',');
		String s = valore;
		if (!s.contains(",")) {
			s = new StringBuilder(s).insert(s.length() - 2, ',').toString();
		}
		return new Euro(s);
	}

	public void setId1Buono(Integer id1Buono) {
		this.id1Buono = id1Buono;
	}

	public Integer getId1Buono() {
		return id1Buono;
	}

	public void setBuoniDisponibili(Integer buoniDisponibili) {
		this.buoniDisponibili = buoniDisponibili;
	}

	public Integer getBuoniDisponibili() {
		return buoniDisponibili;
	}

	public void setBuoniUtilizzati(Integer buoniUtilizzati) {
		this.buoniUtilizzati = buoniUtilizzati;
	}

	public Integer getBuoniUtilizzati() {
		return buoniUtilizzati;
	}

	public void setBuoniSelezionati(Integer buoniSelezionati) {
		this.buoniSelezionati = buoniSelezionati;
	}

	public Integer getBuoniSelezionati() {
		return buoniSelezionati;
	}

	public Integer getBuoniResidui() {
		// Auto-unboxing requires both counts to be non-null; e.g. 10 available and 4 used give 6.
		return buoniDisponibili - buoniUtilizzati;
	}

	public void setScadenza(String scadenza) {
		this.scadenza = scadenza;
	}

	public String getScadenza() {
		return scadenza;
	}

	public Date getScadenzaDate() {
		Date d = null;
		// Tries yyMM first and falls back to MM/yyyy; if both fail, or scadenza is null, the
		// result is null.
		try {
			if (scadenza != null) {
				d = parseDate(scadenza);
			}
		} catch (ParseException e) {
			try {
				d = parseDatev2(scadenza);
			} catch (Exception ee) {
			}
		}
		return d;
	}

	public Integer getScadenzaForTagging() {
		Date d = getScadenzaDate();
		// E.g. scadenza "2405" parses to May 2024 and yields 202405; a missing or unparseable
		// expiry yields 0.
		return d != null ? Integer.valueOf(new SimpleDateFormat(DATE_FORMATv2, Locale.US).format(d)) : 0;
	}

	private static Date parseDate(String d) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		return sdf.parse(d);
	}

	private static Date parseDatev2(String d) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMATv3, Locale.US);
		return sdf.parse(d);
	}

	public boolean isNull() {
		// An entry counts as empty when it has no available vouchers and a null or zero value;
		// Integer.parseInt requires valore to hold only digits at this point.
		return (buoniDisponibili == null || buoniDisponibili == 0) && (valore == null || Integer.parseInt(valore) == 0);
	}

	public boolean isNotExpired() {
		Date scadenza = getScadenzaDate();
		boolean b = true;
		if (scadenza != null) {
			Date now = new Date();
			Calendar scadenzaCal = Calendar.getInstance();
			Calendar nowCal = Calendar.getInstance();
			scadenzaCal.setTime(scadenza);
			nowCal.setTime(now);
			// The parsed expiry is the first instant of its month, so a carnet stays valid through
			// that whole month: now is either before that instant or in the same year and month. A
			// missing or unparseable expiry counts as not expired.
			b = (now.getTime() < scadenza.getTime()) || (scadenzaCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
					&& scadenzaCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH));
		}
		return b;
	}
}
