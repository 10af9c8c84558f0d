/*
 * Wraps a fixed-size byte array that is written in order from index zero by a cursor that only
 * moves forward.
 */
package o;

final class RechargeRequest {
    final byte[] buffer;
    private int position;

    RechargeRequest(int size) {
        this.buffer = new byte[size];
        this.position = 0;
    }

    /**
     * Writes count copies of 1 or 0 from the cursor onward; a count of zero or less writes
     * nothing, and writing past the end throws ArrayIndexOutOfBoundsException.
     */
    final void fill(boolean value, int count) {
        for (int i = 0; i < count; i++) {
            byte[] target = this.buffer;
            int index = this.position;
            this.position = index + 1;
            target[index] = value ? (byte) 1 : (byte) 0;
        }
    }
}
