/*
 * Fills the four injected fields of a MainActivity. The constructor, or the static create wrapper,
 * stores one Provider per field, and injectMembers asks each provider for a value in order: local
 * database, config manager, player manager, network helper. Each value goes to a matching static
 * setter that writes the field directly, so those MainActivity fields must stay visible from this
 * package. Each injectMembers call requests values from every provider again.
 */
package com.brivotor.vavradyo;

import com.brivotor.vavradyo.data.local.ILocalDb;
import com.brivotor.vavradyo.ui.player.PlayerManager;
import com.brivotor.vavradyo.util.AppConfigManager;
import com.brivotor.vavradyo.util.NetworkHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Providers are held rather than values, so nothing is resolved until injectMembers runs.
  private final Provider<ILocalDb> localDbProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public MainActivity_MembersInjector(Provider<ILocalDb> localDbProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.localDbProvider = localDbProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ILocalDb> localDbProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new MainActivity_MembersInjector(localDbProvider, appConfigManagerProvider, playerManagerProvider, networkHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Values are fetched one at a time, so if a provider throws, the fields after it stay
    // unassigned.
    injectLocalDb(instance, localDbProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectNetworkHelper(instance, networkHelperProvider.get());
  }

  // Assigns without checks, so a null from the provider leaves the field null.
  public static void injectLocalDb(MainActivity instance, ILocalDb localDb) {
    instance.localDb = localDb;
  }

  public static void injectAppConfigManager(MainActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectPlayerManager(MainActivity instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectNetworkHelper(MainActivity instance, NetworkHelper networkHelper) {
    instance.networkHelper = networkHelper;
  }
}
