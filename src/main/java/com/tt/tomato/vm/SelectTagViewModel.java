/*
 * Keeps the currently chosen tag in LiveData and fetches a user's tag list from TagService. The
 * selection and the fetch are independent: fetchTags returns its own LiveData and does not update
 * tagLive.
 */
package com.tt.tomato.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.UserInfoParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.TagService;
import com.tt.tomato.data.model.TagBean;

import java.util.List;

public class SelectTagViewModel extends ViewModel {

    private MutableLiveData<TagBean> tagLive = new MutableLiveData<>();
    private final SharedPreferences tagPrefs = MainApplication.getInstance().getSharedPreferences("tag_select", Context.MODE_PRIVATE);

    public MutableLiveData<TagBean> getTagLive() {
        return tagLive;
    }

    public void setTagLive(TagBean bean) {
        // Uses setValue, unlike the postValue setters elsewhere, so this must be called on the
        // main thread, and observers are notified before it returns.
        tagLive.setValue(bean);
    }

    public LiveData<BaseResponse<List<TagBean>>> fetchTags(long uid) {
        // The tag request is keyed only by the given user id.
        UserInfoParam param = new UserInfoParam(uid);
        return ServiceFactory.create(TagService.class).tag(new BaseParam<>(param));
    }
}
