/*
 * Stateless singleton function object whose invoke only null-checks its argument as a
 * CommandRegistry and returns the shared setSession.cancelAll value.
 */
package o;

final class BaseUrlService$ResultProvider extends getTipoOperazione implements setProgressivoDaTransazione {
    public static final BaseUrlService$ResultProvider INSTANCE = new BaseUrlService$ResultProvider();

    @Override
    public final Object invoke(Object obj) {
        getIdEmettitoreCarta.notify((CommandRegistry) obj, "$this$null");
        return setSession.cancelAll;
    }

    BaseUrlService$ResultProvider() {
        super(1);
    }
}
