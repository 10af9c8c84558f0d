/*
 * Builds one map of analytics fields for a screen view or a user action and passes it to the
 * tracker returned by `TRMobileApplication.getInstance().getTealium()`. Every public `track*`
 * method forwards to `track`, fixing some arguments and leaving the rest at their defaults.
 * `track` first fills a new map with visitor, device and ticket-balance fields read from the
 * session by `addSessionParams`. It then adds the event name list and each page, campaign,
 * merchant, loyalty, survey and payment field it was given. Each call builds its own map, so
 * nothing carries over between calls.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.content.ContextCompat as PermissionUtils
import app.MainView as SessionState
import com.ixdebex.mobiletr.application.TRMobileApplication
import com.ixdebex.mobiletr.network.protocol.response.Consenst
import com.ixdebex.model.authentication.AuthenticationMethod
import com.ixdebex.model.session.balance.CardDetail
import com.ixdebex.model.session.products.Product
import com.ixdebex.model.session.service.ServiceDetail
import com.ixdebex.model.session.user.MasterData
import com.ixdebex.model.session.user.SmartCard

/**
 * Holds no per-call state. The only shared field is the nullable `instance` slot in the companion.
 */
class AnalyticsTracker {

    /**
     * Writes visitor fields into `hashMap` in place. Both `sessionState` and its parts may be
     * null, and each key that depends on them is skipped when its source is missing. `page_theme`,
     * `page_channel`, `visitor_customer_location` and `visitor_login_status` are written on every
     * call, even when `sessionState` is null.
     */
    private fun addSessionParams(context: Context, sessionState: SessionState?, hashMap: HashMap<String, Any?>) {
        val sessionData: MasterData? = sessionState?.getMasterData()
        val sessionUserData: ServiceDetail? = sessionState?.getServiceDetail()
        val sessionConsents = sessionState?.getConsents()
        val product: Product? = sessionState?.getProduct()
        // Resources and configuration are handled as nullable, so a missing one falls back to the
        // light theme instead of throwing.
        val resources: Resources? = context.getResources()
        val configuration: Configuration? = resources?.getConfiguration()
        // night mode bits of uiMode: 0x30 is the mask, 0x20 means night
        val nightMode = if ((resources == null) || (configuration == null)) null else configuration.uiMode and 0x30
        // Worked example: a `uiMode` of 0x21 masked with 0x30 gives 0x20, so "dark" is written.
        // 0x11 masks to 0x10, and missing resources give null; both lead to "light".
        hashMap.put("page_theme", if ((nightMode != null) && (nightMode == 0x20)) "dark" else "light")
        hashMap.put("page_channel", "app")
        // `visitor_customer_type` needs product, session, service detail and master data all
        // present. Card services split on `isPaymentEnabled` into "con pagamento" or "senza
        // pagamento". Other services split on `isFullMobile` into "full digital" or "standard".
        if (!((product == null) || (sessionState == null) || (sessionUserData == null) || (sessionData == null))) {
            hashMap.put(
                "visitor_customer_type",
                if (sessionUserData.isCard) {
                    if (sessionState.isPaymentEnabled) "con pagamento" else "senza pagamento"
                } else if (product.isFullMobile) "full digital" else "standard"
            )
        }
        // Service type and abbreviation are put whenever the service detail exists, whatever their
        // own values are.
        if (sessionUserData != null) {
            hashMap.put("visitor_customer_service_type", sessionUserData.serviceType)
            hashMap.put("visitor_customer_product_type", sessionUserData.serviceAbbreviation)
        }
        // Stored as a Boolean, not a string. It is true only when the fine location permission is
        // granted, so holding only the coarse permission gives false.
        hashMap.put(
            "visitor_customer_location",
            PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        )
        // `latitude` is called twice and reads the session location each time, so the value stored
        // comes from the second read.
        if (latitude(sessionState) != null) {
            hashMap.put("visitor_customer_location_lat", latitude(sessionState))
        }
        if (longitude(sessionState) != null) {
            hashMap.put("visitor_customer_location_long", longitude(sessionState))
        }
        // The login state is chosen in order. With no saved password the result is "logged out",
        // whatever the session says. With a password and `isLoggedIn` true, the stored
        // authentication method picks "logged in biometric" or "logged in". With a password but no
        // logged-in session (including a null `sessionState`) the result is "recognized".
        hashMap.put(
            "visitor_login_status",
            if (SessionPrefs.getPassword(context) == null) "logged out" else if (sessionState?.isLoggedIn == true) {
                // `===` on an enum constant compares the single instance, so it matches exactly
                // when the stored method is `FINGERPRINT`.
                if (SessionPrefs.getAuthenticationMethod(context) === AuthenticationMethod.FINGERPRINT) "logged in biometric" else "logged in"
            } else "recognized"
        )
        // First name, last name and email are put whenever master data exists. The customer id
        // below is added only when `idBeneficiarioLight` is non-null.
        if (sessionData != null) {
            hashMap.put("visitor_customer_name_first", sessionData.name)
            hashMap.put("visitor_customer_name_last", sessionData.surname)
            if (sessionData.idBeneficiarioLight != null) {
                hashMap.put("visitor_customer_id", sessionData.idBeneficiarioLight)
            }
            hashMap.put("visitor_customer_email", sessionData.email)
        }
        if (product != null) {
            // The client id comes from the product's `circuitCode`, separately from the other
            // product checks further down.
            hashMap.put("visitor_customer_client_id", product.circuitCode)
        }
        // The four consent flags are copied under their own keys, each read from the consents
        // object by its `Consenst` constant. None is written when consents are absent.
        if (sessionConsents != null) {
            hashMap.put(
                "visitor_customer_permissions_marketing_external",
                sessionConsents.get(Consenst.FLG_CONS_MKTG_E_STAT_TERZI)
            )
            hashMap.put(
                "visitor_customer_permissions_marketing_internal",
                sessionConsents.get(Consenst.FLG_CONSENSO_MKTG_E_STAT)
            )
            hashMap.put(
                "visitor_customer_permissions_profiling_external",
                sessionConsents.get(Consenst.FLG_CONS_PROFIL_TERZI)
            )
            hashMap.put(
                "visitor_customer_permissions_profiling_internal",
                sessionConsents.get(Consenst.FLG_CONSENSO_PROFILAZIONE)
            )
        }
        // Every ticket and card key below requires a product whose smart card list is non-null.
        // This holds even for the cloud balance, which does not use that list.
        if (product != null) {
            val listSmartcards: List<SmartCard?>? = product.getSmartCards()
            if (listSmartcards != null) {
                // Everything up to the catch is guarded together. The first exception stops the
                // remaining ticket keys, but any keys already put stay in the map, and the card
                // keys after the catch are still written.
                try {
                    if (sessionState != null) {
                        // Unchecked cast to a non-null map. If `getCardDetails()` returns null,
                        // the cast throws and the catch skips all ticket keys, including the cloud
                        // ones.
                        val cardDetails: Map<String, CardDetail> = sessionState.getCardDetails() as Map<String, CardDetail>
                        val cloudBalance = sessionState.getCarnets()
                        // The map's key order decides the order of the mobile and card lists and
                        // of the per-card entries in `ticketCounts`, after the cloud entry.
                        val cardIds = cardDetails.keys
                        // Each balance source gets parallel lists of quantities, values and
                        // expirations. Physical cards also get a set of lists for tickets still
                        // awaiting.
                        val mobileQuantities = ArrayList<Any?>()
                        val mobileValues = ArrayList<Any?>()
                        val mobileExpirations = ArrayList<Any?>()
                        val cardQuantities = ArrayList<Any?>()
                        val cardValues = ArrayList<Any?>()
                        val cardExpirations = ArrayList<Any?>()
                        val cardWaitingQuantities = ArrayList<Any?>()
                        val cardWaitingValues = ArrayList<Any?>()
                        val cardWaitingExpirations = ArrayList<Any?>()
                        val cloudQuantities = ArrayList<Any?>()
                        val cloudValues = ArrayList<Any?>()
                        val cloudExpirations = ArrayList<Any?>()
                        // one ticket total per balance source (cloud first, then each card)
                        val ticketCounts = ArrayList<Any?>()
                        // Cloud entries come from `getCarnets()`; null entries are skipped and
                        // contribute nothing to any list or to the count.
                        if (cloudBalance != null) {
                            var cloudTicketCount = 0
                            for (i in 0 until cloudBalance.size) {
                                if (cloudBalance[i] != null) {
                                    cloudQuantities.add(cloudBalance[i].buoniDisponibili)
                                    // The euro value is rebuilt from its parts and parsed as a
                                    // Float. With euros 5 and cents 3, padding gives "5.03" and
                                    // 5.03f; without `padStart`, the string would be "5.3".
                                    cloudValues.add(
                                        "${cloudBalance[i].valoreEuro.euros}.${cloudBalance[i].valoreEuro.cents.toString().padStart(2, '0')}".toFloat()
                                    )
                                    // Expirations are de-duplicated by equality and kept in
                                    // first-seen order, while quantities and values keep one entry
                                    // per item. Two carnets of 10 and 4 with the same expiry give
                                    // quantities [10, 4] but a single expiration.
                                    if (cloudExpirations.indexOf(cloudBalance[i].scadenzaForTagging) == -1) {
                                        cloudExpirations.add(cloudBalance[i].scadenzaForTagging)
                                    }
                                    cloudTicketCount += cloudBalance[i].buoniDisponibili
                                }
                            }
                            // The lists are sent as their `toString()` text, such as "[10, 4]",
                            // not as list objects. An empty list sends nothing.
                            if (cloudExpirations.size > 0) {
                                hashMap.put(
                                    "visitor_customer_ticket_cloud_expiration",
                                    cloudExpirations.toString()
                                )
                            }
                            if (cloudQuantities.size > 0) {
                                hashMap.put(
                                    "visitor_customer_ticket_cloud_quantity",
                                    cloudQuantities.toString()
                                )
                            }
                            if (cloudValues.size > 0) {
                                hashMap.put("visitor_customer_ticket_cloud_value", cloudValues.toString())
                            }
                            // The cloud total is always the first count whenever `getCarnets()` is
                            // non-null, even when it is 0.
                            ticketCounts.add(cloudTicketCount)
                        }
                        // Each card id from the card details is looked up in the product. An id
                        // with no matching smart card, or with a card that is neither mobile nor
                        // physical, adds no list entries and no count.
                        if (cardIds.isNotEmpty()) {
                            for (cardId in cardIds) {
                                val uuID = cardId as String
                                val smartCardOrNull: SmartCard? = sessionState.getProduct()?.getSmartCard(uuID)
                                if ((smartCardOrNull != null) && smartCardOrNull.isMobile) {
                                    val cardDetail: CardDetail? = cardDetails.get(uuID)
                                    // A mobile card's count sums only available tickets. A missing
                                    // detail or null totals still adds a count of 0 below.
                                    val totalsForTicketValue = cardDetail?.totalsForTicketValue
                                    var ticketCount = 0
                                    if (totalsForTicketValue != null) {
                                        for (i in 0 until totalsForTicketValue.size) {
                                            mobileQuantities.add(totalsForTicketValue[i].ticketsAvailableInteger)
                                            ticketCount += totalsForTicketValue[i].ticketsAvailableInteger
                                            mobileValues.add(
                                                "${totalsForTicketValue[i].valueEuro.euros}.${totalsForTicketValue[i].valueEuro.cents.toString().padStart(2, '0')}".toFloat()
                                            )
                                            if (mobileExpirations.indexOf(totalsForTicketValue[i].expirationForTagging) == -1) {
                                                mobileExpirations.add(totalsForTicketValue[i].expirationForTagging)
                                            }
                                        }
                                    }
                                    ticketCounts.add(ticketCount)
                                } else if ((smartCardOrNull != null) && smartCardOrNull.isPhysical) {
                                    val cardDetail2: CardDetail? = cardDetails.get(uuID)
                                    var ticketCount = 0
                                    if (cardDetail2 != null) {
                                        val totalsForTicketValue = cardDetail2.totalsForTicketValue
                                        for (i in 0 until totalsForTicketValue.size) {
                                            cardQuantities.add(totalsForTicketValue[i].ticketsAvailableInteger)
                                            val available: Int = totalsForTicketValue[i].ticketsAvailableInteger
                                            cardValues.add(
                                                "${totalsForTicketValue[i].valueEuro.euros}.${totalsForTicketValue[i].valueEuro.cents.toString().padStart(2, '0')}".toFloat()
                                            )
                                            if (cardExpirations.indexOf(totalsForTicketValue[i].expirationForTagging) == -1) {
                                                cardExpirations.add(totalsForTicketValue[i].expirationForTagging)
                                            }
                                            // Each row adds one awaiting entry, even when its
                                            // awaiting count is 0. The awaiting values and
                                            // expirations are taken from the same row as the
                                            // available ones, so the two sets of lists hold the
                                            // same entries.
                                            cardWaitingQuantities.add(totalsForTicketValue[i].ticketsAwaitingInteger)
                                            val awaiting: Int = totalsForTicketValue[i].ticketsAwaitingInteger
                                            cardWaitingValues.add(
                                                "${totalsForTicketValue[i].valueEuro.euros}.${totalsForTicketValue[i].valueEuro.cents.toString().padStart(2, '0')}".toFloat()
                                            )
                                            if (cardWaitingExpirations.indexOf(totalsForTicketValue[i].expirationForTagging) == -1) {
                                                cardWaitingExpirations.add(totalsForTicketValue[i].expirationForTagging)
                                            }
                                            ticketCount = ticketCount + available + awaiting
                                        }
                                    }
                                    ticketCounts.add(ticketCount)
                                }
                            }
                            // The mobile ticket keys are written only when the product has a
                            // mobile smart card. With none, the mobile lists collected above
                            // are dropped, but their totals still reach
                            // visitor_customer_card_ticket_count. If the product is null here, the
                            // !! throws and the catch below skips every remaining ticket key.
                            if (sessionState.getProduct()!!.getSmartCards()?.any { it?.isMobile == true } == true) {
                                if (mobileExpirations.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_mobile_expiration",
                                        mobileExpirations.toString()
                                    )
                                }
                                if (mobileQuantities.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_mobile_quantity",
                                        mobileQuantities.toString()
                                    )
                                }
                                if (mobileValues.size > 0) {
                                    hashMap.put("visitor_customer_ticket_mobile_value", mobileValues.toString())
                                }
                            }
                            // The physical card keys depend on `physicalSmartCard` being set on
                            // the session, not on whether any physical card id was processed
                            // above. A card found there with no collected rows still writes
                            // nothing, because of the size checks.
                            if (sessionState.physicalSmartCard != null) {
                                if (cardExpirations.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_card_expiration",
                                        cardExpirations.toString()
                                    )
                                }
                                if (cardQuantities.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_card_quantity",
                                        cardQuantities.toString()
                                    )
                                }
                                if (cardValues.size > 0) {
                                    hashMap.put("visitor_customer_ticket_card_value", cardValues.toString())
                                }
                                if (cardWaitingExpirations.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_card_expiration_waiting",
                                        cardWaitingExpirations.toString()
                                    )
                                }
                                if (cardWaitingQuantities.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_card_quantity_waiting",
                                        cardWaitingQuantities.toString()
                                    )
                                }
                                if (cardWaitingValues.size > 0) {
                                    hashMap.put(
                                        "visitor_customer_ticket_card_value_waiting",
                                        cardWaitingValues.toString()
                                    )
                                }
                            }
                        }
                        // This sits outside the card-id branch, so a session with only a cloud
                        // balance still sends a count. Counts of cloud 14, one mobile card 6 and
                        // one physical card 5 give "[14, 6, 5]", with the card entries following
                        // the card details' key order.
                        if (ticketCounts.isNotEmpty()) {
                            val ticketCountValues = ArrayList<Any?>()
                            for (i in 0 until ticketCounts.size) {
                                ticketCountValues.add(ticketCounts[i])
                            }
                            if (ticketCountValues.size > 0) {
                                hashMap.put(
                                    "visitor_customer_card_ticket_count",
                                    ticketCountValues.toString()
                                )
                            }
                        }
                    }
                } catch (exc: Exception) {
                }
                // Written after the catch, so it survives a failure in the ticket block. It is
                // true when the product's smart card list has any entry, including null ones.
                hashMap.put("visitor_customer_card", listSmartcards.size > 0)
                // The card id, status and type lists are stored as list objects, not as strings.
                // The id list is written whenever it is non-null, even if empty, while status and
                // type are written only when non-empty.
                val listIDSmartCards: ArrayList<String>? = product.getListIDSmartCards()
                if (listIDSmartCards != null) {
                    hashMap.put("visitor_customer_card_id", listIDSmartCards)
                }
                val listStatusSmartCards = product.getListStatusSmartCards()
                if (listStatusSmartCards.size > 0) {
                    hashMap.put("visitor_customer_card_status", listStatusSmartCards)
                }
                val listCardTypeSmartCards = product.getListCardTypeSmartCards()
                if (listCardTypeSmartCards.size > 0) {
                    hashMap.put("visitor_customer_card_type", listCardTypeSmartCards)
                }
            }
        }
    }

    /**
     * Reads the session's current location on every call. A null session or location gives null,
     * and the key is then skipped.
     */
    private fun latitude(sessionState: SessionState?): Double? {
        return sessionState?.getLocation()?.getLatitude()
    }

    private fun longitude(sessionState: SessionState?): Double? {
        return sessionState?.getLocation()?.getLongitude()
    }

    /**
     * Passing `pageType` explicitly means a null value replaces the "static" default, so
     * `page_type` is left out. `pageTechnology` keeps its "native" default, and no extra event
     * names are added.
     */
    fun trackSimple(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventAction: String?,
        eventCategory: String?,
        pageName: String?,
        pageSection: String?,
        pageTitle: String?,
        pageType: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventAction = eventAction,
            eventCategory = eventCategory,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType
        )
    }

    /**
     * Same as `trackSimple` but also forwards an event label and form name. Each is written only
     * when non-null.
     */
    fun trackWithLabels(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        formName: String?,
        pageName: String?,
        pageSection: String?,
        pageTitle: String?,
        pageType: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            formName = formName,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType
        )
    }

    /**
     * Always sends a page view. `pageType` is not passed, so "static" is used. `pageName` and
     * `pageSection` are non-null here, so both keys are always written.
     */
    fun trackPageView(
        context: Context,
        sessionState: SessionState?,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        pageName: String,
        pageSection: String,
        pageNumber: Int?,
        pageNumberTotal: Int?
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            eventList,
            pageName = pageName,
            pageSection = pageSection,
            pageNumber = pageNumber,
            pageNumberTotal = pageNumberTotal
        )
    }

    /**
     * Fixes `page_type` to "altro" and forwards action, category and label. It carries no extra
     * event names.
     */
    fun trackOther(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String,
        pageSection: String
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = "altro"
        )
    }

    /**
     * Same shape as `trackOther`, but with `page_type` fixed to "settings".
     */
    fun trackSettings(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String,
        pageSection: String
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = "settings"
        )
    }

    /**
     * Always a page view with `page_type` "selection", even though event action, category and
     * label are forwarded.
     */
    fun trackSelection(
        context: Context,
        sessionState: SessionState?,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String,
        pageSection: String
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = "selection"
        )
    }

    /**
     * Sends a page view carrying the four loyalty fields. `pageType` is passed explicitly, so null
     * omits `page_type` instead of sending "static".
     */
    fun trackLoyalty(
        context: Context,
        sessionState: SessionState?,
        pageTitle: String?,
        pageName: String,
        pageSection: String?,
        loyaltyId: String?,
        loyaltyName: String?,
        loyaltyMerchantId: String?,
        loyaltyType: String?,
        pageType: String?
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType,
            loyaltyId = loyaltyId,
            loyaltyMerchantId = loyaltyMerchantId,
            loyaltyName = loyaltyName,
            loyaltyType = loyaltyType
        )
    }

    /**
     * `pageType` is not forwarded, so "static" is sent. The extra event names are appended after
     * "action" or "page_view".
     */
    fun trackListEvent(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        formName: String?,
        pageName: String?,
        pageSection: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventList,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            formName = formName,
            pageName = pageName,
            pageSection = pageSection
        )
    }

    /**
     * Because `pageTechnology` is passed explicitly, a null value drops the "native" default along
     * with the `page_technology` key.
     */
    fun trackPageEvent(
        context: Context,
        sessionState: SessionState?,
        pageTitle: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        pageTechnology: String?
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType,
            pageTechnology = pageTechnology
        )
    }

    /**
     * Sends a page view with paging and filter fields. Page number and total are written only when
     * non-null.
     */
    fun trackTickets(
        context: Context,
        sessionState: SessionState?,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        pageFiltersType: String?,
        pageFiltersValue: String?,
        pageNumber: Int?,
        pageNumberTotal: Int?
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            eventList,
            pageName = pageName,
            pageSection = pageSection,
            pageNumber = pageNumber,
            pageNumberTotal = pageNumberTotal,
            pageType = pageType,
            pageFiltersType = pageFiltersType,
            pageFiltersValue = pageFiltersValue
        )
    }

    /**
     * Forwards the internal campaign and survey fields. The campaign id list goes into the map as
     * a list object. The survey keys are always present, even when null, because of how `track`
     * writes them.
     */
    fun trackFull(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventList: ArrayList<String>?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        internalCampaignContent: String?,
        internalCampaignId: String?,
        internalCampaignMedium: String?,
        internalCampaignName: String?,
        internalCampaignType: String?,
        internalCampaignIdList: ArrayList<String>?,
        pageTitle: String?,
        surveyTitle: String?,
        surveyId: String?,
        surveyRating: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventList,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType,
            internalCampaignContent = internalCampaignContent,
            internalCampaignId = internalCampaignId,
            internalCampaignMedium = internalCampaignMedium,
            internalCampaignName = internalCampaignName,
            internalCampaignType = internalCampaignType,
            internalCampaignIdList = internalCampaignIdList,
            surveyId = surveyId,
            surveyRating = surveyRating,
            surveyTitle = surveyTitle
        )
    }

    /**
     * Always sends a page view, even though action, category and label are forwarded. It carries
     * merchant list, filter and search fields.
     */
    fun trackMerchant(
        context: Context,
        sessionState: SessionState?,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        merchantListId: String?,
        merchantListName: String?,
        merchantListType: String?,
        pageFiltersType: String?,
        pageFiltersValue: String?,
        pageSearchTerms: String?
    ) {
        track(
            context,
            sessionState,
            false,
            pageTitle,
            eventList,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType,
            pageFiltersType = pageFiltersType,
            pageFiltersValue = pageFiltersValue,
            merchantListName = merchantListName,
            merchantListType = merchantListType,
            merchantListId = merchantListId,
            pageSearchTerms = pageSearchTerms
        )
    }

    /**
     * Forwards single-merchant fields. The favourite and promo flags are stored as Booleans and
     * the score as a Float, not converted to text; the distance arrives as a string.
     */
    fun trackMerchantDetails(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        pageFiltersType: String?,
        pageFiltersValue: String?,
        pageSearchTerms: String?,
        merchantDistanceMeters: String?,
        merchantId: String?,
        merchantIsFavourite: Boolean?,
        merchantName: String?,
        merchantPromo: Boolean?,
        merchantScore: Float?,
        merchantType: String?,
        merchantEnabledPayments: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventList,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageType = pageType,
            pageFiltersType = pageFiltersType,
            pageFiltersValue = pageFiltersValue,
            pageSearchTerms = pageSearchTerms,
            merchantDistanceMeters = merchantDistanceMeters,
            merchantId = merchantId,
            merchantIsFavourite = merchantIsFavourite,
            merchantName = merchantName,
            merchantPromo = merchantPromo,
            merchantScore = merchantScore,
            merchantType = merchantType,
            merchantEnabledPayments = merchantEnabledPayments
        )
    }

    /**
     * Carries paging and filter fields like `trackTickets`, but lets the caller choose action or
     * page view and adds event action, category and label.
     */
    fun trackListing(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventList: ArrayList<String>?,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageName: String?,
        pageSection: String?,
        pageType: String?,
        pageTitle: String?,
        pageNumber: Int?,
        pageNumberTotal: Int?,
        pageFiltersType: String?,
        pageFiltersValue: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventList,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageName = pageName,
            pageSection = pageSection,
            pageNumber = pageNumber,
            pageNumberTotal = pageNumberTotal,
            pageType = pageType,
            pageFiltersType = pageFiltersType,
            pageFiltersValue = pageFiltersValue
        )
    }

    /**
     * The payment ticket value and quantity lists are stored in the map as list objects, unlike
     * the session ticket lists, which are stringified.
     */
    fun trackPaymentTickets(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean,
        eventList: ArrayList<String>?,
        pageTitle: String?,
        pageName: String,
        pageSection: String,
        eventAction: String?,
        eventCategory: String?,
        eventLabel: String?,
        pageType: String?,
        paymentTicketValue: ArrayList<Float>?,
        paymentTicketQuantity: ArrayList<Int>?,
        paymentType: String?
    ) {
        track(
            context,
            sessionState,
            isAction,
            pageTitle,
            eventList,
            pageName = pageName,
            pageSection = pageSection,
            eventAction = eventAction,
            eventCategory = eventCategory,
            eventLabel = eventLabel,
            pageType = pageType,
            paymentTicketValue = paymentTicketValue,
            paymentTicketQuantity = paymentTicketQuantity,
            paymentType = paymentType
        )
    }

    /**
     * Every wrapper ends here. Defaults give `page_type` "static" and `page_technology` "native".
     * Every other optional field is added only when non-null, except the three survey keys. The
     * session fields are put first, and none of the later key names repeats a session key, so
     * nothing here overwrites them.
     */
    fun track(
        context: Context,
        sessionState: SessionState?,
        isAction: Boolean = false,
        pageTitle: String? = null,
        eventList: ArrayList<String>? = null,
        eventAction: String? = null,
        eventCategory: String? = null,
        eventLabel: String? = null,
        formName: String? = null,
        pageName: String? = null,
        pageSection: String? = null,
        pageNumber: Int? = null,
        pageNumberTotal: Int? = null,
        pageType: String? = "static",
        loyaltyId: String? = null,
        loyaltyMerchantId: String? = null,
        loyaltyName: String? = null,
        loyaltyType: String? = null,
        pageTechnology: String? = "native",
        pageFiltersType: String? = null,
        pageFiltersValue: String? = null,
        internalCampaignContent: String? = null,
        internalCampaignId: String? = null,
        internalCampaignMedium: String? = null,
        internalCampaignName: String? = null,
        internalCampaignType: String? = null,
        merchantListName: String? = null,
        merchantListType: String? = null,
        merchantListId: String? = null,
        pageSearchTerms: String? = null,
        merchantDistanceMeters: String? = null,
        merchantId: String? = null,
        merchantIsFavourite: Boolean? = null,
        merchantName: String? = null,
        merchantPromo: Boolean? = null,
        merchantScore: Float? = null,
        merchantType: String? = null,
        merchantEnabledPayments: String? = null,
        paymentTicketValue: ArrayList<Float>? = null,
        paymentTicketQuantity: ArrayList<Int>? = null,
        paymentType: String? = null,
        internalCampaignIdList: ArrayList<String>? = null,
        surveyId: String? = null,
        surveyRating: String? = null,
        surveyTitle: String? = null
    ) {
        // A new map is used per call, so callers never see or share it after the event is sent.
        val hashMap: HashMap<String, Any?> = HashMap<String, Any?>()
        addSessionParams(context, sessionState, hashMap)
        // The first event name marks the kind of hit. For `isAction` false with `eventList`
        // ["search"], `event_name` is ["page_view", "search"].
        val arrayList: ArrayList<String?> = ArrayList<String?>()
        if (isAction) {
            arrayList.add("action")
        } else {
            arrayList.add("page_view")
        }
        if (eventList != null) {
            arrayList.addAll(eventList)
        }
        hashMap.put("event_name", arrayList)
        if (eventAction != null) {
            hashMap.put("event_action", eventAction)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageName != null) {
            hashMap.put("page_name", pageName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageSection != null) {
            hashMap.put("page_section", pageSection)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageTitle != null) {
            hashMap.put("page_title", pageTitle)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageTechnology != null) {
            hashMap.put("page_technology", pageTechnology)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageType != null) {
            hashMap.put("page_type", pageType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageNumber != null) {
            hashMap.put("page_number", pageNumber)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageNumberTotal != null) {
            hashMap.put("page_number_total", pageNumberTotal)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (eventCategory != null) {
            hashMap.put("event_category", eventCategory)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (eventLabel != null) {
            hashMap.put("event_label", eventLabel)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (formName != null) {
            hashMap.put("form_name", formName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (loyaltyId != null) {
            hashMap.put("loyalty_id", loyaltyId)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (loyaltyMerchantId != null) {
            hashMap.put("loyalty_merchant_id", loyaltyMerchantId)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (loyaltyName != null) {
            hashMap.put("loyalty_name", loyaltyName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (loyaltyType != null) {
            hashMap.put("loyalty_type", loyaltyType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageFiltersType != null) {
            hashMap.put("page_filters_type", pageFiltersType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageFiltersValue != null) {
            hashMap.put("page_filters_value", pageFiltersValue)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignContent != null) {
            hashMap.put("internal_campaign_content", internalCampaignContent)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignName != null) {
            hashMap.put("internal_campaign_name", internalCampaignName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignId != null) {
            hashMap.put("internal_campaign_id", internalCampaignId)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignIdList != null) {
            hashMap.put("internal_campaign_id_list", internalCampaignIdList)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignMedium != null) {
            hashMap.put("internal_campaign_medium", internalCampaignMedium)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (internalCampaignType != null) {
            hashMap.put("internal_campaign_type", internalCampaignType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantListId != null) {
            hashMap.put("merchant_list_id", merchantListId)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantListName != null) {
            hashMap.put("merchant_list_name", merchantListName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantListType != null) {
            hashMap.put("merchant_list_type", merchantListType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (pageSearchTerms != null) {
            hashMap.put("page_search_terms", pageSearchTerms)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantDistanceMeters != null) {
            hashMap.put("merchant_distance_meters", merchantDistanceMeters)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantId != null) {
            hashMap.put("merchant_id", merchantId)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantIsFavourite != null) {
            hashMap.put("merchant_is_favourite", merchantIsFavourite)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantName != null) {
            hashMap.put("merchant_name", merchantName)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantPromo != null) {
            hashMap.put("merchant_promo", merchantPromo)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantScore != null) {
            hashMap.put("merchant_score", merchantScore)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantType != null) {
            hashMap.put("merchant_type", merchantType)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        if (merchantEnabledPayments != null) {
            hashMap.put("merchant_enabled_payments", merchantEnabledPayments)
            val constants = SessionConstants
            val constants2 = SessionConstants
        }
        // Unlike the fields above, the survey keys are put unconditionally, so they are present
        // with null values when no survey data is given.
        hashMap.put("survey_id", surveyId)
        val constants = SessionConstants
        hashMap.put("survey_rating", surveyRating)
        val constants2 = SessionConstants
        hashMap.put("survey_title", surveyTitle)
        val constants3 = SessionConstants
        if (paymentTicketQuantity != null) {
            hashMap.put("payment_ticket_quantity", paymentTicketQuantity)
            val constants4 = SessionConstants
            val constants5 = SessionConstants
        }
        if (paymentTicketValue != null) {
            hashMap.put("payment_ticket_value", paymentTicketValue)
            val constants4 = SessionConstants
            val constants5 = SessionConstants
        }
        if (paymentType != null) {
            hashMap.put("payment_type", paymentType)
            val constants4 = SessionConstants
            val constants5 = SessionConstants
        }
        // Stored as text with three states. An active green pass gives "true", even if the removed
        // flag is also set. "removed" is used only when there is no pass but the removed flag is
        // set, and "false" otherwise.
        hashMap.put(
            "visitor_customer_has_greenpass",
            if (SessionPrefs.hasGreenPass(context)) "true" else if (SessionPrefs.isGreenPassRemoved(context)) "removed" else "false"
        )
        // `isAction` chooses both the first `event_name` entry and whether `trackEvent` or
        // `trackView` receives the map. `pageName` is passed through even when it is null.
        if (isAction) {
            TRMobileApplication.getInstance().getTealium().trackEvent(pageName, hashMap)
        } else {
            TRMobileApplication.getInstance().getTealium().trackView(pageName, hashMap)
        }
    }

    companion object {
        @JvmStatic
        var instance: AnalyticsTracker? = null
    }
}
