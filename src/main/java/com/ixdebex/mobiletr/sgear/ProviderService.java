/*
 * Runs an accessory-SDK agent that accepts a connection from a paired peer, reads JSON requests
 * from it and answers each one with a JSON GenericResponse on the same socket. onCreate builds the
 * shared Jackson mapper and writer and initialises the SDK. onServiceConnectionResponse then
 * stores the connected ServiceConnection, whose onReceive dispatches on the request's action
 * string to status, getCard, getPin, discardPin or searchRestaurant. Those handlers read the
 * session, bridge and location through the ServiceCallbackSGear that a bound client installs via
 * LocalBinder and setCallbacks, and most of them call remote services whose callbacks fill in the
 * reply. Replies go through sendInfo, which serializes them on a new thread and sends them only
 * while a connection is still held.
 */
package com.ixdebex.mobiletr.sgear;

import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Base64;

import mobile.core.app.common.AppUtils;
import mobile.core.app.common.DebugLog;
import shared.app.core.gear.SGearBridge;
import mobile.core.app.network.RestaurantService;
import mobile.core.app.network.request.PinRequest;
import mobile.core.app.network.request.RemotePaymentRequest;
import mobile.core.app.network.request.RestaurantSearchRequest;
import mobile.core.app.secure.ContextUtils;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;
import com.ixdebex.mobiletr.sgear.request.AbstractSGearRequest;
import com.ixdebex.mobiletr.sgear.request.DiscardPinRequest;
import com.ixdebex.mobiletr.sgear.request.DiscardRequest;
import com.ixdebex.mobiletr.sgear.request.GetPinRequest;
import com.ixdebex.mobiletr.sgear.response.Card;
import com.ixdebex.mobiletr.sgear.response.DiscardPinResponse;
import com.ixdebex.mobiletr.sgear.response.GenericResponse;
import com.ixdebex.mobiletr.sgear.response.GetCardResponse;
import com.ixdebex.mobiletr.sgear.response.GetPinResponse;
import com.ixdebex.mobiletr.sgear.response.ResponseRootSGear;
import com.ixdebex.mobiletr.sgear.response.RestaurantsResponse;
import com.ixdebex.mobiletr.sgear.response.StatusResponse;
import com.ixdebex.mobiletr.sgear.response.Ticket;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.session.Session;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.card.OrderCarnet;
import com.ixdebex.model.session.user.UserInfo;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProviderService extends SAAgent {

    /**
     * Returned by onBind to every binding client; its getService lets a component in the same
     * process reach this instance and call setCallbacks.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * The single live peer connection. It is written on SDK callback threads when a connection
     * succeeds or is lost, and read from the sender threads started by sendInfo, hence volatile.
     * While it is null, onReceive drops incoming data and sendInfo sends nothing.
     */
    private volatile ServiceConnection mConnectionHandler = null;
    /**
     * Passed to the SAAgent constructor as the socket type for accepted connections, so incoming
     * data arrives in ServiceConnection.onReceive.
     */
    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;
    private static final String TAG = "PROVIDER_SERVICE";

    /**
     * Shared by every ServiceConnection for JSON parsing and writing. Both are set only in
     * onCreate, so deserialize and serialize depend on onCreate having run first.
     */
    private static ObjectMapper mapper;
    private static ObjectWriter writer;
    /**
     * Source of session, login state, bridge and location. It stays null until setCallbacks is
     * called, and each handler checks it on every request and answers as logged out while it is
     * null.
     */
    private ServiceCallbackSGear serviceCallbacks;

    public ProviderService() {
        super(TAG, SASOCKET_CLASS);
    }

    /*
     * check the exception about samsung accessory SDK
     */
    private boolean processUnsupportedException(SsdkUnsupportedException e) {
        // Maps the SDK's unsupported-exception type to an action: an unsupported vendor or device
        // stops the service, and a missing library or a required update is only logged. It returns
        // true for those types and for any other type; only a merely recommended update returns
        // false.
        e.printStackTrace();
        int errType = e.getType();
        if (errType == SsdkUnsupportedException.VENDOR_NOT_SUPPORTED
                || errType == SsdkUnsupportedException.DEVICE_NOT_SUPPORTED) {
            stopSelf();
        } else if (errType == SsdkUnsupportedException.LIBRARY_NOT_INSTALLED) {
            DebugLog.log("You need to install Samsung Accessory SDK to use this application.");
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED) {
            DebugLog.log("You need to update Samsung Accessory SDK to use this application.");
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED) {
            DebugLog.log("We recommend that you update your Samsung Accessory SDK before using this application.");
            return false;
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mapper = new ObjectMapper();
        // Order matters: all accessors are switched off first and fields re-enabled afterwards, so
        // Jackson reads and writes fields directly, private ones included, and ignores getters and
        // setters. Reversing the two calls would leave fields disabled as well.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

        // Built once from the configured mapper and reused by every serialize call.
        writer = mapper.writer();

        SA serviceAccessory = new SA();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.build();

        // Any failure during initialisation other than SsdkUnsupportedException stops the service.
        try {
            DebugLog.log(serviceAccessory.getVersionName());
            serviceAccessory.initialize(this);
        } catch (SsdkUnsupportedException e) {
        } catch (Exception e1) {
            stopSelf();
        }
    }

    @Override
    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        super.onError(peerAgent, errorMessage, errorCode);
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
        DebugLog.log("onFindPeerAgentResponse : result =" + result);
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        // Accepts the request from any non-null peer agent; the resulting socket arrives later
        // through onServiceConnectionResponse.
        if (peerAgent != null) {
            acceptServiceConnectionRequest(peerAgent);
        }
    }

    @Override
    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {

    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        // Only a successful result with a non-null socket replaces the stored connection.
        // CONNECTION_ALREADY_EXIST keeps the existing one, and every other result leaves the field
        // unchanged.
        if (result == SAAgent.CONNECTION_SUCCESS) {
            if (socket != null) {
                mConnectionHandler = (ServiceConnection) socket;
            }
        } else if (result == SAAgent.CONNECTION_ALREADY_EXIST) {
            DebugLog.log("onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        }
    }

    /**
     * One socket per peer connection; it turns each incoming JSON message into a reply. Because it
     * is an inner class, it uses the outer service's mapper, writer, callbacks and connection
     * field.
     */
    public class ServiceConnection extends SASocket {
        public ServiceConnection() {
            super(ServiceConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorString, int error) {

        }

        @Override
        public void onReceive(int i, byte[] data) {
            // Data that arrives after onServiceConnectionLost has cleared the connection is
            // ignored, and no reply is attempted.
            if (mConnectionHandler == null) {
                return;
            }

            try {
                // The message is parsed twice. It is read first as the base request type only to
                // get its action, then again as the specific subtype for getPin and discardPin to
                // get their payload. An action not listed in the switch gets no reply.
                AbstractSGearRequest request = deserialize(data, AbstractSGearRequest.class);
                String action = request.getAction();

                switch (action) {
                    case "status":
                        getStatus();
                        break;

                    case "discardPin":
                        DiscardPinRequest discardPinRequest = deserialize(data, DiscardPinRequest.class);
                        discardPin(discardPinRequest.getRequest());
                        break;

                    case "getCard":
                        getCard();
                        break;

                    case "getPin":
                        GetPinRequest pinRequest = deserialize(data, GetPinRequest.class);
                        getPin(pinRequest.getRequest().getTickets());
                        break;

                    case "searchRestaurant":
                        searchRestaurant();
                        break;
                }

            } catch (IOException e) {
                // Malformed JSON ends here with a stack trace, and no reply is sent to the peer.
                e.printStackTrace();
            }
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            // Clearing the field makes later onReceive calls and pending sendInfo threads do
            // nothing until a new connection response arrives.
            mConnectionHandler = null;
        }

        /**
         * Asks the request manager to change the remote payment identified by the peer's pin,
         * passing the state code "2". The reply carries statusCode 0 on success; a failure
         * callback, a null pin or a logged-out state gives statusCode 1 with a message via
         * sendError.
         */
        private void discardPin(DiscardRequest request) {

            final GenericResponse response = new GenericResponse();
            response.setAction("discardPin");

            final DiscardPinResponse discardResponse = new DiscardPinResponse();

            response.setResponse(discardResponse);

            if (serviceCallbacks != null && serviceCallbacks.status()) {
                final String pin = request.getPin();
                if (pin != null) {
                    UserInfo userInfo = serviceCallbacks.getBridgeSGear().getUserInfo();
                    // The first card code is always the best cloud smart card. The second is the
                    // bridge's selected card when one is set, otherwise that same best cloud card.
                    // checkPin and getPin pick both codes the same way.
                    serviceCallbacks.getBridgeSGear()
                            .getRequestManager().stateRemotePayment(
                            "2",
                            pin,
                            userInfo.getBestCloudSmartCard().getCardCode(),
                            (serviceCallbacks.getBridgeSGear().getSelectedCard() != null ? serviceCallbacks.getBridgeSGear().getSelectedCard() : userInfo.getBestCloudSmartCard()).getCardCode(),
                            AppUtils.getImei(getApplicationContext()),
                            AppUtils.getAppVersion(getApplicationContext()),
                            serviceCallbacks.getBridgeSGear().isCardEnabled(),
                            ContextUtils.getAuthToken(getApplicationContext()),
                            new RemotePaymentRequest.RemotePaymentCallback() {
                                @Override
                                public void onSuccess(StateRemotePaymentResponse response1) {
                                    discardResponse.setStatusCode(0);
                                    sendInfo(response);
                                }

                                @Override
                                public void onNetworkError() {
                                    sendError(response, null);
                                }

                                @Override
                                public void onServerError() {
                                    sendError(response, null);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    sendError(response, errorMessage);
                                }

                                @Override
                                public void onFailure() {
                                    sendError(response, null);
                                }
                            }
                    );
                } else {
                    // A null pin gets the generic communication-error text, because sendError
                    // supplies it when no message is passed.
                    sendError(response, null);
                }

            } else {
                // Reached when no callbacks are installed or status() is false; the peer is told
                // to log in.
                sendError(response, getString(R.string.login_gear));
            }
        }

        /**
         * Called by getPin when the peer sends no tickets; getPin has already checked the
         * callbacks. It queries the remote payment with state code "3" and an empty pin, then
         * fills the GetPinResponse already attached to response. A returned request whose state is
         * "1", or any failure callback, answers through sendPinFailure instead of sendError.
         */
        private void checkPin(final GenericResponse response) {
            SGearBridge sGearBridge = serviceCallbacks.getBridgeSGear();

            UserInfo userInfo = sGearBridge.getUserInfo();

            sGearBridge.getRequestManager().stateRemotePayment(
                    "3",
                    "",
                    userInfo.getBestCloudSmartCard().getCardCode(),
                    (sGearBridge.getSelectedCard() != null ? sGearBridge.getSelectedCard() : userInfo.getBestCloudSmartCard()).getCardCode(),
                    AppUtils.getImei(getApplicationContext()),
                    AppUtils.getAppVersion(getApplicationContext()),
                    sGearBridge.isCardEnabled(),
                    ContextUtils.getAuthToken(getApplicationContext()),
                    new RemotePaymentRequest.RemotePaymentCallback() {
                        @Override
                        public void onSuccess(StateRemotePaymentResponse response1) {
                            if (response1.getRichiesta().getStatoRichiesta().equals("1")) {
                                sendPinFailure(response);
                            } else {
                                // Sums value times selected count over the returned carnets,
                                // starting from zero euros. Dots are removed from each value
                                // string before getValoreEuro reads it, so "5.29" is stored as
                                // "529".
                                Euro totalValue = new Euro(0, 0);

                                for (Carnet carnet : response1.getCarnets()) {
                                    carnet.setValore(carnet.getValore().replace(".",""));

                                    totalValue = totalValue.add(carnet.getValoreEuro().multiply(carnet.getBuoniSelezionati()));
                                }

                                // The request id is returned both as the pin and, Base64-encoded
                                // with DEFAULT flags, as the barcode. With DEFAULT, the encoded
                                // text ends with a line break.
                                String pin = response1.getRichiesta().getIdRichiesta();
                                byte[] encodedBarcode = Base64.encode(pin.getBytes(), Base64.DEFAULT);
                                GetPinResponse getPinResponse = (GetPinResponse)response.getResponse();
                                getPinResponse.setPin(pin);
                                getPinResponse.setBarcode(new String(encodedBarcode));
                                // Cents are padded to two digits: 7 euros and 5 cents give "7.05",
                                // and 12 euros and 40 cents give "12.40".
                                getPinResponse.setTotal(totalValue.getEuros() + "." + (totalValue.getCents() < 10 ? "0" : "") + totalValue.getCents());

                                sendInfo(response);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            sendPinFailure(response);
                        }

                        @Override
                        public void onServerError() {
                            sendPinFailure(response);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            sendPinFailure(response);
                        }

                        @Override
                        public void onFailure() {
                            sendPinFailure(response);
                        }

                        // checkPin's failure reply: statusCode 1 with an empty pin and barcode.
                        // Unlike sendError, it sets no message.
                        private void sendPinFailure(GenericResponse response) {
                            GetPinResponse getPinResponse = (GetPinResponse)response.getResponse();
                            getPinResponse.setPin("");
                            getPinResponse.setBarcode("");
                            getPinResponse.setStatusCode(1);

                            sendInfo(response);
                        }
                    }
            );
        }

        /**
         * Requests a new pin for the ticket selection sent by the peer; a null or empty selection
         * checks the existing remote payment through checkPin instead. On success, the reply holds
         * the pin and its Base64 barcode, and every error path goes through sendError.
         */
        private void getPin(ArrayList<com.ixdebex.mobiletr.sgear.request.Ticket> tickets) {
            final GenericResponse response = new GenericResponse();
            response.setAction("getPin");

            final GetPinResponse getPinResponse = new GetPinResponse();
            response.setResponse(getPinResponse);

            if (serviceCallbacks != null && serviceCallbacks.status()) {
                if (tickets == null || tickets.size() == 0) {
                    checkPin(response);
                    return;
                }

                SGearBridge sGearBridge = serviceCallbacks.getBridgeSGear();
                UserInfo userInfo = sGearBridge.getUserInfo();

                // The candidates are the bridge balance's carnets, but only when both the bridge
                // card and the carnet setting are enabled. The session's cloud balance is then
                // appended in every case. The new ArrayList is a copy, so adding to it leaves the
                // balance's own list unchanged.
                ArrayList<Carnet> carnets = (sGearBridge.isCardEnabled() && ContextUtils.isCarnetEnabled(getApplicationContext()))
                        ? new ArrayList<>(sGearBridge.getBalance().getSezioneCarnet().getCarnets()) : new ArrayList<Carnet>();

                carnets.addAll(serviceCallbacks.getSession().getCloudBalance());

                ArrayList<Carnet> selectedCarnets = new ArrayList<>();

                // Each candidate is copied into a new Carnet. Its selected count comes from the
                // ticket whose value equals the carnet's euro text, for example a matching ticket
                // with selected "3" gives 3. With no match the count stays 0, and when several
                // tickets share a value the last one wins.
                for (Carnet carnet : carnets) {
                    Carnet selectedCarnet = new Carnet();
                    selectedCarnet.setBuoniDisponibili(carnet.getBuoniDisponibili());

                    selectedCarnet.setBuoniSelezionati(0);
                    for (com.ixdebex.mobiletr.sgear.request.Ticket ticket : tickets) {
                        if (carnet.getValoreEuro().toString().equals(ticket.getValue())) {
                            selectedCarnet.setBuoniSelezionati(Integer.valueOf(ticket.getSelected()));
                        }
                    }

                    selectedCarnet.setBuoniUtilizzati(carnet.getBuoniUtilizzati());
                    selectedCarnet.setId1Buono(carnet.getId1Buono());
                    selectedCarnet.setScadenza(carnet.getScadenza());
                    selectedCarnet.setSerie(carnet.getSerie());
                    // The copy stores the euro text as its value, not the candidate's raw value
                    // string.
                    selectedCarnet.setValore(carnet.getValoreEuro().toString());

                    selectedCarnets.add(selectedCarnet);
                }

                // The candidate list is emptied before it is passed on, so requestPin receives the
                // ticket data only through selectedCarnets.
                carnets.clear();

                sGearBridge.getRequestManager()
                        .requestPin(
                                userInfo.getBestCloudSmartCard().getCardCode(),
                                (sGearBridge.getSelectedCard() != null ? sGearBridge.getSelectedCard() : userInfo.getBestCloudSmartCard()).getCardCode(),
                                AppUtils.getImei(getApplicationContext()),
                                AppUtils.getAppVersion(getApplicationContext()),
                                sGearBridge.isCardEnabled(),
                                ContextUtils.getAuthToken(getApplicationContext()),
                                carnets,
                                selectedCarnets,
                                new PinRequest.PinCallback() {
                                    @Override
                                    public void onPinReceived(String pin) {
                                        // Uses the same pin-to-barcode encoding as checkPin.
                                        final byte[] encodedBarcode = Base64.encode(pin.getBytes(), Base64.DEFAULT);

                                        getPinResponse.setPin(pin);
                                        getPinResponse.setBarcode(new String(encodedBarcode));

                                        sendInfo(response);
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        sendError(response, errorMessage);
                                    }

                                    @Override
                                    public void onServerError() {
                                        sendError(response, null);
                                    }

                                    @Override
                                    public void onFailure() {
                                        sendError(response, null);
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        sendError(response, null);
                                    }
                                });

            } else {
                sendError(response, getString(R.string.login_gear));
            }
        }

        /**
         * Builds the card list synchronously from the session, with no network call. It adds one
         * Card per card-detail entry, coded with its map key, plus one Card for the cloud balance,
         * coded with the best cloud smart card. The reply starts as statusCode 1 with the preset
         * unavailable message and becomes 0 with an empty message once any card-detail entry or
         * cloud carnet is found, so a session with neither answers 1.
         */
        private void getCard() {
            final GenericResponse response = new GenericResponse();
            response.setAction("getCard");

            final GetCardResponse getCardResponse = new GetCardResponse();
            response.setResponse(getCardResponse);
            getCardResponse.setStatusCode(1);
            getCardResponse.setMessage("Ticket non disponibili");

            if (serviceCallbacks != null && serviceCallbacks.status()) {
                Session session = serviceCallbacks.getSession();

                Map<String, CardDetail> cardDetailMap = session.getCardDetails();

                List<Carnet> carnets = session.getCloudBalance();

                if (cardDetailMap != null || carnets != null) {

                    if (cardDetailMap != null) {
                        List<Card> cards = getCardResponse.getCards();

                        for (Map.Entry<String, CardDetail> entry : cardDetailMap.entrySet()) {
                            String key = entry.getKey();
                            ArrayList<OrderCarnet> cardDetails = entry.getValue().getOrderCarnets();

                            getCardResponse.setStatusCode(0);
                            getCardResponse.setMessage("");

                            Card card = new Card();
                            card.setCode(key);

                            // An entry with no order carnets still adds a card, with an empty
                            // ticket list.
                            if (cardDetails != null) {
                                for (OrderCarnet orderCarnet : cardDetails) {
                                    Ticket ticket = new Ticket();
                                    ticket.setExpiration(orderCarnet.getScadenza());
                                    ticket.setQuantity(orderCarnet.getQuantita());
                                    ticket.setValue(orderCarnet.getValore());
                                    card.getTickets().add(ticket);
                                }
                            }

                            cards.add(card);
                        }

                        getCardResponse.setCards(cards);
                    }


                    if (carnets != null) {
                        List<Card> cards = getCardResponse.getCards();

                        Card card = new Card();

                        // An empty cloud balance adds no card at all.
                        if (carnets.size() > 0) {
                            card.setCode(serviceCallbacks.getBridgeSGear().getUserInfo().getBestCloudSmartCard().getCardCode());

                            for (Carnet carnet : carnets) {
                                getCardResponse.setStatusCode(0);
                                getCardResponse.setMessage("");

                                Ticket ticket = new Ticket();

                                // Cloud tickets use the available count as quantity and the euro
                                // text as value. Card-detail tickets above copy quantity and value
                                // straight from the order carnet.
                                ticket.setQuantity(carnet.getBuoniDisponibili());
                                ticket.setExpiration(carnet.getScadenza());
                                ticket.setValue(carnet.getValoreEuro().toString());

                                card.getTickets().add(ticket);
                            }

                            cards.add(card);
                        }
                    }
                }
            } else {
                // The reply keeps statusCode 1 and is sent through sendInfo directly, not through
                // sendError.
                getCardResponse.setMessage(getString(R.string.login_gear));
            }

            sendInfo(response);
        }

        /**
         * Searches for restaurants around the location supplied by the callbacks and returns them
         * with the query coordinates. A missing location, an empty result and every failure
         * callback end in sendError, and only onError passes its own message.
         */
        private void searchRestaurant() {
            final GenericResponse response = new GenericResponse();
            response.setAction("searchRestaurant");

            final RestaurantsResponse getRestaurantsResponse = new RestaurantsResponse();
            response.setResponse(getRestaurantsResponse);

            if (serviceCallbacks != null && serviceCallbacks.status()) {
                final Location location = serviceCallbacks.getLocation();
                if (location != null) {
                    RestaurantService.getRestaurantRequest().searchRestaurants(location.getLatitude(), location.getLongitude(), new RestaurantSearchRequest.RestaurantSearchCallback() {
                        @Override
                        public void onRestaurantsFound(final ArrayList<Restaurant> restaurantArrayList) {

                            // The coordinates echoed back are those of the query location captured
                            // before the asynchronous search, not of any restaurant.
                            getRestaurantsResponse.setLatitude(location.getLatitude());
                            getRestaurantsResponse.setLongitude(location.getLongitude());

                            ArrayList<com.ixdebex.mobiletr.sgear.response.Restaurant> restaurants = new ArrayList<>();

                            for (Restaurant restaurant : restaurantArrayList) {
                                com.ixdebex.mobiletr.sgear.response.Restaurant tempRestaurant = new com.ixdebex.mobiletr.sgear.response.Restaurant();
                                tempRestaurant.setTelefono(restaurant.getPhoneNumbers());
                                tempRestaurant.setAddress(restaurant.getAddress());
                                tempRestaurant.setCity(restaurant.getCity());
                                // Boolean.parseBoolean is true only for the text "true" in any
                                // letter case, so null or any other value makes both payment flags
                                // false.
                                tempRestaurant.setCode(Boolean.parseBoolean(restaurant.getRemotePaymentEnabled()));
                                tempRestaurant.setContactless(Boolean.parseBoolean(restaurant.getNfcPaymenEnabled()));
                                tempRestaurant.setName(restaurant.getName());
                                tempRestaurant.setLatitude(restaurant.getLatitude());
                                tempRestaurant.setLongitude(restaurant.getLongitude());
                                tempRestaurant.setZip(restaurant.getPostalCode());

                                restaurants.add(tempRestaurant);
                            }

                            getRestaurantsResponse.setRestaurants(restaurants);
                            getRestaurantsResponse.setStatusCode(0);
                            getRestaurantsResponse.setMessage("");

                            sendInfo(response);
                        }

                        @Override
                        public void onNetworkError() {
                            sendError(response, null);
                        }

                        @Override
                        public void onServerError() {
                            sendError(response, null);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            sendError(response, errorMessage);
                        }

                        @Override
                        public void onFailure() {
                            sendError(response, null);
                        }

                        @Override
                        public void onEmptyResult() {
                            sendError(response, null);
                        }
                    });
                } else {
                    // Without a location, no search is made and the peer gets the generic
                    // communication-error reply.
                    sendError(response, null);
                }
            } else {
                sendError(response, getString(R.string.login_gear));
            }
        }

        /**
         * Unlike the other replies, statusCode 1 here means logged in, and 0 means logged out or
         * no callbacks installed. The message is always empty.
         */
        private void getStatus() {
            int result;
            if (serviceCallbacks != null && serviceCallbacks.status()) {
                result = 1;
            } else {
                result = 0;
            }

            final GenericResponse response = new GenericResponse();
            response.setAction("status");

            StatusResponse stateResponse = new StatusResponse();
            stateResponse.setMessage("");

            stateResponse.setStatusCode(result);
            response.setResponse(stateResponse);

            sendInfo(response);
        }

        /**
         * Marks the reply as failed with statusCode 1 and, when no message is given, the
         * communication-error string. A reply with no inner response object is still sent,
         * unchanged.
         */
        private void sendError(GenericResponse response, String message) {
            ResponseRootSGear result = response.getResponse();

            if (result != null) {
                result.setStatusCode(1);

                if (message == null) {
                    message = getString(R.string.error_communication_with_server);
                }

                result.setMessage(message);
            }
            sendInfo(response);
        }


        /**
         * Async method for sending messages to Gear device
         */
        private void sendInfo(final GenericResponse response) {
            // Each reply runs on its own thread, so callers on network callback threads do not
            // block, but replies may leave in any order. The connection is read once into a local
            // variable, so losing the connection between the null check and the send cannot cause
            // a NullPointerException. Serialization and send failures are dropped without a retry.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String responseJSON = serialize(response);
                        ServiceConnection handler = mConnectionHandler;
                        if (handler == null) {
                            return;
                        }
                        // Sends the UTF text bytes on the service's first channel, index 0.
                        handler.send(getServiceChannelId(0), responseJSON.getBytes());
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }).start();
        }


        protected <T extends Request> T deserialize(final byte[] data, final Class<T> clazz) throws IOException {
            // Logs the raw bytes, then parses them with the field-only mapper. An IOException
            // propagates to onReceive's catch.
            DebugLog.log("Network response " + ServiceConnection.class.getSimpleName() + ": ", data);

            return mapper.readValue(data, clazz);
        }

        protected String serialize(final Object o) throws JsonProcessingException {
            try {
                // Failures are logged and rethrown, so sendInfo skips the send.
                String object = writer.writeValueAsString(o);

                DebugLog.log("Network request " + this.getClass().getSimpleName() + ": " + object);

                return object;
            } catch (JsonProcessingException e) {
                DebugLog.log("Error serializing JSON.", e);
                throw e;
            }
        }
    }

    /**
     * Lets a component bound in the same process get this service and install its callbacks.
     */
    public class LocalBinder extends Binder {
        public ProviderService getService() {
            return ProviderService.this;
        }
    }

    /**
     * Replaces the callbacks read by every later request; passing null makes later requests answer
     * as logged out.
     */
    public void setCallbacks(ServiceCallbackSGear callbacks) {
        serviceCallbacks = callbacks;
    }
}
