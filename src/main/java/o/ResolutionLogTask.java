/*
 * Reads the default display size through the application context and returns it as a
 * "width*height" string, logging it at debug level. The context holder and logger singletons are
 * created on first use.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

final class ResolutionLogTask extends DataCollector {
   @Override
   protected final Object collect() {
      Point point = new Point();
      if (AppContextHolder.instance == null) {
         AppContextHolder.instance = new AppContextHolder();
      }
      Context app = AppContextHolder.instance.context;
      // Stays null when no context is stored, and the size then remains zero.
      WindowManager wm = app != null ? (WindowManager)app.getApplicationContext().getSystemService("window") : null;
      if (wm != null) {
         Display display = wm.getDefaultDisplay();
         if (display != null) {
            display.getSize(point);
         }
      }

      // Locale.US keeps plain digits, for example "1080*1920"; with no window manager or display
      // the result is "0*0".
      String resolution = String.format(Locale.US, "%d*%d", point.x, point.y);
      String message = String.format("Collectors > Resolution: %s", resolution);
      if (DebugLogger.instance == null) {
         DebugLogger.instance = new DebugLogger();
      }
      DebugLogger.instance.log(LogLevel.DEBUG, message);
      return resolution;
   }

   protected ResolutionLogTask(CollectorHolder holder, CollectorPool pool) {
      super(holder, pool);
   }

   @Override
   protected final CollectorType getType() {
      return ((CollectorRegistry.Types) null).resolution;
   }
}
