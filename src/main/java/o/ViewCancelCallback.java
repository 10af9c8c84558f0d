/*
 * Declares one check, canCancel, for a View. It also holds seven empty final subclasses of an
 * empty abstract Base, none with fields or behaviour.
 */
package o;

import android.view.View;

public interface ViewCancelCallback {
    boolean canCancel(View view);

    abstract class Base {
    }

    final class Client extends Base {
    }

    final class Dispatcher extends Base {
    }

    final class Holder extends Base {
    }

    final class Proxy extends Base {
    }

    final class Receiver extends Base {
    }

    final class Stub extends Base {
    }

    final class Wrapper extends Base {
    }
}
