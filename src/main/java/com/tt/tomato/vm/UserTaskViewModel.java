/*
 * Reports user tasks through UserTaskService. Both methods send an empty BaseParam, return the
 * service's LiveData unchanged and keep no state.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.UserTaskService;

public class UserTaskViewModel extends ViewModel {
    /**
     * The reply body is untyped, as with taskOpenNotify.
     */
    public LiveData<BaseResponse> taskShare() {
        return ServiceFactory.create(UserTaskService.class)
                .taskShare(new BaseParam<>());
    }

    public LiveData<BaseResponse> taskOpenNotify() {
        return ServiceFactory.create(UserTaskService.class)
                .taskOpenNotify(new BaseParam<>());
    }
}
