package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.LiveService;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.filter.EffectBundle;

import java.util.List;

/**
 * Face effects of the host's live: the server's effect list, the effect picked, the text shown
 * for it, and the request to open the effect panel. Shared by the live activity and its dialogs.
 */
public class EffectViewModel extends ViewModel {

    private final MutableLiveData<Effect> effectLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    public LiveData<BaseResponse<List<EffectBundle>>> fetchEffects() {
        return ServiceFactory.create(LiveService.class).fetchEffect(new BaseParam<>());
    }

    public MutableLiveData<Effect> getEffectLiveData() {
        return effectLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    /**
     * Asks the host screen to open the effect panel.
     */
    public void markSuccess() {
        successLiveData.postValue(true);
    }

    public void postMessage(String message) {
        messageLiveData.postValue(message);
    }

    public void selectEffect(Effect effect) {
        effectLiveData.postValue(effect);
    }
}
