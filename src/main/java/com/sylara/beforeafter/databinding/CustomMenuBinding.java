/*
 * Binds the custom_menu layout. inflate builds the tree, and bind looks up ten views by ID: six
 * ConstraintLayouts, three image views and a plain separator View. It then passes them with the
 * root to the private constructor. The first view not found stops the search and raises a
 * NullPointerException with its resource name, so no partly filled binding is created.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

public final class CustomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout eula;

  @NonNull
  public final AppCompatImageView iconPremium;

  @NonNull
  public final AppCompatImageView iconRateApp;

  @NonNull
  public final AppCompatImageView iconRestorePurchases;

  @NonNull
  public final ConstraintLayout premium;

  @NonNull
  public final ConstraintLayout privacyPolicy;

  @NonNull
  public final ConstraintLayout rateApp;

  @NonNull
  public final ConstraintLayout restorePurchases;

  /**
   * Typed as View, so bind accepts any kind of view under the separator ID.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout support;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private CustomMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout eula,
      @NonNull AppCompatImageView iconPremium, @NonNull AppCompatImageView iconRateApp,
      @NonNull AppCompatImageView iconRestorePurchases, @NonNull ConstraintLayout premium,
      @NonNull ConstraintLayout privacyPolicy, @NonNull ConstraintLayout rateApp,
      @NonNull ConstraintLayout restorePurchases, @NonNull View separator,
      @NonNull ConstraintLayout support) {
    this.rootView = rootView;
    this.eula = eula;
    this.iconPremium = iconPremium;
    this.iconRateApp = iconRateApp;
    this.iconRestorePurchases = iconRestorePurchases;
    this.premium = premium;
    this.privacyPolicy = privacyPolicy;
    this.rateApp = rateApp;
    this.restorePurchases = restorePurchases;
    this.separator = separator;
    this.support = support;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root that bind needs;
    // attaching happens afterwards only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.custom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups follow this fixed order; if both premium and support are missing, the exception
      // names premium, because the block is left at the first null.
      id = R.id.eula;
      ConstraintLayout eula = rootView.findViewById(id);
      if (eula == null) {
        break missingId;
      }

      id = R.id.icon_premium;
      AppCompatImageView iconPremium = rootView.findViewById(id);
      if (iconPremium == null) {
        break missingId;
      }

      id = R.id.icon_rate_app;
      AppCompatImageView iconRateApp = rootView.findViewById(id);
      if (iconRateApp == null) {
        break missingId;
      }

      id = R.id.icon_restore_purchases;
      AppCompatImageView iconRestorePurchases = rootView.findViewById(id);
      if (iconRestorePurchases == null) {
        break missingId;
      }

      id = R.id.premium;
      ConstraintLayout premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ConstraintLayout privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate_app;
      ConstraintLayout rateApp = rootView.findViewById(id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.restore_purchases;
      ConstraintLayout restorePurchases = rootView.findViewById(id);
      if (restorePurchases == null) {
        break missingId;
      }

      id = R.id.separator;
      // The result is kept as a plain View, so no narrower type is required for this entry.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.support;
      ConstraintLayout support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CustomMenuBinding((ConstraintLayout) rootView, eula, iconPremium, iconRateApp,
          iconRestorePurchases, premium, privacyPolicy, rateApp, restorePurchases, separator,
          support);
    }
    // Maps the int ID back to a name, one ending in :id/separator for example, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
