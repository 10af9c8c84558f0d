/*
 * Declares only a callback contract for a login with stored credentials. The implementer writes
 * the abstract outcome methods, and the default methods take outcomes under other names and route
 * them onto these. Every default but onNoConnection passes its arguments unchanged to one abstract
 * method declared here. onNoConnection goes to onFailure, which this interface does not declare.
 */
package o;

import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.products.Product;

import java.util.ArrayList;

/**
 * The Settings screen's login again with the stored credentials (LoginTask), under the outcome
 * names its callback takes.
 */
public final class MasterDataLoader {

    /**
     * Private so the class is never instantiated; it serves only to hold Callback.
     */
    private MasterDataLoader() {
    }

    public interface Callback extends LoginTask.ResultListener {
        void onDataReceived(MasterData masterData, ArrayList<Product> products);

        /**
         * Gets onLoginSuccess's seven arguments in the same order under different names: the
         * announcement arrives as status and the token as detail.
         */
        void onMasterDataLoaded(MasterData masterData, ArrayList<Product> products, String status, Boolean enabled, Boolean visible, int count, String detail);

        void onMasterDataChanged(MasterData masterData, ArrayList<Product> products, String status, Boolean enabled, Boolean visible, int count, String detail);

        void onTimeout();

        void onNetworkError();

        void onMigrationRequired();

        void onSessionError(String message);

        void onCardError(String message);

        void onAccountError(String message);

        void onProductError(String message);

        void onErrorMessage(String message);

        void onError(String message, int code);

        default void onProductsUnavailable(MasterData masterData, ArrayList<Product> products) { onDataReceived(masterData, products); }

        default void onLoginSuccess(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token) { onMasterDataLoaded(masterData, products, announcement, fullMobile, visualWizard, completion, token); }

        default void onMustChangePassword(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token) { onMasterDataChanged(masterData, products, announcement, fullMobile, visualWizard, completion, token); }

        default void onSystemError(String message) { onSessionError(message); }

        /**
         * onInvalidCredentials, the no-argument onGenericError and onRequestFailed all end in
         * onNetworkError, so an implementer cannot tell those three apart.
         */
        default void onInvalidCredentials() { onNetworkError(); }

        default void onSecurityError(String message) { onCardError(message); }

        default void onNoConnection() { onFailure(); }

        default void onRetryableError(String message) { onErrorMessage(message); }

        default void onBusinessError() { onMigrationRequired(); }

        default void onAccountLocked(String message) { onAccountError(message); }

        /**
         * The two onGenericError overloads go different ways: the one with a message goes to
         * onProductError, the one without goes to onNetworkError.
         */
        default void onGenericError(String message) { onProductError(message); }

        default void onGenericError() { onNetworkError(); }

        default void onRequestFailed() { onNetworkError(); }

        default void onHttpError(String error, int code) { onError(error, code); }
    }
}
