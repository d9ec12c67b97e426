/*
 * Builds a small string table when the class loads by XOR-ing each source string with a cycling
 * five-value key, then uses it in one override that rewrites a pending state code on its argument.
 * Instances of h go to their own o() method. For any other argument, state 13, 12 or 14 becomes 9,
 * 8 or 10, and any other state raises an IllegalStateException whose text comes from the table.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class PromoteNameAdapter extends u_2 {

    /**
     * Filled once by the static block; its four entries are read only when the exception message
     * is built.
     */
    private static final String[] messages;

    static {
        String[] decoded = new String[4];
        String[] sources = {"", "", "", ""};
        // Each source is decoded on its own and stored at the same index of the result array.
        for (int n = 0; n < sources.length; n++) {
            char[] chars = sources[n].toCharArray();
            int length = chars.length;
            int pos = 0;
            // XOR every character with a repeating five-value key; the first character is always read
            do {
                int key;
                // The key index is pos % 5, so the key sequence repeats every five characters.
                switch (pos % 5) {
                    case 0:
                        key = 110;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 76;
                        break;
                    default:
                        key = 115;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            } while (pos < length);
            decoded[n] = new String(chars).intern();
        }
        messages = decoded;
    }

    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
        } else {
            int i = reader.i;
            // A zero state is worked out first through access$5300, and the mapping below then
            // applies to that result.
            if (i == 0) {
                i = a.access$5300(reader);
            }
            if (i == 13) {
                reader.i = 9;
            } else if (i == 12) {
                reader.i = 8;
            } else if (i == 14) {
                reader.i = 10;
            } else {
                // Interleaves the four table entries with values read from the argument through
                // f(), access$5400, u() and q().
                throw new IllegalStateException(new StringBuilder(messages[2]).append(reader.f()).append(messages[1]).append(a.access$5400(reader)).append(messages[0]).append(reader.u()).append(messages[3]).append(reader.q()).toString());
            }
        }
    }
}
