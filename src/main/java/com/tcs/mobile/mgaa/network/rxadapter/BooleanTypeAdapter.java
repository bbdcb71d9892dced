package com.tcs.mobile.mgaa.network.rxadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean from a JSON boolean, a number (non-zero is true) or a string.
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // Stays null for a JSON null or any other token, so a missing value reaches the field as
        // null rather than false.
        Boolean isValid = null;

        JsonToken token = in.peek();
        if (token != null) {
            switch (token) {
                case BOOLEAN:
                    isValid = in.nextBoolean();
                    break;
                case NUMBER:
                    // Only an integral number is read; a value such as 1.5 makes nextInt throw
                    // instead of rounding.
                    isValid = in.nextInt() == 0 ? false : true;
                    break;
                case STRING:
                    // Only "true" in any letter case gives true; any other string, "1" included,
                    // gives false.
                    isValid = Boolean.valueOf(in.nextString());
                    break;
                case NULL:
                    // The null must be consumed so the reader moves past it to the next token.
                    in.nextNull();
                    break;
                default:
                    // An object or array is skipped whole, so the reader stays in step.
                    in.skipValue();
                    break;
            }
        }

        return isValid;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.booleanValue());
    }
}
