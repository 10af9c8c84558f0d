/*
 * Abstract base for requests that carry device details; Jackson serializes each field under its
 * JsonProperty name, and all values are fixed at construction.
 */
package o;

import android.os.Build;

import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DeviceRequest extends Request {
    /**
     * Brand and model come from Build at construction time.
     */
    @JsonProperty("marcaDevice")
    private final String deviceBrand = Build.BRAND;
    @JsonProperty("modelloDevice")
    private final String deviceModel = Build.MODEL;
    @JsonProperty("pagamNfc")
    private final String enableNfcPayment;
    @JsonProperty("imei")
    private final String imei;
    @JsonProperty("nfc")
    private final String isNfcPaymentSupported;
    @JsonProperty("dataOraOperazione")
    private final String operationDateTime;
    @JsonProperty("sistemaOperativo")
    private final String operatingSystem;
    @JsonProperty("versioneApp")
    private final String versioneApp;

    /**
     * The argument becomes imei; the timestamp is taken once here, so a request object reused
     * later keeps its creation time.
     */
    public DeviceRequest(String str) {
        this.versioneApp = "2.7.6";
        this.operatingSystem = "0";
        this.operationDateTime = newOperationDateTime();
        this.imei = str;
        this.isNfcPaymentSupported = "0";
        this.enableNfcPayment = "0";
    }

    private static String newOperationDateTime() {
        // Fourteen digits, year through second, in Rome time; Locale.US keeps the digits ASCII,
        // and a new formatter per call avoids sharing SimpleDateFormat across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        return simpleDateFormat.format(new Date());
    }
}
