/*
 * Holds the state of a live-streaming room and issues its network requests. Room state
 * (secret-mode status, live-on data, entry data and the wishlist) lives in LiveData fields that
 * screens observe and that callers update through the post methods. Most request methods build a
 * small param object, wrap it in BaseParam and hand it to a LiveService proxy. Those using
 * ServiceFactory return LiveData for the caller to observe, while those using PlainServiceFactory
 * return a retrofit Call that the caller must enqueue or execute itself. A private
 * SharedPreferences file also keeps a combo on/off flag across sessions.
 */
package com.tt.tomato.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.http.PlainCallback;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.AudienceTouchParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CheckParam;
import com.tt.tomato.data.http.param.EntryLiveParam;
import com.tt.tomato.data.http.param.EntryTicketLiveParam;
import com.tt.tomato.data.http.param.EntryTimeChargeLiveParam;
import com.tt.tomato.data.http.param.FaceRecognitionParam;
import com.tt.tomato.data.http.param.LiveOffParam;
import com.tt.tomato.data.http.param.LiveOnParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.SaveWatchHistoryParam;
import com.tt.tomato.data.http.param.SecretLiveChangeParam;
import com.tt.tomato.data.http.param.SecretLiveIncomeParam;
import com.tt.tomato.data.http.param.WishlistParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.LiveService;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveOnConfig;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.data.model.LiveSecretState;
import com.tt.tomato.data.model.LiveStats;
import com.tt.tomato.data.model.PayPriceMinuteData;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.data.model.SecretLiveData;
import com.tt.tomato.data.model.TomatoRewardInfoEntity;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.WishlistEntity;
import com.tt.tomato.data.model.WishlistPanelEntity;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Each room screen observes the shared fields here, so one instance should be scoped to the screen
 * that owns the room. Request methods keep no per-request state, and each call creates a fresh
 * service proxy.
 */
public class LiveViewModel extends ViewModel {
  /**
   * The four fields start with no value, so observers receive nothing until the first post or set.
   */
  private final MutableLiveData<LiveSecretState> secretState = new MutableLiveData<>();
  private final MutableLiveData<LiveOnData> liveOnData = new MutableLiveData<>();
  private final MutableLiveData<LiveEntryData> entryData = new MutableLiveData<>();
  private final MutableLiveData<WishlistEntity> wishlist = new MutableLiveData<>();

  /**
   * postValue may be called from any thread and is delivered later on the main thread. If several
   * posts arrive before delivery, observers see only the last one. The same holds for the other
   * post methods.
   */
  public void postSecretState(LiveSecretState state) {
    secretState.postValue(state);
  }

  public void postLiveOnData(LiveOnData liveOnData) {
    this.liveOnData.postValue(liveOnData);
  }

  public LiveData<WishlistEntity> getWishlistLiveData() {
    return wishlist;
  }

  public void postEntryData(LiveEntryData entryData) {
    this.entryData.postValue(entryData);
  }

  /**
   * Hands out the mutable holder itself rather than a read-only LiveData. Any holder of this
   * reference can therefore change the state directly, as can the entry-data and live-on getters
   * below.
   */
  public MutableLiveData<LiveSecretState> getSecretState() {
    return secretState;
  }

  public MutableLiveData<LiveOnData> getLiveOnData() {
    return liveOnData;
  }

  public MutableLiveData<LiveEntryData> getEntryData() {
    return entryData;
  }

  /**
   * Created while the ViewModel is being built, so MainApplication.getInstance() must already
   * return the running application at that point. The "live_combo" file is private to the app.
   */
  private final SharedPreferences comboPrefs = MainApplication.getInstance()
          .getSharedPreferences("live_combo", Context.MODE_PRIVATE);

  /**
   * apply() updates the in-memory preferences at once and writes to disk in the background. A call
   * to isComboEnabled right afterwards therefore already sees the new value.
   */
  public void setCombo(boolean enabled) {
    SharedPreferences.Editor edit = comboPrefs.edit();
    edit.putBoolean("combo", enabled);
    edit.apply();
  }

  /**
   * Returns false when the flag has never been saved.
   */
  public boolean isComboEnabled() {
    return comboPrefs.getBoolean("combo", false);
  }

  /**
   * All three secret-change methods hit the same secretLiveChange endpoint. Each sets only the
   * live id plus one field, here the ticket price, leaving the param's other fields at their
   * defaults.
   */
  public LiveData<BaseResponse<LiveOnData>> setSecretLivePrice(long liveId, int price) {
    SecretLiveChangeParam changeParam = new SecretLiveChangeParam();
    changeParam.setLiveId(liveId);
    changeParam.setPrice(price);
    return ServiceFactory.create(LiveService.class)
            .secretLiveChange(new BaseParam<>(changeParam));
  }

  /**
   * Same request as setSecretLivePrice, but the value goes into the in-period price field instead
   * of the ticket price.
   */
  public LiveData<BaseResponse<LiveOnData>> setSecretLivePriceInPeriod(long liveId, int price) {
    SecretLiveChangeParam changeParam = new SecretLiveChangeParam();
    changeParam.setLiveId(liveId);
    changeParam.setPriceInPeriod(price);
    return ServiceFactory.create(LiveService.class)
            .secretLiveChange(new BaseParam<>(changeParam));
  }

  /**
   * Changes the room's passphrase through the same endpoint, setting no price field.
   */
  public LiveData<BaseResponse<LiveOnData>> changeSecretLive(long liveId, String passphrase) {
    SecretLiveChangeParam changeParam = new SecretLiveChangeParam();
    changeParam.setLiveId(liveId);
    changeParam.setPassphrase(passphrase);
    return ServiceFactory.create(LiveService.class)
            .secretLiveChange(new BaseParam<>(changeParam));
  }

  public LiveData<BaseResponse<LiveEntryData>> enterLive(long liveId) {
    EntryLiveParam liveParam = new EntryLiveParam(liveId);
    return ServiceFactory.create(LiveService.class)
            .entryLive(new BaseParam<>(liveParam));
  }

  /**
   * Sends the same id-only param as enterLive but to the first-entry time-charge endpoint.
   */
  public LiveData<BaseResponse<LiveEntryData>> enterFirstTimeChargeLive(long liveId) {
    EntryLiveParam liveParam = new EntryLiveParam(liveId);
    return ServiceFactory.create(LiveService.class)
            .firstEntryTimeChargeLive(new BaseParam<>(liveParam));
  }

  /**
   * Only this entry variant carries a passphrase, via EntryTicketLiveParam.
   */
  public LiveData<BaseResponse<LiveEntryData>> enterPwdLive(long liveId, String passphrase) {
    EntryTicketLiveParam liveParam = new EntryTicketLiveParam(liveId, passphrase);
    return ServiceFactory.create(LiveService.class)
            .entryPwdLive(new BaseParam<>(liveParam));
  }

  public LiveData<BaseResponse<LiveEntryData>> enterTicketLive(long liveId) {
    EntryLiveParam liveParam = new EntryLiveParam(liveId);
    return ServiceFactory.create(LiveService.class)
            .entryTicketLive(new BaseParam<>(liveParam));
  }

  /**
   * Unlike the other entry calls, this one answers with per-minute pricing data rather than entry
   * data, and it sends the caller's RtcConfig with the id.
   */
  public LiveData<BaseResponse<PayPriceMinuteData>> enterTimeChargeLive(long liveId, RtcConfig rtcConfig) {
    EntryTimeChargeLiveParam liveParam = new EntryTimeChargeLiveParam(liveId, rtcConfig);
    return ServiceFactory.create(LiveService.class)
            .entryTimeChargeLive(new BaseParam<>(liveParam));
  }

  /**
   * Returns an unstarted Call. A retrofit Call runs only once, so a retry needs a fresh call to
   * startLive.
   */
  public Call<BaseResponse<LiveEntryData>> startLive(LiveOnConfig liveOnConfig) {
    LiveOnParam liveParam = new LiveOnParam();
    liveParam.setStreamName(liveOnConfig.getStreamName());
    liveParam.setTitle(liveOnConfig.getTitle());
    // Arrays.asList gives a fixed-size list backed by its argument, so code further down the
    // request path cannot add or remove tags from it.
    liveParam.setTags(Arrays.asList(liveOnConfig.getTag()));
    liveParam.setCoverUrl(liveOnConfig.getCover());
    liveParam.setRemindFans(liveOnConfig.remindFans());
    liveParam.setGameId(liveOnConfig.getGameId());
    // Ticket price, in-period price and passphrase are copied only for private streams. For a
    // public stream they stay at the param's defaults, and the secret flag is never set.
    if (liveOnConfig.isPrivate()) {
      liveParam.setSecret(true);

      liveParam.setTicketPrice(liveOnConfig.getPrice());
      liveParam.setTicketPriceInPeriod(liveOnConfig.getPriceInPeriod());
      liveParam.setTicketPassphrase(liveOnConfig.getPwd());
    }

    return PlainServiceFactory.create(LiveService.class).liveOn(new BaseParam<>(liveParam));
  }

  public LiveData<BaseResponse<LiveEntryData>> stopLive(long liveId) {
    LiveOffParam liveParam = new LiveOffParam(liveId);
    return ServiceFactory.create(LiveService.class)
            .liveOff(new BaseParam<>(liveParam));
  }

  /**
   * Reuses the off-air param type only to carry the live id.
   */
  public Call<BaseResponse> checkLive(long liveId) {
    LiveOffParam liveParam = new LiveOffParam(liveId);
    return PlainServiceFactory.create(LiveService.class).checkLive(new BaseParam<>(liveParam));
  }

  public Call<BaseResponse> faceRecognition(boolean hasDetectFace) {
    FaceRecognitionParam liveParam = new FaceRecognitionParam(hasDetectFace);
    return PlainServiceFactory.create(LiveService.class).faceRecognition(new BaseParam<>(liveParam));
  }

  /**
   * Paging values are passed through unchecked; their base and limits depend on the server.
   */
  public LiveData<BaseResponse<List<UserRelation>>> fetchAudiences(long liveId, int pageNo, int pageSize) {
    LivePageParam liveParam = new LivePageParam(liveId, pageNo, pageSize);
    return ServiceFactory.create(LiveService.class)
            .fetchAudiences(new BaseParam<>(liveParam));
  }

  public LiveData<BaseResponse<List<UserRelation>>> fetchAdmins(long liveId, int pageNo, int pageSize) {
    LivePageParam liveParam = new LivePageParam(liveId, pageNo, pageSize);
    return ServiceFactory.create(LiveService.class)
            .fetchAdmins(new BaseParam<>(liveParam));
  }

  public Call<BaseResponse> uploadLocation(String cityCode, double lat, double lng) {
    CheckParam liveParam = new CheckParam(cityCode, lat, lng);
    return PlainServiceFactory.create(LiveService.class).uploadLocation(new BaseParam<>(liveParam));
  }

  /**
   * The body is a plain map with one key, "tid", holding the message id autoboxed to a Long.
   */
  public LiveData<BaseResponse<List<PayloadWrapper>>> fetchChatHistory(long messageId) {
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("tid", messageId);
    return ServiceFactory.create(LiveService.class).chatHistory(new BaseParam<>(bodyParam));
  }

  public LiveData<BaseResponse<LiveStats>> fetchLiveStats(long roomId) {
    LiveParam liveParam = new LiveParam(roomId);
    return ServiceFactory.create(LiveService.class).fetchLiveStats(new BaseParam<>(liveParam));
  }

  /**
   * Fire-and-forget. When no user is signed in, nothing is sent. On success nothing happens, and a
   * failure is only logged, so callers get no result either way.
   */
  public void saveWatchHistory(long liveId, String anchorUid) {
    User user = UserManager.getInstance().getUser();
    if (user != null) {
      PlainServiceFactory.create(LiveService.class)
              .saveWatchHistory(new BaseParam<>(new SaveWatchHistoryParam(user.getUid(), liveId, anchorUid)))
              .enqueue(new PlainCallback<BaseResponse>() {
                @Override
                public void onSucceed(BaseResponse response) {

                }

                @Override
                public void onFailed(String error) {
                  LogUtil.logError("saveWatchHistory", "saveWatchHistory onFailed message = " + error);
                }
              });
    }
  }

  public LiveData<BaseResponse<SecretLiveData>> fetchSecretLiveData(long liveId) {
    SecretLiveIncomeParam incomeParam = new SecretLiveIncomeParam(liveId);
    return ServiceFactory.create(LiveService.class).getSecretLiveData(new BaseParam<>(incomeParam));
  }

  public LiveData<BaseResponse<TomatoRewardInfoEntity>> fetchTomatoInfo() {
    return ServiceFactory.create(LiveService.class).getTomatoInfo(new BaseParam<>());
  }

  public LiveData<BaseResponse<LivePrepare>> prepareLive() {
    return ServiceFactory.create(LiveService.class).prepare(new BaseParam<>());
  }

  /**
   * Unlike most loaders here, this one writes its result into the shared wishlist field rather
   * than returning it. Observe getWishlistLiveData to receive it.
   */
  public void loadWishlist(long roomId) {
    WishlistParam wishlistParam = new WishlistParam(roomId);
    PlainServiceFactory.create(LiveService.class).getWishlist(new BaseParam<>(wishlistParam))
            .enqueue(new PlainCallback<BaseResponse<WishlistPanelEntity>>() {
              @Override
              public void onSucceed(BaseResponse<WishlistPanelEntity> response) {
                // When the response is not ok, the data is null, or the request fails, the field
                // keeps its previous value, so observers see no change.
                if (response.isOk()) {
                  WishlistPanelEntity data = response.getData();
                  if (data != null) {
                    wishlist.setValue(data.getWishlistPanel());
                  }
                }
              }

              @Override
              public void onFailed(String error) {

              }
            });
  }

  /**
   * The same WishlistParam type that carries a room id in loadWishlist carries the wish id here.
   */
  public LiveData<BaseResponse> fetchWishlistReward(long wishId) {
    WishlistParam wishlistParam = new WishlistParam(wishId);
    return ServiceFactory.create(LiveService.class).getWishlistReward(new BaseParam<>(wishlistParam));
  }

  /**
   * The timestamp is passed on as a string, unparsed and unchecked.
   */
  public LiveData<BaseResponse> touchAudience(long liveId, String timestamp) {
    AudienceTouchParam touchParam = new AudienceTouchParam(liveId, timestamp);
    return ServiceFactory.create(LiveService.class).audienceTouch(new BaseParam<>(touchParam));
  }
}
