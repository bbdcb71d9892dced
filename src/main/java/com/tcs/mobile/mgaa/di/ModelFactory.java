package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.service.model.SlotModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;

/**
 * Produces SlotModel with its no-argument constructor and resolves nothing from the scope.
 */
final class ModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, SlotModel> {

    public static final ModelFactory INSTANCE = new ModelFactory();

    ModelFactory() {
        super(2);
    }

    @Override
    public final SlotModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        return new SlotModel();
    }
}
