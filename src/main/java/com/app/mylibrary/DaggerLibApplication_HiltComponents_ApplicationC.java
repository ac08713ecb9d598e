/*
 * Wires the library's object graph: an application-wide component builds networking objects and
 * repositories once, and nested activity, fragment, view and service components hand them out or
 * create per-request objects. Data travels one chain, application context to NetworkInterceptor to
 * OkHttpClient to Retrofit to ApiService to ApiHelper, and every repository built here takes that
 * single ApiHelper. Application-wide objects live in volatile fields seeded with a
 * MemoizedSentinel and are filled under a per-field lock on first use. Integer-keyed
 * SwitchingProvider classes put off each construction until get() is called, and the activity
 * component collects ViewModel factory providers into a map keyed by class name.
 */
package com.app.mylibrary;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.app.mylibrary.network.ApiHelper;
import com.app.mylibrary.network.ApiHelperImpl;
import com.app.mylibrary.network.ApiService;
import com.app.mylibrary.network.InterceptorModule;
import com.app.mylibrary.network.InterceptorModule_ProvideOkHttpClientFactory;
import com.app.mylibrary.network.NetworkInterceptor;
import com.app.mylibrary.network.NetworkModule;
import com.app.mylibrary.network.NetworkModule_ProvideApiHelperFactory;
import com.app.mylibrary.network.NetworkModule_ProvideApiServiceFactory;
import com.app.mylibrary.network.NetworkModule_ProvideBaseUrlFactory;
import com.app.mylibrary.network.NetworkModule_ProvideGoogleRetrofitFactory;
import com.app.mylibrary.network.NetworkModule_ProvideRetrofitFactory;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.BaseActivity_MembersInjector;
import com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity;
import com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity_MembersInjector;
import com.app.mylibrary.ui.activities.picker_activity.PickerActivity;
import com.app.mylibrary.ui.activities.sacn_qr_activity.QrActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.address_module.add_address.AddAddressPlusFragment;
import com.app.mylibrary.ui.address_module.add_address.AddAddressViewModel_AssistedFactory;
import com.app.mylibrary.ui.address_module.add_address.AddAddressViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.address_module.add_address.AddressRepository;
import com.app.mylibrary.ui.address_module.chosen_address.ChosenAddressFragment;
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookFragment;
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel_AssistedFactory;
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesFragment;
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesRepository;
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel_AssistedFactory;
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.cart_module.cart_frag.CartFragment;
import com.app.mylibrary.ui.cart_module.cart_frag.CartRepository;
import com.app.mylibrary.ui.cart_module.cart_frag.CartViewModel_AssistedFactory;
import com.app.mylibrary.ui.cart_module.cart_frag.CartViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationFragment;
import com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationViewModel_AssistedFactory;
import com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPicker;
import com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel_AssistedFactory;
import com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.common.BaseViewModel_AssistedFactory;
import com.app.mylibrary.ui.common.BaseViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.common.CouponRepository;
import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.InstallmentsRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.common.ShippingRepository;
import com.app.mylibrary.ui.login_frag.LoginFragment;
import com.app.mylibrary.ui.login_frag.LoginRepository;
import com.app.mylibrary.ui.login_frag.LoginViewModel_AssistedFactory;
import com.app.mylibrary.ui.login_frag.LoginViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.loyalty_points.CreateVoucherFragment;
import com.app.mylibrary.ui.loyalty_points.LoyaltyPointsFragment;
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyRepository;
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel_AssistedFactory;
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.loyalty_points.points.PointsHistoryFragment;
import com.app.mylibrary.ui.loyalty_points.voucher.VouchersHistoryFragment;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailRepository;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsFragment;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel_AssistedFactory;
import com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListFragment;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListRepository;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListViewModel_AssistedFactory;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentFragment;
import com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentViewModel_AssistedFactory;
import com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.payment_module.login_anonym_frag.LoginAnonymousFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.BranchHeaderFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentRepository;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel_AssistedFactory;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel_AssistedFactory_Factory;
import com.app.mylibrary.ui.payment_module.payment_frag.ShippingAddressHeaderFragment;
import com.app.mylibrary.ui.payment_module.payment_frag.redeem.RedeemPointsFragment;
import com.app.mylibrary.utils.SharedPrefs;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Unchecked and raw-type warnings are silenced because both SwitchingProvider classes cast their
 * results to T and the ViewModel map is filled through raw Provider casts. The class is the Hilt
 * ApplicationC implementation: it owns the three modules and the lazily built application-wide
 * objects, and its inner classes can read those fields and getters directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLibApplication_HiltComponents_ApplicationC extends LibApplication_HiltComponents.ApplicationC {
  // The three modules are fixed at construction. Builder.build fills in fresh NetworkModule and
  // InterceptorModule instances when none were set, but the ApplicationContextModule must be
  // supplied, and every context or Application value in this component is drawn from it.
  private final NetworkModule networkModule;

  private final InterceptorModule interceptorModule;

  private final ApplicationContextModule applicationContextModule;

  // Each Object field seeded with its own MemoizedSentinel holds one application-wide instance.
  // The sentinel means "not built yet" and also serves as the lock for that field's first
  // construction, so each binding has a separate monitor and building one object does not block
  // unrelated ones.
  private volatile Object networkInterceptor = new MemoizedSentinel();

  // The single OkHttpClient is shared by both Retrofit instances, getRetrofit and
  // getNamedRetrofit, so any interceptor or timeout it carries applies to both.
  private volatile Object networkInterceptorOkHttpClientOkHttpClient = new MemoizedSentinel();

  private volatile Object retrofit = new MemoizedSentinel();

  private volatile Object apiService = new MemoizedSentinel();

  private volatile Object apiHelper = new MemoizedSentinel();

  private volatile Object merchantRepository = new MemoizedSentinel();

  // Second Retrofit instance, memoized separately from the field above, although it is built on
  // the same OkHttpClient.
  private volatile Object namedRetrofit = new MemoizedSentinel();

  // Provider fields start null and receive a SwitchingProvider on first request. They cache the
  // provider object, not the value it yields; whether get() returns a shared instance depends on
  // the getter its id dispatches to.
  private volatile Provider<Context> provideContextProvider;

  private volatile Object shippingRepository = new MemoizedSentinel();

  private volatile Provider<ShippingRepository> shippingRepositoryProvider;

  private volatile Provider<MerchantRepository> merchantRepositoryProvider;

  private volatile Object financialTrxRepository = new MemoizedSentinel();

  private volatile Provider<FinancialTrxRepository> financialTrxRepositoryProvider;

  private volatile Object loyaltyRepository = new MemoizedSentinel();

  private volatile Provider<LoyaltyRepository> loyaltyRepositoryProvider;

  private volatile Object couponRepository = new MemoizedSentinel();

  private volatile Provider<CouponRepository> couponRepositoryProvider;

  private volatile Object savedAddressesRepository = new MemoizedSentinel();

  private volatile Provider<SavedAddressesRepository> savedAddressesRepositoryProvider;

  // Only stores the modules. Nothing is constructed until a getter is first called, so building
  // the component opens no connections and creates no clients.
  private DaggerLibApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam,
      InterceptorModule interceptorModuleParam, NetworkModule networkModuleParam) {
    this.networkModule = networkModuleParam;
    this.interceptorModule = interceptorModuleParam;
    this.applicationContextModule = applicationContextModuleParam;

  }

  // Entry point for creating the component; the returned Builder has to receive an
  // ApplicationContextModule before build() succeeds.
  public static Builder builder() {
    return new Builder();
  }

  // Empty body: LibApplication receives no injected members from this component.
  public void injectLibApplication(LibApplication application) {
  }

  // The first read takes no lock. While the field still holds the sentinel, the method locks on
  // that sentinel and reads again, because another thread may have finished construction in the
  // meantime. Only a thread that still sees the sentinel builds the interceptor from the
  // application context. DoubleCheck.reentrantCheck returns the new instance, or throws
  // IllegalStateException if a nested call during construction had already stored a different one.
  // Later calls return after the first unlocked check.
  private NetworkInterceptor getNetworkInterceptor() {
    Object local = networkInterceptor;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = networkInterceptor;
        if (local instanceof MemoizedSentinel) {
          local = new NetworkInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          networkInterceptor = DoubleCheck.reentrantCheck(networkInterceptor, local);
        }
      }
    }
    return (NetworkInterceptor) local;
  }

  // Builds the client from the interceptor module, the memoized NetworkInterceptor and the
  // application context. Calling getNetworkInterceptor while this field's lock is held takes the
  // interceptor's lock inside it, so in this chain locks nest from a dependent object to its
  // dependency.
  private OkHttpClient getNetworkInterceptorOkHttpClientOkHttpClient() {
    Object local = networkInterceptorOkHttpClientOkHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = networkInterceptorOkHttpClientOkHttpClient;
        if (local instanceof MemoizedSentinel) {
          local = InterceptorModule_ProvideOkHttpClientFactory.provideOkHttpClient(interceptorModule, getNetworkInterceptor(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          networkInterceptorOkHttpClientOkHttpClient = DoubleCheck.reentrantCheck(networkInterceptorOkHttpClientOkHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  // Combines the shared OkHttpClient with the base URL from NetworkModule. provideBaseUrl is read
  // only inside this first-build block, so the stored Retrofit keeps whatever URL was returned at
  // that moment for the component's whole life.
  private Retrofit getRetrofit() {
    Object local = retrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = retrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getNetworkInterceptorOkHttpClientOkHttpClient(), NetworkModule_ProvideBaseUrlFactory.provideBaseUrl(networkModule));
          retrofit = DoubleCheck.reentrantCheck(retrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  // ApiService is created from the memoized Retrofit, so the first call here also triggers
  // construction of the interceptor, client and Retrofit, in that order, if they do not exist yet.
  private ApiService getApiService() {
    Object local = apiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = apiService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideApiServiceFactory.provideApiService(networkModule, getRetrofit());
          apiService = DoubleCheck.reentrantCheck(apiService, local);
        }
      }
    }
    return (ApiService) local;
  }

  // Unscoped: each call makes a new ApiHelperImpl around the shared ApiService. Its only caller is
  // the first-build block in getApiHelper, so one is made for each successful build of the
  // ApiHelper.
  private ApiHelperImpl getApiHelperImpl() {
    return new ApiHelperImpl(getApiService());
  }

  // The ApiHelper that NetworkModule returns for the ApiHelperImpl is stored once. Every
  // repository in both the application and activity components receives this same object, so
  // changing the binding in NetworkModule changes the backend of all of them together.
  private ApiHelper getApiHelper() {
    Object local = apiHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = apiHelper;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideApiHelperFactory.provideApiHelper(networkModule, getApiHelperImpl());
          apiHelper = DoubleCheck.reentrantCheck(apiHelper, local);
        }
      }
    }
    return (ApiHelper) local;
  }

  // The application-wide MerchantRepository. It is shared by BaseActivity injection and, through
  // outer provider id 2, by the CardPayment and Payment ViewModel factories, so state held in it
  // is visible to all of them.
  private MerchantRepository getMerchantRepository() {
    Object local = merchantRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = merchantRepository;
        if (local instanceof MemoizedSentinel) {
          local = new MerchantRepository(getApiHelper());
          merchantRepository = DoubleCheck.reentrantCheck(merchantRepository, local);
        }
      }
    }
    return (MerchantRepository) local;
  }

  // Built by provideGoogleRetrofit from the same OkHttpClient but without the base URL passed in
  // getRetrofit. Its only consumer here is ChooseLocationActivity injection, so it is created the
  // first time such an activity is injected.
  private Retrofit getNamedRetrofit() {
    Object local = namedRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = namedRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideGoogleRetrofitFactory.provideGoogleRetrofit(networkModule, getNetworkInterceptorOkHttpClientOkHttpClient());
          namedRetrofit = DoubleCheck.reentrantCheck(namedRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  // Creates the outer SwitchingProvider with id 0 without locking. If two threads race, each may
  // create one and the last write wins; both dispatch to the same case. The provider does not
  // memoize, so each get() calls provideContext on the module again.
  private Provider<Context> getApplicationContextContextProvider() {
    Object local = provideContextProvider;
    if (local == null) {
      local = new SwitchingProvider<>(0);
      this.provideContextProvider = (Provider<Context>) local;
    }
    return (Provider<Context>) local;
  }

  // Memoized like the networking objects above; the repository wraps the shared ApiHelper and is
  // handed out through outer provider id 1.
  private ShippingRepository getShippingRepository() {
    Object local = shippingRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = shippingRepository;
        if (local instanceof MemoizedSentinel) {
          local = new ShippingRepository(getApiHelper());
          shippingRepository = DoubleCheck.reentrantCheck(shippingRepository, local);
        }
      }
    }
    return (ShippingRepository) local;
  }

  // Id 1 must match case 1 in the outer SwitchingProvider. Because T is erased, a mismatched id
  // would surface only as a ClassCastException where the caller uses the value, not here.
  private Provider<ShippingRepository> getShippingRepositoryProvider() {
    Object local = shippingRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(1);
      this.shippingRepositoryProvider = (Provider<ShippingRepository>) local;
    }
    return (Provider<ShippingRepository>) local;
  }

  // Id 2 routes to getMerchantRepository, so every get() on this provider returns the one memoized
  // instance.
  private Provider<MerchantRepository> getMerchantRepositoryProvider() {
    Object local = merchantRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(2);
      this.merchantRepositoryProvider = (Provider<MerchantRepository>) local;
    }
    return (Provider<MerchantRepository>) local;
  }

  // Application-wide, like the merchant repository, and shared by the CardPayment and Payment
  // ViewModel factories through outer id 3.
  private FinancialTrxRepository getFinancialTrxRepository() {
    Object local = financialTrxRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = financialTrxRepository;
        if (local instanceof MemoizedSentinel) {
          local = new FinancialTrxRepository(getApiHelper());
          financialTrxRepository = DoubleCheck.reentrantCheck(financialTrxRepository, local);
        }
      }
    }
    return (FinancialTrxRepository) local;
  }

  // Id 3 routes to the memoized getFinancialTrxRepository.
  private Provider<FinancialTrxRepository> getFinancialTrxRepositoryProvider() {
    Object local = financialTrxRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(3);
      this.financialTrxRepositoryProvider = (Provider<FinancialTrxRepository>) local;
    }
    return (Provider<FinancialTrxRepository>) local;
  }

  // One LoyaltyRepository per component; all Loyalty ViewModel factories reach it through outer id
  // 4.
  private LoyaltyRepository getLoyaltyRepository() {
    Object local = loyaltyRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = loyaltyRepository;
        if (local instanceof MemoizedSentinel) {
          local = new LoyaltyRepository(getApiHelper());
          loyaltyRepository = DoubleCheck.reentrantCheck(loyaltyRepository, local);
        }
      }
    }
    return (LoyaltyRepository) local;
  }

  // Id 4 routes to the memoized getLoyaltyRepository.
  private Provider<LoyaltyRepository> getLoyaltyRepositoryProvider() {
    Object local = loyaltyRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(4);
      this.loyaltyRepositoryProvider = (Provider<LoyaltyRepository>) local;
    }
    return (Provider<LoyaltyRepository>) local;
  }

  // Single CouponRepository, consumed only by the Payment ViewModel factory, through outer id 5.
  private CouponRepository getCouponRepository() {
    Object local = couponRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = couponRepository;
        if (local instanceof MemoizedSentinel) {
          local = new CouponRepository(getApiHelper());
          couponRepository = DoubleCheck.reentrantCheck(couponRepository, local);
        }
      }
    }
    return (CouponRepository) local;
  }

  // Id 5 routes to the memoized getCouponRepository.
  private Provider<CouponRepository> getCouponRepositoryProvider() {
    Object local = couponRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(5);
      this.couponRepositoryProvider = (Provider<CouponRepository>) local;
    }
    return (Provider<CouponRepository>) local;
  }

  // Unlike most repositories here, this one takes the application context as well as the
  // ApiHelper; both are read once, inside the first-build block.
  private SavedAddressesRepository getSavedAddressesRepository() {
    Object local = savedAddressesRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = savedAddressesRepository;
        if (local instanceof MemoizedSentinel) {
          local = new SavedAddressesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getApiHelper());
          savedAddressesRepository = DoubleCheck.reentrantCheck(savedAddressesRepository, local);
        }
      }
    }
    return (SavedAddressesRepository) local;
  }

  // Id 6 routes to the memoized getSavedAddressesRepository, the highest id the outer switch
  // handles.
  private Provider<SavedAddressesRepository> getSavedAddressesRepositoryProvider() {
    Object local = savedAddressesRepositoryProvider;
    if (local == null) {
      local = new SwitchingProvider<>(6);
      this.savedAddressesRepositoryProvider = (Provider<SavedAddressesRepository>) local;
    }
    return (Provider<SavedAddressesRepository>) local;
  }

  // Each call returns a new builder, and each build() a new stateless retained component; shared
  // objects live in this outer instance, not in the retained one.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  // A fresh service builder per request; the service component holds no bindings of its own.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  // Collects the modules before construction. Setters may be called in any order and a repeated
  // call replaces the earlier module.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private InterceptorModule interceptorModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null module
     * can never be stored; the null checks in build() only detect setters that were never called.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder interceptorModule(InterceptorModule interceptorModule) {
      this.interceptorModule = Preconditions.checkNotNull(interceptorModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The application context module is required: checkBuilderRequirement throws
     * IllegalStateException when it was never set. The other two modules fall back to no-argument
     * instances, so callers pass them only to replace default module behaviour, for example a
     * NetworkModule with a different base URL.
     */
    public LibApplication_HiltComponents.ApplicationC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (interceptorModule == null) {
        this.interceptorModule = new InterceptorModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerLibApplication_HiltComponents_ApplicationC(applicationContextModule, interceptorModule, networkModule);
    }
  }

  // Stateless builder: it takes no inputs, so build() always succeeds and returns a new retained
  // component.
  private final class ActivityRetainedCBuilder implements LibApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public LibApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  // Holds no fields. Its activity components reach application-wide objects through the enclosing
  // outer instance rather than through anything stored here.
  private final class ActivityRetainedCImpl extends LibApplication_HiltComponents.ActivityRetainedC {
    private ActivityRetainedCImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * An Activity must be set before build(); otherwise checkBuilderRequirement throws
     * IllegalStateException.
     */
    private final class ActivityCBuilder implements LibApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public LibApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Per-activity component. Its Provider fields cache SwitchingProvider objects whose ids use
     * the inner SwitchingProvider's own numbering, separate from the outer one: inner 1 is
     * AddressRepository while outer 1 is ShippingRepository. Repositories made at this level are
     * unscoped, so each get() constructs a fresh one over the shared ApiHelper.
     */
    private final class ActivityCImpl extends LibApplication_HiltComponents.ActivityC {
      /**
       * Needed only by getProvideFactory, where it becomes the owner of the activity-level
       * ViewModel factory.
       */
      private final Activity activity;

      /**
       * These fields stay null until the name-keyed map is first assembled or a factory needs one
       * of the repository providers; after that the same provider objects serve the activity and
       * all its fragments.
       */
      private volatile Provider<AddAddressViewModel_AssistedFactory> addAddressViewModel_AssistedFactoryProvider;

      private volatile Provider<AddressRepository> addressRepositoryProvider;

      private volatile Provider<AddCardDetailsViewModel_AssistedFactory> addCardDetailsViewModel_AssistedFactoryProvider;

      private volatile Provider<AddCardDetailRepository> addCardDetailRepositoryProvider;

      private volatile Provider<BaseViewModel_AssistedFactory> baseViewModel_AssistedFactoryProvider;

      private volatile Provider<CardListViewModel_AssistedFactory> cardListViewModel_AssistedFactoryProvider;

      private volatile Provider<CardListRepository> cardListRepositoryProvider;

      private volatile Provider<CardPaymentViewModel_AssistedFactory> cardPaymentViewModel_AssistedFactoryProvider;

      private volatile Provider<PaymentRepository> paymentRepositoryProvider;

      private volatile Provider<CartViewModel_AssistedFactory> cartViewModel_AssistedFactoryProvider;

      private volatile Provider<CartRepository> cartRepositoryProvider;

      private volatile Provider<ChooseLocationPickerViewModel_AssistedFactory> chooseLocationPickerViewModel_AssistedFactoryProvider;

      private volatile Provider<ChooseLocationViewModel_AssistedFactory> chooseLocationViewModel_AssistedFactoryProvider;

      private volatile Provider<LoginViewModel_AssistedFactory> loginViewModel_AssistedFactoryProvider;

      private volatile Provider<LoginRepository> loginRepositoryProvider;

      private volatile Provider<LoyaltyViewModel_AssistedFactory> loyaltyViewModel_AssistedFactoryProvider;

      private volatile Provider<MyAddressBookViewModel_AssistedFactory> myAddressBookViewModel_AssistedFactoryProvider;

      private volatile Provider<PaymentViewModel_AssistedFactory> paymentViewModel_AssistedFactoryProvider;

      private volatile Provider<InstallmentsRepository> installmentsRepositoryProvider;

      private volatile Provider<SavedAddressesViewModel_AssistedFactory> savedAddressesViewModel_AssistedFactoryProvider;

      /**
       * Stores the activity only; providers and repositories are created on demand.
       */
      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;

      }

      /**
       * Delegates to injectChooseLocationActivity2, which does the field assignment and returns
       * the instance.
       */
      @Override
      public void injectChooseLocationActivity(ChooseLocationActivity activity) {
        injectChooseLocationActivity2(activity);
      }

      /**
       * Empty body: QrActivity receives no members from this component.
       */
      @Override
      public void injectQrActivity(QrActivity activity) {
      }

      @Override
      public void injectBaseActivity(BaseActivity baseActivity) {
        injectBaseActivity2(baseActivity);
      }

      /**
       * Empty body, like injectQrActivity: PickerActivity gets no injected members.
       */
      @Override
      public void injectPickerActivity(PickerActivity activity) {
      }

      /**
       * Builds a new ViewModelProvider.Factory and a new map on every call and wraps it in an
       * immutable one-element set. The provider objects inside the map are cached, so repeated
       * calls rebuild only the map and factory.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>singleton(getProvideFactory());
      }

      /**
       * Each fragment gets its own builder and component, all nested in this activity component
       * and sharing its provider cache.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * The view component built from this has no bindings; the builder only checks that a View
       * was supplied.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Unscoped: a new AddressRepository over the shared ApiHelper on every call. It is reached
       * through inner id 1, which both the AddAddress and MyAddressBook factories use.
       */
      private AddressRepository getAddressRepository() {
        return new AddressRepository(getApiHelper());
      }

      /**
       * Inner id 1. The provider object is shared, but each get() runs getAddressRepository and so
       * returns a new repository.
       */
      private Provider<AddressRepository> getAddressRepositoryProvider() {
        Object local = addressRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(1);
          this.addressRepositoryProvider = (Provider<AddressRepository>) local;
        }
        return (Provider<AddressRepository>) local;
      }

      /**
       * The factory receives providers rather than instances, so creating it builds none of the
       * context, address or shipping objects behind them. The address provider yields a new
       * repository per get(), while the shipping provider always returns the application-wide one.
       */
      private AddAddressViewModel_AssistedFactory getAddAddressViewModel_AssistedFactory() {
        return AddAddressViewModel_AssistedFactory_Factory.newInstance(getApplicationContextContextProvider(), getAddressRepositoryProvider(), getShippingRepositoryProvider());
      }

      /**
       * Inner id 0; this provider is the map entry for AddAddressViewModel.
       */
      private Provider<AddAddressViewModel_AssistedFactory> getAddAddressViewModel_AssistedFactoryProvider(
          ) {
        Object local = addAddressViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(0);
          this.addAddressViewModel_AssistedFactoryProvider = (Provider<AddAddressViewModel_AssistedFactory>) local;
        }
        return (Provider<AddAddressViewModel_AssistedFactory>) local;
      }

      /**
       * Unscoped, like the other repositories in this component.
       */
      private AddCardDetailRepository getAddCardDetailRepository() {
        return new AddCardDetailRepository(getApiHelper());
      }

      /**
       * Ids here do not follow field order: the AddCardDetails factory uses 2 and this repository
       * uses 3. Each value must still equal its case in the inner switch.
       */
      private Provider<AddCardDetailRepository> getAddCardDetailRepositoryProvider() {
        Object local = addCardDetailRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(3);
          this.addCardDetailRepositoryProvider = (Provider<AddCardDetailRepository>) local;
        }
        return (Provider<AddCardDetailRepository>) local;
      }

      /**
       * Takes the application context provider from the outer component and the per-call
       * repository provider from this one.
       */
      private AddCardDetailsViewModel_AssistedFactory getAddCardDetailsViewModel_AssistedFactory(
          ) {
        return AddCardDetailsViewModel_AssistedFactory_Factory.newInstance(getApplicationContextContextProvider(), getAddCardDetailRepositoryProvider());
      }

      /**
       * Inner id 2, registered in the map under the AddCardDetailsViewModel class name.
       */
      private Provider<AddCardDetailsViewModel_AssistedFactory> getAddCardDetailsViewModel_AssistedFactoryProvider(
          ) {
        Object local = addCardDetailsViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(2);
          this.addCardDetailsViewModel_AssistedFactoryProvider = (Provider<AddCardDetailsViewModel_AssistedFactory>) local;
        }
        return (Provider<AddCardDetailsViewModel_AssistedFactory>) local;
      }

      /**
       * Inner id 4; case 4 calls BaseViewModel_AssistedFactory_Factory.newInstance with no
       * arguments, so this factory depends on nothing in either component.
       */
      private Provider<BaseViewModel_AssistedFactory> getBaseViewModel_AssistedFactoryProvider() {
        Object local = baseViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(4);
          this.baseViewModel_AssistedFactoryProvider = (Provider<BaseViewModel_AssistedFactory>) local;
        }
        return (Provider<BaseViewModel_AssistedFactory>) local;
      }

      /**
       * Needs only the card list repository provider, reached through inner id 6.
       */
      private CardListViewModel_AssistedFactory getCardListViewModel_AssistedFactory() {
        return CardListViewModel_AssistedFactory_Factory.newInstance(getCardListRepositoryProvider());
      }

      /**
       * Inner id 5, the map entry for CardListViewModel.
       */
      private Provider<CardListViewModel_AssistedFactory> getCardListViewModel_AssistedFactoryProvider(
          ) {
        Object local = cardListViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(5);
          this.cardListViewModel_AssistedFactoryProvider = (Provider<CardListViewModel_AssistedFactory>) local;
        }
        return (Provider<CardListViewModel_AssistedFactory>) local;
      }

      /**
       * New per call. The CardList and Payment factories both use inner id 6, so two ViewModels
       * never share a CardListRepository through it.
       */
      private CardListRepository getCardListRepository() {
        return new CardListRepository(getApiHelper());
      }

      /**
       * Inner id 6, handed to two factories.
       */
      private Provider<CardListRepository> getCardListRepositoryProvider() {
        Object local = cardListRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(6);
          this.cardListRepositoryProvider = (Provider<CardListRepository>) local;
        }
        return (Provider<CardListRepository>) local;
      }

      /**
       * Mixes scopes: the context, merchant and financial providers come from the outer component,
       * where merchant and financial repositories are single shared instances, while the payment
       * repository provider is per-activity and yields a new PaymentRepository on each get().
       */
      private CardPaymentViewModel_AssistedFactory getCardPaymentViewModel_AssistedFactory() {
        return CardPaymentViewModel_AssistedFactory_Factory.newInstance(getApplicationContextContextProvider(), getPaymentRepositoryProvider(), getMerchantRepositoryProvider(), getFinancialTrxRepositoryProvider());
      }

      /**
       * Inner id 7, the map entry for CardPaymentViewModel.
       */
      private Provider<CardPaymentViewModel_AssistedFactory> getCardPaymentViewModel_AssistedFactoryProvider(
          ) {
        Object local = cardPaymentViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(7);
          this.cardPaymentViewModel_AssistedFactoryProvider = (Provider<CardPaymentViewModel_AssistedFactory>) local;
        }
        return (Provider<CardPaymentViewModel_AssistedFactory>) local;
      }

      /**
       * New per call; consumed by both the CardPayment and Payment factories through inner id 8.
       */
      private PaymentRepository getPaymentRepository() {
        return new PaymentRepository(getApiHelper());
      }

      /**
       * Inner id 8.
       */
      private Provider<PaymentRepository> getPaymentRepositoryProvider() {
        Object local = paymentRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(8);
          this.paymentRepositoryProvider = (Provider<PaymentRepository>) local;
        }
        return (Provider<PaymentRepository>) local;
      }

      /**
       * Depends only on the cart repository provider, inner id 10.
       */
      private CartViewModel_AssistedFactory getCartViewModel_AssistedFactory() {
        return CartViewModel_AssistedFactory_Factory.newInstance(getCartRepositoryProvider());
      }

      /**
       * Inner id 9, the map entry for CartViewModel.
       */
      private Provider<CartViewModel_AssistedFactory> getCartViewModel_AssistedFactoryProvider() {
        Object local = cartViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(9);
          this.cartViewModel_AssistedFactoryProvider = (Provider<CartViewModel_AssistedFactory>) local;
        }
        return (Provider<CartViewModel_AssistedFactory>) local;
      }

      /**
       * Takes the application context from the module plus the shared ApiHelper, and is built anew
       * on each call.
       */
      private CartRepository getCartRepository() {
        return new CartRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getApiHelper());
      }

      /**
       * Inner id 10.
       */
      private Provider<CartRepository> getCartRepositoryProvider() {
        Object local = cartRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(10);
          this.cartRepositoryProvider = (Provider<CartRepository>) local;
        }
        return (Provider<CartRepository>) local;
      }

      /**
       * Inner id 11; case 11 creates the factory with no arguments, so no repository is involved.
       */
      private Provider<ChooseLocationPickerViewModel_AssistedFactory> getChooseLocationPickerViewModel_AssistedFactoryProvider(
          ) {
        Object local = chooseLocationPickerViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(11);
          this.chooseLocationPickerViewModel_AssistedFactoryProvider = (Provider<ChooseLocationPickerViewModel_AssistedFactory>) local;
        }
        return (Provider<ChooseLocationPickerViewModel_AssistedFactory>) local;
      }

      /**
       * Inner id 12; like id 11, its case calls newInstance with no arguments.
       */
      private Provider<ChooseLocationViewModel_AssistedFactory> getChooseLocationViewModel_AssistedFactoryProvider(
          ) {
        Object local = chooseLocationViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(12);
          this.chooseLocationViewModel_AssistedFactoryProvider = (Provider<ChooseLocationViewModel_AssistedFactory>) local;
        }
        return (Provider<ChooseLocationViewModel_AssistedFactory>) local;
      }

      /**
       * Receives the login repository provider, inner id 14, rather than a built repository.
       */
      private LoginViewModel_AssistedFactory getLoginViewModel_AssistedFactory() {
        return LoginViewModel_AssistedFactory_Factory.newInstance(getLoginRepositoryProvider());
      }

      /**
       * Inner id 13, the map entry for LoginViewModel.
       */
      private Provider<LoginViewModel_AssistedFactory> getLoginViewModel_AssistedFactoryProvider() {
        Object local = loginViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(13);
          this.loginViewModel_AssistedFactoryProvider = (Provider<LoginViewModel_AssistedFactory>) local;
        }
        return (Provider<LoginViewModel_AssistedFactory>) local;
      }

      /**
       * Each call creates a new LoginRepository with a new SharedPrefs around the application
       * context, alongside the shared ApiHelper.
       */
      private LoginRepository getLoginRepository() {
        return new LoginRepository(getApiHelper(), getSharedPrefs());
      }

      /**
       * Inner id 14.
       */
      private Provider<LoginRepository> getLoginRepositoryProvider() {
        Object local = loginRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(14);
          this.loginRepositoryProvider = (Provider<LoginRepository>) local;
        }
        return (Provider<LoginRepository>) local;
      }

      /**
       * Uses the outer loyalty provider, so every LoyaltyViewModel created in any activity works
       * against the single application-wide LoyaltyRepository.
       */
      private LoyaltyViewModel_AssistedFactory getLoyaltyViewModel_AssistedFactory() {
        return LoyaltyViewModel_AssistedFactory_Factory.newInstance(getLoyaltyRepositoryProvider());
      }

      /**
       * Inner id 15.
       */
      private Provider<LoyaltyViewModel_AssistedFactory> getLoyaltyViewModel_AssistedFactoryProvider(
          ) {
        Object local = loyaltyViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(15);
          this.loyaltyViewModel_AssistedFactoryProvider = (Provider<LoyaltyViewModel_AssistedFactory>) local;
        }
        return (Provider<LoyaltyViewModel_AssistedFactory>) local;
      }

      /**
       * Shares the address provider object with the AddAddress factory, but each get() on it still
       * yields a separate AddressRepository.
       */
      private MyAddressBookViewModel_AssistedFactory getMyAddressBookViewModel_AssistedFactory() {
        return MyAddressBookViewModel_AssistedFactory_Factory.newInstance(getAddressRepositoryProvider());
      }

      /**
       * Inner id 16, the map entry for MyAddressBookViewModel.
       */
      private Provider<MyAddressBookViewModel_AssistedFactory> getMyAddressBookViewModel_AssistedFactoryProvider(
          ) {
        Object local = myAddressBookViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(16);
          this.myAddressBookViewModel_AssistedFactoryProvider = (Provider<MyAddressBookViewModel_AssistedFactory>) local;
        }
        return (Provider<MyAddressBookViewModel_AssistedFactory>) local;
      }

      /**
       * Eight providers. Context (outer 0) plus shipping (outer 1), merchant (outer 2), financial
       * (outer 3) and coupon (outer 5) resolve to application-wide objects, while payment (inner
       * 8), installments (inner 18) and card list (inner 6) produce a new repository per get().
       */
      private PaymentViewModel_AssistedFactory getPaymentViewModel_AssistedFactory() {
        return PaymentViewModel_AssistedFactory_Factory.newInstance(getApplicationContextContextProvider(), getPaymentRepositoryProvider(), getMerchantRepositoryProvider(), getShippingRepositoryProvider(), getFinancialTrxRepositoryProvider(), getCouponRepositoryProvider(), getInstallmentsRepositoryProvider(), getCardListRepositoryProvider());
      }

      /**
       * Inner id 17.
       */
      private Provider<PaymentViewModel_AssistedFactory> getPaymentViewModel_AssistedFactoryProvider(
          ) {
        Object local = paymentViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(17);
          this.paymentViewModel_AssistedFactoryProvider = (Provider<PaymentViewModel_AssistedFactory>) local;
        }
        return (Provider<PaymentViewModel_AssistedFactory>) local;
      }

      /**
       * New per call over the shared ApiHelper; used only by the Payment factory.
       */
      private InstallmentsRepository getInstallmentsRepository() {
        return new InstallmentsRepository(getApiHelper());
      }

      /**
       * Inner id 18.
       */
      private Provider<InstallmentsRepository> getInstallmentsRepositoryProvider() {
        Object local = installmentsRepositoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(18);
          this.installmentsRepositoryProvider = (Provider<InstallmentsRepository>) local;
        }
        return (Provider<InstallmentsRepository>) local;
      }

      /**
       * Uses outer provider id 6, so all SavedAddressesViewModel instances share one
       * SavedAddressesRepository.
       */
      private SavedAddressesViewModel_AssistedFactory getSavedAddressesViewModel_AssistedFactory(
          ) {
        return SavedAddressesViewModel_AssistedFactory_Factory.newInstance(getSavedAddressesRepositoryProvider());
      }

      /**
       * Inner id 19, the highest id the inner switch handles.
       */
      private Provider<SavedAddressesViewModel_AssistedFactory> getSavedAddressesViewModel_AssistedFactoryProvider(
          ) {
        Object local = savedAddressesViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(19);
          this.savedAddressesViewModel_AssistedFactoryProvider = (Provider<SavedAddressesViewModel_AssistedFactory>) local;
        }
        return (Provider<SavedAddressesViewModel_AssistedFactory>) local;
      }

      /**
       * Not cached: every LoginRepository gets its own SharedPrefs instance wrapping the same
       * application context.
       */
      private SharedPrefs getSharedPrefs() {
        return new SharedPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
      }

      /**
       * Assigns the named Retrofit, not the one built with the base URL, to the activity's
       * retrofit member. It returns the same instance it received.
       */
      private ChooseLocationActivity injectChooseLocationActivity2(
          ChooseLocationActivity instance) {
        ChooseLocationActivity_MembersInjector.injectRetrofit(instance, getNamedRetrofit());
        return instance;
      }

      /**
       * Combines the host activity, the Application from the context module and the freshly
       * assembled name map into the activity-scoped ViewModelProvider.Factory.
       */
      private ViewModelProvider.Factory getProvideFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
      }

      /**
       * newMapBuilder(13) is sized for exactly the thirteen puts that follow; adding a ViewModel
       * means adding a put, a provider getter, a field and a switch case with a fresh id. Keys are
       * the ViewModel classes' fully qualified names, not the factory names. The raw Provider
       * casts are needed because a Provider of a concrete factory type is not a subtype of the
       * map's wildcard value type.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getMapOfStringAndProviderOfViewModelAssistedFactoryOf(
          ) {
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(13).put("com.app.mylibrary.ui.address_module.add_address.AddAddressViewModel", ((Provider) getAddAddressViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel", ((Provider) getAddCardDetailsViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.common.BaseViewModel", ((Provider) getBaseViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListViewModel", ((Provider) getCardListViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentViewModel", ((Provider) getCardPaymentViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.cart_module.cart_frag.CartViewModel", ((Provider) getCartViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel", ((Provider) getChooseLocationPickerViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationViewModel", ((Provider) getChooseLocationViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.login_frag.LoginViewModel", ((Provider) getLoginViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel", ((Provider) getLoyaltyViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel", ((Provider) getMyAddressBookViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel", ((Provider) getPaymentViewModel_AssistedFactoryProvider())).put("com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel", ((Provider) getSavedAddressesViewModel_AssistedFactoryProvider())).build();
      }

      /**
       * Sets the application-wide MerchantRepository, so every BaseActivity and the payment
       * ViewModel factories observe the same instance.
       */
      private BaseActivity injectBaseActivity2(BaseActivity instance) {
        BaseActivity_MembersInjector.injectMerchantRepository(instance, getMerchantRepository());
        return instance;
      }

      /**
       * An inner class of the activity component, so its cases reach this activity's getters and,
       * through them, the outer component. None of the activity-level getters memoize, so each
       * get() here builds a new object.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int idParam) {
          this.id = idParam;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          // Each case number must equal the value passed to new SwitchingProvider<>(n) in the
          // matching provider getter above; the trailing comments name the type each case returns.
          switch (id) {
            case 0: // com.app.mylibrary.ui.address_module.add_address.AddAddressViewModel_AssistedFactory 
            return (T) getAddAddressViewModel_AssistedFactory();

            case 1: // com.app.mylibrary.ui.address_module.add_address.AddressRepository 
            return (T) getAddressRepository();

            case 2: // com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel_AssistedFactory 
            return (T) getAddCardDetailsViewModel_AssistedFactory();

            case 3: // com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailRepository 
            return (T) getAddCardDetailRepository();

            case 4: // com.app.mylibrary.ui.common.BaseViewModel_AssistedFactory 
            // No dependencies, so the factory is created directly instead of through a getter.
            return (T) BaseViewModel_AssistedFactory_Factory.newInstance();

            case 5: // com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListViewModel_AssistedFactory 
            return (T) getCardListViewModel_AssistedFactory();

            case 6: // com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListRepository 
            return (T) getCardListRepository();

            case 7: // com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentViewModel_AssistedFactory 
            return (T) getCardPaymentViewModel_AssistedFactory();

            case 8: // com.app.mylibrary.ui.payment_module.payment_frag.PaymentRepository 
            return (T) getPaymentRepository();

            case 9: // com.app.mylibrary.ui.cart_module.cart_frag.CartViewModel_AssistedFactory 
            return (T) getCartViewModel_AssistedFactory();

            case 10: // com.app.mylibrary.ui.cart_module.cart_frag.CartRepository 
            return (T) getCartRepository();

            case 11: // com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel_AssistedFactory 
            return (T) ChooseLocationPickerViewModel_AssistedFactory_Factory.newInstance();

            case 12: // com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationViewModel_AssistedFactory 
            return (T) ChooseLocationViewModel_AssistedFactory_Factory.newInstance();

            case 13: // com.app.mylibrary.ui.login_frag.LoginViewModel_AssistedFactory 
            return (T) getLoginViewModel_AssistedFactory();

            case 14: // com.app.mylibrary.ui.login_frag.LoginRepository 
            return (T) getLoginRepository();

            case 15: // com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel_AssistedFactory 
            return (T) getLoyaltyViewModel_AssistedFactory();

            case 16: // com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel_AssistedFactory 
            return (T) getMyAddressBookViewModel_AssistedFactory();

            case 17: // com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel_AssistedFactory 
            return (T) getPaymentViewModel_AssistedFactory();

            case 18: // com.app.mylibrary.ui.common.InstallmentsRepository 
            return (T) getInstallmentsRepository();

            case 19: // com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel_AssistedFactory 
            return (T) getSavedAddressesViewModel_AssistedFactory();

            // The AssertionError carries the offending id; it is reached only for an id outside 0
            // to 19, which no constructor call in this component passes.
            default: throw new AssertionError(id);
          }
        }
      }

      /**
       * Checks only that a View was set; the view is passed on and then dropped.
       */
      private final class ViewCBuilder implements LibApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public LibApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Ignores its View argument and declares no bindings.
       */
      private final class ViewCImpl extends LibApplication_HiltComponents.ViewC {
        private ViewCImpl(View view) {
        }
      }

      /**
       * A Fragment must be set before build(), or checkBuilderRequirement throws
       * IllegalStateException.
       */
      private final class FragmentCBuilder implements LibApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public LibApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Nested in ActivityCImpl, so it calls that activity's map getter and shares its cached
       * providers with the activity and any sibling fragments.
       */
      private final class FragmentCImpl extends LibApplication_HiltComponents.FragmentC {
        /**
         * Used only as the owner passed into the fragment-level ViewModel factory.
         */
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;

        }

        /**
         * This and the other fragment inject methods below have empty bodies: none of these
         * fragments receives injected members from this component.
         */
        @Override
        public void injectLoginAnonymousFragment(LoginAnonymousFragment fragment) {
        }

        @Override
        public void injectChosenAddressFragment(ChosenAddressFragment fragment) {
        }

        @Override
        public void injectRedeemPointsFragment(RedeemPointsFragment fragment) {
        }

        @Override
        public void injectPointsHistoryFragment(PointsHistoryFragment fragment) {
        }

        @Override
        public void injectChooseLocationPicker(ChooseLocationPicker picker) {
        }

        @Override
        public void injectLoyaltyPointsFragment(LoyaltyPointsFragment fragment) {
        }

        @Override
        public void injectVouchersHistoryFragment(VouchersHistoryFragment fragment) {
        }

        @Override
        public void injectLoginFragment(LoginFragment fragment) {
        }

        @Override
        public void injectAddAddressPlusFragment(AddAddressPlusFragment fragment) {
        }

        @Override
        public void injectCardPaymentFragment(CardPaymentFragment fragment) {
        }

        @Override
        public void injectBranchHeaderFragment(BranchHeaderFragment fragment) {
        }

        @Override
        public void injectCartFragment(CartFragment fragment) {
        }

        @Override
        public void injectCardListFragment(CardListFragment fragment) {
        }

        @Override
        public void injectAddCardDetailsFragment(AddCardDetailsFragment fragment) {
        }

        @Override
        public void injectPaymentFragment(PaymentFragment fragment) {
        }

        @Override
        public void injectMyAddressBookFragment(MyAddressBookFragment fragment) {
        }

        @Override
        public void injectAddAddressFragment(AddAddressFragment fragment) {
        }

        @Override
        public void injectChooseLocationFragment(ChooseLocationFragment fragment) {
        }

        @Override
        public void injectSavedAddressesFragment(SavedAddressesFragment fragment) {
        }

        @Override
        public void injectCreateVoucherFragment(CreateVoucherFragment fragment) {
        }

        @Override
        public void injectShippingAddressHeaderFragment(ShippingAddressHeaderFragment fragment) {
        }

        /**
         * Like the activity version, this returns a one-element immutable set holding a newly
         * built factory on each call.
         */
        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return Collections.<ViewModelProvider.Factory>singleton(getProvideFactory());
        }

        /**
         * New builder per request; the components it makes carry no bindings.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Uses this fragment as owner but the enclosing activity's name map and the module's
         * Application, so fragment and activity ViewModels resolve through the same provider
         * objects.
         */
        private ViewModelProvider.Factory getProvideFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
        }

        /**
         * Requires a View before build(); the view is then ignored by the component.
         */
        private final class ViewWithFragmentCBuilder implements LibApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public LibApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Declares no bindings and keeps none of its arguments.
         */
        private final class ViewWithFragmentCImpl extends LibApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {
          }
        }
      }
    }
  }

  // A Service must be set before build(), otherwise checkBuilderRequirement throws.
  private final class ServiceCBuilder implements LibApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public LibApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  // Discards the service; no bindings are declared at this level.
  private final class ServiceCImpl extends LibApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {
    }
  }

  // Application-level dispatch for ids 0 to 6. Cases 1 to 6 go through memoized getters, so every
  // get() returns the same instance, while case 0 calls provideContext on each get().
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int idParam) {
      this.id = idParam;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // The numbering here is separate from the inner SwitchingProvider's, so a given id means
      // different types in the two classes; each case must match the value used in the outer
      // provider getters.
      switch (id) {
        case 0: // dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory 
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);

        case 1: // com.app.mylibrary.ui.common.ShippingRepository 
        return (T) getShippingRepository();

        case 2: // com.app.mylibrary.ui.common.MerchantRepository 
        return (T) getMerchantRepository();

        case 3: // com.app.mylibrary.ui.common.FinancialTrxRepository 
        return (T) getFinancialTrxRepository();

        case 4: // com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyRepository 
        return (T) getLoyaltyRepository();

        case 5: // com.app.mylibrary.ui.common.CouponRepository 
        return (T) getCouponRepository();

        case 6: // com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesRepository 
        return (T) getSavedAddressesRepository();

        // Reached only for an id outside 0 to 6, which none of the outer provider getters pass;
        // the AssertionError reports the id.
        default: throw new AssertionError(id);
      }
    }
  }
}
