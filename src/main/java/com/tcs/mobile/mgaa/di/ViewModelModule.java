package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.service.model.SlotModel;
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentCreateViewModel;
import com.tcs.mobile.mgaa.view.carappointments.UserCarsViewModel;
import com.tcs.mobile.mgaa.view.pastappointment.PastAppointmentViewModel;
import com.tcs.mobile.mgaa.view.upcomingappointment.UpcomingAppointmentViewModel;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageViewModel;
import com.tcs.mobile.mgaa.view.history.HistoryViewModel;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryViewModel;
import com.tcs.mobile.mgaa.view.notification.detail.NotificationDetailViewModel;
import com.tcs.mobile.mgaa.view.notification.NotificationViewModel;
import com.tcs.mobile.mgaa.view.rate.RateViewModel;
import com.tcs.mobile.mgaa.view.workshop.WorkshopViewModel;

import g.s;
import g.y.c.l_2;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

import j.a.b.e.e_2;

/**
 * Single stateless instance that fills a module with one factory definition per view model type.
 */
final class ViewModelModule extends k_2 implements l_2 {

    public static final ViewModelModule INSTANCE = new ViewModelModule();

    ViewModelModule() {
        super(1);
    }

    /**
     * Generic entry point. It casts the argument to the module type, runs the registration, and
     * returns s.a because the caller expects a value back.
     */
    @Override
    public Object invoke(Object o) {
        invoke((j.a.b.i.a_2) o);
        return s.a;
    }

    // Registers each view model as a factory definition in the module.
    public final void invoke(j.a.b.i.a_2 module) {
        j_2.e(module, "$this$module");
        // SlotModel goes through the same view model path as the screen models, using a factory
        // that takes no dependencies.
        ModelFactory modelFactory = ModelFactory.INSTANCE;
        j.a.b.e.c_2 anyScope = j.a.b.e.c_2.a;
        // The Factory kind is set on every definition, including SlotModel.
        j.a.b.e.d_2 factoryKind = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition = new j.a.b.e.b_2(
                null, null, t.a(SlotModel.class));
        definition.n(modelFactory);
        definition.o(factoryKind);
        // The definition is added to the module before it is passed to the view model helper on
        // the next line. Every block keeps this order.
        module.a(definition, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition);
        HistoryViewModelFactory viewModelFactory = HistoryViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind1 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition1 = new j.a.b.e.b_2(
                null, null, t.a(HistoryViewModel.class));
        definition1.n(viewModelFactory);
        definition1.o(factoryKind1);
        module.a(definition1, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition1);
        WorkshopViewModelFactory viewModelFactory2 = WorkshopViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind3 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition3 = new j.a.b.e.b_2(
                null, null, t.a(WorkshopViewModel.class));
        definition3.n(viewModelFactory2);
        definition3.o(factoryKind3);
        module.a(definition3, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition3);
        UserCarsViewModelFactory viewModelFactory3 = UserCarsViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind4 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition4 = new j.a.b.e.b_2(
                null, null, t.a(UserCarsViewModel.class));
        definition4.n(viewModelFactory3);
        definition4.o(factoryKind4);
        module.a(definition4, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition4);
        NotificationViewModelFactory viewModelFactory4 = NotificationViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind5 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition5 = new j.a.b.e.b_2(
                null, null, t.a(NotificationViewModel.class));
        definition5.n(viewModelFactory4);
        definition5.o(factoryKind5);
        module.a(definition5, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition5);
        ChooseLanguageViewModelFactory viewModelFactory5 = ChooseLanguageViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind6 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition6 = new j.a.b.e.b_2(
                null, null, t.a(ChooseLanguageViewModel.class));
        definition6.n(viewModelFactory5);
        definition6.o(factoryKind6);
        module.a(definition6, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition6);
        PastAppointmentViewModelFactory viewModelFactory6 = PastAppointmentViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind7 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition7 = new j.a.b.e.b_2(
                null, null, t.a(PastAppointmentViewModel.class));
        definition7.n(viewModelFactory6);
        definition7.o(factoryKind7);
        module.a(definition7, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition7);
        UpcomingAppointmentViewModelFactory viewModelFactory7 = UpcomingAppointmentViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind8 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition8 = new j.a.b.e.b_2(
                null, null, t.a(UpcomingAppointmentViewModel.class));
        definition8.n(viewModelFactory7);
        definition8.o(factoryKind8);
        module.a(definition8, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition8);
        CreateAppointmentViewModelFactory viewModelFactory8 = CreateAppointmentViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind9 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition9 = new j.a.b.e.b_2(
                null, null, t.a(AppointmentCreateViewModel.class));
        definition9.n(viewModelFactory8);
        definition9.o(factoryKind9);
        module.a(definition9, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition9);
        // ChooseLanguageFactory is the factory for ServiceHistoryViewModel, as its class key below
        // shows. It is not tied to the language screen.
        ChooseLanguageFactory viewModelFactory9 = ChooseLanguageFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind10 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition10 = new j.a.b.e.b_2(
                null, null, t.a(ServiceHistoryViewModel.class));
        definition10.n(viewModelFactory9);
        definition10.o(factoryKind10);
        module.a(definition10, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition10);
        RateViewModelFactory viewModelFactory10 = RateViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind11 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition11 = new j.a.b.e.b_2(
                null, null, t.a(RateViewModel.class));
        definition11.n(viewModelFactory10);
        definition11.o(factoryKind11);
        module.a(definition11, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition11);
        NotificationDetailViewModelFactory viewModelFactory11 = NotificationDetailViewModelFactory.INSTANCE;
        j.a.b.e.d_2 factoryKind12 = j.a.b.e.d_2.Factory;
        j.a.b.e.b_2 definition12 = new j.a.b.e.b_2(
                null, null, t.a(NotificationDetailViewModel.class));
        definition12.n(viewModelFactory11);
        definition12.o(factoryKind12);
        module.a(definition12, new e_2(false, false, 1, null));
        org.koin.androidx.viewmodel.c.a_2.a(definition12);
    }

}
