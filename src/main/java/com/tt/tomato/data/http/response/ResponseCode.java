package com.tt.tomato.data.http.response;

import android.content.Context;

import com.tt.tomato.MainApplication;

/**
 * BaseResponse.isOk() accepts only S_OK. Gson matches constants by name, so renaming one breaks
 * parsing.
 */
public enum ResponseCode {
    S_OK,           // 成功
    F_DUPLICATE,    // 重复请求
    F_NEED_REG,     // 需要注册
    F_NOT_FOUND,    // 未找到
    F_NOT_ENOUGH,
    F_BALANCE,      // 余额不足
    F_EXPIRE,       // 已过期
    F_ILLEGAL_PARAMS,  // 不正确的参数
    F_PASSWORD,     // 密码不正确
    F_EXT_ACCESS,
    F_FORBIDDEN,    // 禁止访问
    F_SMSCODE,      // 验证码错误
    F_PERMISSION,   // 权限错误
    F_AUTH,         // 鉴权错误
    F_BAN,          // 被封
    F_UNKNOWN,
    F_NET_ERROR,    // 网络出错
    F_NAME_DUPLICATE,  // 名称重复
    F_FREQUENT,
    F_FORBIDDEN_LOGOUT,
    F_NEED_REFRESH,
    F_UNOPENED;

    /**
     * The plain message a person reads for this code: the string named after the constant.
     */
    public String getMessage() {
        Context context = MainApplication.getInstance();
        return context.getString(context.getResources().getIdentifier(name(), "string", context.getPackageName()));
    }
}
