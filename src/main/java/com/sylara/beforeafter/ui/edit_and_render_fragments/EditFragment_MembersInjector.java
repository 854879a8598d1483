/*
 * Fills in EditFragment's fullScreenDialog after the fragment exists, taking the dialog from a
 * Provider each time injectMembers runs.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditFragment_MembersInjector implements MembersInjector<EditFragment> {
  private final Provider<FullscreenDialog> fullScreenDialogProvider;

  public EditFragment_MembersInjector(Provider<FullscreenDialog> fullScreenDialogProvider) {
    this.fullScreenDialogProvider = fullScreenDialogProvider;
  }

  public static MembersInjector<EditFragment> create(
      Provider<FullscreenDialog> fullScreenDialogProvider) {
    return new EditFragment_MembersInjector(fullScreenDialogProvider);
  }

  @Override
  public void injectMembers(EditFragment instance) {
    // Each call asks the provider again; whether the dialog is new or shared depends on how it is
    // bound.
    injectFullScreenDialog(instance, fullScreenDialogProvider.get());
  }

  /**
   * The field is assigned directly from this class, so it cannot be private in EditFragment.
   */
  public static void injectFullScreenDialog(EditFragment instance,
      FullscreenDialog fullScreenDialog) {
    instance.fullScreenDialog = fullScreenDialog;
  }
}
