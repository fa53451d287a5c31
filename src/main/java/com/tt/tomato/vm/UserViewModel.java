/*
 * Mixes stateless user requests with a few observable values held for screens. Request methods
 * build a param, wrap it in BaseParam, and return UserService's LiveData without storing it. Held
 * values sit in private MutableLiveData fields, each exposed through a public read-only LiveData.
 * Only the setters and triggerRefresh write them, using setValue, so those calls must run on the
 * main thread.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ExchangeParam;
import com.tt.tomato.data.http.param.LiveTimeIncomeParam;
import com.tt.tomato.data.http.param.ModifyUserInfoParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.UserInfoParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.UserService;
import com.tt.tomato.data.model.Account;
import com.tt.tomato.data.model.Benefits;
import com.tt.tomato.data.model.ExchangeRecord;
import com.tt.tomato.data.model.GiftWallEntity;
import com.tt.tomato.data.model.Level;
import com.tt.tomato.data.model.LiveIncome;
import com.tt.tomato.data.model.LiveTime;
import com.tt.tomato.data.model.SimpleUserInfo;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.UserInfoEdit;
import com.tt.tomato.util.livedata.SingleLiveData;

import java.util.List;

public class UserViewModel extends ViewModel {
    /**
     * This field is public and mutable, so any holder can post to it. Nothing in this class writes
     * it.
     */
    public SingleLiveData<Long> longEvent = new SingleLiveData<>();


    private final MutableLiveData<UserInfo> userInfoData = new MutableLiveData<>();
    /**
     * Read-only view of userInfoData. Within this class, only setUserInfoData changes it.
     */
    public LiveData<UserInfo> userInfo = userInfoData;


    private final MutableLiveData<BaseResponse<GiftWallEntity>> giftWallData = new MutableLiveData<>();
    public LiveData<BaseResponse<GiftWallEntity>> giftWall = giftWallData;

    private final MutableLiveData<Boolean> booleanData = new MutableLiveData<>();
    /**
     * triggerRefresh only ever sets true and nothing here posts false. Observers still get each
     * repeated true, because LiveData dispatches even when the value is equal.
     */
    public LiveData<Boolean> boolResult = booleanData;

    /**
     * The refresh flag goes to the server inside LiveTimeIncomeParam. Nothing is cached here, so
     * each call returns whatever LiveData the service builds.
     */
    public LiveData<BaseResponse<LiveIncome>> fetchLiveIncome(boolean refresh) {
        LiveTimeIncomeParam param = new LiveTimeIncomeParam(refresh);
        return ServiceFactory.create(UserService.class)
                .fetchLiveIncomeRecord(new BaseParam<>(param));
    }

    /**
     * cid and amount are sent together in one ExchangeParam, and the reply body is untyped.
     */
    public LiveData<BaseResponse> fetchExchange(long cid, long amount) {
        ExchangeParam param = new ExchangeParam(cid, amount);
        return ServiceFactory.create(UserService.class).fetchExchange(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<Benefits>> fetchBenefits() {
        return ServiceFactory.create(UserService.class).fetchBenefit(new BaseParam<>());
    }

    public LiveData<BaseResponse<SimpleUserInfo>> fetchSimpleUserInfo(long uid) {
        UserInfoParam param = new UserInfoParam(uid);
        return ServiceFactory.create(UserService.class)
                .fetchSimpleUserInfo(new BaseParam<>(param));
    }

    public void triggerRefresh() {
        // LiveData.setValue asserts the main thread, so calling this from a background thread
        // throws IllegalStateException.
        booleanData.setValue(true);
    }

    public LiveData<BaseResponse<UserInfo>> fetchUserInfo(long uid) {
        UserInfoParam param = new UserInfoParam(uid);
        return ServiceFactory.create(UserService.class).fetchUserInfo(new BaseParam<>(param));
    }

    /**
     * userInfoEdit must be non-null, since its getters are called straight away. Avatar, bio,
     * country, covers and username are copied even when null.
     */
    public LiveData<BaseResponse<UserInfo>> modifyUserInfo(UserInfoEdit userInfoEdit) {
        ModifyUserInfoParam param = new ModifyUserInfoParam();
        param.setAvatar(userInfoEdit.getAvatar());
        param.setBio(userInfoEdit.getBio());
        // Birthday is the only guarded field. A null birthday skips the setter, so the param keeps
        // its own default instead of receiving null.
        if (userInfoEdit.getBirthday() != null) {
            param.setBirthday(userInfoEdit.getBirthday());
        }
        param.setCountry(userInfoEdit.getCountry());
        param.setCovers(userInfoEdit.getCovers());
        param.setUsername(userInfoEdit.getUsername());

        return ServiceFactory.create(UserService.class).modifyUserInfo(new BaseParam<>(param));
    }


    public LiveData<BaseResponse<Level>> fetchLevel() {
        return ServiceFactory.create(UserService.class).fetchLevel(new BaseParam<>());
    }

    /**
     * Main thread only, like triggerRefresh. A null userInfo is stored as is and delivered to
     * observers.
     */
    public void setUserInfoData(UserInfo userInfo) {
        userInfoData.setValue(userInfo);
    }

    /**
     * page and size are passed straight into PageParam without range checks.
     */
    public LiveData<BaseResponse<List<ExchangeRecord>>> fetchExchangeRecords(int page, int size) {
        PageParam param = new PageParam(page, size);
        return ServiceFactory.create(UserService.class).fetchExchangeRecord(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<Account>> fetchUserAccount() {
        return ServiceFactory.create(UserService.class).fetchUserAccount(new BaseParam<>());
    }

    public LiveData<BaseResponse<LiveTime>> fetchLiveTimeRecord(boolean refresh) {
        LiveTimeIncomeParam param = new LiveTimeIncomeParam(refresh);
        return ServiceFactory.create(UserService.class)
                .fetchLiveTimeRecord(new BaseParam<>(param));
    }

    /**
     * Stores the whole BaseResponse wrapper, not just its GiftWallEntity, so observers can inspect
     * the response itself.
     */
    public void setGiftWallData(BaseResponse<GiftWallEntity> response) {
        giftWallData.setValue(response);
    }


}
