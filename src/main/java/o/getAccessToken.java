/*
 * Fixed configuration of GetOnboardingSSORequest with a count of 10, where indices up to 8 map to
 * 156 and later indices to 155.
 */
package o;

final class getAccessToken extends GetOnboardingSSORequest {
    getAccessToken() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public final int valueForIndex(int index) {
        return index <= 8 ? 156 : 155;
    }

    @Override
    public final int getCount() {
        return 10;
    }
}
