package o;

/**
 * Supplies an {@link OperatorBanner} to its consumers.
 */

public interface OperatorBannerProvider {
    OperatorBanner getBanner();
}
