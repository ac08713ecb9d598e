/*
 * Declares the Hilt component tree for LibApplication: ApplicationC at @Singleton scope, with
 * ActivityRetainedC, ActivityC, FragmentC, ViewC, ViewWithFragmentC and ServiceC as scoped
 * subcomponents. A parent reaches a child through the builder entry point it implements.
 * ApplicationC gives the activity-retained and service builders, and ActivityRetainedC gives the
 * activity builder. ActivityC gives the fragment and view builders, and FragmentC gives the
 * view-with-fragment builder. A component injects a class by implementing that class's
 * _GeneratedInjector interface, and callers reach it by casting, as Hilt_LibApplication.onCreate
 * does with ApplicationC.
 */
package com.app.mylibrary;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The components of LibApplication's Hilt graph (DaggerLibApplication_HiltComponents_ApplicationC
 * implements them): each one is an entry point for the injectors of its level.
 */
public final class LibApplication_HiltComponents {
  /**
   * Only a holder for the nested component types, so it is never instantiated.
   */
  private LibApplication_HiltComponents() {
  }

  @Singleton
  public abstract static class ApplicationC implements LibApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      ApplicationComponent,
      GeneratedComponent {
  }

  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponent,
      GeneratedComponent {
    /**
     * Each Builder overrides build() only to return the concrete component type instead of the one
     * declared by the Hilt builder interface.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedC build();
    }
  }

  /**
   * One per activity. BaseActivity, ChooseLocationActivity, PickerActivity and QrActivity are
   * injected through the interfaces listed, and an activity missing here has no injector to be
   * cast to. DefaultViewModelFactories.ActivityEntryPoint supplies Hilt's view model factory to
   * these activities.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements com.app.mylibrary.ui.BaseActivity_GeneratedInjector,
      com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity_GeneratedInjector,
      com.app.mylibrary.ui.activities.picker_activity.PickerActivity_GeneratedInjector,
      com.app.mylibrary.ui.activities.sacn_qr_activity.QrActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityC build();
    }
  }

  /**
   * One per fragment, covering the address, cart, location, login, loyalty, card and payment
   * fragments listed. A fragment must appear here for its injector cast to work.
   * FragmentEntryPoint supplies Hilt's view model factory to these fragments.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements com.app.mylibrary.ui.address_module.add_address.AddAddressFragment_GeneratedInjector,
      com.app.mylibrary.ui.address_module.add_address.AddAddressPlusFragment_GeneratedInjector,
      com.app.mylibrary.ui.address_module.chosen_address.ChosenAddressFragment_GeneratedInjector,
      com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookFragment_GeneratedInjector,
      com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesFragment_GeneratedInjector,
      com.app.mylibrary.ui.cart_module.cart_frag.CartFragment_GeneratedInjector,
      com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationFragment_GeneratedInjector,
      com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPicker_GeneratedInjector,
      com.app.mylibrary.ui.login_frag.LoginFragment_GeneratedInjector,
      com.app.mylibrary.ui.loyalty_points.CreateVoucherFragment_GeneratedInjector,
      com.app.mylibrary.ui.loyalty_points.LoyaltyPointsFragment_GeneratedInjector,
      com.app.mylibrary.ui.loyalty_points.points.PointsHistoryFragment_GeneratedInjector,
      com.app.mylibrary.ui.loyalty_points.voucher.VouchersHistoryFragment_GeneratedInjector,
      com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsFragment_GeneratedInjector,
      com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.login_anonym_frag.LoginAnonymousFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.payment_frag.BranchHeaderFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.payment_frag.ShippingAddressHeaderFragment_GeneratedInjector,
      com.app.mylibrary.ui.payment_module.payment_frag.redeem.RedeemPointsFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      FragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentC build();
    }
  }

  /**
   * Covers views attached straight to an activity; no view injectors are listed, so this level
   * injects no view.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      @Override
      ViewC build();
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentC build();
    }
  }

  /**
   * Covers services, built through ApplicationC's entry point; no service injectors are listed.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceC build();
    }
  }
}
