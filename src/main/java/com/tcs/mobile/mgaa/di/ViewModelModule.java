package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.service.model.SplashViewModel;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

/**
 * Single stateless instance that fills a module with one factory definition per view model type.
 */
final class ViewModelModule extends Lambda implements Function1 {

    public static final ViewModelModule INSTANCE = new ViewModelModule();

    ViewModelModule() {
        super(1);
    }

    /**
     * Generic entry point. It casts the argument to the module type, runs the registration, and
     * returns Unit.INSTANCE because the caller expects a value back.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    // Registers each view model as a factory definition in the module.
    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // SplashViewModel goes through the same view model path as the screen models, using a factory
        // that takes no dependencies.
        ModelFactory modelFactory = ModelFactory.INSTANCE;
        DefinitionFactory anyScope = DefinitionFactory.INSTANCE;
        // The Factory kind is set on every definition, including SplashViewModel.
        Kind factoryKind = Kind.Factory;
        BeanDefinition definition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        definition.setDefinition(modelFactory);
        definition.setKind(factoryKind);
        // The definition is added to the module before it is passed to the view model helper on
        // the next line. Every block keeps this order.
        module.declareDefinition(definition, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition);
        HistoryViewModelFactory viewModelFactory = HistoryViewModelFactory.INSTANCE;
        Kind factoryKind1 = Kind.Factory;
        BeanDefinition definition1 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(HistoryViewModel.class));
        definition1.setDefinition(viewModelFactory);
        definition1.setKind(factoryKind1);
        module.declareDefinition(definition1, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition1);
        WorkshopViewModelFactory viewModelFactory2 = WorkshopViewModelFactory.INSTANCE;
        Kind factoryKind3 = Kind.Factory;
        BeanDefinition definition3 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(WorkshopViewModel.class));
        definition3.setDefinition(viewModelFactory2);
        definition3.setKind(factoryKind3);
        module.declareDefinition(definition3, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition3);
        UserCarsViewModelFactory viewModelFactory3 = UserCarsViewModelFactory.INSTANCE;
        Kind factoryKind4 = Kind.Factory;
        BeanDefinition definition4 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(UserCarsViewModel.class));
        definition4.setDefinition(viewModelFactory3);
        definition4.setKind(factoryKind4);
        module.declareDefinition(definition4, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition4);
        NotificationViewModelFactory viewModelFactory4 = NotificationViewModelFactory.INSTANCE;
        Kind factoryKind5 = Kind.Factory;
        BeanDefinition definition5 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(NotificationViewModel.class));
        definition5.setDefinition(viewModelFactory4);
        definition5.setKind(factoryKind5);
        module.declareDefinition(definition5, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition5);
        ChooseLanguageViewModelFactory viewModelFactory5 = ChooseLanguageViewModelFactory.INSTANCE;
        Kind factoryKind6 = Kind.Factory;
        BeanDefinition definition6 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(ChooseLanguageViewModel.class));
        definition6.setDefinition(viewModelFactory5);
        definition6.setKind(factoryKind6);
        module.declareDefinition(definition6, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition6);
        PastAppointmentViewModelFactory viewModelFactory6 = PastAppointmentViewModelFactory.INSTANCE;
        Kind factoryKind7 = Kind.Factory;
        BeanDefinition definition7 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(PastAppointmentViewModel.class));
        definition7.setDefinition(viewModelFactory6);
        definition7.setKind(factoryKind7);
        module.declareDefinition(definition7, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition7);
        UpcomingAppointmentViewModelFactory viewModelFactory7 = UpcomingAppointmentViewModelFactory.INSTANCE;
        Kind factoryKind8 = Kind.Factory;
        BeanDefinition definition8 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(UpcomingAppointmentViewModel.class));
        definition8.setDefinition(viewModelFactory7);
        definition8.setKind(factoryKind8);
        module.declareDefinition(definition8, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition8);
        CreateAppointmentViewModelFactory viewModelFactory8 = CreateAppointmentViewModelFactory.INSTANCE;
        Kind factoryKind9 = Kind.Factory;
        BeanDefinition definition9 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(AppointmentCreateViewModel.class));
        definition9.setDefinition(viewModelFactory8);
        definition9.setKind(factoryKind9);
        module.declareDefinition(definition9, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition9);
        ServiceHistoryViewModelFactory viewModelFactory9 = ServiceHistoryViewModelFactory.INSTANCE;
        Kind factoryKind10 = Kind.Factory;
        BeanDefinition definition10 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(ServiceHistoryViewModel.class));
        definition10.setDefinition(viewModelFactory9);
        definition10.setKind(factoryKind10);
        module.declareDefinition(definition10, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition10);
        RateViewModelFactory viewModelFactory10 = RateViewModelFactory.INSTANCE;
        Kind factoryKind11 = Kind.Factory;
        BeanDefinition definition11 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(RateViewModel.class));
        definition11.setDefinition(viewModelFactory10);
        definition11.setKind(factoryKind11);
        module.declareDefinition(definition11, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition11);
        NotificationDetailViewModelFactory viewModelFactory11 = NotificationDetailViewModelFactory.INSTANCE;
        Kind factoryKind12 = Kind.Factory;
        BeanDefinition definition12 = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(NotificationDetailViewModel.class));
        definition12.setDefinition(viewModelFactory11);
        definition12.setKind(factoryKind12);
        module.declareDefinition(definition12, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition12);
    }

}
