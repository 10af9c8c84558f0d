/*
 * Gives Gson a dedicated TypeAdapter for each class in a fixed set of model types: in-app
 * messages, push buttons and categories, regions, tracking data, and several batch and request
 * payloads. When Gson asks for a type, create compares the requested raw type with each listed
 * class in turn and builds an adapter for the first exact match. Each adapter gets the Gson
 * instance plus the two helpers held in static fields, so every adapter built by any instance of
 * this factory shares the same two helper objects. For any other type, null lets Gson fall through
 * to its next factory.
 */
package o;

import com.melrerel.internal.geo.Region;
import com.melrerel.internal.geo.RegionsData;
import com.melrerel.internal.inapp.model.InAppInboxResponse;
import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.model.InAppMessageExtras;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.inapp.model.MessageContext;
import com.melrerel.internal.inapp.model.Tracking;
import com.melrerel.internal.inapp.model.TrackingAttributes;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.InAppButton;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.inapp.nativemodel.Message;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.push.buttons.BgAction;
import com.melrerel.internal.push.buttons.FgAction;
import com.melrerel.internal.push.buttons.category.Category;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class GsonAdapterFactory implements TypeAdapterFactory {
    /**
     * Both helpers are created once, when the class loads. They are passed to every adapter, so
     * all adapters and all Gson instances using this factory share them.
     */
    private static final ResponseHelper responseHelper = new ResponseHelper();
    private static final DeviceHelper deviceHelper = new DeviceHelper();

    /**
     * Matching uses == on the raw class, so a subclass of a listed class does not match and gets
     * null. A new adapter is built on each call. Gson caches what a factory returns per type, so
     * this normally runs once per type for each Gson instance.
     */
    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == InAppButton.class) {
            return new InAppButtonTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == FgAction.class) {
            return new FgActionTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == RegionsData.class) {
            return new RegionsDataTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == InAppMessageExtras.class) {
            return new InAppMessageExtrasTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == MessageContext.class) {
            return new MessageContextTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == NativeInAppResponse.class) {
            return new NativeInAppResponseTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == BgAction.class) {
            return new BgActionTypeAdapter(gson, responseHelper, deviceHelper);
        }
        // Two different classes named Button are handled. This one comes from the push buttons
        // package; the category Button is checked further down. They are told apart only by their
        // fully qualified names.
        if (typeToken.getRawType() == com.melrerel.internal.push.buttons.Button.class) {
            return new PushButtonTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == TrackingAttributes.class) {
            return new TrackingAttributesTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == InAppStatistics.class) {
            return new InAppStatisticsTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Behaviour.class) {
            return new BehaviourTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Message.class) {
            return new MessageTypeAdapter(gson, responseHelper, deviceHelper);
        }
        // AnalyticsEvent, WorkerPayload, EventBatch, MessageBatch, StateRequest and
        // ProcessingResult are not imported, so they resolve to classes in this same package.
        if (typeToken.getRawType() == AnalyticsEvent.class) {
            return new AnalyticsEventTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == WorkerPayload.class) {
            return new WorkerPayloadTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == EventBatch.class) {
            return new EventBatchTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Region.class) {
            return new RegionTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Category.class) {
            return new CategoryTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == InAppMessage.class) {
            return new InAppMessageTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Tracking.class) {
            return new TrackingTypeAdapter(gson, responseHelper, deviceHelper);
        }
        // This is the category package's Button, separate from the push Button matched above.
        if (typeToken.getRawType() == com.melrerel.internal.push.buttons.category.Button.class) {
            return new CategoryButtonTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == MessageBatch.class) {
            return new MessageBatchTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == InAppInboxResponse.class) {
            return new InAppInboxResponseTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == StateRequest.class) {
            return new StateRequestTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == Location.class) {
            return new LocationTypeAdapter(gson, responseHelper, deviceHelper);
        }
        if (typeToken.getRawType() == ProcessingResult.class) {
            return new ProcessingResultTypeAdapter(gson, responseHelper, deviceHelper);
        }
        // Under the TypeAdapterFactory contract, null means the type is not handled, and Gson then
        // tries its remaining factories.
        return null;
    }
}
