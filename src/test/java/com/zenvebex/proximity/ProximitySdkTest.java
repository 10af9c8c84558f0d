package com.zenvebex.proximity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvebex.proximity.api.ApiResult;
import com.zenvebex.proximity.api.ApiRequestKtKt;
import com.zenvebex.proximity.api.request.ConfigurationRequest;
import com.zenvebex.proximity.manager.FactoryKt;
import com.zenvebex.proximity.manager.TracesManager;
import com.zenvebex.proximity.model.appmanager.AppmanagerData;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.proximity.ProximityStandIn;

/** Z1 init and configuration download, Z6 trace upload, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProximitySdkTest {

    private static final String KEY = "key-proximity";
    private static final String SECRET = "secret-proximity";
    private static ProximityStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ProximityStandIn.start(KEY, SECRET);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static ProximitySDK sdk() {
        return ProximitySDK.init(RuntimeEnvironment.getApplication(), KEY, SECRET);
    }

    @Test
    public void initDownloadsTheSignedConfiguration() throws Exception {
        ProximitySDK sdk = sdk();
        Boolean[] updated = {null};
        sdk.updateConfiguration(ok -> {
            updated[0] = ok;
            return Unit.INSTANCE;
        });
        await(() -> updated[0] != null);

        assertTrue(updated[0]);
        assertEquals(0, server.refused);
        AppmanagerData data = FactoryKt.getStorageManager(RuntimeEnvironment.getApplication()).getAppmanagerData();
        assertTrue(data.getConfigurations().isEnabled());
        assertEquals(server.baseUrl(), data.getEndpoints().getTraces());
        assertEquals(server.baseUrl() + "optout", data.getEndpoints().getOptout());
    }

    @Test
    public void aRequestSignedWithAnotherSecretIsRefused() throws Exception {
        ConfigurationRequest request = new ConfigurationRequest(KEY, "another-secret", "com.ixdebex.mobiletr", 35,
                BuildConfig.LIBRARY_VERSION, "Robolectric");
        ApiResult<?, ?> result = (ApiResult<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiRequestKtKt.execute(request, continuation));
        assertTrue(result instanceof ApiResult.ServerError);
        assertEquals(401, ((ApiResult.ServerError<?, ?>) result).getStatus());
    }

    @Test
    public void tracesAreUploadedInABatch() throws Exception {
        ProximitySDK sdk = sdk();
        Boolean[] updated = {null};
        sdk.updateConfiguration(ok -> {
            updated[0] = ok;
            return Unit.INSTANCE;
        });
        await(() -> updated[0] != null);
        TracesManager traces = FactoryKt.getTracesManager(RuntimeEnvironment.getApplication());
        traces.traceTags(Collections.singletonMap("card", "meal"));
        // the trace is stored in the background: send until the server has it
        for (int i = 0; i < 50 && server.traces.stream().noneMatch(t -> t.optString("type").equals("tags")); i++) {
            Boolean[] sent = {null};
            traces.send(ok -> {
                sent[0] = ok;
                return Unit.INSTANCE;
            });
            await(() -> sent[0] != null);
        }

        JSONObject tags = server.traces.stream().filter(t -> t.optString("type").equals("tags")).findFirst().get();
        assertEquals(sdk.getInstallationId(), tags.getString("udid"));
        assertEquals("meal", tags.getJSONArray("tags").getJSONObject(0).getString("value"));
    }
}
