package o;

public class GetAwardsRequest implements GetDettagliPromoRequest {
    @Override
    public void cancelAll(getUsername base64InputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        while (base64InputStream.INotificationSideChannel$Stub < base64InputStream.INotificationSideChannel$Default.length() - base64InputStream.asBinder) {
            int size = this.encodeChar(base64InputStream.INotificationSideChannel$Default.charAt(base64InputStream.INotificationSideChannel$Stub++), stringBuilder);
            int count = stringBuilder.length() / 3;
            int codewords = base64InputStream.cancel.length() + (count << 1);
            base64InputStream.cancelAll(codewords);
            count = base64InputStream.setDefaultImpl.INotificationSideChannel$Default - codewords;
            boolean hasMore = base64InputStream.INotificationSideChannel$Stub < base64InputStream.INotificationSideChannel$Default.length() - base64InputStream.asBinder;
            if (!hasMore) {
                StringBuilder removed = new StringBuilder();
                if (stringBuilder.length() % 3 == 2 && (count < 2 || count > 2)) {
                    size = this.backtrack(base64InputStream, stringBuilder, removed, size);
                }
                while (stringBuilder.length() % 3 == 1 && (size <= 3 && count != 1 || size > 3)) {
                    size = this.backtrack(base64InputStream, stringBuilder, removed, size);
                }
                break;
            }
            if (stringBuilder.length() % 3 != 0 || INotificationSideChannel$Default.cancel(base64InputStream.INotificationSideChannel$Default, base64InputStream.INotificationSideChannel$Stub, this.getPaddingCode()) == this.getPaddingCode()) continue;
            base64InputStream.cancelAll = 0;
            break;
        }
        this.finish(base64InputStream, stringBuilder);
    }

    private int backtrack(getUsername base64InputStream, StringBuilder stringBuilder, StringBuilder removed, int size) {
        int length = stringBuilder.length();
        stringBuilder.delete(length - size, length);
        base64InputStream.INotificationSideChannel$Stub += -1;
        size = this.encodeChar(base64InputStream.INotificationSideChannel$Default.charAt(base64InputStream.INotificationSideChannel$Stub), removed);
        base64InputStream.setDefaultImpl = null;
        return size;
    }

    /** Packs the first three values of the buffer into two characters. */
    static void flushTriplet(getUsername base64InputStream, StringBuilder stringBuilder) {
        int value = stringBuilder.charAt(0) * 1600 + stringBuilder.charAt(1) * 40 + stringBuilder.charAt(2) + 1;
        char[] chars = new char[]{(char)(value / 256), (char)(value % 256)};
        String pair = new String(chars);
        base64InputStream.cancel.append(pair);
        stringBuilder.delete(0, 3);
    }

    void finish(getUsername base64InputStream, StringBuilder stringBuilder) {
        int count = stringBuilder.length() / 3;
        int remainder = stringBuilder.length() % 3;
        int available = base64InputStream.cancel.length() + (count << 1);
        base64InputStream.cancelAll(available);
        available = base64InputStream.setDefaultImpl.INotificationSideChannel$Default - available;
        if (remainder == 2) {
            stringBuilder.append('\u0000');
            while (stringBuilder.length() >= 3) {
                GetAwardsRequest.flushTriplet(base64InputStream, stringBuilder);
            }
            count = base64InputStream.INotificationSideChannel$Stub < base64InputStream.INotificationSideChannel$Default.length() - base64InputStream.asBinder ? 1 : 0;
            if (count != 0) {
                base64InputStream.cancel.append('\u00fe');
            }
        } else if (available == 1 && remainder == 1) {
            while (stringBuilder.length() >= 3) {
                GetAwardsRequest.flushTriplet(base64InputStream, stringBuilder);
            }
            count = base64InputStream.INotificationSideChannel$Stub < base64InputStream.INotificationSideChannel$Default.length() - base64InputStream.asBinder ? 1 : 0;
            if (count != 0) {
                base64InputStream.cancel.append('\u00fe');
            }
            base64InputStream.INotificationSideChannel$Stub += -1;
        } else if (remainder == 0) {
            while (stringBuilder.length() >= 3) {
                GetAwardsRequest.flushTriplet(base64InputStream, stringBuilder);
            }
            count = available > 0 ? 1 : 0;
            if (count != 0 || (base64InputStream.INotificationSideChannel$Stub < base64InputStream.INotificationSideChannel$Default.length() - base64InputStream.asBinder ? 1 : 0) != 0) {
                base64InputStream.cancel.append('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        base64InputStream.cancelAll = 0;
    }

    int encodeChar(char c, StringBuilder stringBuilder) {
        if (c == ' ') {
            stringBuilder.append('\u0003');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            stringBuilder.append((char)(c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            stringBuilder.append((char)(c - 65 + 14));
            return 1;
        }
        if (c >= '\u0000' && c <= '\u001f') {
            stringBuilder.append('\u0000');
            stringBuilder.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            stringBuilder.append('\u0001');
            stringBuilder.append((char)(c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            stringBuilder.append('\u0001');
            stringBuilder.append((char)(c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            stringBuilder.append('\u0001');
            stringBuilder.append((char)(c - 91 + 22));
            return 2;
        }
        if (c >= '`' && c <= '\u007f') {
            stringBuilder.append('\u0002');
            stringBuilder.append((char)(c - 96));
            return 2;
        }
        if (c < '\u0080') {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Illegal character: ");
            stringBuilder.append(c);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        stringBuilder.append("\u0001\u001e");
        return this.encodeChar((char)(c - 128), stringBuilder) + 2;
    }

    public int getPaddingCode() {
        return 1;
    }
}
