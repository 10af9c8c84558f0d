/*
 * Holds an interface wrapper, an info string and argument objects, and decodes an int of flags
 * from the chars at the start of the string. The two getters read single bits of those flags.
 */
package app;

public final class EncodedMessageInfo implements MessageInfo {
    final InterfaceWrapper interfaceWrapper;
    final String data;
    final Object[] args;
    final int flags;

    public EncodedMessageInfo(InterfaceWrapper interfaceWrapper, String info, Object[] objects) {
        this.interfaceWrapper = interfaceWrapper;
        this.data = info;
        this.args = objects;
        char charAt = info.charAt(0);
        // A first char below 0xD800 is the whole flags value, with no further chars read.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Chars at or above 0xD800 carry 13 bits each; the first char below it ends the value.
        int value = charAt & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int next = index + 1;
            char current = info.charAt(index);
            if (current >= 55296) {
                value |= (current & 8191) << shift;
                shift += 13;
                index = next;
            } else {
                // For chars 0xD805 then 0x0002, value is 0xD805 & 0x1FFF = 6149, and flags becomes
                // (2 << 13) | 6149 = 22533.
                this.flags = (current << shift) | value;
                return;
            }
        }
    }

    @Override
    public final ProtoSyntax getProtoSyntax() {
        // Bit 0 set selects proto2; clear selects proto3.
        return (this.flags & 1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }

    @Override
    public final boolean isCancellable() {
        // Bit 1 marks the message as cancellable.
        return (this.flags & 2) == 2;
    }

    @Override
    public final InterfaceWrapper getInterfaceWrapper() {
        return this.interfaceWrapper;
    }
}
