package com.ixdebex.mobiletr.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdebex.model.session.balance.Transaction;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.AppDatabase;
import mobile.core.app.secure.ContextUtils;
import o.CryptoHelper;
import start.AndroidKeyStoreStandIn;
import util.ByteUtils;
import util.HexUtils;
import util.Tokens;

/**
 * The phone as the voucher card at a POS terminal: the test plays the terminal and sends NfcService
 * the APDUs of a payment (select, challenge, authentication with the POS key, read, update, put
 * data) over the card image the app hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcServiceTest {

    private static final String POS_KEY = "0123456789ABCDEFFEDCBA98765432100123456789ABCDEF";
    private static final byte[] OK = HexUtils.fromHex("9000");

    private NfcService service;
    private Carnet carnet;
    private Card card;
    private final List<Boolean> results = new ArrayList<>();
    private final List<Boolean> attention = new ArrayList<>();
    private boolean spendWritten;

    @BeforeClass
    public static void keyStore() {
        AndroidKeyStoreStandIn.install();
    }

    /** The mobile card: one carnet of ten 8,00 vouchers, two of them chosen to pay. */
    @Before
    public void tapWithTwoVouchersChosen() throws Exception {
        byte[] cardlet = new byte[250];
        Arrays.fill(cardlet, (byte) '0');
        Arrays.fill(cardlet, 129, 249, (byte) 0xFF);
        carnet = new Carnet();
        carnet.setScadenza("2612");
        carnet.setBuoniDisponibili(10);
        carnet.setBuoniUtilizzati(0);
        carnet.setSerie(1234567);
        carnet.setValore("00800");
        carnet.setId1Buono(1);
        carnet.setBuoniSelezionati(2);
        Card card = new Card(new Cardlet(cardlet), new ArrayList<>(Collections.singletonList(carnet)));
        card.select(Collections.singletonList(carnet));

        service = Robolectric.setupService(NfcService.class);
        Context context = service.getApplicationContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(new NfcService.NfcEventReceiver() {
            @Override
            protected void onResult(boolean success, boolean keepAttention) {
                results.add(success);
                attention.add(keepAttention);
            }

            @Override
            protected void onStop() {
            }

            @Override
            protected void onLog(String message) {
            }
        }, NfcService.NfcEventReceiver.createEventFilter());
        this.card = card;
        scan();
    }

    /** The app hands the service the POS key and the card to pay with: the payment starts over. */
    private void scan() {
        Intent scan = new Intent(NfcService.scanAction);
        scan.putExtra("ARG_POS_KEY", POS_KEY);
        scan.putExtra("ARG_CARD", card);
        LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcastSync(scan);
    }

    private static byte[] des(int mode, String keyHex, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(HexUtils.fromHex(keyHex), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private byte[] send(String hex, byte[] data) {
        byte[] response = service.processCommandApdu(ByteUtils.concat(HexUtils.fromHex(hex), data), null);
        ShadowLooper.idleMainLooper();
        spendWritten |= hex.startsWith("00D6") && response != null;
        return response;
    }

    /**
     * A spend the card answered starts the card's update on its own thread; it is awaited (it ends
     * with the stored image), so it never encrypts alongside the next test's update.
     */
    @After
    public void awaitTheCardUpdate() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (spendWritten && ContextUtils.getCardTag(service) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    private static byte[] body(byte[] response) {
        assertArrayEquals(OK, Arrays.copyOfRange(response, response.length - 2, response.length));
        return Arrays.copyOf(response, response.length - 2);
    }

    /** Select and mutual authentication with the terminal's key; returns the answer to it. */
    private byte[] authenticate(String terminalKey) throws Exception {
        body(send("00A4040007", HexUtils.fromHex("F0010203040506FF")));
        byte[] challenge = Arrays.copyOf(des(Cipher.DECRYPT_MODE, terminalKey, body(send("0084000018", new byte[0]))), 8);
        byte[] token = HexUtils.fromHex("1122334455667788");
        byte[] answer = send("8082000018", des(Cipher.ENCRYPT_MODE, terminalKey, ByteUtils.concat(challenge, token, new byte[8])));
        if (answer != null) {
            assertArrayEquals(token, Arrays.copyOf(des(Cipher.DECRYPT_MODE, terminalKey, body(answer)), 8));
        }
        return answer;
    }

    private byte[] putData(byte[] value) {
        return send("00DA0000" + String.format("%02X", value.length + 4),
                ByteUtils.concat(HexUtils.fromHex("6F00800" + Integer.toHexString(value.length)), value));
    }

    @Test
    public void theTerminalReadsTheVouchersChosenWritesThePaymentAndClosesIt() throws Exception {
        authenticate(POS_KEY);
        byte[] image = body(send("00B00000FA", new byte[0]));
        assertEquals(250, image.length);
        // The chosen vouchers are on the card image the terminal reads: series, first id, count.
        assertArrayEquals(HexUtils.fromHex("12345670000102"), Arrays.copyOfRange(image, 129, 136));

        // Today's spends of the card, as the app keeps them: the latest one is the one the card pays.
        // (The phone's clock, which Robolectric starts in 1970, says today.)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        spendToday("09:15");
        spendToday("12:40");
        assertArrayEquals(OK, send("00D600F901", "1".getBytes("ISO-8859-1")));
        assertEquals(2, carnet.getBuoniUtilizzati().intValue());
        assertArrayEquals(OK, putData(Tokens.expectedValue));
        assertEquals(Collections.singletonList(true), results);
        // The payment is over: the card answers nothing more.
        assertNull(send("00A4040007", HexUtils.fromHex("F0010203040506FF")));
        // The terminal leaves: the success is told again, with nothing to watch.
        service.onDeactivated(HostApduService.DEACTIVATION_DESELECTED);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true, true), results);
        assertEquals(Arrays.asList(false, false), attention);

        // The card image is kept with the vouchers spent, and the latest spend of today waits for the realign.
        long end = System.currentTimeMillis() + 10000;
        while ((ContextUtils.getCardTag(service) == null || ContextUtils.getPendingCount(service) == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Card kept = new Card(CryptoHelper.getInstance(service).decrypt(ContextUtils.getCardTag(service)));
        assertEquals(2, kept.getSezioneCarnet().getCarnets().get(0).getBuoniUtilizzati().intValue());
        List<Transaction> pending = AppDatabase.getInstance(service).getLocalTransactions(ContextUtils.getCardId(service), "00000000");
        assertEquals(1, pending.size());
        assertEquals("1240", pending.get(0).getHour());
    }

    private void spendToday(String hour) {
        ContentValues spend = new ContentValues();
        spend.put("username", ContextUtils.getCardId(service));
        spend.put("operatorBanner", "Trattoria del Porto");
        spend.put("codEsercente", "R001");
        spend.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        spend.put("hour", hour);
        spend.put("value", "16.00");
        spend.put("numberCard", "00000000");
        spend.put("type", 0);
        AppDatabase.getInstance(service).dbHelper.getWritableDatabase().insert("transactionBackup", null, spend);
    }

    @Test
    public void anAuthenticationThatDoesNotCarryTheChallengeIsRefused() throws Exception {
        body(send("00A4040007", HexUtils.fromHex("F0010203040506FF")));
        body(send("0084000018", new byte[0]));
        assertNull(send("8082000018", des(Cipher.ENCRYPT_MODE, POS_KEY, new byte[24])));
        assertEquals(Collections.singletonList(false), results);
        assertNull(send("00B00000FA", new byte[0]));
        assertEquals(0, carnet.getBuoniUtilizzati().intValue());
    }

    @Test
    public void aPaymentClosedWithoutTheTerminalsValueFails() throws Exception {
        authenticate(POS_KEY);
        body(send("00B00000FA", new byte[0]));
        assertArrayEquals(OK, send("00D600F901", "1".getBytes("ISO-8859-1")));
        assertNull(putData(HexUtils.fromHex("00000000")));
        assertEquals(Collections.singletonList(false), results);
    }

    @Test
    public void commandsOutOfOrderEndThePayment() throws Exception {
        body(send("00A4040007", HexUtils.fromHex("F0010203040506FF")));
        // A read before the authentication.
        assertNull(send("00B00000FA", new byte[0]));
        assertEquals(Collections.singletonList(false), results);
    }

    /** A terminal that closes (PUT DATA) before writing the spend gets its answer, but nothing is paid. */
    @Test
    public void aTerminalThatClosesBeforeWritingTheSpendPaysNothing() throws Exception {
        authenticate(POS_KEY);
        body(send("00B00000FA", new byte[0]));
        assertArrayEquals(OK, putData(Tokens.expectedValue));
        assertEquals(Collections.singletonList(false), results);
        assertEquals(0, carnet.getBuoniUtilizzati().intValue());
    }

    /** Another application's AID, a read past the card image, an update shorter than it says, a PUT DATA cut short. */
    @Test
    public void malformedCommandsEndThePayment() throws Exception {
        assertNull(send("00A4040007", HexUtils.fromHex("F0010203040599FF")));
        scan();
        authenticate(POS_KEY);
        assertNull(send("00B000F0FA", new byte[0]));
        scan();
        authenticate(POS_KEY);
        body(send("00B00000FA", new byte[0]));
        assertNull(send("00D600F902", "1".getBytes("ISO-8859-1")));
        scan();
        assertNull(send("00DA000002", HexUtils.fromHex("6F00")));
        assertEquals(Arrays.asList(false, false, false, false), results);
        assertEquals(0, carnet.getBuoniUtilizzati().intValue());
    }

    /**
     * The terminal leaves (the link drops) after writing the spend and before closing: the payment
     * fails, and the app is told to keep the user's attention, since the card was written.
     */
    @Test
    public void aTerminalLostAfterWritingTheSpendAsksForAttention() throws Exception {
        authenticate(POS_KEY);
        body(send("00B00000FA", new byte[0]));
        assertArrayEquals(OK, send("00D600F901", "1".getBytes("ISO-8859-1")));
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(false), results);
        assertEquals(Collections.singletonList(true), attention);
    }
}
