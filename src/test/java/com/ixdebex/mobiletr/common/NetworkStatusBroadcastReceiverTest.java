package com.ixdebex.mobiletr.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.products.Product;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import mobile.core.app.secure.ContextUtils;
import o.LoggedInHost;
import o.LoginTask;
import start.Launcher;
import standin.api.ApiServer;

/** The network coming back realigns, through MainActivity's receiver, the spends the phone could not send. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusBroadcastReceiverTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String MOBILE_CARD = "72004444";
    private static ApiServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = ApiServer.start();
        // the card image is sealed in the device's key store
        start.AndroidKeyStoreStandIn.install();
    }

    /** The adapter's session for the user, as the app's login opens it. */
    private static void logIn(MainActivity activity) throws Exception {
        LoggedInHost.run(LoginTask.ResultListener.class, l -> new LoginTask(activity, "mario.rossi", "Pasta2024!", 0L, l));
        SessionInfo info = new SessionInfo();
        info.setProducts(new ArrayList<>(Collections.singletonList(JSON.readValue("{\"circuit\":\"TR01\","
                + "\"activeSmartCards\":[{\"cardCode\":\"" + MOBILE_CARD + "\",\"cardAssignmentDate\":\"2024-01-15\","
                + "\"cardStatus\":\"0\",\"cardGroup\":\"2\"}]}", Product.class))));
        activity.setSessionInfo(info);
    }

    private static JsonNode mobileCard() {
        return server.state.data.path("mobileCards").get(0);
    }

    /**
     * The phone's mobile card image, as the server last sent it, after one spend paid offline with
     * it (two 8-euro vouchers, operation 4).
     */
    private static Card cardAfterOneSpend() throws Exception {
        Cardlet cardlet = JSON.treeToValue(mobileCard().path("cardlet"), Cardlet.class);
        cardlet.setProgressivoOperazioni("000004");
        Carnet carnet = JSON.readValue("{\"serie\":2612800,\"valore\":\"00800\",\"scadenza\":\"2612\","
                + "\"buoniDisponibili\":4,\"buoniUtilizzati\":2,\"id1Buono\":1}", Carnet.class);
        return new Card(cardlet, new ArrayList<>(Collections.singletonList(carnet)));
    }

    /** Lets the app's requests run and their outcomes reach the main thread, until pending spends remain or time is up. */
    private static void settle(MainActivity activity, int pending, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        } while (ContextUtils.getPendingCount(activity) != pending && System.currentTimeMillis() < end);
    }

    @Test
    public void networkBackSendsTheSpendsTheFailedRealignKept() throws Exception {
        MainActivity activity = Launcher.launch().get();
        logIn(activity);
        activity.getSession().setMobileCard(cardAfterOneSpend());
        LoggedInHost.offlineSpend(activity, MOBILE_CARD);

        // Offline: the adapter's host cannot be reached, the realign waits for the network.
        String proxy = System.clearProperty("https.proxyHost");
        activity.realignCards();
        settle(activity, -1, 3000);
        System.setProperty("https.proxyHost", proxy);
        assertEquals(6, mobileCard().path("carnets").get(0).path("buoniDisponibili").asInt());

        // A broadcast that finds the network as it was (connected) changes nothing.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        settle(activity, -1, 1000);
        assertEquals(1, ContextUtils.getPendingCount(activity));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        settle(activity, 0, 15000);

        assertEquals(4, mobileCard().path("carnets").get(0).path("buoniDisponibili").asInt());
        assertEquals(0, ContextUtils.getPendingCount(activity));
    }

    /**
     * The stored card image read again, as the activation reads it before its realign: that
     * realign and the next (the network back) write the image with its unused voucher slots
     * still unused.
     */
    @Test
    public void theCardImageReadAgainIsRealignedTwice() throws Exception {
        MainActivity activity = Launcher.launch().get();
        logIn(activity);
        Card card = cardAfterOneSpend();
        int blocks = card.getCardlet().getBlocchiBuoniSpesi().size();
        LoggedInHost.storeAndReadCardImage(activity, card);
        LoggedInHost.offlineSpend(activity, MOBILE_CARD);

        activity.realignCards();
        settle(activity, 0, 15000);
        assertEquals(4, mobileCard().path("carnets").get(0).path("buoniDisponibili").asInt());
        activity.realignCards();
        settle(activity, 1, 3000);
        assertEquals(blocks, activity.getMobileCard().getCardlet().getBlocchiBuoniSpesi().size());
    }
}
