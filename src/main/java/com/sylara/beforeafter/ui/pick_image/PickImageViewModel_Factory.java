/*
 * Supplies new PickImageViewModel instances, which take no dependencies, through one shared
 * factory object.
 */
package com.sylara.beforeafter.ui.pick_image;

import dagger.internal.Factory;

public final class PickImageViewModel_Factory implements Factory<PickImageViewModel> {
  @Override
  public PickImageViewModel get() {
    return newInstance();
  }

  public static PickImageViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PickImageViewModel newInstance() {
    return new PickImageViewModel();
  }

  /**
   * The holder class is initialized on the first create() call, so the single factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final PickImageViewModel_Factory INSTANCE = new PickImageViewModel_Factory();
  }
}
