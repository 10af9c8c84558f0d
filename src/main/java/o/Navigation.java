package o;

/**
 * What a screen of the change-PIN flow tells about itself beside BaseFragment's hooks.
 */
public final class Navigation {
    private Navigation() {
    }

    public interface Screen {
        String getScreenTitle();

        void onScreenShown();

        void onScreenHidden();

        boolean isModal();
    }
}
