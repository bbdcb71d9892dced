/*
 * Static helpers for list indexing and swapping, running code on null or non-null values, JSON
 * parsing with Gson, pixel and dp conversion, and appending to a LiveData list. No method keeps
 * state between calls.
 */
package com.tcs.mobile.mgaa.common.view;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoreExtensionsKt {
    public static final <T> int getLastIndex(@NotNull List<? extends T> list) {
        // Returns -1 for an empty list, so a loop up to this index runs zero times.
        return list.size() - 1;
    }

    public static final <T> void isNull(@Nullable T value, @NotNull Function0<Unit> block) {
        if (value == null) {
            block.invoke();
        }
    }

    public static final <T> void notNull(@Nullable T value, @NotNull Function1<? super T, Unit> block) {
        if (value != null) {
            block.invoke(value);
        }
    }

    public static final <T> T ternaryOperator(boolean condition, T valueTrue, T valueFalse) {
        return condition ? valueTrue : valueFalse;
    }

    public static final <T> T convertJsonToObject(@NotNull String json, @NotNull Class<T> classType) {
        return new Gson().fromJson(json, classType);
    }

    public static final int toDp(int pixel) {
        // Divides by the system display density and truncates toward zero; at density 2.0, 5 px
        // gives 2 dp.
        return (int) (pixel / Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int toPx(int dp) {
        // Uses the same system density; at density 2.75, 10 dp gives 27.5, which the int cast cuts
        // to 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final <T> void plusAssign(@NotNull MutableLiveData<List<T>> liveData, @NotNull List<? extends T> values) {
        List<T> list = liveData.getValue();
        // An unset LiveData starts from a new list; otherwise the existing list is added to in
        // place and then set again, so observers are notified.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(values);
        liveData.setValue(list);
    }

    public static final void swap(@NotNull List<Object> list, int i, int j) {
        // An index outside the list throws IndexOutOfBoundsException, and i equal to j leaves the
        // list unchanged.
        Object temp = list.get(i);
        list.set(i, list.get(j));
        list.set(j, temp);
    }

    public static final <T> T fromJson(@NotNull Gson gson, @NotNull String json, @NotNull Class<T> classType) {
        // T is erased inside this generic method, so the caller passes its class and the token is
        // built from it; Gson then builds T's own class.
        TypeToken<T> typeToken = TypeToken.get(classType);
        return gson.fromJson(json, typeToken.getType());
    }
}
