/*
 * Sets ChooseLocationActivity's retrofit field from a Retrofit provider: injectMembers resolves
 * one Retrofit per call and passes it to the static injectRetrofit, which assigns the field
 * directly.
 */
package com.app.mylibrary.ui.activities.choose_location_activity;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseLocationActivity_MembersInjector implements MembersInjector<ChooseLocationActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ChooseLocationActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ChooseLocationActivity> create(
      Provider<Retrofit> retrofitProvider) {
    return new ChooseLocationActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ChooseLocationActivity instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  // The Google_Retrofit qualifier marks which named Retrofit binding this injection point expects.
  @Named("Google_Retrofit")
  public static void injectRetrofit(ChooseLocationActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
