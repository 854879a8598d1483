package com.sylara.beforeafter.ui.pick_image;

/**
 * Entry point that Hilt uses to inject fields into a PickImageFragment instance.
 */
public interface PickImageFragment_GeneratedInjector {
  void injectPickImageFragment(PickImageFragment pickImageFragment);
}
