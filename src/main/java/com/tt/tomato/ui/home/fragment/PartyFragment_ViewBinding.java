/*
 * Binds the fragment's three tab radio buttons and its status bar view to its fields, and sends
 * clicks on the tabs, the search area and the two match icons to the fragment's single onClick
 * method through debouncing listeners. The constructor runs the superclass binding first, then
 * looks up each view by id; a missing id throws. Clickable views are kept in fields so that unbind
 * can remove their listeners later. unbind may run only once: it clears the fragment fields,
 * detaches the listeners and then lets the superclass clear its own bindings.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PartyFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private PartyFragment target;

  /**
   * This field and the five view fields below it hold clickable views so unbind can remove their
   * listeners after the fragment has dropped its references.
   */
  private View tabPartyView;

  private View tabVideoView;

  private View tabAudioView;

  private View searchView;

  private View matchVideoView;

  private View matchAudioView;

  @UiThread
  public PartyFragment_ViewBinding(final PartyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the exception message if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.live_tab_party, "field 'mTabParty' and method 'onClick'");
    target.mTabParty = Utils.castView(view, R.id.live_tab_party, "field 'mTabParty'", AppCompatRadioButton.class);
    tabPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tab_video, "field 'mTabVideo' and method 'onClick'");
    target.mTabVideo = Utils.castView(view, R.id.live_tab_video, "field 'mTabVideo'", AppCompatRadioButton.class);
    tabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tab_audio, "field 'mTabAudio' and method 'onClick'");
    target.mTabAudio = Utils.castView(view, R.id.live_tab_audio, "field 'mTabAudio'", AppCompatRadioButton.class);
    tabAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status bar view gets a field but no listener, so no view needs to be kept for unbind.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    // The search area and the two match icons only route clicks to onClick and have no fragment
    // field, so the saved view is the only reference this class keeps to them.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_match_video, "method 'onClick'");
    matchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_match_audio, "method 'onClick'");
    matchAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartyFragment target = this.target;
    // A second unbind call fails here, before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabParty = null;
    target.mTabVideo = null;
    target.mTabAudio = null;
    target.mStatusBarView = null;

    tabPartyView.setOnClickListener(null);
    tabPartyView = null;
    tabVideoView.setOnClickListener(null);
    tabVideoView = null;
    tabAudioView.setOnClickListener(null);
    tabAudioView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    matchVideoView.setOnClickListener(null);
    matchVideoView = null;
    matchAudioView.setOnClickListener(null);
    matchAudioView = null;

    // The superclass clears its own bindings last, after this subclass has released everything it
    // set up.
    super.unbind();
  }
}
