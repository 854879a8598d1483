package com.sylara.beforeafter.ui.edit_and_render_fragments;

/**
 * Entry point that Hilt uses to inject fields into an EditFragment instance.
 */
public interface EditFragment_GeneratedInjector {
  void injectEditFragment(EditFragment editFragment);
}
