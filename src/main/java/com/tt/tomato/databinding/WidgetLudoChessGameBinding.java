package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

import org.libpag.PAGView;

/**
 * Binding for the ludo game panel of a voice room: the game card with its web container, the player slots and the game controls.
 */
public final class WidgetLudoChessGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvGame;

  @NonNull
  public final FrameLayout flPlaceholder;

  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final AppCompatImageView ivGameMore;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final LinearLayoutCompat llPlayers;

  @NonNull
  public final PAGView pagLoading;

  @NonNull
  public final AppCompatTextView tvFee;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvJoin;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvPlayerCount;

  @NonNull
  public final AppCompatTextView tvReady;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvSwitch;

  @NonNull
  public final AppCompatTextView tvTempStart;

  @NonNull
  public final AppCompatTextView tvWaitTip;

  private WidgetLudoChessGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvGame,
      @NonNull FrameLayout flPlaceholder,
      @NonNull FrameLayout flWebContainer,
      @NonNull AppCompatImageView ivGameMore,
      @NonNull AppCompatImageView ivPlaceholder,
      @NonNull LinearLayoutCompat llPlayers,
      @NonNull PAGView pagLoading,
      @NonNull AppCompatTextView tvFee,
      @NonNull AppCompatTextView tvFinish,
      @NonNull AppCompatTextView tvJoin,
      @NonNull AppCompatTextView tvMode,
      @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvPlayerCount,
      @NonNull AppCompatTextView tvReady,
      @NonNull AppCompatTextView tvStart,
      @NonNull AppCompatTextView tvSwitch,
      @NonNull AppCompatTextView tvTempStart,
      @NonNull AppCompatTextView tvWaitTip) {
    this.rootView = rootView;
    this.cvGame = cvGame;
    this.flPlaceholder = flPlaceholder;
    this.flWebContainer = flWebContainer;
    this.ivGameMore = ivGameMore;
    this.ivPlaceholder = ivPlaceholder;
    this.llPlayers = llPlayers;
    this.pagLoading = pagLoading;
    this.tvFee = tvFee;
    this.tvFinish = tvFinish;
    this.tvJoin = tvJoin;
    this.tvMode = tvMode;
    this.tvNum = tvNum;
    this.tvPlayerCount = tvPlayerCount;
    this.tvReady = tvReady;
    this.tvStart = tvStart;
    this.tvSwitch = tvSwitch;
    this.tvTempStart = tvTempStart;
    this.tvWaitTip = tvWaitTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLudoChessGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_ludo_chess_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLudoChessGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_game;
      CardView cvGame = ViewBindings.findChildViewById(rootView, id);
      if (cvGame == null) {
        break missingId;
      }

      id = R.id.fl_placeholder;
      FrameLayout flPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceholder == null) {
        break missingId;
      }

      id = R.id.fl_web_container;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      id = R.id.iv_game_more;
      AppCompatImageView ivGameMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGameMore == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_players;
      LinearLayoutCompat llPlayers = ViewBindings.findChildViewById(rootView, id);
      if (llPlayers == null) {
        break missingId;
      }

      id = R.id.pag_loading;
      PAGView pagLoading = ViewBindings.findChildViewById(rootView, id);
      if (pagLoading == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      AppCompatTextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_join;
      AppCompatTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_player_count;
      AppCompatTextView tvPlayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerCount == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      AppCompatTextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      AppCompatTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_temp_start;
      AppCompatTextView tvTempStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTempStart == null) {
        break missingId;
      }

      id = R.id.tv_wait_tip;
      AppCompatTextView tvWaitTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTip == null) {
        break missingId;
      }

      return new WidgetLudoChessGameBinding((ConstraintLayout) rootView, cvGame, flPlaceholder,
          flWebContainer, ivGameMore, ivPlaceholder, llPlayers, pagLoading, tvFee, tvFinish,
          tvJoin, tvMode, tvNum, tvPlayerCount, tvReady, tvStart, tvSwitch, tvTempStart,
          tvWaitTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
