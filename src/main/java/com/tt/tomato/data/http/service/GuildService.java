/*
 * Retrofit endpoints for a guild, mostly under "/family". They cover guild info and creation
 * requests; inviting, accepting, rejecting, removing and quitting members; member and owner pages;
 * and the monthly policy data behind rank and task rewards. Membership and management calls return
 * LiveData. The monthly team data, anchor task reward, rank and monthly task calls, and joining by
 * invite code return Call, which sends nothing until the caller executes or enqueues it. LiveData
 * return types work only if the Retrofit instance that builds this interface has a call adapter
 * for LiveData, because plain Retrofit supports Call alone.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.GuildApplyParam;
import com.tt.tomato.data.http.param.GuildInviteActionParam;
import com.tt.tomato.data.http.param.GuildInviteByCodeParam;
import com.tt.tomato.data.http.param.GuildManageParam;
import com.tt.tomato.data.http.param.GuildQuitParam;
import com.tt.tomato.data.http.param.GuildUpdateParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.AnchorTaskRewardEntity;
import com.tt.tomato.data.model.GuildInfo;
import com.tt.tomato.data.model.GuildInviteUrl;
import com.tt.tomato.data.model.GuildMember;
import com.tt.tomato.data.model.GuildOwner;
import com.tt.tomato.data.model.GuildPolicyRewardReceiveEntity;
import com.tt.tomato.data.model.GuildRankInfoEntity;
import com.tt.tomato.data.model.GuildRankRewardEntity;
import com.tt.tomato.data.model.GuildTeamEntity;
import com.tt.tomato.data.model.LastMonthEndTaskEntity;
import com.tt.tomato.data.model.LastMonthGuildRankEntity;
import com.tt.tomato.data.model.Member;
import com.tt.tomato.data.model.MonthEndRewardEntity;
import com.tt.tomato.data.model.MonthEndTaskEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Bodies take three forms: a typed payload such as GuildManageParam, a raw BaseParam, or
 * BaseParam<Object>. With BaseParam<Object> the compiler checks nothing, so for guildRemoves and
 * the policy calls the payload shape is fixed only by the code that builds it. guildRemove and
 * guildRemoves differ by one letter: the first takes a GuildManageParam and the batch form takes
 * any object. anchorTaskRewardData is the one path under "/model" rather than "/family".
 */
public interface GuildService {

    /**
     * 行会信息
     */
    @POST("/family/info")
    LiveData<BaseResponse<GuildInfo>> guildInfo(@Body BaseParam param);

    /**
     * 申请创建行会
     */
    @POST("/family/apply")
    LiveData<BaseResponse> guildApply(@Body BaseParam<GuildApplyParam> param);

    /**
     * 申请创建行会的信息
     */
    @POST("/family/apply/info")
    LiveData<BaseResponse<GuildInfo>> guildApplyInfo(@Body BaseParam param);

    /**
     * 接受行会邀请
     */
    @POST("/family/member/accept")
    LiveData<BaseResponse> guildAccept(@Body BaseParam<GuildInviteActionParam> param);

    /**
     * 拒绝行会邀请
     */
    @POST("/family/member/reject")
    LiveData<BaseResponse> guildReject(@Body BaseParam<GuildInviteActionParam> param);

    /**
     * 邀请列表
     */
    @POST("/family/member/invite/list")
    LiveData<BaseResponse<List<Member>>> guildDefault(@Body BaseParam param);

    /**
     * 搜索成员
     */
    @POST("/family/member/search")
    LiveData<BaseResponse<List<Member>>> guildSearch(@Body BaseParam param);

    /**
     * 其他邀请方式
     */
    @POST("/family/get/invite/url")
    LiveData<BaseResponse<GuildInviteUrl>> guildInviteUrl(@Body BaseParam param);

    /**
     * 邀请成员
     */
    @POST("/family/member/invite")
    LiveData<BaseResponse> guildInvite(@Body BaseParam<GuildManageParam> param);

    /**
     * 移除成员
     */
    @POST("/family/member/remove")
    LiveData<BaseResponse> guildRemove(@Body BaseParam<GuildManageParam> param);

    /**
     * 批量移除成员
     */
    @POST("/family/member/removes")
    LiveData<BaseResponse> guildRemoves(@Body BaseParam<Object> param);

    /**
     * 退出行会
     */
    @POST("/family/member/quit")
    LiveData<BaseResponse> guildQuit(@Body BaseParam<GuildManageParam> param);

    /**
     * 成员列表
     */
    @POST("/family/member/page")
    LiveData<BaseResponse<GuildMember>> guildMember(@Body BaseParam param);

    /**
     * 成员管理列表
     */
    @POST("/family/member/manage")
    LiveData<BaseResponse<List<Member>>> guildManager(@Body BaseParam param);

    /**
     * 会长信息
     */
    @POST("/family/owner/page")
    LiveData<BaseResponse<GuildOwner>> guildOwner(@Body BaseParam param);

    /**
     * 行会申请邀请码加入
     */
    @POST("/family/invitebycode")
    Call<BaseResponse> guildInvitebycode(@Body BaseParam<GuildInviteByCodeParam> param);

    /**
     * 行会信息更新
     */
    @POST("/family/info/update")
    LiveData<BaseResponse> guildUpdate(@Body BaseParam<GuildUpdateParam> param);

    /**
     * 行会成员退会申请审核-同意
     */
    @POST("/family/member/quit/pass")
    LiveData<BaseResponse> guildQuitPass(@Body BaseParam<GuildQuitParam> param);

    /**
     * 行会成员退会申请审核-拒绝
     */
    @POST("/family/member/quit/reject")
    LiveData<BaseResponse> guildQuitReject(@Body BaseParam<GuildQuitParam> param);

    /**
     * 行会成员月流水
     */
    @POST("/family/member/month/data")
    Call<BaseResponse<List<GuildTeamEntity>>> guildTeamData(@Body BaseParam<Object> param);

    /**
     * 搜索行会成员月流水
     */
    @POST("/family/member/month/search")
    Call<BaseResponse<GuildTeamEntity>> searchGuildTeamData(@Body BaseParam<Object> param);

    /**
     * 主播任务奖励数据
     */
    @POST("/model/policy/receive/flag")
    Call<BaseResponse<AnchorTaskRewardEntity>> anchorTaskRewardData(@Body BaseParam<Object> param);

    /**
     * 行会等级排行榜上月数据
     */
    @POST("/family/policy/rank/last/info")
    Call<BaseResponse<LastMonthGuildRankEntity>> rankLastInfo(@Body BaseParam<Object> param);

    /**
     * 行会等级排行榜
     */
    @POST("/family/policy/rank/info")
    Call<BaseResponse<GuildRankInfoEntity>> rankInfo(@Body BaseParam<Object> param);

    /**
     * 行会等级排行榜奖励配置
     */
    @POST("/family/policy/rank/config")
    Call<BaseResponse<List<GuildRankRewardEntity>>> guildRankReward(@Body BaseParam<Object> param);

    /**
     * 行会等级排行榜奖励领取
     */
    @POST("/family/policy/rank/receive")
    Call<BaseResponse<GuildPolicyRewardReceiveEntity>> guildRankReceive(@Body BaseParam<Object> param);

    /**
     * 月度任务达成
     */
    @POST("/family/policy/task/info")
    Call<BaseResponse<MonthEndTaskEntity>> monthEndTaskInfo(@Body BaseParam<Object> param);

    /**
     * 月度任务达成上月数据
     */
    @POST("/family/policy/task/last/info")
    Call<BaseResponse<LastMonthEndTaskEntity>> lastMonthEndTaskInfo(@Body BaseParam<Object> param);

    /**
     * 月度任务奖励配置
     */
    @POST("/family/policy/task/config")
    Call<BaseResponse<List<MonthEndRewardEntity>>> monthEndReward(@Body BaseParam<Object> param);

    /**
     * 月度任务奖励领取
     */
    @POST("/family/policy/task/receive")
    Call<BaseResponse<GuildPolicyRewardReceiveEntity>> monthEndTasksReceive(@Body BaseParam<Object> param);

}
