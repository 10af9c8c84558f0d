/*
 * Declares only a callback contract for the stored-credentials login that refreshes master data
 * and products. Implementers write the abstract outcome methods, and the default methods pass the
 * outcomes they take on to these. Most defaults forward their arguments unchanged.
 * onInvalidCredentials, onRequestFailed and onFailure instead call the no-argument onGenericError,
 * which this interface does not itself declare.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;

/**
 * The login again with the stored credentials (LoginTask, loginrestpost) that refreshes the master
 * data and products once mobile payment is on, under the outcome names its callback takes.
 */
public final class MasterDataTask {
    /**
     * Private so no instance is made; the class only holds Callback.
     */
    private MasterDataTask() {
    }

    public interface Callback extends LoginTask.ResultListener {
        void onMasterDataUpdated(MasterData masterData, ArrayList<Product> products);

        /**
         * Receives onLoginSuccess's seven arguments in the same positions, exactly as
         * onProductDetailsRequired receives them for the "201" outcome.
         */
        void onSuccess(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token);

        void onProductDetailsRequired(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token);

        void onError(String message);

        void onServerError(String message);

        /**
         * Receives onHttpError's error text and code unchanged.
         */
        void onProgress(String error, int code);

        void onTimeout();

        void onConnectionError();

        void onUserMigrationRequired();

        void onAccountError(String message);

        void onAuthError(String message);

        void onLoginFailed(String message);

        default void onProductsUnavailable(MasterData masterData, ArrayList<Product> products) { onMasterDataUpdated(masterData, products); }

        default void onLoginSuccess(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token) { onSuccess(masterData, products, announcement, fullMobile, visualWizard, completion, token); }

        // "201": the product is to be moved to again (cambioProdotto) before its cards are read.
        default void onMustChangePassword(MasterData masterData, ArrayList<Product> products, String announcement, Boolean fullMobile, Boolean visualWizard, int completion, String token) { onProductDetailsRequired(masterData, products, announcement, fullMobile, visualWizard, completion, token); }

        default void onSystemError(String message) { onServerError(message); }

        default void onInvalidCredentials() { onGenericError(); }

        default void onSecurityError(String message) { onAuthError(message); }

        default void onNoConnection() { onConnectionError(); }

        default void onRetryableError(String message) { onError(message); }

        /**
         * A business error carries no message, so onUserMigrationRequired takes no arguments
         * either.
         */
        default void onBusinessError() { onUserMigrationRequired(); }

        /**
         * Account-locked messages arrive in onAccountError unchanged.
         */
        default void onAccountLocked(String message) { onAccountError(message); }

        /**
         * The onGenericError that takes a message ends in onLoginFailed. The no-argument form that
         * three defaults call is a separate overload.
         */
        default void onGenericError(String message) { onLoginFailed(message); }

        default void onRequestFailed() { onGenericError(); }

        default void onFailure() { onGenericError(); }

        default void onHttpError(String error, int code) { onProgress(error, code); }
    }
}
