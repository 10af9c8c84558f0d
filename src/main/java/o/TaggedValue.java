package o;

/**
 * Each constructor sets code plus either text or data; the other stays null.
 */
final class TaggedValue {
	final int code;

    //This is the string data.
    String text;

    //This is the binary data.
    byte[] data;

    protected TaggedValue(int code, String text) {
        this.code = code;
        this.text = text;
    }

    TaggedValue(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }
}
