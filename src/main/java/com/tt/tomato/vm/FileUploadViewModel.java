/*
 * Uploads one file and reports its download URL through a single LiveData. upload first observes
 * the token request with the caller's lifecycle owner, then hands the token and file to
 * FileUploader. A failure at either step, or a success, ends up as a BaseResponse in uploadResult.
 * The activity and fragment entry points differ only in which lifecycle owner scopes the token
 * request.
 */
package com.tt.tomato.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.FileUploadTokenParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.http.service.FileUploadService;
import com.tt.tomato.data.model.FileUploadToken;
import com.tt.tomato.loader.FileUploader;
import com.tt.tomato.util.LogUtil;

import java.io.File;

/**
 * Uploads a file in two steps: asks the server for an upload token for the file name, then puts
 * the file to the token's upload URL. The result, with the file's download URL, is posted to
 * getUploadResult.
 */
public class FileUploadViewModel extends ViewModel {

    private static final String TAG = "FileUploadViewModel";

    private final MutableLiveData<BaseResponse<String>> uploadResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse<String>> getUploadResult() {
        return uploadResult;
    }

    public void uploadFromActivity(FragmentActivity activity, File file) {
        upload(activity, file);
    }

    public void uploadFromFragment(Fragment fragment, File file) {
        upload(fragment, file);
    }

    /**
     * The token observer is bound to owner, so it stops receiving once the owner is destroyed, and
     * a response arriving after that starts no upload.
     */
    private void upload(LifecycleOwner owner, File file) {
        ServiceFactory.create(FileUploadService.class)
                .fetchUploadToken(new BaseParam<>(new FileUploadTokenParam(file.getName())))
                .observe(owner, response -> {
                    if (!response.isOk()) {
                        // setValue works here because LiveData observers run on the main thread;
                        // the token request's failure code is passed through unchanged.
                        uploadResult.setValue(BaseResponse.error(response.getResponseCode()));
                        return;
                    }
                    FileUploadToken token = response.getData();
                    // Both callbacks use postValue, which is valid on whatever thread FileUploader
                    // calls them from.
                    FileUploader.upload(token, file, new FileUploader.OnFileUploadListener() {
                        @Override
                        public void onSuccess(String downloadUrl) {
                            BaseResponse<String> result = BaseResponse.create();
                            result.setCode(ResponseCode.S_OK);
                            result.setData(downloadUrl);
                            uploadResult.postValue(result);
                        }

                        @Override
                        public void onFailure(String msg) {
                            LogUtil.logError(TAG, msg);
                            // The uploader's message is only logged, and callers see a generic
                            // network error code.
                            uploadResult.postValue(BaseResponse.error(ResponseCode.F_NET_ERROR));
                        }
                    });
                });
    }
}
