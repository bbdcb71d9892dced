package com.tcs.mobile.mgaa.network.rxadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a double from a JSON number or a numeric string; an unparsable string gives null.
 */
public final class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader in) throws IOException {
        // Stays null for JSON null and for any token not handled below.
        Double value = null;

        JsonToken token = in.peek();
        if (token != null) {
            switch (token) {
                case NUMBER:
                    value = in.nextDouble();
                    break;
                case STRING:
                    try {
                        // Strings like "12.5" or "NaN" parse; an empty or non-numeric string is
                        // caught below.
                        value = Double.valueOf(in.nextString());
                    } catch (NumberFormatException e) {
                        value = null;
                    }
                    break;
                case NULL:
                    // Consuming the null keeps the reader positioned on the following token.
                    in.nextNull();
                    break;
                default:
                    // A boolean, object or array is skipped whole, so the reader stays in step.
                    in.skipValue();
                    break;
            }

        }
        return value;
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.doubleValue());
    }
}
