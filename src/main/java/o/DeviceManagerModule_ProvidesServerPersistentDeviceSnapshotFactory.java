/*
 * Base fragment that turns a pin into a logged-in session through a chain of background tasks run
 * on the listener's executor. loadSession fetches products and master data, saves the selected
 * product's details to preferences and to the listener's SessionInfo, and then starts a regions
 * request. The regions callback either calls proceed or starts loadCards. loadCards requests card
 * details one card at a time and calls proceed once the list is empty. proceed stores the pin,
 * copies the phone number, reports login completion and opens the next section.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory extends ServerProxyDeviceCommandStoreUtils {
    /**
     * Set by loadSession and read by proceed and o_; it is null until loadSession has run.
     */
    private String pin;
    private Map<Integer, View> viewCache = new LinkedHashMap();

    protected final void loadSession(String str) {
        this.pin = str;
        ServiceExtras extras = getListener().getServiceExtras();
        final DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory fragment = this;
        GetBeneficiariesTask verifymintime = new GetBeneficiariesTask(SessionPrefs.getUsername(getActivity()), SsoTokenStore.getAccessToken(getActivity()), new GetBeneficiariTask.Callback() {
            @Override
            public final void onSuccess(GetBeneficiariResponse getBeneficiariResponse) {
                NullChecks.checkParameter(getBeneficiariResponse, "response");
                // Results that arrive after the fragment is detached are ignored, because the
                // preference writes below need a non-null getActivity.
                if (fragment.isAdded()) {
                    ArrayList<Product> products = getBeneficiariResponse.getProducts();
                    // An empty product list ends the chain at section 33 and never reaches
                    // proceed.
                    if (products.isEmpty()) {
                        fragment.listener.hideProgress();
                        fragment.listener.showSection(33, false, new Object[0]);
                        return;
                    }
                    MasterData masterData = getBeneficiariResponse.getMasterData();
                    // Missing master data is replaced by an empty MasterData, so the name, surname
                    // and token reads below still run.
                    if (masterData == null) {
                        masterData = new MasterData();
                    }
                    Context activity = fragment.getActivity();
                    NullChecks.checkExpression(activity, "activity");
                    // The stored selected index must lie within the product list. For example,
                    // with two products only 0 or 1 is valid; any other index makes get throw.
                    Object obj = products.get(SessionPrefs.getSelectedProductIndex(activity));
                    NullChecks.checkExpression(obj, "products[PreferencesRoot…oductsSelected(activity)]");
                    Product product = (Product) obj;
                    activity = fragment.getActivity();
                    NullChecks.checkExpression(activity, "activity");
                    // Writes back the username that was just read, so the stored value stays the
                    // same.
                    SessionPrefs.setUsername(activity, SessionPrefs.getUsername(fragment.getActivity()));
                    activity = fragment.getActivity();
                    NullChecks.checkExpression(activity, "activity");
                    SessionPrefs.setCircuitCode(activity, product.getCircuitCode());
                    activity = fragment.getActivity();
                    NullChecks.checkExpression(activity, "activity");
                    SessionPrefs.setFirstName(activity, masterData.getName());
                    activity = fragment.getActivity();
                    NullChecks.checkExpression(activity, "activity");
                    SessionPrefs.setLastName(activity, masterData.getSurname());
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setProducts(products);
                    sessionInfo.setMasterData(masterData);
                    // Only the first service detail is used, so each product must have at least
                    // one.
                    sessionInfo.setServiceDetail((ServiceDetail) product.getServiceDetails().get(0));
                    sessionInfo.setFullMobile(product.isFullMobile());
                    sessionInfo.setVisualWizard(masterData.isVisualWizard());
                    sessionInfo.setPercDatiPers(masterData.getPersonalDataPercentageCompletion());
                    sessionInfo.setToken(masterData.getToken());
                    fragment.listener.setSessionInfo(sessionInfo);
                    ServiceType serviceType = ((ServiceDetail) product.getServiceDetails().get(0)).getServiceType();
                    DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory factory = fragment;
                    Activity activity2 = factory.getActivity();
                    NullChecks.checkExpression(activity2, "activity");
                    // Uses the same list and the same stored index as the lookup above, so
                    // product2 is the same element as product.
                    Object obj2 = products.get(SessionPrefs.getSelectedProductIndex(activity2));
                    NullChecks.checkExpression(obj2, "products[PreferencesRoot…oductsSelected(activity)]");
                    Product product2 = (Product) obj2;
                    String userCode = SessionPrefs.getUsername(fragment.getActivity());
                    ServiceExtras extras = factory.listener.getServiceExtras();
                    RegionsCallback callback = new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$ServiceTypeCallback(serviceType, product2, factory);
                    // The regions load runs on the executor, and the chain continues in
                    // ServiceTypeCallback.
                    extras.executor.execute(new RegionsLoadTask(product2, userCode, callback));
                }
            }

            @Override
            public final void onServiceError() {
                // All three failure kinds show section 110 with the same message string. None of
                // them calls proceed, so the chain stops.
                fragment.listener.showSection(110, false, fragment.getString(2131821177));
            }

            @Override
            public final void onConnectionError() {
                fragment.listener.showSection(110, false, fragment.getString(2131821177));
            }

            @Override
            public final void onGenericError() {
                fragment.listener.showSection(110, false, fragment.getString(2131821177));
            }

            @Override
            public final void onProgress(String str, int i) {
                // The int from the progress callback is passed to handleErrorCode; the string is
                // not used.
                fragment.listener.handleErrorCode(i);
            }
        });
        extras.executor.execute(verifymintime);
    }

    /**
     * Last step of the chain. loadCards calls it when no cards remain, and the callbacks call it
     * from their fallback branches. It relies on loadSession having set pin first.
     */
    final void proceed() {
        getListener().showProgress();
        Context activity = (Context) getActivity();
        String str = this.pin;
        // The pin from the last loadSession call is saved under KEY_PIN before login completion is
        // reported.
        SessionPrefs.getPreferences(activity).edit().putString("KEY_PIN", str).apply();
        Context activity2 = getActivity();
        NullChecks.checkExpression(activity2, "activity");
        Context activity3 = getActivity();
        NullChecks.checkExpression(activity3, "activity");
        SessionPrefs.setMobilePhone(activity2, SessionPrefs.getPhoneNumber(activity3));
        getListener().onLoginCompleted();
        // A missing KEY_PERSONAL_DATA_CHANGEABLE entry counts as false, which opens section 100
        // instead of section 111.
        Boolean valueOf = Boolean.valueOf(SessionPrefs.getPreferences(getActivity()).getBoolean("KEY_PERSONAL_DATA_CHANGEABLE", false));
        NullChecks.checkExpression((Object) valueOf, "getPersonalDataChangeable(activity)");
        if (valueOf.booleanValue()) {
            getListener().showSection(111, false, new Object[0]);
        } else {
            getListener().showSection(100, true, new Object[0]);
        }
    }

    public final void o_() {
        // Runs loadSession again with the pin stored by the previous call.
        loadSession(this.pin);
    }

    public final void cancelAll() {
        getListener().showProgress();
    }

    /**
     * Takes the head of the list and requests its detail. The callback removes that card and calls
     * back here, so the list must be mutable. Example: with three cards, three requests run one
     * after another, and the fourth call finds the list empty and calls proceed. An empty list
     * proceeds at once.
     */
    public static final void loadCards(DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory, List list) {
        if (!((Collection) list).isEmpty()) {
            SmartCard smartCard = (SmartCard) list.get(0);
            String cardCode = smartCard.getCardCode();
            ServiceExtras extras = deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.getListener().getServiceExtras();
            CardDetailRequest.Callback cardDetailCallback = new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$CardDetailCallback(deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory, cardCode, list, smartCard);
            extras.executor.execute(new CardDetailRequest(cardCode, false, cardDetailCallback));
            return;
        }
        deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.proceed();
    }

    public void INotificationSideChannel$Stub$Proxy() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Virtual call, so a subclass override runs in place of the clear above.
        INotificationSideChannel$Stub$Proxy();
    }
}
