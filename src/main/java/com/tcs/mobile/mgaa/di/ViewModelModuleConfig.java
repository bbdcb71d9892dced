/*
 * Fills a Koin module with the app's view-model definitions. ViewModelModules passes INSTANCE to
 * Koin's module builder, and the generic invoke, which is the entry a Function1 caller reaches,
 * forwards to the typed invoke. That method repeats one pattern for twelve view models: it creates
 * a BeanDefinition for the class, attaches the matching factory singleton from this package, marks
 * the definition as a factory, declares it in the module and then flags it as a view model. Each
 * factory resolves its own dependencies later, when its definition is requested.
 */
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
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

final class ViewModelModuleConfig extends Lambda implements Function1 {

    /**
     * Shared instance handed to ViewModelModules; it has no fields, so reusing it carries nothing
     * over between module builds.
     */
    public static final ViewModelModuleConfig INSTANCE = new ViewModelModuleConfig();

    ViewModelModuleConfig() {
        // 1 is the arity reported to the Lambda base, matching the single module argument.
        super(1);
    }

    /**
     * Generic entry point. It casts the argument to the module type, runs the registration, and
     * returns Unit.INSTANCE because the caller expects a value back.
     */
    @Override
    public Object invoke(Object o) {
        // An argument that is not a Module throws ClassCastException here, before any definition
        // is created.
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    // Registers each view model as a factory definition in the module.
    public final void invoke(Module module) {
        // Fails on a null module before any definition is touched; the quoted name only labels the
        // error.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // SplashViewModel goes through the same view model path as the screen models, using a factory
        // that takes no dependencies.
        BeanDefinition splashDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        // Links the definition to the function that builds the instance; nothing is constructed at
        // this point, only when the definition is later resolved.
        splashDefinition.setDefinition(SplashViewModelFactory.INSTANCE);
        // The Factory kind is set on every definition, including SplashViewModel.
        splashDefinition.setKind(Kind.Factory);
        // Both Options flags stay false for every entry, which matches the false flags the module
        // itself is built with in ViewModelModules.
        module.declareDefinition(splashDefinition, new Options(false, false));
        // Flags the definition as a view model after it is declared. Every entry below repeats the
        // same steps: create, attach the builder, set the kind, declare, then flag.
        ModuleExtKt.setIsViewModel(splashDefinition);
        // The two leading null arguments are the same for all twelve definitions, which leaves the
        // view-model class as the only constructor argument that varies.
        BeanDefinition historyDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(HistoryViewModel.class));
        // Each builder returns exactly the class its definition is created for, as
        // HistoryViewModelFactory does here with HistoryViewModel.
        historyDefinition.setDefinition(HistoryViewModelFactory.INSTANCE);
        // The Factory kind means Koin creates a new instance for each request instead of caching
        // one.
        historyDefinition.setKind(Kind.Factory);
        module.declareDefinition(historyDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(historyDefinition);
        BeanDefinition workshopDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(WorkshopViewModel.class));
        // WorkshopViewModelFactory, like the other screen factories here, resolves a
        // CommonProvider and an AppRepository from the scope when it is invoked.
        workshopDefinition.setDefinition(WorkshopViewModelFactory.INSTANCE);
        workshopDefinition.setKind(Kind.Factory);
        module.declareDefinition(workshopDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(workshopDefinition);
        BeanDefinition userCarsDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(UserCarsViewModel.class));
        // The user-cars screen gets its view model the same way; a new screen model needs its own
        // builder class plus a five-step block like this one.
        userCarsDefinition.setDefinition(UserCarsViewModelFactory.INSTANCE);
        userCarsDefinition.setKind(Kind.Factory);
        module.declareDefinition(userCarsDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(userCarsDefinition);
        BeanDefinition notificationDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(NotificationViewModel.class));
        notificationDefinition.setDefinition(NotificationViewModelFactory.INSTANCE);
        notificationDefinition.setKind(Kind.Factory);
        module.declareDefinition(notificationDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(notificationDefinition);
        // ChooseLanguageViewModel and the remaining screen models depend on CommonProvider and
        // AppRepository, which are not declared here, so Koin must be able to resolve both
        // whenever one of these view models is requested.
        BeanDefinition chooseLanguageDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(ChooseLanguageViewModel.class));
        chooseLanguageDefinition.setDefinition(ChooseLanguageViewModelFactory.INSTANCE);
        chooseLanguageDefinition.setKind(Kind.Factory);
        module.declareDefinition(chooseLanguageDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(chooseLanguageDefinition);
        BeanDefinition pastAppointmentDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(PastAppointmentViewModel.class));
        pastAppointmentDefinition.setDefinition(PastAppointmentViewModelFactory.INSTANCE);
        pastAppointmentDefinition.setKind(Kind.Factory);
        module.declareDefinition(pastAppointmentDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(pastAppointmentDefinition);
        BeanDefinition upcomingAppointmentDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(UpcomingAppointmentViewModel.class));
        upcomingAppointmentDefinition.setDefinition(UpcomingAppointmentViewModelFactory.INSTANCE);
        upcomingAppointmentDefinition.setKind(Kind.Factory);
        module.declareDefinition(upcomingAppointmentDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(upcomingAppointmentDefinition);
        BeanDefinition appointmentCreateDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(AppointmentCreateViewModel.class));
        // The builder's name reverses the words of the view-model class, but it returns
        // AppointmentCreateViewModel, so the pairing matches.
        appointmentCreateDefinition.setDefinition(CreateAppointmentViewModelFactory.INSTANCE);
        appointmentCreateDefinition.setKind(Kind.Factory);
        module.declareDefinition(appointmentCreateDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(appointmentCreateDefinition);
        // ServiceHistoryViewModel and HistoryViewModel are separate classes from different
        // packages and get separate definitions.
        BeanDefinition serviceHistoryDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(ServiceHistoryViewModel.class));
        serviceHistoryDefinition.setDefinition(ServiceHistoryViewModelFactory.INSTANCE);
        serviceHistoryDefinition.setKind(Kind.Factory);
        module.declareDefinition(serviceHistoryDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(serviceHistoryDefinition);
        BeanDefinition rateDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(RateViewModel.class));
        rateDefinition.setDefinition(RateViewModelFactory.INSTANCE);
        rateDefinition.setKind(Kind.Factory);
        module.declareDefinition(rateDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(rateDefinition);
        BeanDefinition notificationDetailDefinition = new BeanDefinition(
                null, null, Reflection.getOrCreateKotlinClass(NotificationDetailViewModel.class));
        // This is the last registration; the method returns nothing, and the generic invoke
        // supplies Unit afterwards.
        notificationDetailDefinition.setDefinition(NotificationDetailViewModelFactory.INSTANCE);
        notificationDetailDefinition.setKind(Kind.Factory);
        module.declareDefinition(notificationDetailDefinition, new Options(false, false));
        ModuleExtKt.setIsViewModel(notificationDetailDefinition);
    }

}
