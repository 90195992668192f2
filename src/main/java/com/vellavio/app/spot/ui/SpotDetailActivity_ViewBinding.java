/*
 * Binds the views of the spot detail screen to fields on SpotDetailActivity with ButterKnife and
 * wires click listeners to the activity's handlers. Besides the spot header, article and
 * nearby-parking views, it binds a parking section: a status text, plus rows for hours, capacity,
 * price, restriction and location. The constructor resolves every id against source, fails on the
 * first missing or wrongly typed view, and keeps each clickable view in a private field. unbind
 * nulls the activity's fields, then detaches those listeners, and can succeed only once.
 */
package com.vellavio.app.spot.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.spot.ui.component.SaveSpotButton;
import com.vellavio.local.odekakeconcier.R;

public class SpotDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. It is set to null by unbind, which lets a repeated
   * unbind be detected and rejected.
   */
  private SpotDetailActivity target;

  /**
   * One field for each of the seven views given a listener. unbind needs these because three of
   * those views have no matching activity field.
   */
  private View viewLayoutSpotLpReserveTel;

  private View viewFeedbackAboutSpot;

  private View viewButtonSaveSpot;

  private View viewSpotAddressMapLayout;

  private View viewSpotTelLayout;

  private View viewMapClick;

  private View viewNaviconButton;

  public SpotDetailActivity_ViewBinding(final SpotDetailActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws IllegalStateException, quoting the description text, if the id is
    // absent from source. The AsType form also throws if the view has another class. A layout
    // change therefore shows up here at bind time, not later in the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'mProgressView'", CommonProgressLayer.class);
    target.mSpotRubyName = Utils.findRequiredViewAsType(source, R.id.spot_ruby_name, "field 'mSpotRubyName'", TextView.class);
    target.mSpotName = Utils.findRequiredViewAsType(source, R.id.spot_name, "field 'mSpotName'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.spot_category, "field 'mCategory'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.spot_address, "field 'mAddress'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.spot_tel, "field 'mTel'", TextView.class);
    target.mMapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mMapProviderName'", TextView.class);
    target.mMapButton = Utils.findRequiredViewAsType(source, R.id.spot_btn_map, "field 'mMapButton'", ImageView.class);
    target.mTelButton = Utils.findRequiredViewAsType(source, R.id.spot_btn_tel, "field 'mTelButton'", ImageView.class);
    target.mParkingStatus = Utils.findRequiredViewAsType(source, R.id.parking_status, "field 'mParkingStatus'", TextView.class);
    // The search text is bound as a field only. No listener is attached, so taps on it never reach
    // onClickParts.
    target.mSearchSafariTextView = Utils.findRequiredViewAsType(source, R.id.text_safari_search, "field 'mSearchSafariTextView'", TextView.class);
    // One lookup serves both the field cast and the listener, so the field and the click source
    // are always the same instance.
    view = Utils.findRequiredView(source, R.id.layout_spot_lp_reserve_tel, "field 'mSpotLpReserveLayout' and method 'onClickParts'");
    target.mSpotLpReserveLayout = Utils.castView(view, R.id.layout_spot_lp_reserve_tel, "field 'mSpotLpReserveLayout'", ViewGroup.class);
    viewLayoutSpotLpReserveTel = view;
    // onClickParts is shared by four views in this binding: the reserve layout, the feedback text,
    // the address and the phone row. It receives the clicked view so it can tell which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickParts(clickedView);
      }
    });
    target.mReserveTelButton = Utils.findRequiredViewAsType(source, R.id.btn_spot_lp_reserve_tel, "field 'mReserveTelButton'", ImageView.class);
    target.mReserveTelText = Utils.findRequiredViewAsType(source, R.id.text_spot_lp_reserve_tel, "field 'mReserveTelText'", TextView.class);
    target.articleAroundSpotArea = Utils.findRequiredViewAsType(source, R.id.article_around_spot_area, "field 'articleAroundSpotArea'", ViewGroup.class);
    target.articleAroundSpotLayer = Utils.findRequiredViewAsType(source, R.id.article_around_spot_scroll_layer, "field 'articleAroundSpotLayer'", ViewGroup.class);
    target.articleAroundSpotContainer = Utils.findRequiredViewAsType(source, R.id.article_around_spot_container, "field 'articleAroundSpotContainer'", ViewGroup.class);
    target.articleAroundSpotProgress = Utils.findRequiredViewAsType(source, R.id.article_around_spot_progress, "field 'articleAroundSpotProgress'", CommonProgressLayer.class);
    target.parkingAroundSpotContainer = Utils.findRequiredViewAsType(source, R.id.parking_around_spot_container, "field 'parkingAroundSpotContainer'", ViewGroup.class);
    target.parkingAroundSpot = Utils.findRequiredViewAsType(source, R.id.parking_around_spot, "field 'parkingAroundSpot'", RecyclerView.class);
    target.articleThisSpotArea = Utils.findRequiredViewAsType(source, R.id.article_this_spot_area, "field 'articleThisSpotArea'", ViewGroup.class);
    target.articleThisSpotLayer = Utils.findRequiredViewAsType(source, R.id.article_this_spot_scroll_layer, "field 'articleThisSpotLayer'", ViewGroup.class);
    target.articleThisSpotContainer = Utils.findRequiredViewAsType(source, R.id.article_this_spot_container, "field 'articleThisSpotContainer'", ViewGroup.class);
    target.articleThisSpotProgress = Utils.findRequiredViewAsType(source, R.id.article_this_spot_progress, "field 'articleThisSpotProgress'", CommonProgressLayer.class);
    // Bound as a plain View without a cast, so this id may name a view of any type.
    target.mSpotDetailInfoView = Utils.findRequiredView(source, R.id.spot_detail_info_layout, "field 'mSpotDetailInfoView'");
    target.mSpotDetailViewGroup = Utils.findRequiredViewAsType(source, R.id.spot_detail_view, "field 'mSpotDetailViewGroup'", ViewGroup.class);
    // feedback_about_spot must be a TextView here, because it is cast to the field's type before
    // its listener is set. A view of another type fails in castView and no listener is attached.
    view = Utils.findRequiredView(source, R.id.feedback_about_spot, "field 'mFeedbackAboutSpot' and method 'onClickParts'");
    target.mFeedbackAboutSpot = Utils.castView(view, R.id.feedback_about_spot, "field 'mFeedbackAboutSpot'", TextView.class);
    viewFeedbackAboutSpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickParts(clickedView);
      }
    });
    // The parking section is bound as one ViewGroup plus five pairs, each a row group and a text
    // inside it. Row and text are separate fields, so the activity can reach each one on its own.
    target.mSpotDetailParking = Utils.findRequiredViewAsType(source, R.id.parking, "field 'mSpotDetailParking'", ViewGroup.class);
    target.mParkingBizhour = Utils.findRequiredViewAsType(source, R.id.parking_bizhour, "field 'mParkingBizhour'", TextView.class);
    target.mParkingContainer = Utils.findRequiredViewAsType(source, R.id.parking_container, "field 'mParkingContainer'", TextView.class);
    target.mParkingPrice = Utils.findRequiredViewAsType(source, R.id.parking_price, "field 'mParkingPrice'", TextView.class);
    target.mParkingRestriction = Utils.findRequiredViewAsType(source, R.id.parking_restriction, "field 'mParkingRestriction'", TextView.class);
    target.mParkingLocation = Utils.findRequiredViewAsType(source, R.id.parking_location, "field 'mParkingLocation'", TextView.class);
    target.mParkingBizhourRow = Utils.findRequiredViewAsType(source, R.id.parking_bizhour_row, "field 'mParkingBizhourRow'", ViewGroup.class);
    target.mParkingContainerRow = Utils.findRequiredViewAsType(source, R.id.parking_container_row, "field 'mParkingContainerRow'", ViewGroup.class);
    target.mParkingPriceRow = Utils.findRequiredViewAsType(source, R.id.parking_price_row, "field 'mParkingPriceRow'", ViewGroup.class);
    target.mParkingRestrictionRow = Utils.findRequiredViewAsType(source, R.id.parking_restriction_row, "field 'mParkingRestrictionRow'", ViewGroup.class);
    target.mParkingLocationRow = Utils.findRequiredViewAsType(source, R.id.parking_location_row, "field 'mParkingLocationRow'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.button_save_spot, "field 'saveSpotButton' and method 'onSaveSpotButton'");
    target.saveSpotButton = Utils.castView(view, R.id.button_save_spot, "field 'saveSpotButton'", SaveSpotButton.class);
    viewButtonSaveSpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam verifies that the clicked view is a SaveSpotButton and throws
        // IllegalStateException if not. The listener sits on the view just cast to that type, so
        // the check passes for clicks on it.
        target.onSaveSpotButton(Utils.<SaveSpotButton>castParam(clickedView, "doClick", 0, "onSaveSpotButton", 0, SaveSpotButton.class));
      }
    });
    // This view and the next three are bound for clicks only. Their private fields are the sole
    // references that unbind can use to remove the listeners.
    view = Utils.findRequiredView(source, R.id.spot_address_map_layout, "method 'onClickParts'");
    viewSpotAddressMapLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickParts(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spot_tel_layout, "method 'onClickParts'");
    viewSpotTelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickParts(clickedView);
      }
    });
    // These handlers take no parameters, so the clicked view is dropped.
    view = Utils.findRequiredView(source, R.id.map_click, "method 'onClickMap'");
    viewMapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.navicon_button, "method 'onClickNaviconButton'");
    viewNaviconButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNaviconButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local before nulling the field makes unbind one-shot. A second call
    // finds null and throws IllegalStateException.
    SpotDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 40 activity fields assigned in the constructor is nulled here, so the activity
    // keeps no views after unbind and must not use these fields afterwards.
    target.mToolbar = null;
    target.mProgressView = null;
    target.mSpotRubyName = null;
    target.mSpotName = null;
    target.mCategory = null;
    target.mAddress = null;
    target.mTel = null;
    target.mMapProviderName = null;
    target.mMapButton = null;
    target.mTelButton = null;
    target.mParkingStatus = null;
    target.mSearchSafariTextView = null;
    target.mSpotLpReserveLayout = null;
    target.mReserveTelButton = null;
    target.mReserveTelText = null;
    target.articleAroundSpotArea = null;
    target.articleAroundSpotLayer = null;
    target.articleAroundSpotContainer = null;
    target.articleAroundSpotProgress = null;
    target.parkingAroundSpotContainer = null;
    target.parkingAroundSpot = null;
    target.articleThisSpotArea = null;
    target.articleThisSpotLayer = null;
    target.articleThisSpotContainer = null;
    target.articleThisSpotProgress = null;
    target.mSpotDetailInfoView = null;
    target.mSpotDetailViewGroup = null;
    target.mFeedbackAboutSpot = null;
    target.mSpotDetailParking = null;
    target.mParkingBizhour = null;
    target.mParkingContainer = null;
    target.mParkingPrice = null;
    target.mParkingRestriction = null;
    target.mParkingLocation = null;
    target.mParkingBizhourRow = null;
    target.mParkingContainerRow = null;
    target.mParkingPriceRow = null;
    target.mParkingRestrictionRow = null;
    target.mParkingLocationRow = null;
    target.saveSpotButton = null;

    // All seven listeners are removed because each one holds the activity. Skipping this would
    // leave the activity reachable from its views. No null checks are needed, since a constructor
    // that returned normally set all seven fields.
    viewLayoutSpotLpReserveTel.setOnClickListener(null);
    viewLayoutSpotLpReserveTel = null;
    viewFeedbackAboutSpot.setOnClickListener(null);
    viewFeedbackAboutSpot = null;
    viewButtonSaveSpot.setOnClickListener(null);
    viewButtonSaveSpot = null;
    viewSpotAddressMapLayout.setOnClickListener(null);
    viewSpotAddressMapLayout = null;
    viewSpotTelLayout.setOnClickListener(null);
    viewSpotTelLayout = null;
    viewMapClick.setOnClickListener(null);
    viewMapClick = null;
    viewNaviconButton.setOnClickListener(null);
    viewNaviconButton = null;
  }
}
