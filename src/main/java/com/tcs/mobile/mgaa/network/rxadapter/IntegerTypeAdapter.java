package com.tcs.mobile.mgaa.network.rxadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an integer from a JSON number, a boolean (1 or 0) or a numeric string;
 * an unparsable string gives null.
 */
public final class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token != null) {
            switch (token) {
                case NUMBER:
                    // nextInt throws for a fraction or a value outside int range rather than
                    // truncating.
                    return in.nextInt();
                case BOOLEAN:
                    // Maps true to 1 and false to 0.
                    return in.nextBoolean() ? 1 : 0;
                case STRING:
                    try {
                        // A string with a fraction, such as "3.0", fails here and yields null,
                        // unlike a numeric token.
                        return Integer.valueOf(in.nextString());
                    } catch (final NumberFormatException e) {
                        return null;
                    }
                case NULL:
                    // The null token must be consumed before returning, or the reader stays stuck
                    // on it.
                    in.nextNull();
                    return null;
                default:
                    // An object or array is skipped whole, so the reader stays in step.
                    in.skipValue();
                    return null;
            }
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }
}
