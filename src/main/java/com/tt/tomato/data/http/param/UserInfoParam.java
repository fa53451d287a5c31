/*
 * Request body naming one user, sent under the key tid.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UserInfoParam {

	@SerializedName("tid")
	private long mUid;

	public UserInfoParam(long uid) {
		mUid = uid;
	}
}
