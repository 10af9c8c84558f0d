/*
 * Stand-in for the Tealium tag-management library's entry class (com.tealium.library.Tealium), which no
 * registry serves. Written from the app's calls: named instances, their data sources, trackEvent/trackView
 * and remote commands. Each tracked event goes as JSON by HTTP POST to the collect URL of the Config
 * (system property "tealium.collect.url"; no URL, no dispatch). The answer may name registered remote
 * commands with their payloads, as a JSON object or array of {"command_id": ..., "payload": {...}};
 * each named command then runs on the main thread.
 */
package com.tealium.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tealium.internal.data.Dispatch;
import com.tealium.remotecommands.RemoteCommand;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class Tealium {

    private static final String TAG = "Tealium";
    private static final Map<String, Tealium> INSTANCES = new ConcurrentHashMap<>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tealium-dispatch");
        thread.setDaemon(true);
        return thread;
    });

    private final String name;
    private final Config config;
    private final DataSources dataSources;
    private final Map<String, RemoteCommand> remoteCommands = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tealium(String name, Config config) {
        this.name = name;
        this.config = config;
        this.dataSources = new DataSources(config.getApplication(), name);
    }

    /** Creates (or replaces) the instance under this name. */
    public static Tealium createInstance(String name, Config config) {
        if (name == null || config == null) {
            throw new IllegalArgumentException("createInstance needs a name and a Config");
        }
        Tealium instance = new Tealium(name, config);
        INSTANCES.put(name, instance);
        return instance;
    }

    /** The instance created under this name, or null. */
    public static Tealium getInstance(String name) {
        return name == null ? null : INSTANCES.get(name);
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        send(createDispatch("event", eventName, data));
    }

    public void trackView(String viewName, Map<String, ?> data) {
        send(createDispatch("view", viewName, data));
    }

    /** The data sources, the instance's account and the given data, under the event's type and name. */
    public Dispatch createDispatch(String type, String eventName, Map<String, ?> data) {
        Dispatch dispatch = new Dispatch();
        dispatch.putAll(dataSources.getPersistentDataSources().getAll());
        dispatch.putAll(dataSources.getVolatileDataSources());
        dispatch.put("tealium_account", config.accountName);
        dispatch.put("tealium_profile", config.profileName);
        dispatch.put("tealium_environment", config.environmentName);
        dispatch.put("tealium_instance", name);
        dispatch.put("tealium_event_type", type);
        dispatch.put("tealium_event", eventName);
        if (data != null) {
            dispatch.putAll(data);
        }
        return dispatch;
    }

    /** Registers the command under its name; an answer that names it runs it. */
    public void addRemoteCommand(RemoteCommand command) {
        if (command == null) {
            throw new IllegalArgumentException("command must not be null");
        }
        remoteCommands.put(command.getCommandName(), command);
    }

    /** Sends the dispatch in the background and hands back the pending send. */
    public Future<?> send(Dispatch dispatch) {
        final String body = dispatch.toJson().toString();
        return sender.submit(() -> post(body));
    }

    /** Sends the dispatch and waits for it at most the given time (a crash report before the process ends). */
    public void sendAndWait(Dispatch dispatch, long millis) {
        try {
            send(dispatch).get(millis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "dispatch not completed: " + e);
        }
    }

    private void post(String body) {
        String collectUrl = config.collectUrl;
        if (collectUrl == null) {
            if (!"prod".equals(config.forceOverrideLogLevel)) {
                Log.d(TAG, "no collect URL set, dispatch dropped: " + body);
            }
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(collectUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                Log.e(TAG, "collect answered " + code);
                return;
            }
            String answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                answer = bytes.toString("UTF-8").trim();
            }
            connection.disconnect();
            if (!answer.isEmpty()) {
                runCommands(new JSONTokener(answer).nextValue());
            }
        } catch (Exception e) {
            Log.e(TAG, "dispatch to " + collectUrl + " failed: " + e);
        }
    }

    private void runCommands(Object answer) {
        if (answer instanceof JSONArray) {
            JSONArray array = (JSONArray) answer;
            for (int i = 0; i < array.length(); i++) {
                runCommands(array.opt(i));
            }
        } else if (answer instanceof JSONObject) {
            JSONObject request = (JSONObject) answer;
            final String commandId = request.optString("command_id", null);
            if (commandId == null) {
                return;
            }
            JSONObject payload = request.optJSONObject("payload");
            final RemoteCommand.Response response = new RemoteCommand.Response(commandId,
                    payload == null ? new JSONObject() : payload);
            mainHandler.post(() -> {
                RemoteCommand command = remoteCommands.get(commandId);
                if (command == null) {
                    Log.e(TAG, "no remote command named " + commandId);
                } else {
                    command.invoke(response);
                }
            });
        }
    }

    /** Settings of an instance: the account, profile and environment it collects for. */
    public static final class Config {
        private final Application application;
        private final String accountName;
        private final String profileName;
        private final String environmentName;
        private String forceOverrideLogLevel;
        private final String collectUrl = System.getProperty("tealium.collect.url");

        private Config(Application application, String accountName, String profileName, String environmentName) {
            this.application = application;
            this.accountName = accountName;
            this.profileName = profileName;
            this.environmentName = environmentName;
        }

        public static Config create(Application application, String accountName, String profileName, String environmentName) {
            if (application == null || accountName == null || profileName == null || environmentName == null) {
                throw new IllegalArgumentException("Config needs an application, account, profile and environment");
            }
            return new Config(application, accountName, profileName, environmentName);
        }

        public void setForceOverrideLogLevel(String logLevel) {
            this.forceOverrideLogLevel = logLevel;
        }

        public Application getApplication() {
            return application;
        }
    }
}
