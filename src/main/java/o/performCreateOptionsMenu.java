package o;

import java.util.List;

public final class performCreateOptionsMenu extends dmcNetworkRequestFactoryProducer.cancel {
    private boolean checkEnabled = true;

    public performCreateOptionsMenu(onLowMemory onlowmemory, boolean enabled) {
        super(onlowmemory);
        this.checkEnabled = enabled;
    }

    @Override
    public final void INotificationSideChannel(performDestroy layout, List<provideInEventAppService.INotificationSideChannel> list) {
        // Unless layout.setDefaultImpl is set, the list is left untouched. checkEnabled is set
        // from the constructor's enabled flag.
        if (this.checkEnabled && !layout.setDefaultImpl) {
            return;
        }
        super.INotificationSideChannel(layout, list);
    }
}
