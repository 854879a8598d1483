/*
 * Gives typed access to the eighteen required views of the fragment_subscribe layout, among them
 * three CardView plan cards with matching price texts, several text views and two buttons. inflate
 * builds the tree and passes its root to bind. bind checks each id in a fixed order, and the
 * holder it returns carries every view as a non-null public field. A missing view stops the checks
 * at once and raises a NullPointerException naming that view's id.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final AppCompatTextView firstOption;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView monthPrice;

  /**
   * The three plan cards are CardView fields, separate from the weekPrice, monthPrice and
   * yearPrice text views. Nothing here ties a card to its price text.
   */
  @NonNull
  public final CardView oneMonth;

  @NonNull
  public final CardView oneWeek;

  @NonNull
  public final CardView oneYear;

  @NonNull
  public final AppCompatTextView privacyPolicy;

  @NonNull
  public final AppCompatTextView promotion;

  @NonNull
  public final AppCompatTextView restore;

  @NonNull
  public final AppCompatTextView secondOption;

  @NonNull
  public final AppCompatTextView termsOfUse;

  @NonNull
  public final AppCompatTextView thirdOption;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout topMenu;

  @NonNull
  public final AppCompatTextView weekPrice;

  @NonNull
  public final AppCompatTextView yearPrice;

  /**
   * Only bind calls this constructor, passing the eighteen views in the same order as the lookups.
   */
  private FragmentSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeBtn, @NonNull MaterialButton continueBtn,
      @NonNull AppCompatTextView firstOption, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView monthPrice, @NonNull CardView oneMonth, @NonNull CardView oneWeek,
      @NonNull CardView oneYear, @NonNull AppCompatTextView privacyPolicy,
      @NonNull AppCompatTextView promotion, @NonNull AppCompatTextView restore,
      @NonNull AppCompatTextView secondOption, @NonNull AppCompatTextView termsOfUse,
      @NonNull AppCompatTextView thirdOption, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout topMenu, @NonNull AppCompatTextView weekPrice,
      @NonNull AppCompatTextView yearPrice) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.continueBtn = continueBtn;
    this.firstOption = firstOption;
    this.hintText = hintText;
    this.monthPrice = monthPrice;
    this.oneMonth = oneMonth;
    this.oneWeek = oneWeek;
    this.oneYear = oneYear;
    this.privacyPolicy = privacyPolicy;
    this.promotion = promotion;
    this.restore = restore;
    this.secondOption = secondOption;
    this.termsOfUse = termsOfUse;
    this.thirdOption = thirdOption;
    this.title = title;
    this.topMenu = topMenu;
    this.weekPrice = weekPrice;
    this.yearPrice = yearPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. If attachToParent is true, the root is then added to parent,
    // which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the search, so a break leaves id pointing at the view that
    // was not found, and the later steps are skipped.
    missingId: {
      id = R.id.close_btn;
      AppCompatImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      MaterialButton continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.first_option;
      AppCompatTextView firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.month_price;
      AppCompatTextView monthPrice = rootView.findViewById(id);
      if (monthPrice == null) {
        break missingId;
      }

      // The cards are looked up by their own ids and typed as CardView. A view with that id but
      // another type fails with ClassCastException on assignment rather than taking the missing-id
      // path.
      id = R.id.one_month;
      CardView oneMonth = rootView.findViewById(id);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.one_week;
      CardView oneWeek = rootView.findViewById(id);
      if (oneWeek == null) {
        break missingId;
      }

      id = R.id.one_year;
      CardView oneYear = rootView.findViewById(id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      AppCompatTextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.promotion;
      AppCompatTextView promotion = rootView.findViewById(id);
      if (promotion == null) {
        break missingId;
      }

      id = R.id.restore;
      AppCompatTextView restore = rootView.findViewById(id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.second_option;
      AppCompatTextView secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      AppCompatTextView termsOfUse = rootView.findViewById(id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.third_option;
      AppCompatTextView thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_menu;
      ConstraintLayout topMenu = rootView.findViewById(id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.week_price;
      AppCompatTextView weekPrice = rootView.findViewById(id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.year_price;
      AppCompatTextView yearPrice = rootView.findViewById(id);
      if (yearPrice == null) {
        break missingId;
      }

      // The root cast comes after all eighteen lookups, so a root that is not a ConstraintLayout
      // is reported only when every child exists.
      return new FragmentSubscribeBinding((ConstraintLayout) rootView, closeBtn, continueBtn,
          firstOption, hintText, monthPrice, oneMonth, oneWeek, oneYear, privacyPolicy, promotion,
          restore, secondOption, termsOfUse, thirdOption, title, topMenu, weekPrice, yearPrice);
    }
    // Example: a layout lacking both promotion and year_price stops at promotion, the earlier
    // check, so only promotion is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
