/*
 * Stand-in for what Google Play services' maps module gives a MapView on a phone, a host this
 * machine lacks: a GoogleMap (the served play-services-maps class) over a delegate of its own that
 * keeps the camera, the markers with their pins, the listeners, a flat projection on a 480x800 view
 * and the map's settings. Moving the camera tells the move and idle listeners; an animation ends at
 * once and tells its callback it finished. No tile is drawn. tap(marker) and tapMap(point) play a
 * user's taps. CameraUpdateFactory and BitmapDescriptorFactory are given their factories here, as
 * the module does when it loads.
 */
package standin.maps;

import android.graphics.Point;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class MapsHost {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    /** One marker on the map: where, its pin (what its BitmapDescriptor wraps), shown or removed. */
    public static final class Pin {
        public volatile LatLng position;
        public volatile Object icon;
        public volatile boolean visible = true;
        volatile Object tag;
        volatile String title;
        final zzaj delegate;

        Pin(MarkerOptions options, MapsHost map) {
            position = options.getPosition();
            icon = options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zza());
            visible = options.isVisible();
            title = options.getTitle();
            delegate = proxy(zzaj.class, (method, args) -> {
                switch (method.getName()) {
                    case "zzj": return position;
                    case "zzw": position = (LatLng) args[0]; return null;
                    case "zzt": icon = args[0] == null ? null : ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                    case "zzi": return ObjectWrapper.wrap(tag);
                    case "zzz": tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                    case "zzm": return title;
                    case "zzA": title = (String) args[0]; return null;
                    case "zzk": return "m" + System.identityHashCode(this);
                    case "zzI": return visible;
                    case "zzB": visible = (Boolean) args[0]; return null;
                    case "zzo": map.pins.remove(this); return null;
                    case "zzE": return args[0] == delegate();
                    case "zzg": return System.identityHashCode(this);
                    case "zzd": return 1.0F;
                    default: return nothing(method.getReturnType());
                }
            });
        }

        private zzaj delegate() {
            return delegate;
        }
    }

    public final GoogleMap map;
    public final List<Pin> pins = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0F, 0, 0);

    public MapsHost() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            UnaryOperator<CameraPosition> update;
            switch (method.getName()) {
                case "newCameraPosition": update = c -> (CameraPosition) args[0]; break;
                case "newLatLng": update = c -> new CameraPosition((LatLng) args[0], c.zoom, 0, 0); break;
                case "newLatLngZoom": update = c -> new CameraPosition((LatLng) args[0], (Float) args[1], 0, 0); break;
                case "scrollBy": update = c -> new CameraPosition(toLatLng(c, WIDTH / 2 + Math.round((Float) args[0]), HEIGHT / 2 + Math.round((Float) args[1])), c.zoom, 0, 0); break;
                case "zoomBy": update = c -> new CameraPosition(c.target, c.zoom + (Float) args[0], 0, 0); break;
                case "zoomTo": update = c -> new CameraPosition(c.target, (Float) args[0], 0, 0); break;
                case "zoomIn": update = c -> new CameraPosition(c.target, c.zoom + 1, 0, 0); break;
                case "zoomOut": update = c -> new CameraPosition(c.target, c.zoom - 1, 0, 0); break;
                default: update = c -> c;
            }
            return ObjectWrapper.wrap(update);
        }));
        // A descriptor wraps what it was made from: a resource id, a bitmap, an asset name...
        BitmapDescriptorFactory.zza(proxy(zzk.class, (method, args) -> ObjectWrapper.wrap(args == null || args.length == 0 ? "default" : args[0])));
        IProjectionDelegate projection = proxy(IProjectionDelegate.class, (method, args) -> {
            switch (method.getName()) {
                case "toScreenLocation": return ObjectWrapper.wrap(toPoint(camera, (LatLng) args[0]));
                case "fromScreenLocation": {
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return toLatLng(camera, point.x, point.y);
                }
                default: {
                    LatLng near = toLatLng(camera, 0, HEIGHT);
                    LatLng far = toLatLng(camera, WIDTH, 0);
                    return new VisibleRegion(near, new LatLng(near.latitude, far.longitude), new LatLng(far.latitude, near.longitude), far,
                            new LatLngBounds(near, far));
                }
            }
        });
        IUiSettingsDelegate settings = proxy(IUiSettingsDelegate.class, (method, args) -> nothing(method.getReturnType()));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (method, args) -> {
            String name = method.getName();
            switch (name) {
                case "getCameraPosition": return camera;
                case "getProjection": return projection;
                case "getUiSettings": return settings;
                case "addMarker": {
                    Pin pin = new Pin((MarkerOptions) args[0], this);
                    pins.add(pin);
                    return pin.delegate;
                }
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    move((IObjectWrapper) args[0], args.length > 1 ? args[args.length - 1] : null);
                    return null;
                case "clear": pins.clear(); return null;
                default:
                    if (name.startsWith("setOn") && args != null && args.length == 1) {
                        listeners.put(name, args[0]);
                    }
                    return nothing(method.getReturnType());
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private void move(IObjectWrapper update, Object callback) {
        camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update)).apply(camera);
        call(listeners.get("setOnCameraMoveListener"));
        if (callback != null) {
            // The animation is over at once: its callback hears it finished.
            invoke(callback, "zzc");
        }
        call(listeners.get("setOnCameraIdleListener"));
    }

    /** A tap on a pin: the map's marker listener hears it, and the camera follows if it says nothing. */
    public boolean tap(Pin pin) {
        Object listener = listeners.get("setOnMarkerClickListener");
        return listener != null && (Boolean) invoke(listener, "zzb", pin.delegate);
    }

    /** A tap on the map away from the pins. */
    public void tapMap(LatLng point) {
        Object listener = listeners.get("setOnMapClickListener");
        if (listener != null) {
            invoke(listener, "zzb", point);
        }
    }

    public Pin pinAt(LatLng position) {
        for (Pin pin : pins) {
            if (pin.visible && pin.position.equals(position)) {
                return pin;
            }
        }
        return null;
    }

    private static Object nothing(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return 0;
        }
        return type == float.class ? (Object) 0.0F : null;
    }

    private static void call(Object listener) {
        if (listener != null) {
            invoke(listener, "zzb");
        }
    }

    private static Object invoke(Object target, String name, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no " + name + " on " + target);
    }

    /** Degrees per pixel at a zoom: 256 px span the world at zoom 0. */
    private static double degreesPerPixel(CameraPosition c) {
        return 360.0 / (256.0 * Math.pow(2, c.zoom));
    }

    static Point toPoint(CameraPosition c, LatLng position) {
        double scale = degreesPerPixel(c);
        return new Point((int) Math.round(WIDTH / 2 + (position.longitude - c.target.longitude) / scale),
                (int) Math.round(HEIGHT / 2 - (position.latitude - c.target.latitude) / scale));
    }

    static LatLng toLatLng(CameraPosition c, int x, int y) {
        double scale = degreesPerPixel(c);
        return new LatLng(c.target.latitude - (y - HEIGHT / 2) * scale, c.target.longitude + (x - WIDTH / 2) * scale);
    }

    private interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(MapsHost.class.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == args[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + " stand-in";
                }
            }
            return answer.answer(method, args == null ? new Object[0] : args);
        });
    }
}
